/*
 * Shows a bottom-anchored, full-width menu with one text row per option followed by a "取消" row.
 * The caller fills the list with setOperationList and then calls show, which builds the rows
 * afresh each time. A tap on an option row dismisses the dialog and then hands that Option to the
 * callback passed to show. The cancel row only dismisses. The dialog is created once in the
 * constructor and reused by every show and dismiss.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单
 * One row per option and a cancel row, at the bottom of the screen.
 */
public class BottomMenu {
    private final Context context;
    private final Dialog dialog;
    /**
     * Starts empty, so show with no options set gives a menu with only the cancel row.
     */
    private List<Option> operationList = new ArrayList<>();

    /**
     * A label with an id that the caller picks; the menu only shows the name and passes the whole
     * Option back on a tap.
     */
    public static class Option {
        private final String name;
        private final int id;

        public Option(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }

    public interface OptionCallback {
        void onOptionClick(Option option);
    }

    public BottomMenu(Context context) {
        this.context = context;
        // The picker_dialog style is applied here, once, so every show reuses the same dialog
        // window.
        dialog = new Dialog(context, R.style.picker_dialog);
    }

    public void setOperationList(List<Option> operationList) {
        // Keeps the caller's list itself rather than a copy. Later changes to that list appear at
        // the next show, and a null list makes the loop in show throw.
        this.operationList = operationList;
    }

    /**
     * The callback is only called from option rows, so it must be non-null whenever the list has
     * options.
     */
    public void show(final OptionCallback callback) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.color.white);
        for (final Option option : operationList) {
            menu.addView(row(option.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the callback, so a callback that opens another dialog or
                    // screen does not have this menu still on top.
                    dismiss();
                    callback.onOptionClick(option);
                }
            }));
        }
        menu.addView(row("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        // Replaces the content on each show, so calling show again after changing the list
        // rebuilds every row.
        dialog.setContentView(menu);
        Window window = dialog.getWindow();
        // The window is set up after setContentView and before show: it sits at the bottom edge
        // and spans the full width, with a height that wraps the rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Every row is a centred TextView, scaled through AutoUtils: the text size from 30 and the
     * height from 100 units.
     */
    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(context.getResources().getColor(R.color.color_333333));
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getTextSize(30));
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getDisplayHeightValue(100)));
        row.setOnClickListener(listener);
        return row;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
