/*
 * Binds every view field of EvaluationActivity to the inflated layout and releases those
 * references again. bind looks up each view by resource id in the given source and casts it to the
 * field's declared type, then assigns it straight into the activity. unbind sets the same fields
 * back to null. bind must run only after the activity's content view has been set, because every
 * lookup here is required. unbind must run before the view hierarchy is dropped.
 */
package com.pridezo.ui.order.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is handled the same way: a required lookup by id, then a cast to the field's
     * type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it holds no state between fields.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a renamed or removed id fails at bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.gvEvaluationChoose, "field 'gvEvaluationChoose'");
        // castView infers the target type from the field being assigned, so a layout element whose
        // class does not match the declared field type fails here with the same description.
        target.gvEvaluationChoose = finder.castView(view, R.id.gvEvaluationChoose, "field 'gvEvaluationChoose'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
        target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
        view = finder.findRequiredView(source, R.id.rlAdviceDesc, "field 'rlAdviceDesc'");
        target.rlAdviceDesc = finder.castView(view, R.id.rlAdviceDesc, "field 'rlAdviceDesc'");
        view = finder.findRequiredView(source, R.id.btConfirm, "field 'btConfirm'");
        target.btConfirm = finder.castView(view, R.id.btConfirm, "field 'btConfirm'");
        view = finder.findRequiredView(source, R.id.llAdviceLayout, "field 'llAdviceLayout'");
        target.llAdviceLayout = finder.castView(view, R.id.llAdviceLayout, "field 'llAdviceLayout'");
        view = finder.findRequiredView(source, R.id.tvStarDesc, "field 'tvStarDesc'");
        target.tvStarDesc = finder.castView(view, R.id.tvStarDesc, "field 'tvStarDesc'");
        view = finder.findRequiredView(source, R.id.rlServiceAndPrice, "field 'rlServiceAndPrice'");
        target.rlServiceAndPrice = finder.castView(view, R.id.rlServiceAndPrice, "field 'rlServiceAndPrice'");
        view = finder.findRequiredView(source, R.id.ivRedEnvelope, "field 'ivRedEnvelope'");
        target.ivRedEnvelope = finder.castView(view, R.id.ivRedEnvelope, "field 'ivRedEnvelope'");
        view = finder.findRequiredView(source, R.id.tvRedEnvelopeDesc, "field 'tvRedEnvelopeDesc'");
        target.tvRedEnvelopeDesc = finder.castView(view, R.id.tvRedEnvelopeDesc, "field 'tvRedEnvelopeDesc'");
        view = finder.findRequiredView(source, R.id.llButtonAndRed, "field 'llButtonAndRed'");
        target.llButtonAndRed = finder.castView(view, R.id.llButtonAndRed, "field 'llButtonAndRed'");
        view = finder.findRequiredView(source, R.id.ivWorkerPhone, "field 'ivWorkerPhone'");
        target.ivWorkerPhone = finder.castView(view, R.id.ivWorkerPhone, "field 'ivWorkerPhone'");
        view = finder.findRequiredView(source, R.id.llAddStar, "field 'llAddStar'");
        target.llAddStar = finder.castView(view, R.id.llAddStar, "field 'llAddStar'");
        view = finder.findRequiredView(source, R.id.workerPic, "field 'workerPic'");
        target.workerPic = finder.castView(view, R.id.workerPic, "field 'workerPic'");
        view = finder.findRequiredView(source, R.id.tvWorkerName, "field 'tvWorkerName'");
        target.tvWorkerName = finder.castView(view, R.id.tvWorkerName, "field 'tvWorkerName'");
        view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'");
        target.tvTotalOrderNum = finder.castView(view, R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'");
        view = finder.findRequiredView(source, R.id.tvQueryOrderDetail, "field 'tvQueryOrderDetail'");
        target.tvQueryOrderDetail = finder.castView(view, R.id.tvQueryOrderDetail, "field 'tvQueryOrderDetail'");
        view = finder.findRequiredView(source, R.id.etEvaluateDesc, "field 'etEvaluateDesc'");
        target.etEvaluateDesc = finder.castView(view, R.id.etEvaluateDesc, "field 'etEvaluateDesc'");
        view = finder.findRequiredView(source, R.id.tvEvaluateDescNum, "field 'tvEvaluateDescNum'");
        target.tvEvaluateDescNum = finder.castView(view, R.id.tvEvaluateDescNum, "field 'tvEvaluateDescNum'");
        view = finder.findRequiredView(source, R.id.llBelowStaff, "field 'llBelowStaff'");
        target.llBelowStaff = finder.castView(view, R.id.llBelowStaff, "field 'llBelowStaff'");
        // scToScroll is cast to the project's AutoScrollView, so the layout element with this id
        // must be that widget for the activity's resize and scroll listeners to be available.
        view = finder.findRequiredView(source, R.id.scToScroll, "field 'scToScroll'");
        target.scToScroll = finder.castView(view, R.id.scToScroll, "field 'scToScroll'");
        view = finder.findRequiredView(source, R.id.tvServiceName, "field 'tvServiceName'");
        target.tvServiceName = finder.castView(view, R.id.tvServiceName, "field 'tvServiceName'");
        view = finder.findRequiredView(source, R.id.llMainLayout, "field 'llMainLayout'");
        target.llMainLayout = finder.castView(view, R.id.llMainLayout, "field 'llMainLayout'");
    }

    /**
     * Clears exactly the fields that bind assigned, so the activity keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        // Each assignment only drops the reference; listeners set on these views by the activity
        // are not removed here.
        target.gvEvaluationChoose = null;
        target.tvPrice = null;
        target.ratingbar = null;
        target.rlAdviceDesc = null;
        target.btConfirm = null;
        target.llAdviceLayout = null;
        target.tvStarDesc = null;
        target.rlServiceAndPrice = null;
        target.ivRedEnvelope = null;
        target.tvRedEnvelopeDesc = null;
        target.llButtonAndRed = null;
        target.ivWorkerPhone = null;
        target.llAddStar = null;
        target.workerPic = null;
        target.tvWorkerName = null;
        target.tvScore = null;
        target.tvTotalOrderNum = null;
        target.tvQueryOrderDetail = null;
        target.etEvaluateDesc = null;
        target.tvEvaluateDescNum = null;
        target.llBelowStaff = null;
        target.scToScroll = null;
        target.tvServiceName = null;
        target.llMainLayout = null;
    }
}
