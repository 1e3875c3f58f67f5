/*
 * Wraps the keyword-suggestion reply, whose data is a plain list of strings kept in the order
 * received, or null when the reply carries none.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 搜索联想词
 * Data is the list of suggested keywords for what was typed.
 */
public class SearchLinkRes extends BaseEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
