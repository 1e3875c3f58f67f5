/*
 * Nests the reply in two levels: getData() gives a DataBean, which holds a CountBean of two ints
 * and a list of MemberBean rows. None of these is created here, so a reader checks getData() and
 * then each of its parts for null before use.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 团队详情 (group/info)
 * Head counts of the two generations under the leader, and one page of
 * members.
 */
public class GroupDetailInfoRes extends BaseEntity {

    /**
     * Null until set; the outer object can exist with no data at all.
     */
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
     * count and member are set independently, so either can be null.
     */
    public static class DataBean {

        private CountBean count;
        /**
         * May be null or empty; the list is returned as stored, so changes to it show through
         * getMember().
         */
        private List<MemberBean> member;

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public void setMember(List<MemberBean> member) {
            this.member = member;
        }
    }

    /**
     * The head counts of the direct (generation, 直属) and second (twoGeneration, 隶属) generations.
     */
    public static class CountBean {

        /**
         * Both counts start at 0, so an absent count reads as nobody.
         */
        private int generation;
        private int twoGeneration;

        public int getGeneration() {
            return generation;
        }

        public void setGeneration(int generation) {
            this.generation = generation;
        }

        public int getTwoGeneration() {
            return twoGeneration;
        }

        public void setTwoGeneration(int twoGeneration) {
            this.twoGeneration = twoGeneration;
        }
    }
}
