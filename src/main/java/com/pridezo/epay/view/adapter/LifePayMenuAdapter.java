/*
 * Lays out life-payment menu entries as a list of rows, three icons per row. setMenuItems keeps
 * only the open entries, and getCount turns their number into a row count. getView rebuilds each
 * row through fillRow, which adds one equal-width IconMenuView per column. Each icon is wired to
 * open a payment screen chosen by the entry's type. The city number and name set beforehand are
 * copied into each entry's launch extras when its row is bound.
 */
package com.pridezo.epay.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.widgets.IconMenuView;
import com.pridezo.epay.view.AddPayAccountActivity;
import com.pridezo.epay.view.BlueAddCardActivity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.epay.view.PhonePayActivity;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.ArrayList;

/**
 * <p>Description :生活缴费列表按钮的Adapter </p>
 */

public class LifePayMenuAdapter extends BaseAdapter {
    /**
     * Type code that routes to the card-adding screen.
     */
    private static final int CARD = 6;
    private final int columns = 3;
    private ArrayList<LifePayHomeClassVo> menuItems = new ArrayList<LifePayHomeClassVo>();
    private Context context;
    private String cityNo;
    private String cityName;

    public LifePayMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : rowCount();
    }

    private int rowCount() {
        // Ceiling division by three: 7 items give 2 full rows plus 1 partial row, so 3 rows.
        return menuItems.size() % 3 == 0 ? menuItems.size() / 3 : menuItems.size() / 3 + 1;
    }

    @Override
    public Object getItem(int position) {
        return getClassVo(position);
    }

    public LifePayHomeClassVo getClassVo(int position) {
        return menuItems == null ? null : menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_buttom_menu, null);
        }
        LinearLayout layout = (LinearLayout) convertView;
        // Recycled rows still hold their old cells, so they are cleared before refilling.
        layout.removeAllViews();
        fillRow(layout, position);
        return convertView;
    }

    /**
     * 填充菜单列表
     */
    private void fillRow(LinearLayout layout, int rowNumber) {
        for (int i = 0; i < columns; i++) {
            // Flat index of the cell; row 2, column 1 maps to item 7.
            final int position = rowNumber * columns + i;
            // A cell is added even past the end of the list, so the last row keeps three equal
            // slots, with the extra ones left blank and unclickable.
            IconMenuView menuView = addMenuItem(layout);
            if (position < menuItems.size()) {
                final LifePayHomeClassVo lifePayHomeClassVo = menuItems.get(position);
                menuView.setDesc(lifePayHomeClassVo.getIconUrl(), lifePayHomeClassVo.getClassName());

                Bundle basicParams = new Bundle();
                basicParams.putString("com.pridezo.epay.city_no", cityNo);
                basicParams.putString("com.pridezo.epay.cityName", cityName);
                // The whole filtered menu list travels with each launch.
                basicParams.putParcelableArrayList("com.pridezo.epay.othertype_list", menuItems);
                basicParams.putInt("com.pridezo.epay.lifepay_type", lifePayHomeClassVo.getType());
                basicParams.putString("com.pridezo.epay.lifepay_type_name", lifePayHomeClassVo.getClassName());


                // Type 6 opens the card screen with event 35, type 9999 opens the phone screen
                // with 36, and every other type opens the account screen with 36.
                if (lifePayHomeClassVo.getType() == CARD) {
                    bindOpenAction(menuView, BlueAddCardActivity.class, basicParams, 35);
                } else if (lifePayHomeClassVo.getType() == 9999) {
                    bindOpenAction(menuView, PhonePayActivity.class, basicParams, 36);
                } else {
                    bindOpenAction(menuView, AddPayAccountActivity.class, basicParams, 36);
                }
            }
        }
    }

    private void bindOpenAction(IconMenuView iconMenuView, final Class clazz, final Bundle bundle, final int eventConfig) {
        iconMenuView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Starts the screen with the row's extras, then posts the given event code on the
                // default EventBus.
                Intent intent = new Intent(context, clazz);
                intent.putExtras(bundle);
                context.startActivity(intent);
                EventBus.getDefault().post(new EventCenter<>(eventConfig));
            }
        });
    }

    /**
     * 增加layout，并且设置最底层的margin
     */
    private IconMenuView addMenuItem(LinearLayout layout) {
        // Zero width with weight 1 lets the three cells share the row width evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 15));
        IconMenuView iconMenu = new IconMenuView(context);
        iconMenu.setLayoutParams(params);
        layout.addView(iconMenu);
        return iconMenu;
    }


    public void setMenuItems(ArrayList<LifePayHomeClassVo> menuItems) {
        // Entries are copied into the adapter's own list, keeping only those with openFlag 1; a
        // null argument empties the list without a refresh.
        this.menuItems.clear();
        if (menuItems != null) {
            for (LifePayHomeClassVo vo : menuItems) {
                if (vo.getOpenFlag() == 1) {
                    this.menuItems.add(vo);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Read when rows are bound, so the city must be set before the list is shown or refreshed.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }
}
