/*
 * Describes one chapter download: its owner, source URL, sizes, state and the cartoon and chapter
 * ids. Both path getters derive the folder DATA_BASE_DOWN/cartoon_id/chapter_id through
 * FileUtils.createSDDir, so calling either one also creates that folder.
 */
package com.lorvavo.commonui.download.bean;

import android.util.Log;

import com.lorvavo.baselibrary.utils.FileUtils;
import com.lorvavo.commonui.customer.BaseApplication;
import com.lorvavo.httplibrary.model.BaseEntity;

import java.io.File;

public class DownLoadBean extends BaseEntity {
	public String uid;
	public boolean isChecked;
	public String url;//下载路径
	private String path;//本地存储
	public long totalSize =0;
	public long currentSize=0;
	public String chapter_title;
	public String chapter_cover;
	public int chapter_id;
	public int cartoon_id;
	public int downloadState =1;

	/**
	 * The path is rebuilt on every call, so cartoon_id and chapter_id must be set first. For
	 * example, cartoon 7 and chapter 3 give a path ending in Down_Cartoon/7/3/3.zip.
	 */
	public String getPath() {
		FileUtils fileUtils = new FileUtils();
		fileUtils.getSDPATH();
		File file=fileUtils.createSDDir(BaseApplication.DATA_BASE_DOWN+ "/" +cartoon_id+"/"+chapter_id);
		this.path = file.getPath()+"/"  +chapter_id + ".zip";
		Log.d("path=====", path);
		return this.path;
	}


	/*解压后的路径*/
	public String getUzipPath() {
		// Returns the same folder that holds the zip from getPath, so the unpacked files sit next
		// to the archive.
		FileUtils fileUtils = new FileUtils();
		fileUtils.getSDPATH();
		File file=fileUtils.createSDDir(BaseApplication.DATA_BASE_DOWN+ "/" +cartoon_id+"/"+chapter_id);
		return file.getPath();
	}
}
