/*
 * Wraps the ranking rows as a list of RankingBean beside time; the list keeps the order it was set
 * in, so rank is index + 1, e.g. index 0 is first.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

import java.util.List;

/**
 * 排行榜 (vip/ranking)
 * Data is the ranking rows, first place first.
 */
public class RankingListRes extends BaseEntity {

    private List<RankingBean> data;
    private int time;

    public List<RankingBean> getData() {
        return data;
    }

    public void setData(List<RankingBean> data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
