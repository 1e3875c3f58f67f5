/*
 * A fragment with no view resource of its own: getContentViewResId returns 0.
 */
package com.lorvavo.electroniccommerce.fragment;

import com.lorvavo.baselibrary.ui.BaseFragment;

/**
 * An empty page; GoodsDetailActivity only declares a field of this type.
 */
public class GoodsDetailFragment extends BaseFragment {

    @Override
    protected int getContentViewResId() {
        return 0;
    }
}
