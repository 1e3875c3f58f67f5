/*
 * Holds one search history entry, a key and a type, both fixed when it is built since the class
 * has no setters.
 */
package com.lorvavo.electroniccommerce.bean;

/**
 * 搜索历史中的一个关键词
 * The search page makes every history entry with type "0".
 */
public class KeyBean {

    private String key;
    private String type;

    /**
     * Both fields are set only here and cannot change after construction.
     */
    public KeyBean(String key, String type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
