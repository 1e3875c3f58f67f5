/*
 * Builds a page's view tree from layout_base. The page layout goes into fl_base_content, and the
 * top bar is either filled from the TopBarHost hooks or removed. The whole tree is then scaled
 * once by AutoUtils. After that the host drives two things: the shared loading dialog, which every
 * state change dismisses, and tv_page_state, whose tag marks whether a click should call
 * host.reload.
 */
package com.lorvavo.baselibrary.ui;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavo.baselibrary.R;
import com.lorvavo.baselibrary.utils.AutoUtils;

/**
 * The frame of a page: its top bar built from the host's hooks, its content, and the state text
 * shown over the content when the data is empty or failed to load.
 */
class PageFrame {
    static final String FAILED = "加载失败,点击重试";
    static final String NO_NET = "网络不给力,点击重试";
    final View root;
    private final TextView tv_page_state;
    private final DialogMedical dialog;

    PageFrame(LayoutInflater inflater, ViewGroup parent, final TopBarHost host, int contentResId, boolean hasTopBar,
              DialogMedical dialog) {
        this.dialog = dialog;
        // The parent supplies layout params but root is not attached to it; the caller adds root
        // itself.
        root = inflater.inflate(R.layout.layout_base, parent, false);
        FrameLayout content = (FrameLayout) root.findViewById(R.id.fl_base_content);
        if (contentResId != 0) {
            // Index 0 puts the page layout below whatever fl_base_content already holds. A
            // contentResId of 0 leaves it empty.
            content.addView(inflater.inflate(contentResId, content, false), 0);
        }
        tv_page_state = (TextView) root.findViewById(R.id.tv_page_state);
        tv_page_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only retry states set the tag, so clicks on an empty-data text do nothing.
                if (tv_page_state.getTag() != null) {
                    host.reload();
                }
            }
        });
        View topBar = root.findViewById(R.id.rl_top_bar);
        if (hasTopBar) {
            bindTopBar(topBar, host);
        } else {
            // Removed, not hidden: a page without the bar may hold its own tv_title.
            ((ViewGroup) root).removeView(topBar);
        }
        // Runs last, after the content and the bar are in place, so they are scaled together.
        AutoUtils.auto(root);
    }

    private static void bindTopBar(View topBar, TopBarHost host) {
        topBar.setBackgroundColor(ContextCompat.getColor(topBar.getContext(), host.getTopBarBgColorID()));
        TextView tv_title = (TextView) topBar.findViewById(R.id.tv_title);
        tv_title.setText(host.getTitleString());
        tv_title.setTextColor(ContextCompat.getColor(topBar.getContext(), host.getTitleColorID()));

        View ll_left = topBar.findViewById(R.id.ll_left);
        // INVISIBLE keeps the button's space in the bar, unlike GONE.
        ll_left.setVisibility(host.isHasLeftButton() ? View.VISIBLE : View.INVISIBLE);
        ll_left.setOnClickListener(host.getLeftClickListener());
        ImageView iv_left = (ImageView) topBar.findViewById(R.id.iv_left);
        // With 0 the layout's own icon stays.
        if (host.getLeftResID() != 0) {
            iv_left.setImageResource(host.getLeftResID());
        }
        ((TextView) topBar.findViewById(R.id.tv_left)).setText(host.getLeftString());

        View ll_right = topBar.findViewById(R.id.ll_right);
        ll_right.setVisibility(host.isHasRightButton() ? View.VISIBLE : View.INVISIBLE);
        ll_right.setOnClickListener(host.getRightClickListener());
        ImageView iv_right = (ImageView) topBar.findViewById(R.id.iv_right);
        if (host.getRightBtnResID() != 0) {
            iv_right.setImageResource(host.getRightBtnResID());
        } else {
            // With no icon id the image is hidden, so only tv_right shows.
            iv_right.setVisibility(View.GONE);
        }
        TextView tv_right = (TextView) topBar.findViewById(R.id.tv_right);
        tv_right.setText(host.getRightString());
        tv_right.setTextColor(ContextCompat.getColor(topBar.getContext(), host.getRightTitleColorID()));
    }

    /**
     * Closes the loading dialog: the page's data, or its failure, has arrived.
     */
    void dismissLoading() {
        // Checks first, so a call with the dialog already closed does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the state text over the content; a retry state reloads the page on a click.
     */
    void showState(String text, int iconResId, boolean retry) {
        dismissLoading();
        // Null or empty text falls back to the default no-data text.
        tv_page_state.setText(TextUtils.isEmpty(text) ? "暂无数据" : text);
        // The icon goes above the text; 0 clears any icon left from an earlier state.
        tv_page_state.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        // Non-retry states clear the tag, so an earlier retry state stops reloading.
        tv_page_state.setTag(retry ? Boolean.TRUE : null);
        tv_page_state.setVisibility(View.VISIBLE);
    }

    void hideState() {
        dismissLoading();
        tv_page_state.setVisibility(View.GONE);
    }
}
