/*
 * Wires the views of BlueAddCardActivity into its fields and attaches its click handlers. bind
 * looks up each view in source by resource id through the ButterKnife Finder and casts it into the
 * matching field on target. For clickable ids it then attaches a DebouncingOnClickListener that
 * forwards to target.onClick or goOpenPermissonManage. unbind nulls the same fields again. bind
 * must run after the layout is inflated, because findRequiredView fails on any id that is not
 * present.
 */
package com.pridezo.epay.view;

import android.view.View;

import com.pridezo.ui.R;

public class BlueAddCardActivity$$ViewBinder<T extends com.pridezo.epay.view.BlueAddCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so a view found once can be cast into its field
        // and also given a listener.
        View view;
        // The description names both the field and the method; ButterKnife puts it in the error
        // raised when the id is missing.
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
        // DebouncingOnClickListener suppresses rapid repeat clicks and calls doClick only for the
        // first one.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // Views without a click binding are found and cast in one expression, and get no listener.
        target.etCardNumber = finder.castView((android.view.View) finder.findRequiredView(source, R.id.etCardNumber, "field 'etCardNumber'"), R.id.etCardNumber, "field 'etCardNumber'");
        view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.rlNonSupport = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rlNonSupport, "field 'rlNonSupport'"), R.id.rlNonSupport, "field 'rlNonSupport'");
        target.rlSupport = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rlSupport, "field 'rlSupport'"), R.id.rlSupport, "field 'rlSupport'");
        view = finder.findRequiredView(source, R.id.tvHelpTxt, "field 'tvHelpTxt' and method 'onClick'");
        target.tvHelpTxt = finder.castView(view, R.id.tvHelpTxt, "field 'tvHelpTxt'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.tvCityDesc = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tvCityDesc, "field 'tvCityDesc'"), R.id.tvCityDesc, "field 'tvCityDesc'");
        target.lvBottomMenu1 = finder.castView((android.view.View) finder.findRequiredView(source, R.id.lvBottomMenu1, "field 'lvBottomMenu1'"), R.id.lvBottomMenu1, "field 'lvBottomMenu1'");
        target.llHint = finder.castView((android.view.View) finder.findRequiredView(source, R.id.llHint, "field 'llHint'"), R.id.llHint, "field 'llHint'");
        target.ivIcon = finder.castView((android.view.View) finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'"), R.id.ivIcon, "field 'ivIcon'");
        // This listener calls goOpenPermissonManage without passing the clicked view, because that
        // method takes no argument.
        view = finder.findRequiredView(source, R.id.rlPermissionTip, "field 'rlPermissionTip' and method 'goOpenPermissonManage'");
        target.rlPermissionTip = finder.castView(view, R.id.rlPermissionTip, "field 'rlPermissionTip'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.goOpenPermissonManage();
            }
        });
        // imgScan, tvApply and imgbtnBack have no field; they are looked up only to attach the
        // shared onClick listener.
        view = finder.findRequiredView(source, R.id.imgScan, "method 'onClick'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvApply, "method 'onClick'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgbtnBack, "method 'onClick'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind are not removed.
     */
    @Override
    public void unbind(
            T target
    ) {
        target.tvRight = null;
        target.etCardNumber = null;
        target.btnNext = null;
        target.rlNonSupport = null;
        target.rlSupport = null;
        target.tvHelpTxt = null;
        target.tvCityDesc = null;
        target.lvBottomMenu1 = null;
        target.llHint = null;
        target.ivIcon = null;
        target.rlPermissionTip = null;
    }
}
