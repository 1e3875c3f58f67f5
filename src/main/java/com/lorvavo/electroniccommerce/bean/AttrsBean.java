/*
 * Holds one attribute of a goods item together with the values it can take. The same type is used
 * both in the goods detail and in the reply to a choice of values, and in that reply the picked
 * and disabled flags are set.
 */
package com.lorvavo.electroniccommerce.bean;

import java.util.List;

/**
 * 商品的一个规格
 * One attribute (e.g. colour) with its values. A value is disabled when no stock is left for it
 * with the other values picked; isChecked marks the picked value.
 */
public class AttrsBean {

    /**
     * The attribute's id; each of its values has its own goods_attr_id.
     */
    private long attrId;
    private String attrName;
    private List<ValueBean> valueList;

    public long getAttrId() {
        return attrId;
    }

    public void setAttrId(long attrId) {
        this.attrId = attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public List<ValueBean> getValueList() {
        return valueList;
    }

    public void setValueList(List<ValueBean> valueList) {
        this.valueList = valueList;
    }

    public static class ValueBean {

        /**
         * Identifies this value of this goods item, not the attribute as a whole.
         */
        private long goods_attr_id;
        private String attribute_value;
        /**
         * This flag is read through isDisabled and written by setDisabled.
         */
        private boolean disabled;
        /**
         * Unlike disabled, this is a public field with no accessors, so code sets it directly when
         * the user picks a value.
         */
        public boolean isChecked;

        public long getGoods_attr_id() {
            return goods_attr_id;
        }

        public void setGoods_attr_id(long goods_attr_id) {
            this.goods_attr_id = goods_attr_id;
        }

        public String getAttribute_value() {
            return attribute_value;
        }

        public void setAttribute_value(String attribute_value) {
            this.attribute_value = attribute_value;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }
    }
}
