/*
 * Holds one goods category: its id, name and image, plus a public isChecked flag that the UI sets
 * on the category currently picked.
 */
package com.lorvavo.electroniccommerce.bean;

import java.io.Serializable;

/**
 * 商品分类
 * Serializable because a list of them goes into a fragment's arguments; isChecked marks
 * the category picked in the left list.
 */
public class CategoryBean implements Serializable {

    /**
     * A long id; 0 is the value when none is sent.
     */
    private long categoryId;
    private String categoryName;
    private String categoryImage;
    /**
     * A public field with no accessors. It is serialized along with the rest, so the flag travels
     * with a copy in the arguments.
     */
    public boolean isChecked;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
