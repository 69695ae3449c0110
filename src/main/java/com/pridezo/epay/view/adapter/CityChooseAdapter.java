/*
 * Turns a list of ContactsModel entries into city rows for a letter-indexed picker. createView
 * fills a recycled holder. When letter titles are enabled, it asks getInitial and
 * positionOfInitial whether the row is the first of its letter group, then shows the header there
 * and a divider on every other row. Tapping a city name hands its ContactsModel to the listener
 * given at construction.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.constants.ContactsModel;
import com.pridezo.ui.R;

/**
 * 城市选择adapter
 */

public class CityChooseAdapter extends MyBaseAdapter<ContactsModel> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private OnContactClickListener contactListener;
    /**
     * When false, no row shows a letter header, whatever its position.
     */
    private boolean showLetterTitle;

    public CityChooseAdapter(Context context, boolean showLetterTitle, OnContactClickListener contactListener) {
        super(context);
        this.contactListener = contactListener;
        this.showLetterTitle = showLetterTitle;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        CityChooseHolder cityChooseHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_choose, null);

            cityChooseHolder = new CityChooseHolder();
            cityChooseHolder.titleLayout = (LinearLayout) ButterKnife.findById(convertView, R.id.llTitle);
            cityChooseHolder.titleView = (TextView) ButterKnife.findById(convertView, R.id.tvTitle);
            cityChooseHolder.cityView = (TextView) ButterKnife.findById(convertView, R.id.tvCity);
            cityChooseHolder.lineView = ButterKnife.findById(convertView, R.id.vLine);
            convertView.setTag(cityChooseHolder);
        } else {
            // Recycled rows carry their holder in the tag, so the id lookups are skipped.
            cityChooseHolder = (CityChooseHolder) convertView.getTag();
        }

        // 每个首字母的第一项显示字母标题
        final ContactsModel contact = getList().get(position);
        if (showLetterTitle) {
            // A header shows only on the first row whose label starts with this row's initial;
            // with labels A, A, B the rows at positions 0 and 2 get headers and row 1 gets a
            // divider.
            if (position == positionOfInitial(getInitial(position))) {
                cityChooseHolder.titleLayout.setVisibility(View.VISIBLE);
                cityChooseHolder.titleView.setText(contact.getPhoneBookLabel());
                // The divider is hidden above a header so the two do not stack.
                cityChooseHolder.lineView.setVisibility(View.GONE);
            } else {
                cityChooseHolder.lineView.setVisibility(View.VISIBLE);
                cityChooseHolder.titleLayout.setVisibility(View.GONE);
            }
        } else {
            cityChooseHolder.titleLayout.setVisibility(View.GONE);
        }
        cityChooseHolder.cityView.setText(contact.getName());
        // The listener is set on every bind so that a recycled row reports the contact it now
        // shows, not the one it was first made for.
        cityChooseHolder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactListener != null) {
                    contactListener.onContactClick(contact);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the label's first character as its char code, with no case change; the label must be
     * non-empty.
     */
    public int getInitial(final int position) {
        String label = getList().get(position).getPhoneBookLabel();
        return label.charAt(0);
    }

    /**
     * Scans from the top for the first row whose upper-cased label initial equals the given code
     * and returns -1 if none matches; the scan is linear, so each header check costs one pass over
     * the list.
     */
    public int positionOfInitial(final int initial) {
        int index = -1;
        for (int i = 0; i < getCount(); i++) {
            char label = getList().get(i).getPhoneBookLabel().toUpperCase().charAt(0);
            if (label == initial) {
                index = i;
                break;
            }
        }
        return index;
    }

    public interface OnContactClickListener {
        void onContactClick(ContactsModel contactsModel);

    }

    public class CityChooseHolder {
        LinearLayout titleLayout;
        TextView titleView;
        TextView cityView;
        View lineView;
    }


}
