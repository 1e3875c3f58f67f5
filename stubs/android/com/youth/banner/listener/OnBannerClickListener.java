/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. position is 1-based: the first image is 1.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
