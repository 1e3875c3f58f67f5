// Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, named by its URL; the stand-in loads none. */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
