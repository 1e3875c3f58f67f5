/*
 * Holds one page of goods comments together with the counts for each rating class. The counts are
 * the same whichever class was requested, so they can label the class tabs while content changes
 * from page to page.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 商品评价列表
 * The counts per rating class and one page of comments of the requested class.
 */
public class CommentListRes extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The per-class totals. They are independent of the paging in content.
         */
        private CountBean count;
        /**
         * One page of comments of the requested class. A short or empty page means there are no
         * more.
         */
        private List<CommentBean> content;

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public List<CommentBean> getContent() {
            return content;
        }

        public void setContent(List<CommentBean> content) {
            this.content = content;
        }
    }

    /**
     * all, good (好评), better (中评) and bad (差评) counts of the goods' comments.
     */
    public static class CountBean {

        /**
         * all, good, better and bad are separate ints from the response. None of them is derived
         * from the others here.
         */
        private int all;
        private int good;
        private int better;
        private int bad;

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public int getBetter() {
            return better;
        }

        public void setBetter(int better) {
            this.better = better;
        }

        public int getBad() {
            return bad;
        }

        public void setBad(int bad) {
            this.bad = bad;
        }
    }
}
