/*
 * Holds one goods item in a list: its id, name, image, and the shop price and market price as
 * strings.
 */
package com.lorvavo.electroniccommerce.bean;

/**
 * 商品列表中的一件商品
 * The prices are the strings the server sends, shown as they are.
 */
public class Goods {

    /**
     * A long id, used to open the goods detail.
     */
    private long goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * shopPrice and marketPrice are text such as "12.50". Any arithmetic on them needs parsing
     * first.
     */
    private String shopPrice;
    private String marketPrice;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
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

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
}
