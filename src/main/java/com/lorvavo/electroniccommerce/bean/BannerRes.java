/*
 * Holds the two image lists for the home page: the rotating banner and the group entry. Each entry
 * has a type and content made of an image, a url and a name, and the type decides how url is read.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 广告位
 * The home banner and the group-buy entry image. An entry of type "GOODS" carries the goods
 * id in content.url, one of type "H5" a page address.
 */
public class BannerRes extends BaseEntity {

    private DataBean data;

    /**
     * This explicit no-argument constructor keeps the class constructible without arguments.
     */
    public BannerRes() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * banner and group share the Data type. Either list may be null when the response lacks
         * it.
         */
        private List<Data> banner;
        private List<Data> group;

        public List<Data> getBanner() {
            return banner;
        }

        public void setBanner(List<Data> banner) {
            this.banner = banner;
        }

        public List<Data> getGroup() {
            return group;
        }

        public void setGroup(List<Data> group) {
            this.group = group;
        }
    }

    public static class Data {

        /**
         * The type string is compared as sent. For "GOODS", url holds a goods id in text form; for
         * "H5", it holds a page address.
         */
        private String type;
        private ContentBean content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }
    }

    public static class ContentBean {

        private String image;
        /**
         * url is always a String, so a goods id taken from it has to be parsed first.
         */
        private String url;
        private String name;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
