/*
 * Lets the user rate and comment on one goods item of an order, with up to MAX_IMAGES local
 * pictures and an anonymity flag. The order id, the goods and the picked picture paths come from
 * the saved state or the intent extras and are saved again on rotation. The right title button
 * runs submit, which checks the input. Without pictures it sends the comment right away; with
 * pictures it first compresses the files, uploads them, then sends the comment with the URLs.
 * ImageAdapter shows the pictures plus an add cell that leads to pickImage, and the picker's
 * result comes back in onActivityResult.
 */
package com.lorvavo.electroniccommerce.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.callback.ProgressCallback;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.FileCompressUitls;
import com.lorvavo.baselibrary.utils.UploadUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imagepickerlibrary.MultiImageSelector;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表评价
 * A star rating, the text, up to 3 pictures and 匿名评价 for one goods of an order
 * (extras "orderid" and "goods"). 提交 compresses and uploads the pictures, then sends the comment;
 * on success it posts "comment" and returns RESULT_OK.
 */
public class OrderGoodsCommentEditActivity extends BaseActivity {
    /**
     * Request code for the picker activity, checked in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 101;
    public static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 102;
    /**
     * Limits both the picker count and the list in onActivityResult, and decides when the add cell
     * disappears.
     */
    public static final int MAX_IMAGES = 3;

    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.bar_star)
    RatingBar bar_star;
    @BindView(R.id.ll_hide)
    LinearLayout ll_hide;
    @BindView(R.id.cb_hide)
    CheckBox cb_hide;
    @BindView(R.id.list)
    RecyclerView list;

    String orderid;
    ShoppingCarGoods goods;
    /**
     * The local paths of the picked pictures.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Reads images directly, so any change to that list must be followed by notifyDataSetChanged.
     */
    ImageAdapter imageAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_goods_comment_edit;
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
    public String getLeftString() {
        // Padding text for the left title button, which is still enabled through isHasLeftButton.
        return "   ";
    }

    @Override
    public String getTitleString() {
        return "发表评价";
    }

    @Override
    public String getRightString() {
        return "提交";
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
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // The saved state wins over the extras, so after recreation the picked pictures come back
        // from "images" and not from the original intent.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            orderid = bundle.getString("orderid");
            goods = (ShoppingCarGoods) bundle.getSerializable("goods");
            if (bundle.containsKey("images")) {
                // Replaces the default empty list only when the key is present.
                images = bundle.getStringArrayList("images");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that initConfigs reads, so a recreated activity restores the order,
        // the goods and the pictures.
        outState.putString("orderid", orderid);
        outState.putSerializable("goods", goods);
        outState.putStringArrayList("images", images);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Without goods the header stays empty, and the request later sends an empty goods_id.
        if (goods != null) {
            ImageLoader.getInstance().displayImage(goods.getGoodsImage(), iv_goods);
            tv_goods_name.setText(goods.getGoodsName());
        }
        imageAdapter = new ImageAdapter();
        // Four cells per row: up to three pictures and the add cell fit on one row.
        list.setLayoutManager(new GridLayoutManager(mContext, 4));
        list.setAdapter(imageAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the checkbox, so a tap anywhere in it flips the anonymity
                // flag.
                cb_hide.setChecked(!cb_hide.isChecked());
            }
        });
    }

    /**
     * Opens the picker for the pictures still allowed; asks for the storage permission first.
     */
    private void pickImage() {
        // READ_EXTERNAL_STORAGE exists from JELLY_BEAN on, so older systems skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            return;
        }
        // Asks only for the remaining room. For example, with 1 picture already picked, the picker
        // allows 2 more.
        MultiImageSelector.create(mContext).showCamera(true).count(MAX_IMAGES - images.size()).origin(null)
                .start(mContext, REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // On a grant, the picker opens right away; a denial leaves the screen unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            if (paths != null) {
                for (String path : paths) {
                    // Skips paths already in the list and stops at MAX_IMAGES, whatever the picker
                    // returned.
                    if (images.size() < MAX_IMAGES && !images.contains(path)) {
                        images.add(path);
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Gives an empty uid when there is no token, so getLoginInfo is only read for a logged-in
     * user.
     */
    private String getUid() {
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            return "";
        }
        return UserUtils.getLoginInfo(mContext).getData().getUid();
    }

    /**
     * Needs a star and some text; the pictures, if any, are compressed and uploaded first.
     */
    private void submit() {
        // Any rating below one star counts as none.
        if (bar_star.getRating() < 1) {
            showToast("请给商品评分");
            return;
        }
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("请输入评价内容");
            return;
        }
        if (images.isEmpty()) {
            // Without pictures there is no upload step, and the comment goes out with an empty
            // images value.
            dialog.show();
            requestComment("");
            return;
        }
        dialog.show("正在上传");
        // Passes a copy of the paths, so later changes to images do not affect this compression
        // run.
        FileCompressUitls.getCompressFile(mContext, new ArrayList<>(images), new FileCompressUitls.CompressCallback() {
            @Override
            public void onFailed() {
                dialog.onDealFailed("上传失败");
            }

            @Override
            public void onSuccessed(List<String> destlist) {
                upload(destlist);
            }

            @Override
            public void onSuccessed(String dest) {
            }
        });
    }

    /**
     * Files go under "comment/<uid>/"; the comment carries their URLs joined by ",".
     */
    private void upload(List<String> paths) {
        new UploadUtils(mContext).ossUpload("comment/" + getUid() + "/", paths, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(List<String> urls) {
                // The URLs are joined in the order onFinish gives them.
                requestComment(TextUtils.join(",", urls));
            }

            @Override
            public void onFailed(String error) {
                dialog.onDealFailed("上传失败");
            }
        });
    }

    private void requestComment(String imageUrls) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("order_id", orderid);
        map.put("goods_id", goods == null ? "" : String.valueOf(goods.getGoodsId()));
        // The rating is cut to a whole number. For example, 4.5 stars is sent as "4".
        map.put("star", String.valueOf((int) bar_star.getRating()));
        map.put("content", et_content.getText().toString().trim());
        // "1" marks an anonymous comment and "0" a named one.
        map.put("is_hide", cb_hide.isChecked() ? "1" : "0");
        map.put("images", imageUrls);
        // The handle is stored in requestHandle, a field of BaseActivity.
        requestHandle = new MallModel(mContext).addComment(map, new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
    }

    /**
     * Turns the addComment response into screen feedback. Success closes the dialog, shows the
     * server message or "评价成功", posts "comment" on EventBus and returns RESULT_OK. Failures keep
     * the screen open with an error.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            dialog.dismiss();
            showToast(TextUtils.isEmpty(baseEntity.msg) ? "评价成功" : baseEntity.msg);
            // Posts the plain string "comment", so subscribers listening for that string can
            // refresh.
            EventBus.getDefault().post("comment");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            // Shows the server's own message in the progress dialog as the failure text.
            dialog.onDealFailed(baseEntity.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();
            // A NetError carries its own message text; any other entity falls back to the generic
            // net_error string.
            if (baseEntity instanceof NetError) {
                showToast(baseEntity.msg);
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

    /**
     * The picked pictures and, while fewer than 3, an add cell that opens the picker.
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // One extra cell for adding while there is room. For example, 2 pictures give 3 items,
            // and 3 pictures give just the 3 pictures.
            return images.size() < MAX_IMAGES ? images.size() + 1 : images.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions inside the picture list are picture cells (type 0); the position after
            // them is the add cell (type 1).
            return position < images.size() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both cell types share one square size scaled from 150 width units, with a bottom
            // margin as row spacing.
            int size = AutoUtils.getDisplayWidthValue(150);
            View cell;
            if (viewType == 0) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell = imageView;
            } else {
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                textView.setText("添加图片");
                textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, AutoUtils.getTextSize(24));
                textView.setTextColor(getResources().getColor(R.color.color_666666));
                textView.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
                cell = textView;
            }
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(0, 0, 0, AutoUtils.getDisplayWidthValue(20));
            cell.setLayoutParams(params);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                ImageLoader.getInstance().displayImage("file://" + images.get(position), (ImageView) holder.itemView);
            } else {
                // Only add cells get a click listener. Picture cells are a separate view type and
                // are never recycled as add cells, so they never open the picker.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImage();
                    }
                });
            }
        }
    }
}
