/*
 * Passes an input field's new text to the listener.
 */
package com.lorvavo.baselibrary.callback;

/**
 * 输入框内容改变回调
 */
public interface ValueChangedListener {
    void onValueChanged(String value);
}
