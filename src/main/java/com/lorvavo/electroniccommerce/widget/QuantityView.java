/*
 * A horizontal stepper built in code from three text cells, with the count in the middle. Clicks
 * on the outer cells go through onClick, which checks the bounds, changes the count through
 * setQuantity and then tells the listener. Both setQuantity and setMaxQuantity recolour the
 * buttons through updateButtons, so a grey button always means that side is at its end.
 */
package com.lorvavo.electroniccommerce.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baselibrary.utils.AutoUtils;

/**
 * 数量选择器
 * − / quantity / +. The buttons step between 1 and the maximum and report each step;
 * a step past either end reports onLimitReached instead. setQuantity only shows a value and
 * reports nothing, so a list row can be rebound before its listener is replaced.
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {
    /**
     * Text colours that show whether a step button can still move the count.
     */
    private static final int COLOR_ENABLED = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#cccccc");

    private TextView tv_minus, tv_quantity, tv_add;
    /**
     * Starts at 1, the lowest value a button can reach; setQuantity stores whatever value it is
     * given, as is.
     */
    private int quantity = 1;
    /**
     * There is no upper end until setMaxQuantity is called.
     */
    private int maxQuantity = Integer.MAX_VALUE;
    private OnQuantityChangeListener onQuantityChangeListener;

    public QuantityView(Context context) {
        super(context);
        init();
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_minus = addCell("−", 60, Color.parseColor("#eeeeee"));
        tv_quantity = addCell("", 90, Color.WHITE);
        tv_add = addCell("+", 60, Color.parseColor("#eeeeee"));
        tv_quantity.setTextColor(COLOR_ENABLED);
        tv_minus.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Draws the starting 1 and the button colours; this must run after the cells exist,
        // because setQuantity writes to them.
        setQuantity(quantity);
    }

    /**
     * One cell of the design's px size, scaled here so that the view is right with or without
     * AutoUtils on its parent.
     */
    private TextView addCell(String text, int width, int background) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
        cell.setBackgroundColor(background);
        // The side cells are 60 by 56 design px and the middle one is 90 by 56, with 28 px text,
        // before AutoUtils scales them.
        addView(cell, new LayoutParams(width, 56));
        AutoUtils.auto(cell);
        return cell;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        tv_quantity.setText(String.valueOf(quantity));
        updateButtons();
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
        updateButtons();
    }

    public void setQuantityTextColor(int color) {
        tv_quantity.setTextColor(color);
    }

    public void setQuantityClickListener(View.OnClickListener listener) {
        tv_quantity.setOnClickListener(listener);
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
    }

    private void updateButtons() {
        // Example: with max 5, quantity 5 greys the +, and quantity 1 greys the −. A max below 1
        // greys both.
        tv_minus.setTextColor(quantity > 1 ? COLOR_ENABLED : COLOR_DISABLED);
        tv_add.setTextColor(quantity < maxQuantity ? COLOR_ENABLED : COLOR_DISABLED);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the + cell counts as a minus; only these two cells have this
        // listener.
        boolean add = v == tv_add;
        // At the end on that side, such as − at 1 or + at the max, the count stays put and only
        // onLimitReached is called.
        if (add ? quantity >= maxQuantity : quantity <= 1) {
            if (onQuantityChangeListener != null) {
                onQuantityChangeListener.onLimitReached(quantity);
            }
            return;
        }
        // setQuantity runs first, so the view and getQuantity already show the new count when the
        // listener is told. The false marks the change as a tap.
        setQuantity(add ? quantity + 1 : quantity - 1);
        if (onQuantityChangeListener != null) {
            onQuantityChangeListener.onQuantityChanged(quantity, false);
        }
    }

    /**
     * The callback for button steps; setQuantity calls neither method.
     */
    public interface OnQuantityChangeListener {
        void onQuantityChanged(int newQuantity, boolean programmatically);

        void onLimitReached(int quantity);
    }
}
