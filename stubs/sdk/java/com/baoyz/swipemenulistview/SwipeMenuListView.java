// Stand-in for the swipe-menu list view library, which no registry serves: a plain ListView whose row menu opens on a long press (no swipe gesture) as a popup of the menu's titles.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns false to have the menu closed. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If another item long-click listener is set on this view, it replaces this one and the
        // menu no longer opens; the library opens its menu by swiping instead, which leaves long
        // clicks to the app.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return openMenu(position, view);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Builds the row's menu and shows its titles in a popup anchored to the row; false when there is no menu. */
    public boolean openMenu(final int position, View anchor) {
        final SwipeMenu menu = createMenu();
        if (menu == null) {
            return false;
        }
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(0, i, i, items.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                clickMenuItem(position, menu, item.getItemId());
                return true;
            }
        });
        popup.show();
        return true;
    }

    /** Runs the action of the row's menu item at index, as a tap on that button would. */
    public void clickMenuItem(int position, int index) {
        SwipeMenu menu = createMenu();
        if (menu != null) {
            clickMenuItem(position, menu, index);
        }
    }

    private void clickMenuItem(int position, SwipeMenu menu, int index) {
        if (menuItemClickListener != null) {
            // The listener's return value is ignored here, while in the library false closes the
            // open menu; this popup closes after any pick either way.
            menuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    private SwipeMenu createMenu() {
        if (menuCreator == null) {
            return null;
        }
        SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        return menu.getMenuItems().isEmpty() ? null : menu;
    }
}
