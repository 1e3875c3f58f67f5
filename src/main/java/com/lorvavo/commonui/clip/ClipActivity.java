/*
 * The image is decoded in full once, while the page is configured. If that fails, the page closes
 * with a toast; otherwise it shows the image. The right button cuts the largest centred square,
 * scales it to sideLength, writes a JPEG in the internal cache and returns its file Uri with
 * RESULT_OK.
 */
package com.lorvavo.commonui.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.commonui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片
 * Shows the image of the intent's data and, on "确定", crops its centre to a square of
 * side_length px; the result's data is the Uri of the cropped file.
 */
public class ClipActivity extends BaseActivity {
    /**
     * Edge of the output square in pixels, read from "side_length", 200 when absent.
     */
    int sideLength;
    Bitmap bitmap;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_clip;
    }

    @Override
    public String getTitleString() {
        return "裁剪";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return true;
    }

    @Override
    public String getRightString() {
        return "确定";
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        sideLength = getIntent().getIntExtra("side_length", 200);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            // A stream that does not decode as an image also leaves bitmap null.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException | RuntimeException e) {
            bitmap = null;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without an image the page closes here, before clip() can work on a null bitmap.
        if (bitmap == null) {
            showToast(getString(R.string.mis_error_image_not_exist));
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(bitmap);
    }

    private void clip() {
        // For a 1200 x 800 image, side is 800 and the cut starts at x (1200 - 800) / 2 = 200, y 0.
        // That 800 px square is then scaled to sideLength.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        Bitmap clipped = Bitmap.createScaledBitmap(square, sideLength, sideLength, true);
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            showToast("裁剪失败");
            return;
        }
        // A file Uri into this app's cache folder.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
