/*
 * Lets the signed-in user view and edit profile data loaded from the stored login info. Name and
 * gender are edited in separate screens started for result. The avatar goes through camera or
 * gallery, then cropping, compression, upload and a modify request. Each step is launched with
 * startActivityForResult and continued in onActivityResult by request code, and
 * onRequestPermissionsResult re-enters the camera or gallery path once a permission is granted.
 * mTmpFile carries the camera output between showCameraAction and onActivityResult, and
 * PageResponseHandler stores the server's updated login info and reloads the avatar.
 */
package com.lorvavo.commonui.usermoduleui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.callback.ProgressCallback;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.entity.PickerValue;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.FileCompressUitls;
import com.lorvavo.baselibrary.utils.UploadUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.clip.ClipActivity;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imagepickerlibrary.MultiImageSelector;
import com.lorvavo.imagepickerlibrary.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PersionalInfoActivty extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult and onRequestPermissionsResult tell flows apart only by these request codes
     * (100, 101, 102, 104, 2, 110, 112), so each must stay distinct from the others handled in the
     * same callback.
     */
    private static final int REQUEST_CAMERA = 100;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int CROP_PHOTO = 102;
    private static final int MODIFY_CODE = 104;
    private static final int REQUEST_IMAGE = 2;

    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    @BindView(R.id.tv_title_header)
    TextView tv_title_header;

    @BindView(R.id.iv_header)
    ImageView iv_header;

    @BindView(R.id.ll_name)
    LinearLayout ll_name;

    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.ll_gender)
    LinearLayout ll_gender;

    @BindView(R.id.tv_title_gender)
    TextView tv_title_gender;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    /**
     * Set in showCameraAction and read back in onActivityResult for REQUEST_CAMERA; after a
     * cancelled capture the file is deleted and the field is reset to null.
     */
    File mTmpFile;
    /**
     * Gender labels offered in the picker list; onClick compares tv_gender's text with them to
     * decide which entry starts selected.
     */
    String male = "男";
    String female = "女";

    /**
     * The camera waits for this grant; onRequestPermissionsResult then opens it.
     */
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    /**
     * Handled together with the storage-write code, so a grant of either runs showCameraAction
     * again, and that method then checks the storage permission itself.
     */
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 112;
    /**
     * Filled from the image selector's "select_result" extra; only its first path is used.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Value of the launching intent's "from" extra, read in initConfigs.
     */
    private String from;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_persionalinfo;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getRightString() {
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_6dce4d;
    }

    @Override
    public String getTitleString() {
        return "编辑资料";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // initImageLoadingOption runs here so that defaultOptions is built before
        // PageResponseHandler passes it to the avatar reload.
        from = getIntent().getStringExtra("from");
        initImageLoadingOption();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // setText keeps the layout's own text whenever a stored value is null or empty, so missing
        // name or gender data leaves the defaults showing.
        loginRes = UserUtils.getLoginInfo(mContext);
        setText(tv_name, loginRes.getData().getUsername());
        setText(tv_gender, loginRes.getData().getGender());
        LoginRes loginres = UserUtils.getLoginInfo(mContext);

        String header_image_url = loginres.getData().getProfile_image_url();

        if (!TextUtils.isEmpty(header_image_url)) {
            ImageLoader.getInstance().displayImage(header_image_url, iv_header);
        }

        if (!TextUtils.isEmpty(loginres.getData().getMobile())) {
            tv_mobile.setText(loginres.getData().getMobile());
        }

        if (!TextUtils.isEmpty(loginres.getData().getId())) {
            tv_id.setText(loginres.getData().getId());
        }

        // Calls ImageLoader.resume 100 ms after setup, on the view's message queue.
        iv_header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so in either case the view keeps its current
     * text.
     */
    private void setText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_header.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that BaseUtils.isFastDoubleClick flags are dropped entirely, before the switch is
        // reached.
        if (!BaseUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ll_header:
                    showPickerMenu();
                    break;
                case R.id.ll_name:
                    // The row title is sent as "type"; onActivityResult later compares the
                    // returned type with this same title to choose the field to update, so the
                    // name and gender titles must differ.
                    showModifyTextPage(tv_title_name.getText().toString(), tv_name.getText().toString(), "name");
                    break;
                case R.id.ll_gender:
                    // Builds a two-entry list with ids "0" and "1". An entry is marked selected
                    // only when tv_gender's text equals its label exactly, so a stored gender that
                    // matches neither label leaves both unselected.
                    List<PickerValue> list = new ArrayList<>();
                    PickerValue pv = new PickerValue();
                    pv.setId("0");
                    pv.setValue(male);
                    if (TextUtils.equals(tv_gender.getText().toString(), male)) {
                        pv.setSelected(true);
                    } else {
                        pv.setSelected(false);
                    }
                    list.add(pv);

                    pv = new PickerValue();
                    pv.setId("1");
                    pv.setValue(female);
                    if (TextUtils.equals(tv_gender.getText().toString(), female)) {
                        pv.setSelected(true);
                    } else {
                        pv.setSelected(false);
                    }
                    list.add(pv);
                    showPickerListPage(tv_title_gender.getText().toString(), list);
                    break;
            }
        }
    }

    /**
     * Sends the row title, the current value and the field key as extras. Both edit screens share
     * MODIFY_CODE, and onActivityResult tells their results apart by the returned "type".
     */
    private void showModifyTextPage(String type, String value, String controlerType) {
        Intent intent = new Intent(mContext, TextModifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        intent.putExtra("controlerType", controlerType);
        startActivityForResult(intent, MODIFY_CODE);
    }

    /**
     * The options are serialised by fastjson into a JSON string for the "value" extra, and
     * controlerType is fixed to "gender". The result comes back under MODIFY_CODE, as the name
     * editor's does.
     */
    private void showPickerListPage(String type, List<PickerValue> list) {
        Intent intent = new Intent(mContext, PickerListActivty.class);
        intent.putExtra("value", JSON.toJSONString(list));
        intent.putExtra("type", type);
        intent.putExtra("controlerType", "gender");
        startActivityForResult(intent, MODIFY_CODE);
    }

    /**
     * Builds a two-option menu with ids 1 and 2: id 1 leads to the camera path and id 2 to
     * pickImage. The menu is dismissed after either choice, even when a permission request was
     * started instead.
     */
    private void showPickerMenu() {
        final List<BottomMenu.Option> list = new ArrayList<>();
        BottomMenu.Option option = new BottomMenu.Option("拍照", 1);
        list.add(option);
        option = new BottomMenu.Option("相册", 2);
        list.add(option);
        final BottomMenu bottomMenu = new BottomMenu(mContext);
        bottomMenu.setOperationList(list);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                if (operation.getId() == 1) {
                    // Only CAMERA is checked here; showCameraAction then checks storage write, so
                    // a first photo may need two grants in turn.
                    if (ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.CAMERA,
                                getString(R.string.mis_tip_take_photo),
                                REQUEST_CAMERA_ACCESS_PERMISSION);
                    } else {
                        showCameraAction();
                    }

                } else if (operation.getId() == 2) {
                    pickImage();
                }
                bottomMenu.dismiss();
            }
        });
    }

    /**
     * Without storage-write permission, this method asks for it and returns; the grant callback
     * then calls this method again.
     */
    private void showCameraAction() {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale_write_storage),
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
            return;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE, which
        // leads to the no-camera toast.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            try {
                // If createTmpFile throws, mTmpFile keeps its earlier value, so the exists check
                // below decides whether the camera is launched.
                mTmpFile = FileUtils.createTmpFile(mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mTmpFile != null && mTmpFile.exists()) {
                // With EXTRA_OUTPUT set, the camera writes the photo into mTmpFile, and
                // onActivityResult reads the image from that file rather than from the returned
                // intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                Toast.makeText(mContext, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * READ_EXTERNAL_STORAGE is checked only on API 16 (JELLY_BEAN) and above; below that, the
     * selector opens directly.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(mContext,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            boolean isShow = true;
            int maxNum = 1;
            // Configures the selector for one image (count 1, single mode) with its camera entry
            // shown and no preselected paths; the result returns under REQUEST_IMAGE.
            MultiImageSelector selector = MultiImageSelector.create(mContext);
            selector.showCamera(isShow);
            selector.count(maxNum);
            selector.single();
            selector.origin(null);
            selector.start(mContext, REQUEST_IMAGE);
        }
    }

    /**
     * When the system asks for a rationale, the request is sent only after the user confirms the
     * dialog. Cancelling sends nothing, so no result callback follows. Otherwise the request is
     * sent at once.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mContext, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(mContext, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;

            case REQUEST_CAMERA_ACCESS_PERMISSION:
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCameraAction();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than OK means no photo was taken, so the empty temporary file is removed
        // before returning.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != RESULT_OK) {
                // Keep retrying until the unused temporary photo file is removed
                while (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
                return;
            }
            // On success the image is in mTmpFile, not in data, so cropping starts from that file.
            if (mTmpFile != null) {
                starCropPhoto(Uri.fromFile(mTmpFile));
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    String file = mSelectPath.get(0);
                    File mCurrentPhotoFile = new File(file);
                    starCropPhoto(Uri.fromFile(mCurrentPhotoFile));
                }
            }
        } else if (requestCode == CROP_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                // The crop screen returns the cropped image as data's URI; its path is passed to
                // upload as a one-element list.
                Uri uri = data.getData();
                String path = uri.getPath();
                List<String> params = new ArrayList<>();
                params.add(path);
                upload(params);
            }
        } else if (requestCode == MODIFY_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The returned "type" selects the field: if it equals the name title, tv_name is
                // updated; if it equals the gender title, tv_gender is updated; anything else is
                // ignored. These are local view changes only, and nothing is sent to the server
                // here.
                Bundle bunble = data.getExtras();
                String type = bunble.getString("type");
                String value = bunble.getString("value");
                if (TextUtils.equals(type, tv_title_name.getText().toString())) {
                    tv_name.setText(value);
                } else if (TextUtils.equals(type, tv_title_gender.getText().toString())) {
                    tv_gender.setText(value);
                }
            }
        }
    }

    /**
     * A null URI is ignored. Otherwise the image goes to ClipActivity with a "side_length" extra
     * of 200, and the result arrives under CROP_PHOTO.
     */
    public void starCropPhoto(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent();
            intent.setClass(mContext, ClipActivity.class);
            intent.setData(uri);
            intent.putExtra("side_length", 200);
            startActivityForResult(intent, CROP_PHOTO);
        }
    }

    /**
     * Compresses first and passes the compressed paths to submit; a compression failure shows the
     * failure message through the base class dialog. Only the list overload of onSuccessed
     * continues the flow.
     */
    private void upload(List<String> dataList) {
        FileCompressUitls.getCompressFile(mContext, dataList, new FileCompressUitls.CompressCallback() {
            @Override
            public void onFailed() {
                dialog.onDealFailed("上传失败");
            }

            @Override
            public void onSuccessed(List<String> destlist) {
                submit(destlist);
            }

            @Override
            public void onSuccessed(String list) {
            }
        });
    }

    /**
     * Uploads under the "avatar/<uid>/" prefix. If the stored uid is empty, nothing is uploaded
     * and no progress dialog appears. On finish, only the first returned path goes on to
     * submitImage.
     */
    public void submit(List<String> params) {
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        if (!TextUtils.isEmpty(uid)) {
            dialog.show("正在上传");
            UploadUtils uploadUtils = new UploadUtils(mContext);
            uploadUtils.ossUpload("avatar/" + uid + "/", params, new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish(List<String> resultPathBeans) {
                    submitImage(resultPathBeans.get(0));
                }

                @Override
                public void onFailed(String error) {
                    dialog.onDealFailed("上传失败");
                }
            });
        }
    }

    /**
     * uid is read only when a token is stored; otherwise it is sent as an empty string. The
     * response is parsed as LoginRes and delivered to PageResponseHandler, and the call's handle
     * is kept in requestHandle.
     */
    private void submitImage(String imageUrl) {
        String uid = "";
        String token = UserUtils.getToken(mContext);
        if (!TextUtils.isEmpty(token)) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        UserModel model = new UserModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("image", imageUrl);

        requestHandle = model.modify(map, new ResponseHandler(new PageResponseHandler(mContext), LoginRes.class));
    }

    /**
     * Login info loaded in initViews.
     */
    LoginRes loginRes;
    /**
     * Built in initConfigs and used only for the avatar reload after a successful save. Stub,
     * empty-URI and failure cases all show the default header image, and RGB_565 uses 2 bytes per
     * pixel instead of the 4 used by ARGB_8888.
     */
    DisplayImageOptions defaultOptions;

    private void initImageLoadingOption() {
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_header_default)
                .showImageForEmptyUri(R.mipmap.icon_header_default)
                .showImageOnFail(R.mipmap.icon_header_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    class PageResponseHandler extends ANetworkResult {
        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            // Only a LoginRes counts as the save result. It replaces the stored login info as
            // JSON, a ModifyEvent is posted on the default EventBus for any subscribers, and the
            // avatar is reloaded from the returned profile image URL.
            if (baseEntity instanceof LoginRes) {
                dialog.onSuccessed("保存成功");
                LoginRes loginres = (LoginRes) baseEntity;
                EventBus.getDefault().post(new ModifyEvent());
                UserUtils.saveLoginInfo(mContext, JSON.toJSONString(loginres));
                ImageLoader.getInstance().displayImage(loginres.getData().getProfile_image_url(), iv_header, defaultOptions);
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            // Failures of any other entity type show nothing here.
            if (baseEntity instanceof LoginRes) {
                dialog.onDealFailed(baseEntity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        /**
         * Shows the NetError's own message when there is one; any other entity gets the generic
         * net_error string.
         */
        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
            if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
            showToast(getString(R.string.net_error));
        }

    }
}
