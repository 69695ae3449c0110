/*
 * Binds the seven views of BlueCardBuyGasHistoryActivity into its fields by resource id, with no
 * click listeners. Each lookup fails with the field named in its description string if the id is
 * missing from source. unbind nulls the same seven fields.
 */
package com.pridezo.epay.view;

import android.view.View;

import com.pridezo.ui.R;

public class BlueCardBuyGasHistoryActivity$$ViewBinder<T extends com.pridezo.epay.view.BlueCardBuyGasHistoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.tvPayMoney = finder.castView((View) finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'"), R.id.tvPayMoney, "field 'tvPayMoney'");
        target.dtCardNumber = finder.castView((View) finder.findRequiredView(source, R.id.dtCardNumber, "field 'dtCardNumber'"), R.id.dtCardNumber, "field 'dtCardNumber'");
        target.dtUserName = finder.castView((View) finder.findRequiredView(source, R.id.dtUserName, "field 'dtUserName'"), R.id.dtUserName, "field 'dtUserName'");
        target.dtUserAddress = finder.castView((View) finder.findRequiredView(source, R.id.dtUserAddress, "field 'dtUserAddress'"), R.id.dtUserAddress, "field 'dtUserAddress'");
        target.lvHistory = finder.castView((View) finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'"), R.id.lvHistory, "field 'lvHistory'");
        target.svView = finder.castView((View) finder.findRequiredView(source, R.id.svView, "field 'svView'"), R.id.svView, "field 'svView'");
    }

    @Override
    public void unbind(
            T target
    ) {
        // Only fields are cleared; this binder attached no listeners that would need removal.
        target.tvTitle = null;
        target.tvPayMoney = null;
        target.dtCardNumber = null;
        target.dtUserName = null;
        target.dtUserAddress = null;
        target.lvHistory = null;
        target.svView = null;
    }
}
