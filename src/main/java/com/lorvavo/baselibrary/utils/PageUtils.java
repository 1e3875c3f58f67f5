/*
 * Builds an implicit intent from the action, adds the extras when there are any, and starts it.
 */
package com.lorvavo.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen by its action (PageActions), so a library needs no class of the app.
 */
public class PageUtils {
    public static void startActivityByAction(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        // Restricting to this app's package means only its own activities declaring the action can
        // match, never another app's.
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        // With no matching activity, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
