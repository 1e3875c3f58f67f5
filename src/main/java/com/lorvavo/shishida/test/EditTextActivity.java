/*
 * Runs a test compose screen with an emoji panel and one picked image. initViews finds the views
 * and binds an EmotionMainFragment to the content area and the EditText. initEvents focuses the
 * field, opens the keyboard after a delay, listens for the keyboard through KeyboardDetectorLayout
 * and registers on EventBus. Keyboard callbacks and the cotroller flag, armed by InputMethodEvent,
 * decide whether the emoji view and panel show. The add-image icon opens a menu that clears the
 * image or, after a storage permission check, starts the image selector.
 */
package com.lorvavo.shishida.test;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.commonui.emoji.fragment.EmotionMainFragment;
import com.lorvavo.commonui.emoji.fragment.InputMethodEvent;
import com.lorvavo.commonui.utils.BottomMenu;
import com.lorvavo.componentlibrary.view.KeyboardDetectorLayout;
import com.lorvavo.imagepickerlibrary.MultiImageSelector;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EditTextActivity extends BaseActivity implements View.OnClickListener, KeyboardDetectorLayout.OnSoftKeyboardListener 
{

    /**
     * Request code passed to the image selector and matched in onActivityResult to recognize its
     * result.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for the storage read permission prompt sent by requestPermission.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    LinearLayout ll_content;
    KeyboardDetectorLayout ll_root;
    private EditText et_emotion;
    private ImageView iv_add_image;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_edittext;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        iv_add_image = (ImageView) findViewById(R.id.iv_add_image);
        ll_root = (KeyboardDetectorLayout) findViewById(R.id.ll_root);
        et_emotion = (EditText) findViewById(R.id.et_emotion);
        // Must run after the lookups above, since it binds ll_content and et_emotion into the
        // fragment; before them both fields are still null.
        initEmotionMainFragment();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        iv_add_image.setOnClickListener(this);
        overridePendingTransition(R.anim.anim_down2up_enter,R.anim.anim_up2down_out);

        // Waits 300 ms, then focuses the field and clears any animation on it. After another 200
        // ms it shows the keyboard, so the keyboard opens about 500 ms after initEvents.
        et_emotion.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_emotion.requestFocus();
                et_emotion.clearAnimation();
                et_emotion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtils.showInputMethod(mContext);
                    }
                }, 200);
            }
        }, 300);
        ll_root.setOnSoftKeyboardListener(this);

        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    @Subscriber
    public void onEventMainThread(Object mEvent) {
        // Only an InputMethodEvent matters; it arms cotroller so the next onHidden opens the emoji
        // panel, not hides it.
        if (mEvent instanceof InputMethodEvent){
            cotroller = true;
        }
    }

    private EmotionMainFragment emotionMainFragment;

    public void initEmotionMainFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", false);
        bundle.putBoolean("hide bar's editText and btn", true);
        // 替换fragment
        //创建修改实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(ll_content);
        emotionMainFragment.bindToEditText(et_emotion);
        // 把EmotionMainFragment塞进FragmentList容器中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports it intercepts back, back only hides the emoji view and panel,
        // and the screen stays. Otherwise the default handling runs and finish closes the activity
        // with its animation.
        if (!emotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
            finish();
        }else{
            emotionMainFragment.setEmotionViewVisibility(View.GONE);
            emotionMainFragment.setEmotionPannelVisibility(View.GONE);
        }
    }

    /**
     * Paths returned by the selector; set in onActivityResult and cleared by menu option 1.
     */
    private ArrayList<String> mSelectPath;

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_add_image){
            showBottomMenu();
        }
    }

    private void showBottomMenu() {
        final BottomMenu bottomMenu = new BottomMenu(mContext);

        List<BottomMenu.Option> optionList = new ArrayList<>();
        optionList.add(new BottomMenu.Option("拍照",1));
        optionList.add(new BottomMenu.Option("从相册选取",2));
        bottomMenu.setOperationList(optionList);
        bottomMenu.show(new BottomMenu.OptionCallback() {
            @Override
            public void onOptionClick(BottomMenu.Option operation) {
                bottomMenu.dismiss();
                if(operation.getId() == 1){
                    // Option 1 resets the pick: the path list and tag become null and the icon
                    // returns to app_icon, so a later tag read finds no image.
                    mSelectPath = null;
                    iv_add_image.setTag(null);
                    iv_add_image.setImageResource(R.mipmap.app_icon);
                }else if(operation.getId() == 2){
                    pickImage();
                }
            }
        });
    }

    private void pickImage(){
        // On API 16 and later, with read storage not granted, only the permission prompt appears
        // and no selector opens on this tap. Below 16 the selector opens directly.
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            final boolean needShowCamera=true;
            final int needCount=8;
            MultiImageSelector selector = MultiImageSelector.create(mContext);
            selector.showCamera(needShowCamera);
            selector.count(needCount);
            selector.single();
            selector.origin(null);
            selector.start(mContext, REQUEST_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system asks for an explanation, a dialog shows the rationale, and only its OK
        // button requests the permission; cancel does nothing. Otherwise the request goes out at
        // once.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Only the first selected path is used: it is decoded into the icon and stored as the
            // view's tag. An empty or missing list leaves the icon unchanged.
            mSelectPath = data.getStringArrayListExtra("select_result");
            if(mSelectPath!=null &&mSelectPath.size()>0){
                iv_add_image.setImageBitmap(BitmapFactory.decodeFile(mSelectPath.get(0)));
                iv_add_image.setTag(mSelectPath.get(0));
            }
        }
    }
    /**
     * Set by an InputMethodEvent and consumed by onHidden, which clears it after one use.
     */
    boolean cotroller;

    @Override
    public void onShown(int keyboardHeight) {
        System.out.println("==============>onShown");
        emotionMainFragment.setEmotionViewVisibility(View.VISIBLE);
        emotionMainFragment.setEmotionPannelVisibility(View.GONE);
    }

    @Override
    public void onHidden() {
        System.out.println("==============>onHidden");
        // A keyboard hide after an InputMethodEvent keeps the view and opens the panel. The flag
        // is then reset, so the next hide without such an event hides both.
        if(cotroller){
            cotroller = false;
            emotionMainFragment.setEmotionViewVisibility(View.VISIBLE);
            emotionMainFragment.setEmotionPannelVisibility(View.VISIBLE);
        }else {
            emotionMainFragment.setEmotionViewVisibility(View.GONE);
            emotionMainFragment.setEmotionPannelVisibility(View.GONE);
        }
    }

    @Override
    public void onMeasureFinished() {
        System.out.println("==============>onMeasureFinished");

    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit uses the same animation pair set in initEvents.
        overridePendingTransition(R.anim.anim_down2up_enter,R.anim.anim_up2down_out);
    }
}
