/*
 * Answers media store requests in tests with a single photo path held in a static field.
 * installWithPhoto writes a blue JPEG into the app's external files and passes its path to
 * install. install sets the field first and then registers the provider under the media store
 * authority. query reads the field afresh on every request, so a later install changes what the
 * next query returns.
 */
package com.lorvavo.shishida;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The device's image store, holding the one photo the test made. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static: install writes it, and every query and every provider instance read the same value.
     */
    static String photo;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Every argument is ignored. The cursor always has one DATA column and exactly one row,
        // which holds null when install was given null.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{photo});
        return cursor;
    }

    /** MediaStore.scanFile, which the platform calls for a file Uri handed to the camera. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // The method name is never checked: any call returns a Bundle whose stream extra is the
        // file Uri built from the path passed as arg.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** Writes a photo (a blue 400 x 300 JPEG). */
    public static void writePhoto(OutputStream out) throws IOException {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Closes the stream itself, so the caller hands it over and must not use it afterwards.
        out.close();
    }

    /** Takes a photo into the app's files and puts the store in place holding it. */
    public static File installWithPhoto(Context context) throws IOException {
        // Same file name on every call, so a second call overwrites the first photo.
        File file = new File(context.getExternalFilesDir(null), "photo.jpg");
        writePhoto(new FileOutputStream(file));
        install(file.getPath());
        return file;
    }

    /** Puts the store in place, holding the photo at that path (none when null). */
    public static void install(String photoPath) {
        photo = photoPath;
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }
}
