package com.lorvavo.shishida.entity;

import com.lorvavo.electroniccommerce.bean.GoodsListRes;

/**
 * 我的关注 (favorite/list)
 * One page of goods, the same reply as the goods list.
 */
public class FollowGoodsListRes extends GoodsListRes {
}
