/*
 * Carries two unread counters in a nested DataBean beside the time field; data is not created
 * here, so a reader checks getData() for null before reading either count.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 消息数 (message/count)
 * Unread system and order notices.
 */
public class MessageCountRes extends BaseEntity {

    private DataBean data;
    private int time;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 未读数
     */
    public static class DataBean {

        /**
         * Both counts are ints starting at 0, so a count left unset reads as nothing unread.
         */
        private int systemMessageCount;
        private int orderMessageCount;

        public int getSystemMessageCount() {
            return systemMessageCount;
        }

        public void setSystemMessageCount(int systemMessageCount) {
            this.systemMessageCount = systemMessageCount;
        }

        public int getOrderMessageCount() {
            return orderMessageCount;
        }

        public void setOrderMessageCount(int orderMessageCount) {
            this.orderMessageCount = orderMessageCount;
        }
    }
}
