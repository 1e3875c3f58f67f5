/*
 * Bean for one picker entry: an id, the text shown, and whether the entry is currently chosen.
 */
package com.lorvavo.baselibrary.entity;

/**
 * One choice of a picker list.
 */
public class PickerValue {
    private String id;
    private String value;
    /**
     * A plain boolean, so a new entry starts unselected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
