/*
 * Builds the whole dialog in its constructor. It inflates the list layout, adds one inflated row
 * per string in list order, wires the cancel row, and pins the window to the bottom at full width.
 * Tapping a row dismisses the dialog and then reports that row's index.
 */
package com.pridezo.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.ui.R;

import java.util.List;

/**
 * A list of choices sliding up from the bottom, with a cancel button. A null title shows none.
 */
public class ListDialog extends Dialog {

    /**
     * Receives the index of the tapped entry in the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public ListDialog(Context context, List<String> items, final OnItemClickListener listener, String title) {
        super(context, R.style.ListDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvListDialogTitle);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the title.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        LinearLayout llItems = (LinearLayout) view.findViewById(R.id.llListDialogItems);
        for (int i = 0; i < items.size(); i++) {
            // Inflated against the row container but not attached, so the row keeps the layout
            // params from its XML; it is added at the end of the loop body.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_list_dialog, llItems, false);
            item.setText(items.get(i));
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes whether or not a listener was given.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            llItems.addView(item);
        }
        view.findViewById(R.id.tvListDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow may return null, so the checks are guarded. Bottom gravity with full width and
        // wrapped height makes the dialog a strip along the bottom edge.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
