/*
 * OperationDataBase hands its create and upgrade steps to this interface, so the table layout
 * lives outside the helper.
 */
package com.lorvavo.commonui.download.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates and upgrades the tables of OperationDataBase.
 */
public interface OnOperationDataBase {
    void createTable(SQLiteDatabase db);

    void updateDataBase(SQLiteDatabase db, int oldVersion, int newVersion);
}
