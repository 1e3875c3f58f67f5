/*
 * Finds the rank image and the four text cells of a ranking row by id and assigns them to a
 * HolderViewRankingList, then nulls them on unbind. Every id must be present with the stated class
 * when the binding is built. unbind works once; the second call throws because the target is
 * already cleared.
 */
package com.lorvavo.shishida.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

/**
 * @TODO 排行榜列表
 */

public class HolderViewRankingList_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as spent.
     */
    private HolderViewRankingList target;

    @UiThread
    public HolderViewRankingList_ViewBinding(HolderViewRankingList target, View source) {
        this.target = target;

        target.iv_ranking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
        target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderViewRankingList target = this.target;
        // Guards against a double unbind, which would otherwise null fields of a holder this
        // binding no longer owns.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_ranking = null;
        target.tv_one = null;
        target.tv_two = null;
        target.tv_three = null;
        target.tv_four = null;
    }
}
