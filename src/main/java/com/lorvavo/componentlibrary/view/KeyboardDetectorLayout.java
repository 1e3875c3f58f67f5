/*
 * Detects the soft keyboard from the size changes of a layout whose window resizes for it.
 * onSizeChanged keeps the tallest height seen at the current width and compares each new height
 * with it. It reports onShown or onHidden only when that state flips. Separately, onMeasure
 * reports every finished measure pass. The listener may be set at any time, and state changes are
 * still tracked while no listener is set.
 */
package com.lorvavo.componentlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 软键盘监听布局
 * The root of a window that resizes for the soft keyboard. When its height falls
 * by more than a quarter below the tallest it has been, the keyboard is taken as shown (the fall
 * is its height); when it grows back, as hidden.
 */
public class KeyboardDetectorLayout extends LinearLayout {
    private OnSoftKeyboardListener listener;
    /**
     * Tallest height seen at the current width; reset when the width changes.
     */
    private int maxHeight;
    /**
     * Last reported state, so callbacks fire only on a change and not on every resize.
     */
    private boolean isKeyboardShown;

    public interface OnSoftKeyboardListener {
        void onShown(int keyboardHeight);

        void onHidden();

        void onMeasureFinished();
    }

    public KeyboardDetectorLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listener != null) {
            // Called after every measure pass, whether or not the keyboard state changed.
            listener.onMeasureFinished();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width (a rotation) starts the measuring again.
        if (w != oldw) {
            maxHeight = 0;
        }
        // Worked case: the tallest height is 1920 and the height drops to 1100. The fall of 820
        // exceeds 1920/4 = 480, so the keyboard counts as shown with height 820. A fall of 300
        // would not count. The first size ever seen sets maxHeight to h, gives a fall of 0 and
        // sends no callback.
        maxHeight = Math.max(maxHeight, h);
        boolean shown = maxHeight - h > maxHeight / 4;
        if (shown == isKeyboardShown) {
            return;
        }
        // The state is stored even without a listener, so a listener set later only hears the next
        // change.
        isKeyboardShown = shown;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onShown(maxHeight - h);
        } else {
            listener.onHidden();
        }
    }
}
