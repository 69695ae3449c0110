/*
 * Binds the four views of the life-pay home screen into the activity's fields. tvRight and tvAdd
 * also get click listeners that call goBookChargeRecord and addCardPopu on the target, and unbind
 * nulls the fields but leaves those listeners on the views.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pridezo.ui.R;

public class LifePayHomeActivity$$ViewBinder<T extends com.pridezo.epay.view.LifePayHomeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The message names both the field and the method because this one view feeds both.
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'goBookChargeRecord'");
        target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
        // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one,
        // so a fast double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBookChargeRecord();
            }
        });
        view = finder.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'addCardPopu'");
        target.tvAdd = finder.castView(view, R.id.tvAdd, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCardPopu();
            }
        });
        view = finder.findRequiredView(source, R.id.rlNonView, "field 'rlNonView'");
        target.rlNonView = finder.castView(view, R.id.rlNonView, "field 'rlNonView'");
        view = finder.findRequiredView(source, R.id.swipemenuCardList, "field 'swipemenuCardList'");
        target.swipemenuCardList = finder.castView(view, R.id.swipemenuCardList, "field 'swipemenuCardList'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the two click listeners set in bind stay on their views and
        // keep a reference to the target.
        target.tvRight = null;
        target.tvAdd = null;
        target.rlNonView = null;
        target.swipemenuCardList = null;
    }
}
