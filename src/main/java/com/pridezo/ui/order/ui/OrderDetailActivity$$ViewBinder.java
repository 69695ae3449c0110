/*
 * Wires each view field of an OrderDetailActivity to the view with the matching id, and later
 * releases those references. bind looks up every id under the given source and stores the result
 * in the target's field. unbind sets the same fields back to null. The target's view fields are
 * usable only between a bind call and the next unbind call.
 */
package com.pridezo.ui.order.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * T is bounded by OrderDetailActivity so the binder can assign that activity's package-visible
 * view fields directly, which is why those fields in the activity carry no private modifier.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each found view is consumed by the following
    // assignment before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ivWorkerPhone, "field 'ivWorkerPhone'");
    target.ivWorkerPhone = finder.castView(view, R.id.ivWorkerPhone, "field 'ivWorkerPhone'");
    view = finder.findRequiredView(source, R.id.btCancelOrder, "field 'btCancelOrder'");
    target.btCancelOrder = finder.castView(view, R.id.btCancelOrder, "field 'btCancelOrder'");
    view = finder.findRequiredView(source, R.id.tvWorkerName, "field 'tvWorkerName'");
    target.tvWorkerName = finder.castView(view, R.id.tvWorkerName, "field 'tvWorkerName'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'");
    target.tvTotalOrderNum = finder.castView(view, R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'");
    view = finder.findRequiredView(source, R.id.llAddStar, "field 'llAddStar'");
    target.llAddStar = finder.castView(view, R.id.llAddStar, "field 'llAddStar'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tvServicesCategory, "field 'tvServicesCategory'");
    target.tvServicesCategory = finder.castView(view, R.id.tvServicesCategory, "field 'tvServicesCategory'");
    view = finder.findRequiredView(source, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
    target.tvAppointmentTime = finder.castView(view, R.id.tvAppointmentTime, "field 'tvAppointmentTime'");
    view = finder.findRequiredView(source, R.id.tvFaultDescription, "field 'tvFaultDescription'");
    target.tvFaultDescription = finder.castView(view, R.id.tvFaultDescription, "field 'tvFaultDescription'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvContact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tvContact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tvServiceAddress, "field 'tvServiceAddress'");
    target.tvServiceAddress = finder.castView(view, R.id.tvServiceAddress, "field 'tvServiceAddress'");
    view = finder.findRequiredView(source, R.id.rlWorkerLayout, "field 'rlWorkerLayout'");
    target.rlWorkerLayout = finder.castView(view, R.id.rlWorkerLayout, "field 'rlWorkerLayout'");
    view = finder.findRequiredView(source, R.id.rlCancelReasonLayout, "field 'rlCancelReasonLayout'");
    target.rlCancelReasonLayout = finder.castView(view, R.id.rlCancelReasonLayout, "field 'rlCancelReasonLayout'");
    view = finder.findRequiredView(source, R.id.tvOrderCancelReason, "field 'tvOrderCancelReason'");
    target.tvOrderCancelReason = finder.castView(view, R.id.tvOrderCancelReason, "field 'tvOrderCancelReason'");
    view = finder.findRequiredView(source, R.id.llAppointmentTimeNameLayout, "field 'llAppointmentTimeNameLayout'");
    target.llAppointmentTimeNameLayout = finder.castView(view, R.id.llAppointmentTimeNameLayout, "field 'llAppointmentTimeNameLayout'");
    // AutoScrollView must be bound before any loading UI appears, because the activity's
    // getLoadingTargetView returns it as the target for loading and error overlays.
    view = finder.findRequiredView(source, R.id.AutoScrollView, "field 'AutoScrollView'");
    target.AutoScrollView = finder.castView(view, R.id.AutoScrollView, "field 'AutoScrollView'");
    view = finder.findRequiredView(source, R.id.workerPic, "field 'workerPic'");
    target.workerPic = finder.castView(view, R.id.workerPic, "field 'workerPic'");
    view = finder.findRequiredView(source, R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'");
    target.gvPreviewPhoto = finder.castView(view, R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'");
    // vPreviewLine is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.vPreviewLine, "field 'vPreviewLine'");
    target.vPreviewLine = view;
  }

  @Override
  public void unbind(T target) {
    target.tvRight = null;
    target.ivWorkerPhone = null;
    target.btCancelOrder = null;
    target.tvWorkerName = null;
    target.tvScore = null;
    target.tvTotalOrderNum = null;
    target.llAddStar = null;
    target.tvOrderStatus = null;
    target.tvOrderNum = null;
    target.tvServicesCategory = null;
    target.tvAppointmentTime = null;
    target.tvFaultDescription = null;
    target.tvUserName = null;
    target.tvContact = null;
    target.tvServiceAddress = null;
    target.rlWorkerLayout = null;
    target.rlCancelReasonLayout = null;
    target.tvOrderCancelReason = null;
    target.llAppointmentTimeNameLayout = null;
    target.AutoScrollView = null;
    target.workerPic = null;
    target.gvPreviewPhoto = null;
    target.vPreviewLine = null;
  }
}
