/*
 * Binds the reservation screen's views to their fields. bind looks up each view by its resource id
 * in the given source, casts it to the field's declared type and stores it on the target activity.
 * unbind clears the same fields in the same order. Both methods must cover the same set of fields,
 * so a field added to one belongs in the other as well.
 */
package com.pridezo.ehome.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

@SuppressWarnings("unchecked")
public class ReservationMaintenanceActivity$$ViewBinder<T extends ReservationMaintenanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source hierarchy, so every view
        // listed here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.glAddFaultLabel, "field 'glAddFaultLabel'");
        // castView returns whatever type the assignment expects, so a mismatch between the
        // layout's widget and the field's declared type appears here at bind time.
        target.glAddFaultLabel = finder.castView(view, R.id.glAddFaultLabel, "field 'glAddFaultLabel'");
        view = finder.findRequiredView(source, R.id.etFaultDescription, "field 'etFaultDescription'");
        target.etFaultDescription = finder.castView(view, R.id.etFaultDescription, "field 'etFaultDescription'");
        view = finder.findRequiredView(source, R.id.btAppointmentConfirm, "field 'btAppointmentConfirm'");
        target.btAppointmentConfirm = finder.castView(view, R.id.btAppointmentConfirm, "field 'btAppointmentConfirm'");
        view = finder.findRequiredView(source, R.id.rlChooseOrAddAddress, "field 'rlChooseOrAddAddress'");
        target.rlChooseOrAddAddress = finder.castView(view, R.id.rlChooseOrAddAddress, "field 'rlChooseOrAddAddress'");
        view = finder.findRequiredView(source, R.id.llChooseTime, "field 'llChooseTime'");
        target.llChooseTime = finder.castView(view, R.id.llChooseTime, "field 'llChooseTime'");
        view = finder.findRequiredView(source, R.id.ivAppointmentTime, "field 'ivAppointmentTime'");
        target.ivAppointmentTime = finder.castView(view, R.id.ivAppointmentTime, "field 'ivAppointmentTime'");
        view = finder.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend'");
        target.tvRecommend = finder.castView(view, R.id.tvRecommend, "field 'tvRecommend'");
        view = finder.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.ivArrow, "field 'ivArrow'");
        view = finder.findRequiredView(source, R.id.tvRecommendContent, "field 'tvRecommendContent'");
        target.tvRecommendContent = finder.castView(view, R.id.tvRecommendContent, "field 'tvRecommendContent'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tvUserPhoneNum, "field 'tvUserPhoneNum'");
        target.tvUserPhoneNum = finder.castView(view, R.id.tvUserPhoneNum, "field 'tvUserPhoneNum'");
        view = finder.findRequiredView(source, R.id.tvUserDetailAddress, "field 'tvUserDetailAddress'");
        target.tvUserDetailAddress = finder.castView(view, R.id.tvUserDetailAddress, "field 'tvUserDetailAddress'");
        view = finder.findRequiredView(source, R.id.tvAddAddress, "field 'tvAddAddress'");
        target.tvAddAddress = finder.castView(view, R.id.tvAddAddress, "field 'tvAddAddress'");
        view = finder.findRequiredView(source, R.id.tvBusy, "field 'tvBusy'");
        target.tvBusy = finder.castView(view, R.id.tvBusy, "field 'tvBusy'");
        // scrollView is the view the activity returns from getLoadingTargetView, so the loading
        // overlay depends on this binding.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
        target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
        view = finder.findRequiredView(source, R.id.ivUserAddress, "field 'ivUserAddress'");
        target.ivUserAddress = finder.castView(view, R.id.ivUserAddress, "field 'ivUserAddress'");
        view = finder.findRequiredView(source, R.id.ivArrowInAddress, "field 'ivArrowInAddress'");
        target.ivArrowInAddress = finder.castView(view, R.id.ivArrowInAddress, "field 'ivArrowInAddress'");
        view = finder.findRequiredView(source, R.id.gvServicesCategory, "field 'gvServicesCategory'");
        target.gvServicesCategory = finder.castView(view, R.id.gvServicesCategory, "field 'gvServicesCategory'");
        view = finder.findRequiredView(source, R.id.gvAddPhoto, "field 'gvAddPhoto'");
        target.gvAddPhoto = finder.castView(view, R.id.gvAddPhoto, "field 'gvAddPhoto'");
        // imgGuide is bound even when the guide is never shown, because the activity itself
        // decides its visibility after binding.
        view = finder.findRequiredView(source, R.id.imgGuide, "field 'imgGuide'");
        target.imgGuide = finder.castView(view, R.id.imgGuide, "field 'imgGuide'");
        view = finder.findRequiredView(source, R.id.tvRecommendWords, "field 'tvRecommendWords'");
        target.tvRecommendWords = finder.castView(view, R.id.tvRecommendWords, "field 'tvRecommendWords'");
    }

    @Override
    public void unbind(T target) {
        target.glAddFaultLabel = null;
        target.etFaultDescription = null;
        target.btAppointmentConfirm = null;
        target.rlChooseOrAddAddress = null;
        target.llChooseTime = null;
        target.ivAppointmentTime = null;
        target.tvRecommend = null;
        target.ivArrow = null;
        target.tvRecommendContent = null;
        target.tvUserName = null;
        target.tvUserPhoneNum = null;
        target.tvUserDetailAddress = null;
        target.tvAddAddress = null;
        target.tvBusy = null;
        target.scrollView = null;
        target.imgbtnBack = null;
        target.ivUserAddress = null;
        target.ivArrowInAddress = null;
        target.gvServicesCategory = null;
        target.gvAddPhoto = null;
        target.imgGuide = null;
        target.tvRecommendWords = null;
    }
}
