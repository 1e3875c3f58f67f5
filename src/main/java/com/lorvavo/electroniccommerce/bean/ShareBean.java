/*
 * A plain holder for share content with no base class, unlike the reply beans beside it, so it
 * carries no server status or message. Each field is a string and stays null when the JSON omits
 * it, so a reader checks it before use.
 */
package com.lorvavo.electroniccommerce.bean;

/**
 * 分享内容
 * The title, text, link and title image of a share, as a page hands them over in JSON.
 */
public class ShareBean {

    private String shareTitle;
    private String shareDescription;
    private String shareUrl;
    private String shareTitleImage;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitleImage() {
        return shareTitleImage;
    }

    public void setShareTitleImage(String shareTitleImage) {
        this.shareTitleImage = shareTitleImage;
    }
}
