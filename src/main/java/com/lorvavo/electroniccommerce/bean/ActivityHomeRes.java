/*
 * Holds the activities for the home page as a list. Each entry carries its id and name plus three
 * image addresses: one for the layout with a single image, and a big and a small one for the
 * layout with two images.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 首页活动专场
 * One or two activities, each with the images for the one-image and the two-image
 * layouts.
 */
public class ActivityHomeRes extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id is a String: it travels as the "activity_id" extra that ActivityDetailActivity reads with
     * getString.
     */
    public static class DataBean {

        private String id;
        private String activityName;
        /**
         * The image used when the activity is laid out with a single image.
         */
        private String oneThumb;
        /**
         * twoThumb_big and twoThumb_small are the pair of images for the two-image layout. Neither
         * is used in the single-image layout.
         */
        private String twoThumb_big;
        private String twoThumb_small;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getOneThumb() {
            return oneThumb;
        }

        public void setOneThumb(String oneThumb) {
            this.oneThumb = oneThumb;
        }

        public String getTwoThumb_big() {
            return twoThumb_big;
        }

        public void setTwoThumb_big(String twoThumb_big) {
            this.twoThumb_big = twoThumb_big;
        }

        public String getTwoThumb_small() {
            return twoThumb_small;
        }

        public void setTwoThumb_small(String twoThumb_small) {
            this.twoThumb_small = twoThumb_small;
        }
    }
}
