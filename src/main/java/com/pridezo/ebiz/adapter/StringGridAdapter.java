/*
 * Shows a grid of plain strings and passes the tapped string to a StringClickListener supplied at
 * construction. Cells are reused through a view holder, and each bind attaches a click handler
 * that captures that cell's current string.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ui.R;

public class StringGridAdapter<T> extends MyBaseAdapter<T> {

    private Context context;
    private StringClickListener listener;

    public StringGridAdapter(Context context, StringClickListener listener) {
        super(context);
        this.context = context;
        // onClick calls this listener without a null check, so callers must pass a non-null one.
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;

        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);

            holder.container = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv);

            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        // Items are cast to String whatever T is, so the list must hold strings.
        final String name = (String) getList().get(position);
        holder.nameText.setText(name);
        // A new handler is attached on every bind so that a recycled cell reports the string it
        // currently shows, not one from an earlier position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(name);
            }
        });
        return convertView;
    }

    public interface StringClickListener {
        void onClick(String s);
    }

    private static class StringViewHolder {
        RelativeLayout container;
        TextView nameText;
    }

}
