/*
 * Binds the eight view fields of StoreHomeClassManager.ViewHolder from an inflated channel row,
 * and clears them again on unbind. Each field is looked up by id in the row and then cast to its
 * declared type, so the layout must contain every id with a matching view class. ViewHolder's
 * constructor triggers this through ButterKnife.bind.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * butterknife的viewBinder
 */
@SuppressWarnings({"unchecked", "SpellCheckingInspection"})
public class StoreHomeClassManager$ViewHolder$$ViewBinder<T extends StoreHomeClassManager.ViewHolder> implements ButterKnife.ViewBinder<T> {

    // source is the row view passed to ButterKnife.bind. The quoted text names the field in the
    // failure message when an id is missing or has the wrong type.
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails rather than returning null when the id is absent, so no
        // field is ever left unbound after bind returns.
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
        target.tvSubTitle = (TextView) finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
        view = (View) finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
        target.imgIcon = (ImageView) finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
        view = (View) finder.findRequiredView(source, R.id.tvRightTitle, "field 'tvRightTitle'");
        target.tvRightTitle = (TextView) finder.castView(view, R.id.tvRightTitle, "field 'tvRightTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvRightSubTitle, "field 'tvRightSubTitle'");
        target.tvRightSubTitle = (TextView) finder.castView(view, R.id.tvRightSubTitle, "field 'tvRightSubTitle'");
        view = (View) finder.findRequiredView(source, R.id.imgRightIcon, "field 'imgRightIcon'");
        target.imgRightIcon = (ImageView) finder.castView(view, R.id.imgRightIcon, "field 'imgRightIcon'");
        view = (View) finder.findRequiredView(source, R.id.rlLeft, "field 'rlLeft'");
        target.rlLeft = (RelativeLayout) finder.castView(view, R.id.rlLeft, "field 'rlLeft'");
        view = (View) finder.findRequiredView(source, R.id.rlRight, "field 'rlRight'");
        target.rlRight = (RelativeLayout) finder.castView(view, R.id.rlRight, "field 'rlRight'");
    }

    // Only the field references are cleared; listeners and tags set by StoreHomeClassManager stay
    // on the views themselves.
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.imgIcon = null;
        target.tvRightTitle = null;
        target.tvRightSubTitle = null;
        target.imgRightIcon = null;
        target.rlLeft = null;
        target.rlRight = null;
    }
}
