/*
 * Wires NewAddressActivity's seven views for ButterKnife. bind finds each required view by id in
 * source, casts it to the field's type and assigns it. unbind sets all seven fields back to null.
 * No click handlers are bound here; the activity attaches its own in initViewsAndEvents.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

public class NewAddressActivity$$ViewBinder<T extends NewAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description text names the field, so a missing view reports which field it was for.
        target.ivArrow = finder.castView(finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'")
                , R.id.iv_arrow, "field 'ivArrow'");
        target.imgbtnBack = finder.castView(finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'")
                , R.id.imgbtnBack, "field 'imgbtnBack'");
        // The three edit fields are cast to ClearEditText; a view of another type in the layout
        // makes castView raise an error naming the field.
        target.edUserName = finder.castView(finder.findRequiredView(source, R.id.edUserName, "field 'edUserName'")
                , R.id.edUserName, "field 'edUserName'");
        target.edUserPhone = finder.castView(finder.findRequiredView(source, R.id.edUserPhone, "field 'edUserPhone'")
                , R.id.edUserPhone, "field 'edUserPhone'");
        target.tvChoiceAddress = finder.castView(finder.findRequiredView(source, R.id.tvChoiceAddress, "field 'tvChoiceAddress'")
                , R.id.tvChoiceAddress, "field 'tvChoiceAddress'");
        target.edDetailAddress = finder.castView(finder.findRequiredView(source, R.id.edDetailAddress, "field 'edDetailAddress'")
                , R.id.edDetailAddress, "field 'edDetailAddress'");
        target.btnConfirmExchange = finder.castView(finder.findRequiredView(source, R.id.btnConfirmExchange, "field 'btnConfirmExchange'")
                , R.id.btnConfirmExchange, "field 'btnConfirmExchange'");
    }

    @Override
    public void unbind(T target) {
        // Reached from the activity's onDestroy through ButterKnife.unbind; after that these
        // fields are null.
        target.ivArrow = null;
        target.imgbtnBack = null;
        target.edUserName = null;
        target.edUserPhone = null;
        target.tvChoiceAddress = null;
        target.edDetailAddress = null;
        target.btnConfirmExchange = null;
    }
}
