/*
 * Response holder for a category request: one data object holding two lists of CategoryBean, a
 * top-level list and a child list. The fragment in this document reads only categoryResponse, and
 * treats a null or empty list as no data.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

public class CategoryListRes extends BaseEntity {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both lists are package-private, so code outside this package reaches them only through
         * the accessors.
         */
        List<CategoryBean> categoryResponse;
        List<CategoryBean> categoryChildResponse;

        public List<CategoryBean> getCategoryResponse() {
            return categoryResponse;
        }

        public void setCategoryResponse(List<CategoryBean> categoryResponse) {
            this.categoryResponse = categoryResponse;
        }

        public List<CategoryBean> getCategoryChildResponse() {
            return categoryChildResponse;
        }

        public void setCategoryChildResponse(List<CategoryBean> categoryChildResponse) {
            this.categoryChildResponse = categoryChildResponse;
        }

    }
}
