/*
 * Wraps one page of notices as a list of DataBean beside the outer time field. This DataBean is
 * also the base class of MessageOrderRes.DataBean, so a field added or changed here appears in
 * order notices too.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 系统通知 (message/system)
 * Data is one page of notices.
 */
public class MessageNotifationRes extends BaseEntity {

    private List<DataBean> data;
    private int time;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * One notice. time is unix seconds; status is true once it has been read.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String content;
        /**
         * A long, unlike the outer int time; multiply by 1000 before passing it to java.util.Date,
         * e.g. 1500000000 becomes 1500000000000L.
         */
        private long time;
        /**
         * false until set, so a notice reads as unread by default.
         */
        private boolean status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
