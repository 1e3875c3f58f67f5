/*
 * Lists comments on a goods item in a RecyclerView: author name and avatar, formatted time, star
 * rating, optional text and a grid of attached pictures. Each bind builds a fresh inner
 * ImageAdapter over that comment's picture list and sets it on the row's gv_images view. Tapping a
 * picture collects all of that comment's picture addresses and opens ImagePagerActivity at the
 * tapped index. The picture edge imageSize is computed once from the constructor's screenWidth and
 * shared by the outer and inner adapters, as is the single DisplayImageOptions.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.CommentBean;
import com.lorvavo.electroniccommerce.gallery.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends ListBaseAdapter<CommentBean> {

    int imageSize;
    Context mContext;
    DisplayImageOptions defaultOptions;




    public GoodsCommentAdapter(Context context, int screenWidth) {
        this.mContext = context;
        initImageLoadingOption();
        int padding=AutoUtils.getDisplayWidthValue(20);
        // Three pictures per row with six paddings across; for screenWidth 1080 and a padding of
        // 20, imageSize is (1080 - 120) / 3 = 320.
        imageSize=(screenWidth-padding*6)/3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_comment_list, null);
        AutoUtils.auto(view);
        return new HolderViewGoodsCommentList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final CommentBean bean=getItem(position);
        final HolderViewGoodsCommentList mHolder= (HolderViewGoodsCommentList) holder;
        mHolder.tv_user_name.setText(bean.getCommentUserName());
        mHolder.tv_date.setText(BaseUtils.formatTimeNew(bean.getCommentTime()));
        // The star count from the bean is set directly as the bar's rating.
        mHolder.bar_star_huafeng.setRating(bean.getCommentStar());

        // Both branches set visibility, since a recycled row may carry an earlier comment's hidden
        // or shown text.
        if(TextUtils.isEmpty(bean.getContent())){
            mHolder.tv_content.setVisibility(View.GONE);
        }else{
            mHolder.tv_content.setVisibility(View.VISIBLE);
            mHolder.tv_content.setText(bean.getContent());
        }

        // Avatars load from the plain address, with no resize query, and fall back to the header
        // icon rather than the picture icon.
        if(!TextUtils.isEmpty(bean.getCommentUserAvatar())){
            ImageLoader.getInstance().displayImage(bean.getCommentUserAvatar(), mHolder.iv_header,defaultOptions);
        }else{
            mHolder.iv_header.setImageResource(R.mipmap.icon_header_default);
        }


        // A new adapter per bind keeps each row's grid tied to its own comment; a null picture
        // list is handled inside ImageAdapter as zero pictures.
        ImageAdapter adapter=new ImageAdapter(bean.getCommentImage());
        mHolder.gv_images.setAdapter(adapter);
        mHolder.gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The address list is rebuilt on each tap from the bean captured at bind time, in
                // the same order as the grid, so index i points at the tapped picture.
                ArrayList<String> list=new ArrayList<String>();
                for(CommentBean.ImageBean imageBean:bean.getCommentImage()){
                    list.add(imageBean.getUrl());
                }
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // The full address list and the start index travel to the pager screen as extras
                // under the keys "media_files" and "media_index".
                intent.putStringArrayListExtra("media_files", list);
                intent.putExtra("media_index", i);
                mContext.startActivity(intent);
            }
        });
    }



    /**
     * 初始化 ImageLoadingOption
     */

    private void initImageLoadingOption() {
        // Options shared by avatars and comment pictures: default icon while loading, on empty
        // address and on failure, memory and disk caching, RGB_565 without scaling, 100 ms delay.
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_image_default)
                .showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build();

    }

    /**
     * Backs one comment's picture grid; it only reads the list it was given.
     */
    class ImageAdapter extends BaseAdapter {
        List<CommentBean.ImageBean> imageList;
        public ImageAdapter(List<CommentBean.ImageBean> imageList){
            this.imageList=imageList;
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so a comment with no pictures shows an empty grid and
            // getItem and getView are never asked for a position.
            return imageList==null?0:imageList.size();
        }

        @Override
        public Object getItem(int i) {
            return imageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            CommentBean.ImageBean imageBean=imageList.get(i);
            final ImageHolder h;
            if(null==convertView){
                h=new ImageHolder();
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_image,null);
                h.imageView=(ImageView)convertView.findViewById(R.id.iv_image);
                // The square size is applied only when a cell is first inflated; reused cells keep
                // it, which holds because imageSize does not change after construction.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(imageSize,imageSize);
                h.imageView.setLayoutParams(params);
                convertView.setTag(h);
            }else{
                h=(ImageHolder) convertView.getTag();
            }
            // Empty addresses get the default icon directly, so a reused cell does not keep
            // another comment's picture.
            if (!TextUtils.isEmpty(imageBean.getUrl())){
                ImageLoader.getInstance().displayImage(imageBean.getUrl(), h.imageView, defaultOptions);
            }else{
                h.imageView.setImageResource(R.mipmap.icon_image_default);
            }
            return convertView;
        }

        class ImageHolder {
            public ImageView imageView;
        }
    }
}
