/*
 * Holds one row's columns as public fields and has no logic.
 */
package com.lorvavo.commonui.download.bean;

/**
 * A row of table_cartoon_user: the cartoon a user downloads chapters of.
 */
public class UserCartoonRelationBean {
    public String uid;
    public int cartoon_id;
    public String cartoon_name;
    public String cover;
    public String chapterlist;
}
