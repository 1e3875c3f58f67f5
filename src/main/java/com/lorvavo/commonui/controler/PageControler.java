/*
 * The single call an edit page makes with its Bundle to hand over the saving.
 */
package com.lorvavo.commonui.controler;

import android.os.Bundle;

/**
 * Saves what an edit page gives it (Bundle "value" and "type") and closes the page.
 */
public interface PageControler {
    void onRequestStarted(Bundle bundle);
}
