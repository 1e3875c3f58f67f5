/*
 * Holds two public string constants, page_login and page_main.
 */
package com.lorvavo.baselibrary.utils;

public class PageActions {
    public static final String page_login = "com.lorvavo.electroniccommercetest.login";
    public static final String page_main = "com.lorvavo.electroniccommercetest.mainpage";
}
