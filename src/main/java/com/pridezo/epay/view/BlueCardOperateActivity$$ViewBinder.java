/*
 * Connects the views of BlueCardOperateActivity's layout to its nine fields and wires the
 * permission-tip click, and unbind sets those same nine fields back to null. Each lookup uses
 * findRequiredView, which fails with an error naming the description string when the id is absent,
 * so bind needs the layout to be in place first.
 */
package com.pridezo.epay.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class BlueCardOperateActivity$$ViewBinder<T extends BlueCardOperateActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgTimeCard, "field 'imgTimeCard'");
        target.imgTimeCard = finder.castView(view, R.id.imgTimeCard, "field 'imgTimeCard'");
        // vTimeLineToTable is a plain View field, so the found view is assigned without going
        // through castView.
        target.vTimeLineToTable = finder.findRequiredView(source, R.id.vTimeLineToTable, "field 'vTimeLineToTable'");
        view = finder.findRequiredView(source, R.id.imgTimeTable, "field 'imgTimeTable'");
        target.imgTimeTable = finder.castView(view, R.id.imgTimeTable, "field 'imgTimeTable'");
        view = finder.findRequiredView(source, R.id.imgCardPic, "field 'imgCardPic'");
        target.imgCardPic = finder.castView(view, R.id.imgCardPic, "field 'imgCardPic'");
        view = finder.findRequiredView(source, R.id.imgTablePic, "field 'imgTablePic'");
        target.imgTablePic = finder.castView(view, R.id.imgTablePic, "field 'imgTablePic'");
        view = finder.findRequiredView(source, R.id.tvTipStep, "field 'tvTipStep'");
        target.tvTipStep = finder.castView(view, R.id.tvTipStep, "field 'tvTipStep'");
        view = finder.findRequiredView(source, R.id.imgBlueStep, "field 'imgBlueStep'");
        target.imgBlueStep = finder.castView(view, R.id.imgBlueStep, "field 'imgBlueStep'");
        view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
        target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
        // The description names both the field and the click method, because this one view
        // receives the field and the listener below.
        view = finder.findRequiredView(source, R.id.rlPermissionTip, "field 'rlPermissionTip' and method 'goOpenPermissonManage'");
        target.rlPermissionTip = finder.castView(view, R.id.rlPermissionTip, "field 'rlPermissionTip'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap does not call goOpenPermissonManage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.goOpenPermissonManage();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listener stays set on the view itself.
     */
    @Override public void unbind(T target) {
        target.imgTimeCard = null;
        target.vTimeLineToTable = null;
        target.imgTimeTable = null;
        target.imgCardPic = null;
        target.imgTablePic = null;
        target.tvTipStep = null;
        target.imgBlueStep = null;
        target.imgbtnBack = null;
        target.rlPermissionTip = null;
    }
}
