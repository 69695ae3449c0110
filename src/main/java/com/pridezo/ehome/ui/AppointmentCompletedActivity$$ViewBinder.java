/*
 * Copies view references from the inflated layout into the @Bind fields of
 * AppointmentCompletedActivity, and clears them again on unbind. bind looks up each field by its
 * resource id, casts the view to the field's declared type and stores it on the target. unbind
 * sets the same fields back to null. The ids and field names here must match the @Bind annotations
 * in the activity, so adding, renaming or retyping a bound field there needs the matching change
 * in both methods.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.ui.R;

/**
 * Typed as T extends the activity so the same binder can serve subclasses. It writes straight into
 * the activity's package-private fields, which is why those fields cannot be made private.
 */
public class AppointmentCompletedActivity$$ViewBinder<T extends AppointmentCompletedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without any one of these ids makes
   * binding fail instead of leaving a null field. The quoted string names the field in that
   * failure message, and the single local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's type, here ImageButton. If the layout holds
    // a view of another class under this id, binding fails at this point.
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.ivWaitForContact, "field 'ivWaitForContact'");
    target.ivWaitForContact = finder.castView(view, R.id.ivWaitForContact, "field 'ivWaitForContact'");
    view = finder.findRequiredView(source, R.id.tvRemind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.tvRemind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.workerPic, "field 'workerPic'");
    target.workerPic = finder.castView(view, R.id.workerPic, "field 'workerPic'");
    view = finder.findRequiredView(source, R.id.tvWorkerName, "field 'tvWorkerName'");
    target.tvWorkerName = finder.castView(view, R.id.tvWorkerName, "field 'tvWorkerName'");
    view = finder.findRequiredView(source, R.id.llAddStar, "field 'llAddStar'");
    target.llAddStar = finder.castView(view, R.id.llAddStar, "field 'llAddStar'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'");
    target.tvTotalOrderNum = finder.castView(view, R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'");
    view = finder.findRequiredView(source, R.id.ivWorkerPhone, "field 'ivWorkerPhone'");
    target.ivWorkerPhone = finder.castView(view, R.id.ivWorkerPhone, "field 'ivWorkerPhone'");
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
    view = finder.findRequiredView(source, R.id.rlWorkerInfo, "field 'rlWorkerInfo'");
    target.rlWorkerInfo = finder.castView(view, R.id.rlWorkerInfo, "field 'rlWorkerInfo'");
    view = finder.findRequiredView(source, R.id.llAppointmentTimeNameLayout, "field 'llAppointmentTimeNameLayout'");
    target.llAppointmentTimeNameLayout = finder.castView(view, R.id.llAppointmentTimeNameLayout, "field 'llAppointmentTimeNameLayout'");
    // The scroll view bound here is the one the activity returns from getLoadingTargetView.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'");
    target.gvPreviewPhoto = finder.castView(view, R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'");
    // vPreviewLine is declared as a plain View, so the found view is assigned as is, with no cast.
    view = finder.findRequiredView(source, R.id.vPreviewLine, "field 'vPreviewLine'");
    target.vPreviewLine = view;
  }

  /**
   * Clears each field set in bind, in the same order, so the activity keeps no view references
   * after unbinding. Any field added to bind must be nulled here too.
   */
  @Override public void unbind(T target) {
    target.imgbtnBack = null;
    target.ivWaitForContact = null;
    target.tvRemind = null;
    target.workerPic = null;
    target.tvWorkerName = null;
    target.llAddStar = null;
    target.tvScore = null;
    target.tvTotalOrderNum = null;
    target.ivWorkerPhone = null;
    target.tvOrderNum = null;
    target.tvServicesCategory = null;
    target.tvAppointmentTime = null;
    target.tvFaultDescription = null;
    target.tvUserName = null;
    target.tvContact = null;
    target.tvServiceAddress = null;
    target.rlWorkerInfo = null;
    target.llAppointmentTimeNameLayout = null;
    target.scrollView = null;
    target.gvPreviewPhoto = null;
    target.vPreviewLine = null;
  }
}
