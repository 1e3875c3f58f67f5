/*
 * Holds one page of Goods as a plain list; for example, with a page size of 10, a page of 7 means
 * no further page.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 商品列表接口返回
 * Data is one page of goods. A page shorter than the page size is the last one.
 */
public class GoodsListRes extends BaseEntity {

    private List<Goods> data;

    public List<Goods> getData() {
        return data;
    }

    public void setData(List<Goods> data) {
        this.data = data;
    }
}
