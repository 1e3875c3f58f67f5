/*
 * Static helpers that share no state except lastClickTime. All callers of isFastDoubleClick share
 * it, so a tap let through on one view blocks taps on every other view for 500 ms. The other
 * methods are independent one-call conversions of text, sizes and system services, most of them
 * reading a Context for resources or a system service.
 */
package com.lorvavo.baselibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.app.Activity;
import android.widget.EditText;

import com.lorvavo.baselibrary.callback.ValueChangedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具
 */
public class BaseUtils {
    private static final long DOUBLE_CLICK_TIME = 500;
    /**
     * Moves only when a click is let through, so blocked clicks do not stretch the window. It is
     * read and written only inside the synchronized method.
     */
    private static long lastClickTime;

    /**
     * True when this click comes within 500 ms of the last one that was let through. A check in
     * the same millisecond (a row's guard, then its list's guard) is the same click.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // With the last passed click at 1000 ms, a call at 1300 gives 300 and is blocked. A call
        // at 1600 gives 600, passes, and becomes the new mark. An interval of 0 falls through and
        // passes.
        if (0 < interval && interval < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * A price: up to its dot in bigSize * ratio, the rest and the currency sign in smallSize *
     * ratio; without a dot all of it in bigSize.
     */
    public static CharSequence getSpanable(String text, float ratio, float bigSize, float smallSize) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // An empty text comes back as a builder with no spans.
        if (TextUtils.isEmpty(text)) {
            return spannable;
        }
        int dot = text.indexOf('.');
        if (dot >= 0) {
            // The big span takes the dot too. For "¥12.50" with ratio 1, bigSize 20 and smallSize
            // 12, dot is 3, so "¥12." gets 20 and "50" gets 12.
            spannable.setSpan(new AbsoluteSizeSpan((int) (bigSize * ratio)), 0, dot + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan((int) (smallSize * ratio)), dot + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new AbsoluteSizeSpan((int) bigSize), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Added last over the first character, the currency sign, so in the example "¥" gets 12
        // while "12." keeps 20.
        spannable.setSpan(new AbsoluteSizeSpan((int) (smallSize * ratio)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Shows the clear view while the text is not empty, clears the text on its click, and tells
     * every change to the listener.
     */
    public static void setClearAction(final EditText editText, final View clearView, final ValueChangedListener listener) {
        if (clearView != null) {
            // Set once here because the watcher below only reacts to later changes. INVISIBLE
            // keeps the button's space, so the field does not shift when the button hides.
            clearView.setVisibility(editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes through the watcher like any other edit, so the button hides and the
                    // listener receives an empty string.
                    editText.setText("");
                }
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clearView != null) {
                    clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                if (listener != null) {
                    // Gets the whole text after every change, including ones made by setText in
                    // code.
                    listener.onValueChanged(s.toString());
                }
            }
        });
    }

    public static void setDialogSize(Context context, Dialog dialog, float widthRatio) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Only the width changes. For example, 0.8 on a 1080 px wide display gives 864 px.
        lp.width = (int) (getScreenWidth(context) * widthRatio);
        dialog.getWindow().setAttributes(lp);
    }

    public static void hideInputMethod(Context context) {
        // Only an Activity has a focused view to take a window token from. Any other Context, or
        // an Activity with nothing focused, leaves the keyboard as it is.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static void showInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so this shows it only when it is hidden at
        // the time of the call.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The version name of the app, "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // Read from the current display metrics, so the value follows the configuration in effect,
        // orientation included.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A time in unix seconds as "yyyy-MM-dd HH:mm"; other text is returned as it is.
     */
    public static String formatTimeNew(String time) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time;
        }
        // Seconds times 1000 give the milliseconds Date expects. The format uses the device's
        // default time zone. A digit string too long for a long makes parseLong throw.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000));
    }
}
