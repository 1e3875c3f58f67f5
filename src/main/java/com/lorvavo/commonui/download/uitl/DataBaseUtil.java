/*
 * Static helpers that copy download beans and user–cartoon relation rows to and from two tables
 * through the application's OperationDataBase. Each method gets the database from BaseApplication
 * and runs one insert, update, delete or select; the select methods copy cursor rows into new
 * beans, then close the cursor and the database. Every method is static synchronized, so calls
 * into this class run one at a time. Rows in table_down are matched by cartoon id and chapter id
 * together, and rows in table_cartoon_user by cartoon id and user id. All values are passed as
 * strings.
 */
package com.lorvavo.commonui.download.uitl;

import android.database.Cursor;

import com.lorvavo.commonui.customer.BaseApplication;
import com.lorvavo.commonui.download.bean.DownLoadBean;
import com.lorvavo.commonui.download.bean.UserCartoonRelationBean;
import com.lorvavo.commonui.download.database.OperationDataBase;

import java.util.ArrayList;
import java.util.List;

public class DataBaseUtil {


/**
 * Stores the bean's sizes and state as they are at the time of the call, so a new row starts from
 * whatever state the caller set.
 */
public static synchronized void insertDown(DownLoadBean bean) {
	String table = "table_down";
	OperationDataBase db = BaseApplication.getOperationDataBase();
	// Names and values are paired by position, so both arrays must keep the same order. Each value
	// is built by string concatenation, so a null field is stored as the text "null".
	String[] titles = {"uid","down_cartoon_id","down_chapter_id","down_chapter_title","down_file_cover","down_file_url","down_state","down_file_size","down_file_size_ing"};//有序
	String[] values = {bean.uid+"",bean.cartoon_id+"",bean.chapter_id+"",bean.chapter_title+"",bean.chapter_cover+"",bean.url+"",bean.downloadState+"",bean.totalSize+"",bean.currentSize+""};
	db.insert(true, table, titles, values);

}

/**
 * Returns null when no row matches, and only the first matching row otherwise.
 */
public static synchronized DownLoadBean getDownLoadById(int cartoon_id,int chapter_id)
{
	DownLoadBean bean = null;
	OperationDataBase db = BaseApplication.getOperationDataBase();
	Cursor cursor = db.select("table_down", new String[] { "*" }, "down_cartoon_id = ? and down_chapter_id = ? ", new String[] { String.valueOf(cartoon_id),String.valueOf(chapter_id) }, null, null, null, null);
	if (cursor.moveToNext()) {
		bean = new DownLoadBean();
		bean.uid = cursor.getString(cursor.getColumnIndex("uid"));
		bean.cartoon_id = cursor.getInt(cursor.getColumnIndex("down_cartoon_id"));
		bean.chapter_id = cursor.getInt(cursor.getColumnIndex("down_chapter_id"));
		bean.chapter_title = cursor.getString(cursor.getColumnIndex("down_chapter_title"));
		bean.chapter_cover = cursor.getString(cursor.getColumnIndex("down_file_cover"));
		bean.url = cursor.getString(cursor.getColumnIndex("down_file_url"));
		bean.downloadState = cursor.getInt(cursor.getColumnIndex("down_state"));
		bean.totalSize = cursor.getLong(cursor.getColumnIndex("down_file_size"));
		bean.currentSize = cursor.getLong(cursor.getColumnIndex("down_file_size_ing"));
	}
	cursor.close();
	db.close();
	return bean;
}

/**
 * Returns every chapter row of the cartoon for all users, or an empty list when there is none.
 */
public static synchronized ArrayList<DownLoadBean> getCartoonDownLoad(int cartoon_id)
{
	ArrayList<DownLoadBean> list = new ArrayList<DownLoadBean>();
	OperationDataBase db = BaseApplication.getOperationDataBase();
	Cursor cursor = db.select("table_down", new String[] { "*" }, "down_cartoon_id =? ", new String[] { String.valueOf(cartoon_id) }, null, null, null, null);
	while (cursor.moveToNext()) {
		DownLoadBean bean = new DownLoadBean();
		bean.uid = cursor.getString(cursor.getColumnIndex("uid"));
		bean.cartoon_id = cursor.getInt(cursor.getColumnIndex("down_cartoon_id"));
		bean.chapter_id = cursor.getInt(cursor.getColumnIndex("down_chapter_id"));
		bean.chapter_title = cursor.getString(cursor.getColumnIndex("down_chapter_title"));
		bean.chapter_cover = cursor.getString(cursor.getColumnIndex("down_file_cover"));
		bean.url = cursor.getString(cursor.getColumnIndex("down_file_url"));
		bean.downloadState = cursor.getInt(cursor.getColumnIndex("down_state"));
		bean.totalSize = cursor.getLong(cursor.getColumnIndex("down_file_size"));
		bean.currentSize = cursor.getLong(cursor.getColumnIndex("down_file_size_ing"));
		list.add(bean);
	}
	cursor.close();
	db.close();
	return list;
}

/**
 * Like getCartoonDownLoad, but also filtered by uid; an empty list means no match.
 */
public static synchronized ArrayList<DownLoadBean> getDownLoad(String uid,int cartoon_id)
{
	ArrayList<DownLoadBean> list = new ArrayList<DownLoadBean>();
	OperationDataBase db = BaseApplication.getOperationDataBase();
	Cursor cursor = db.select("table_down", new String[] { "*" }, "down_cartoon_id =? and uid = ? ", new String[] { String.valueOf(cartoon_id),uid }, null, null, null, null);
	while (cursor.moveToNext()) {
		DownLoadBean bean = new DownLoadBean();
		bean.uid = cursor.getString(cursor.getColumnIndex("uid"));
		bean.cartoon_id = cursor.getInt(cursor.getColumnIndex("down_cartoon_id"));
		bean.chapter_id = cursor.getInt(cursor.getColumnIndex("down_chapter_id"));
		bean.chapter_title = cursor.getString(cursor.getColumnIndex("down_chapter_title"));
		bean.chapter_cover = cursor.getString(cursor.getColumnIndex("down_file_cover"));
		bean.url = cursor.getString(cursor.getColumnIndex("down_file_url"));
		bean.downloadState = cursor.getInt(cursor.getColumnIndex("down_state"));
		bean.totalSize = cursor.getLong(cursor.getColumnIndex("down_file_size"));
		bean.currentSize = cursor.getLong(cursor.getColumnIndex("down_file_size_ing"));
		list.add(bean);
	}
	cursor.close();
	db.close();
	return list;
}

/**
 * Never returns null: with no matching row, it gives a new, unfilled bean. If several rows share
 * the chapter id, each one overwrites the same bean, so the last row read wins.
 */
public static synchronized DownLoadBean getChapterDownLoad(int chapter_id)
{
	OperationDataBase db = BaseApplication.getOperationDataBase();
	Cursor cursor = db.select("table_down", new String[] { "*" }, "down_chapter_id =? ", new String[] { String.valueOf(chapter_id)}, null, null, null, null);
	DownLoadBean bean = new DownLoadBean();
	while (cursor.moveToNext()) {
		bean.uid = cursor.getString(cursor.getColumnIndex("uid"));
		bean.cartoon_id = cursor.getInt(cursor.getColumnIndex("down_cartoon_id"));
		bean.chapter_id = cursor.getInt(cursor.getColumnIndex("down_chapter_id"));
		bean.chapter_title = cursor.getString(cursor.getColumnIndex("down_chapter_title"));
		bean.chapter_cover = cursor.getString(cursor.getColumnIndex("down_file_cover"));
		bean.url = cursor.getString(cursor.getColumnIndex("down_file_url"));
		bean.downloadState = cursor.getInt(cursor.getColumnIndex("down_state"));
		bean.totalSize = cursor.getLong(cursor.getColumnIndex("down_file_size"));
		bean.currentSize = cursor.getLong(cursor.getColumnIndex("down_file_size_ing"));
	}
	cursor.close();
	db.close();
	return bean;
}

/**
 * Reads every row in table_down for all users and cartoons.
 */
public static synchronized ArrayList<DownLoadBean> getDownLoad()
{
	ArrayList<DownLoadBean> list = new ArrayList<DownLoadBean>();
	OperationDataBase db = BaseApplication.getOperationDataBase();
	Cursor cursor = db.select("table_down", new String[] { "*" }, null,null, null, null, null, null);
	while (cursor.moveToNext()) {
		DownLoadBean bean = new DownLoadBean();
		bean.uid = cursor.getString(cursor.getColumnIndex("uid"));
		bean.cartoon_id = cursor.getInt(cursor.getColumnIndex("down_cartoon_id"));
		bean.chapter_id = cursor.getInt(cursor.getColumnIndex("down_chapter_id"));
		bean.chapter_title = cursor.getString(cursor.getColumnIndex("down_chapter_title"));
		bean.chapter_cover = cursor.getString(cursor.getColumnIndex("down_file_cover"));
		bean.url = cursor.getString(cursor.getColumnIndex("down_file_url"));
		bean.downloadState = cursor.getInt(cursor.getColumnIndex("down_state"));
		bean.totalSize = cursor.getLong(cursor.getColumnIndex("down_file_size"));
		bean.currentSize = cursor.getLong(cursor.getColumnIndex("down_file_size_ing"));
		list.add(bean);
	}
	cursor.close();
	db.close();
	return list;
}


/**
 * Writes only the state, current size and total size; title, cover, url and uid keep their stored
 * values.
 */
public static synchronized void UpdateDownLoadById(DownLoadBean bean)
{
	OperationDataBase db = BaseApplication.getOperationDataBase();
	// Column order matches the value order one line below.
	String[] titles = {"down_state","down_file_size_ing","down_file_size"};//有序
	String[] values = {bean.downloadState+"",bean.currentSize+"",bean.totalSize+""};
	db.update(true, "table_down", titles, values, "down_cartoon_id =? and down_chapter_id = ? ", new String[] { String.valueOf(bean.cartoon_id),String.valueOf(bean.chapter_id)});
	
}

public static synchronized void DeleteDownLoadById(DownLoadBean bean)
{
	OperationDataBase db = BaseApplication.getOperationDataBase();
	// A null bean deletes every row in table_down instead of a single one.
	if(null != bean){
		db.delete(true, "table_down", "down_cartoon_id =? and down_chapter_id = ? ", new String[] { String.valueOf(bean.cartoon_id),String.valueOf(bean.chapter_id)});
	}else{
		db.delete(true, "table_down",null, null);
	}
	
}


/**
 * Only user_id goes through concatenation, so a null user id is stored as "null", while the other
 * arguments are passed as they are.
 */
public static synchronized void insertUserCartoonRelation(String user_id,String cartoon_id,String cartoon_name,String cover,String chapterlist) {
	String table = "table_cartoon_user";
	OperationDataBase db = BaseApplication.getOperationDataBase();
	String[] titles = {"user_id","cartoon_id","cartoon_name","down_file_cover","chapterlist"};//有序
	String[] values = {user_id+"",cartoon_id,cartoon_name,cover,chapterlist};
	db.insert(true, table, titles, values);

}

/**
 * Replaces only the chapterlist column of the matching user and cartoon.
 */
public static synchronized void UpdateUserCartoonRelation(String user_id,String cartoon_id,String chapterlist) {
	OperationDataBase db = BaseApplication.getOperationDataBase();
	String[] titles = {"chapterlist"};//有序
	String[] values = {chapterlist};
	db.update(true, "table_cartoon_user", titles, values, "cartoon_id =? and user_id = ? ", new String[] { cartoon_id,user_id});
	
}

/**
 * Writes the downloadedlist column, which neither relation getter in this class reads back.
 */
public static synchronized void UpdateDownloaded(String user_id,String cartoon_id,String downloadedlist) {
	OperationDataBase db = BaseApplication.getOperationDataBase();
	String[] titles = {"downloadedlist"};//有序
	String[] values = {downloadedlist};
	db.update(true, "table_cartoon_user", titles, values, "cartoon_id =? and user_id = ? ", new String[] { cartoon_id,user_id});
	
}


/**
 * Returns null when nothing matches, and the last matching row otherwise. The cover is not filled
 * in here, while getUserCartoonRelationByUID does fill it.
 */
public static synchronized  UserCartoonRelationBean getUserCartoonRelation(String user_id,String cartoon_id)
{
	UserCartoonRelationBean bean = null;
	OperationDataBase db = BaseApplication.getOperationDataBase();
	Cursor cursor = db.select("table_cartoon_user", new String[] { "*" }, "cartoon_id =? and user_id = ? ", new String[] { String.valueOf(cartoon_id),user_id }, null, null, null, null);
	while (cursor.moveToNext()) {
		bean = new UserCartoonRelationBean();
		bean.uid = cursor.getString(cursor.getColumnIndex("user_id"));
		bean.cartoon_id = cursor.getInt(cursor.getColumnIndex("cartoon_id"));
		bean.cartoon_name = cursor.getString(cursor.getColumnIndex("cartoon_name"));
		bean.chapterlist = cursor.getString(cursor.getColumnIndex("chapterlist"));
	}
	cursor.close();
	db.close();
	return bean;
}

/**
 * Returns all relations of the user, each with its cover, or an empty list when the user has none.
 */
public static synchronized  List<UserCartoonRelationBean> getUserCartoonRelationByUID(String user_id)
{
	List<UserCartoonRelationBean> list = new ArrayList<UserCartoonRelationBean>();
	OperationDataBase db = BaseApplication.getOperationDataBase();
	Cursor cursor = db.select("table_cartoon_user", new String[] { "*" }, "user_id = ? ", new String[] { user_id }, null, null, null, null);
	while (cursor.moveToNext()) {
		UserCartoonRelationBean bean = new UserCartoonRelationBean();
		bean.uid = cursor.getString(cursor.getColumnIndex("user_id"));
		bean.cartoon_id = cursor.getInt(cursor.getColumnIndex("cartoon_id"));
		bean.cartoon_name = cursor.getString(cursor.getColumnIndex("cartoon_name"));
		bean.cover = cursor.getString(cursor.getColumnIndex("down_file_cover"));
		bean.chapterlist = cursor.getString(cursor.getColumnIndex("chapterlist"));
		list.add(bean);
	}
	cursor.close();
	db.close();
	return list;
}

}
