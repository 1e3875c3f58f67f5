/*
 * Wraps SQLiteOpenHelper, whose create and upgrade calls go to an OnOperationDataBase. insert,
 * update and delete take column and value arrays and are synchronized on the helper, so a
 * statement and its optional close run as one unit. A closed helper reopens on the next
 * getWritableDatabase or getReadableDatabase, so closing after a write does not block later calls.
 * select returns an open Cursor from the readable database.
 */
package com.lorvavo.commonui.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database. The tables come from the OnOperationDataBase listener; the leading
 * boolean of insert, update and delete closes the database after the statement.
 */
public class OperationDataBase extends SQLiteOpenHelper {
    /**
     * Null with the four-argument constructor, and then onCreate and onUpgrade do nothing and no
     * tables are made.
     */
    private OnOperationDataBase onOperationDataBase;

    public OperationDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public OperationDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                             OnOperationDataBase onOperationDataBase) {
        this(context, name, factory, version);
        this.onOperationDataBase = onOperationDataBase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (onOperationDataBase != null) {
            onOperationDataBase.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onOperationDataBase != null) {
            onOperationDataBase.updateDataBase(db, oldVersion, newVersion);
        }
    }

    private static ContentValues toValues(String[] columns, String[] values) {
        ContentValues contentValues = new ContentValues();
        // Pairs columns[i] with values[i] and stores every value as text. A values array shorter
        // than columns throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        return contentValues;
    }

    public synchronized long insert(boolean isClose, String table, String[] columns, String[] values) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long id = getWritableDatabase().insert(table, null, toValues(columns, values));
        if (isClose) {
            close();
        }
        return id;
    }

    public synchronized int update(boolean isClose, String table, String[] columns, String[] values,
                                   String whereClause, String[] whereArgs) {
        // Returns the number of rows changed; a null whereClause applies to every row.
        int count = getWritableDatabase().update(table, toValues(columns, values), whereClause, whereArgs);
        if (isClose) {
            close();
        }
        return count;
    }

    public synchronized int delete(boolean isClose, String table, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row of the table.
        int count = getWritableDatabase().delete(table, whereClause, whereArgs);
        if (isClose) {
            close();
        }
        return count;
    }

    /**
     * The caller closes the cursor and then the database.
     */
    public synchronized Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy, String limit) {
        // The lock is released once the Cursor is returned, so reading it is not covered by
        // synchronized.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}
