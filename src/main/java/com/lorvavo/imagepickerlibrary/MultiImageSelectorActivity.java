/*
 * initConfigs reads the extras and fills images from MediaStore, and initViews builds the grid
 * over that list. All taps go to one item listener, which toggles selected, opens the camera or
 * returns. After each tap the grid's alpha and the done button's count are redrawn from selected.
 * A capture keeps its file in cameraFile until onActivityResult either returns the photo or
 * deletes the file. Every exit goes through finishWith, which puts the paths under
 * MultiImageSelector's result key.
 */
package com.lorvavo.imagepickerlibrary;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.imagepickerlibrary.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen: the device's images (MediaStore), newest first, after a camera cell when
 * asked. In single mode a tap returns the image; otherwise taps mark up to the count and the right
 * button returns them.
 */
public class MultiImageSelectorActivity extends BaseActivity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * Tells the camera's result apart from any other in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;

    boolean showCamera;
    boolean single;
    int maxCount;
    /**
     * Image paths in grid order, newest first; grid positions are one higher when the camera cell
     * comes first.
     */
    final List<String> images = new ArrayList<>();
    /**
     * Paths marked so far; this may be replaced by the caller's list from the intent.
     */
    ArrayList<String> selected = new ArrayList<>();
    File cameraFile;
    TextView tv_right;

    @Override
    protected int getContentViewResId() {
        return R.layout.mis_activity_default;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.mis_folder_all);
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        // Single mode returns on the first tap, so it needs no done button.
        return !single;
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing marked, the done button does nothing.
                if (!selected.isEmpty()) {
                    finishWith(selected);
                }
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        // These defaults match MultiImageSelector's and apply when the activity is opened without
        // its builder.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        if (getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            // The caller's list is used directly, so its paths count toward maxCount and are shown
            // faded from the start.
            selected = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }
        loadImages();
    }

    private void loadImages() {
        // Only the file path column is read, with the newest added first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows whose file is gone are dropped, so the grid never loads a missing path.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Its id comes from baselibrary's R rather than this library's.
        tv_right = (TextView) findViewById(com.lorvavo.baselibrary.R.id.tv_right);
        updateDone();
        GridView grid = (GridView) findViewById(R.id.gv_images);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell only when showCamera is set; otherwise it is the
                // first image.
                if (showCamera && position == 0) {
                    openCamera();
                    return;
                }
                // Example: with the camera shown, position 3 is images[2].
                String path = images.get(showCamera ? position - 1 : position);
                if (single) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(path);
                    finishWith(result);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    showToast(getString(R.string.mis_msg_amount_limit));
                }
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                // The whole grid is rebound so the tapped cell's alpha follows selected, and then
                // the count on the button is updated.
                updateDone();
            }
        });
    }

    private void updateDone() {
        // Shows, for example, "(3/9)" after the done text.
        tv_right.setText(getString(R.string.mis_action_done) + "(" + selected.size() + "/" + maxCount + ")");
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles the capture intent, the user is told instead of
        // startActivityForResult throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast(getString(R.string.mis_msg_no_camera));
            return;
        }
        try {
            // The camera writes into this file, and the field keeps it so onActivityResult knows
            // where the photo is.
            cameraFile = FileUtils.createTmpFile(mContext);
        } catch (IOException e) {
            showToast(getString(R.string.mis_error_image_not_exist));
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a capture started here, with its file made, is handled.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            if (resultCode == RESULT_OK) {
                // Single mode returns just the photo; otherwise the photo follows the marked
                // images. The copy leaves selected itself unchanged.
                ArrayList<String> result = new ArrayList<>(single ? new ArrayList<String>() : selected);
                result.add(cameraFile.getAbsolutePath());
                finishWith(result);
            } else {
                // When the capture did not succeed, the temporary file is removed.
                cameraFile.delete();
            }
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // RESULT_OK with the list, which the caller reads under EXTRA_RESULT.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        finish();
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell in front for the camera.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Three square columns across the screen; screenWidth comes from BaseActivity.
            int side = screenWidth / 3;
            if (showCamera && position == 0) {
                TextView camera = new TextView(mContext);
                camera.setLayoutParams(new AbsListView.LayoutParams(side, side));
                camera.setGravity(Gravity.CENTER);
                camera.setText(R.string.mis_tip_take_photo);
                return camera;
            }
            // Uses the same offset as the click listener, so the cell and the tap agree on the
            // path.
            String path = images.get(showCamera ? position - 1 : position);
            ImageView image = new ImageView(mContext);
            image.setLayoutParams(new AbsListView.LayoutParams(side, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Marked images are drawn at half opacity, which is the grid's only sign of selection.
            image.setAlpha(selected.contains(path) ? 0.5f : 1f);
            ImageLoader.getInstance().displayImage("file://" + path, image);
            return image;
        }
    }
}
