/*
 * Holds the response for one activity page: the activity's own banner image and description, plus
 * a list of Goods rows like those in the other goods lists. data and its parts may be null when
 * the response lacks them.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 活动专场详情
 * The activity's banner and description, and one page of its goods.
 */
public class ActivityDetailRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ActivityBean activity;
        /**
         * One page of the activity's goods, in the same Goods type that the plain goods list uses.
         */
        private List<Goods> goodsList;

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public List<Goods> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<Goods> goodsList) {
            this.goodsList = goodsList;
        }
    }

    public static class ActivityBean {

        /**
         * image holds the banner picture's address, and description holds text shown as it is.
         */
        private String image;
        private String description;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
