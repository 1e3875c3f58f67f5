package com.lorvavo.commonui.emoji.fragment;

/**
 * Posted by EmotionMainFragment when its emoji button closes the input method to open the emoji
 * panel in its place.
 */
public class InputMethodEvent {
}
