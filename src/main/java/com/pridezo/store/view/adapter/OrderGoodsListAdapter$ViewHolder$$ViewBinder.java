/*
 * Binds the seven views of an OrderGoodsListAdapter row holder by view id, and nulls all of them
 * on unbind. These are the image, the name, the standard text and its container, the price, the
 * count and the install-fee label. Each lookup uses findRequiredView, so a layout missing any of
 * these ids makes bind fail instead of leaving a null field.
 */
package com.pridezo.store.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class OrderGoodsListAdapter$ViewHolder$$ViewBinder<T extends OrderGoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines first finds the view by id and then casts it to the declared type of
        // the holder field. The message string names the field in any error.
        view = finder.findRequiredView(source, R.id.ivGoodsImage, "field 'ivGoodsImage'");
        target.ivGoodsImage = finder.castView(view, R.id.ivGoodsImage, "field 'ivGoodsImage'");
        view = finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tvAddService, "field 'tvAddService'");
        target.tvAddService = finder.castView(view, R.id.tvAddService, "field 'tvAddService'");
        view = finder.findRequiredView(source, R.id.llAddService, "field 'llAddService'");
        target.llAddService = finder.castView(view, R.id.llAddService, "field 'llAddService'");
        view = finder.findRequiredView(source, R.id.tvGoodsMoney, "field 'tvGoodsMoney'");
        target.tvGoodsMoney = finder.castView(view, R.id.tvGoodsMoney, "field 'tvGoodsMoney'");
        view = finder.findRequiredView(source, R.id.tvGoodsCount, "field 'tvGoodsCount'");
        target.tvGoodsCount = finder.castView(view, R.id.tvGoodsCount, "field 'tvGoodsCount'");
        view = finder.findRequiredView(source, R.id.tvInstallSign, "field 'tvInstallSign'");
        target.tvInstallSign = finder.castView(view, R.id.tvInstallSign, "field 'tvInstallSign'");
    }

    /**
     * Clearing the fields lets the holder stop referring to the row views.
     */
    @Override public void unbind(T target) {
        target.ivGoodsImage = null;
        target.tvGoodsName = null;
        target.tvAddService = null;
        target.llAddService = null;
        target.tvGoodsMoney = null;
        target.tvGoodsCount = null;
        target.tvInstallSign = null;
    }
}
