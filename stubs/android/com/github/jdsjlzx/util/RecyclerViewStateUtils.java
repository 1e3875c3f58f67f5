/*
 * Stand-in for the jdsjlzx LRecyclerView library (com.github.jdsjlzx), written for this project
 * with only the members the app's code calls.
 */
package com.github.jdsjlzx.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a LoadingFooter state at the end of a list whose adapter is an LRecyclerViewAdapter. The
 * footer is added to the adapter's footers the first time a state other than Normal is set.
 */
public class RecyclerViewStateUtils {

    private static final Map<RecyclerView.Adapter, LoadingFooter> FOOTERS = new WeakHashMap<>();

    /**
     * Shows the state only when the list holds at least pageSize items; a shorter list shows no
     * footer. In NetWorkError a click on the footer calls errorListener.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            show(activity, adapter, LoadingFooter.State.Normal, null);
        } else {
            show(activity, adapter, state, errorListener);
        }
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            show(recyclerView.getContext(), adapter, state, null);
        }
    }

    /** The footer's state, Normal when the list has none. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = FOOTERS.get(adapterOf(recyclerView));
        return footer != null ? footer.getState() : LoadingFooter.State.Normal;
    }

    private static LRecyclerViewAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        return adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }

    private static void show(Context context, LRecyclerViewAdapter adapter, LoadingFooter.State state,
                             View.OnClickListener errorListener) {
        LoadingFooter footer = FOOTERS.get(adapter);
        if (footer == null) {
            if (state == LoadingFooter.State.Normal) {
                return;
            }
            footer = new LoadingFooter(context);
            FOOTERS.put(adapter, footer);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        View.OnClickListener listener = state == LoadingFooter.State.NetWorkError ? errorListener : null;
        footer.setOnClickListener(listener);
        footer.setClickable(listener != null);
    }
}
