/*
 * Stand-in for the jdsjlzx LRecyclerView library (com.github.jdsjlzx), written for this project
 * with only the members the app's code calls.
 */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter: the refresh header of its LRecyclerView and the header views come before the
 * adapter's items, the footer views after them. Positions given to the inner adapter are its own.
 */
@SuppressWarnings("unchecked")
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /** View type of each refresh header, header and footer view; each view keeps its own type. */
    private final SparseArray<View> mFixedViews = new SparseArray<>();
    private int mNextViewType = Integer.MIN_VALUE;
    private View mRefreshHeader;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + headCount(), toPosition + headCount());
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        mFixedViews.put(mNextViewType++, view);
        notifyItemInserted(headCount() - 1);
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index >= 0) {
            int position = headCount() - mHeaderViews.size() + index;
            mHeaderViews.remove(index);
            mFixedViews.removeAt(mFixedViews.indexOfValue(view));
            notifyItemRemoved(position);
        }
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        mFixedViews.put(mNextViewType++, view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        int index = mFooterViews.indexOf(view);
        if (index >= 0) {
            mFooterViews.remove(index);
            mFixedViews.removeAt(mFixedViews.indexOfValue(view));
            notifyItemRemoved(headCount() + mInnerAdapter.getItemCount() + index);
        }
    }

    void setRefreshHeader(View refreshHeader) {
        if (mRefreshHeader != null) {
            mFixedViews.removeAt(mFixedViews.indexOfValue(mRefreshHeader));
        }
        mRefreshHeader = refreshHeader;
        mFixedViews.put(mNextViewType++, refreshHeader);
        notifyDataSetChanged();
    }

    /** Position of the inner adapter's last item, -1 when it has none. */
    int lastItemPosition() {
        return mInnerAdapter.getItemCount() > 0 ? headCount() + mInnerAdapter.getItemCount() - 1 : -1;
    }

    /** Number of rows before the inner adapter's items. */
    private int headCount() {
        return (mRefreshHeader != null ? 1 : 0) + mHeaderViews.size();
    }

    /** The refresh header, header or footer view at this position, or null for an inner item. */
    private View fixedViewAt(int position) {
        if (mRefreshHeader != null) {
            if (position == 0) {
                return mRefreshHeader;
            }
            position--;
        }
        if (position < mHeaderViews.size()) {
            return mHeaderViews.get(position);
        }
        int footer = position - mHeaderViews.size() - mInnerAdapter.getItemCount();
        return footer >= 0 ? mFooterViews.get(footer) : null;
    }

    @Override
    public int getItemCount() {
        return headCount() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        View fixed = fixedViewAt(position);
        if (fixed != null) {
            return mFixedViews.keyAt(mFixedViews.indexOfValue(fixed));
        }
        return mInnerAdapter.getItemViewType(position - headCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = mFixedViews.get(viewType);
        if (fixed == null) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        ViewGroup.LayoutParams lp = fixed.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Headers and footers take the whole width of a grid.
            StaggeredGridLayoutManager.LayoutParams fullSpan =
                    new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            fullSpan.setFullSpan(true);
            fixed.setLayoutParams(fullSpan);
        } else if (lp == null) {
            fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new RecyclerView.ViewHolder(fixed) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (fixedViewAt(position) == null) {
            mInnerAdapter.onBindViewHolder(holder, position - headCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (fixedViewAt(position) == null) {
            mInnerAdapter.onBindViewHolder(holder, position - headCount(), payloads);
        }
    }
}
