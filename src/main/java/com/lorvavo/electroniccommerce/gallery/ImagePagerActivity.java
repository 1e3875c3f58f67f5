/*
 * Full-screen image viewer. initConfigs takes the URL list and the start position from the
 * launching intent and builds shared loading options. initViews then sets up a ViewPager whose
 * adapter creates one ImageView per page and loads it through the ImageLoader singleton. A page
 * listener, plus one explicit first call, keeps the "n/total" label in step with the pager.
 */
package com.lorvavo.electroniccommerce.gallery;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.electroniccommerce.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图
 * A full-screen pager of the urls in "media_files", opened at "media_index", with an
 * "n/total" indicator. A tap on an image closes it.
 */
public class ImagePagerActivity extends BaseActivity {
    ViewPager vp_images;
    TextView tv_indicator;
    /**
     * Never null after initConfigs: a missing extra becomes an empty list, so the adapter and the
     * indicator both see zero items.
     */
    ArrayList<String> urls;
    int index;
    DisplayImageOptions options;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public int getSystemStatusColor() {
        return android.R.color.black;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        urls = getIntent().getStringArrayListExtra("media_files");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        index = getIntent().getIntExtra("media_index", 0);
        // Images with an empty URL or a failed load show the default icon. Results are cached in
        // memory and on disk, so revisiting a page reuses them.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default).cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        vp_images = (ViewPager) findViewById(R.id.vp_images);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        vp_images.setAdapter(new ImageAdapter());
        vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Index 0 is already the pager's first page. An out-of-range value is ignored, so the
        // pager stays on page 0. With 3 urls and index 2, the pager opens on the last page.
        if (index > 0 && index < urls.size()) {
            vp_images.setCurrentItem(index, false);
        }
        // For the first page no page-selected event fires, so this direct call sets the label in
        // every case; for example, it shows "3/3" for position 2 of 3.
        showIndicator(vp_images.getCurrentItem());
    }

    private void showIndicator(int position) {
        tv_indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(urls.get(position), imageView, options);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
