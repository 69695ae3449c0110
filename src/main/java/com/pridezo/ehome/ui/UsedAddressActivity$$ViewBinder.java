/*
 * Connects the four view fields of UsedAddressActivity to views in the given source, and clears
 * them again. bind looks up each view by its resource id. ButterKnife's findRequiredView fails
 * when an id is missing from the layout, and castView fails when the found view is not the field's
 * type. bind must therefore run after the layout is set and before the activity reads these
 * fields. unbind nulls all four fields.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * The type bound T allows a subclass of UsedAddressActivity to reuse this binder for the same four
 * fields.
 */
public class UsedAddressActivity$$ViewBinder<T extends UsedAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, so each field is assigned only after its own lookup
        // and cast succeed.
        View view;
        view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
        target.imgbtnBack = (ImageButton) finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
        view = finder.findRequiredView(source, R.id.lvUsedAddress, "field 'lvUsedAddress'");
        target.lvUsedAddress = (ListView) finder.castView(view, R.id.lvUsedAddress, "field 'lvUsedAddress'");
        view = finder.findRequiredView(source, R.id.flNoAddress, "field 'flNoAddress'");
        target.flNoAddress = (FrameLayout) finder.castView(view, R.id.flNoAddress, "field 'flNoAddress'");
        view = finder.findRequiredView(source, R.id.llNewAddress, "field 'llNewAddress'");
        target.llNewAddress = (LinearLayout) finder.castView(view, R.id.llNewAddress, "field 'llNewAddress'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity holds no references to these views, and any code that reads
        // these fields will get null.
        target.imgbtnBack = null;
        target.lvUsedAddress = null;
        target.flNoAddress = null;
        target.llNewAddress = null;
    }
}
