/*
 * Stand-in for the jdsjlzx LRecyclerView library (com.github.jdsjlzx), written for this project
 * with only the members the app's code calls.
 */
package com.github.jdsjlzx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The load-more row at the end of a list: a text for each state, nothing in Normal. */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private final TextView mText;
    private State mState = State.Normal;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setPadding(0, padding, 0, padding);
        addView(mText);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mText.setText("加载中...");
                break;
            case TheEnd:
                mText.setText("已经到底啦");
                break;
            case NetWorkError:
                mText.setText("网络不给力,点击重试");
                break;
            default:
                mText.setText("");
                break;
        }
        mText.setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
    }
}
