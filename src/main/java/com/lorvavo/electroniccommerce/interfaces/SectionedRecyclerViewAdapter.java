package com.lorvavo.electroniccommerce.interfaces;

/**
 * 分组列表适配器
 * The type of an unused field of ShoppingCarFragment.
 */
public interface SectionedRecyclerViewAdapter {
}
