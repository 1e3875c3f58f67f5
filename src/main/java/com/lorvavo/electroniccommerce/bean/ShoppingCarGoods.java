/*
 * One goods row shared by the cart, the order confirmation and the VIP and voucher lists, so a
 * change to its fields reaches all of those screens. The private fields mirror the server's keys
 * through bean accessors, while the public flags are list state written directly from outside.
 */
package com.lorvavo.electroniccommerce.bean;

import java.io.Serializable;

/**
 * 一行商品
 * A cart row, an order line, or a goods of the VIP and voucher lists. Serializable because
 * lists of them travel in Intent extras.
 * The public flags are the row's state in the lists: isChecked is the row's check box (sent by the
 * cart), isFirst/isLast/isCheckAll and carListBean are set by the cart page from the row's shop, so
 * carListBean is transient.
 */
public class ShoppingCarGoods implements Serializable {

    /**
     * These flags are only assigned from outside; nothing here recomputes them, so they go stale
     * if the list changes without the page setting them again.
     */
    public boolean isFirst;
    public boolean isLast;
    public boolean isCheckAll;
    public boolean isChecked;
    /**
     * CarListBean does not implement Serializable, so this reference has to be transient; after a
     * row crosses an Intent it is null.
     */
    public transient ShoppingcarListRes.CarListBean carListBean;

    /**
     * carId, shopId, goodsId and productId are separate ids, each left at 0 when the reply omits
     * it.
     */
    private long carId;
    private long shopId;
    private String shopName;
    private long goodsId;
    private long productId;
    private String goodsName;
    private String goodsImage;
    private String goodsAttr;
    /**
     * goodsPrice is text, so any sum must parse it; the cart total comes ready-made as
     * carCountPrice instead.
     */
    private String goodsPrice;
    private int goodsNumber;
    private String goodsDesc;
    private boolean isFavorite;
    private boolean isComment;
    private int selectedCount;

    public ShoppingCarGoods() {
    }

    public void setCarListBean(ShoppingcarListRes.CarListBean carListBean) {
        this.carListBean = carListBean;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * The accessor names isIsFavorite and setIsFavorite come from the field name isFavorite; a
     * bean mapper derives the key isFavorite from them, so renaming either side breaks the match.
     * isIsComment works the same way.
     */
    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isIsComment() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
