/*
 * Holds one goods comment: the user's name and avatar, the time, the star count, the text and a
 * list of image addresses, each wrapped in an ImageBean.
 */
package com.lorvavo.electroniccommerce.bean;

import java.util.List;

/**
 * 一条商品评价
 * commentTime is in unix seconds (as a string), commentStar is 1 to 5.
 */
public class CommentBean {

    private String commentUserName;
    private String commentUserAvatar;
    /**
     * The value is a string of seconds, so turning it into a java.util.Date means parsing it and
     * multiplying by 1000; for example, "1500000000" becomes 1500000000000 ms.
     */
    private String commentTime;
    /**
     * An int that fits the steps of a five-star RatingBar directly.
     */
    private int commentStar;
    private String content;
    /**
     * Each picture is wrapped in ImageBean and not sent as a bare string. The list may be null or
     * empty when the comment has no pictures.
     */
    private List<ImageBean> commentImage;

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentUserAvatar() {
        return commentUserAvatar;
    }

    public void setCommentUserAvatar(String commentUserAvatar) {
        this.commentUserAvatar = commentUserAvatar;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getCommentStar() {
        return commentStar;
    }

    public void setCommentStar(int commentStar) {
        this.commentStar = commentStar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageBean> getCommentImage() {
        return commentImage;
    }

    public void setCommentImage(List<ImageBean> commentImage) {
        this.commentImage = commentImage;
    }

    public static class ImageBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
