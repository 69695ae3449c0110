/*
 * Fills HiddenDetailsActivity's nine view fields from its layout by ID, and adds no click
 * handlers. bind must run before the activity reads any of these fields. Each lookup is required,
 * so a layout missing any ID fails at bind time, with the quoted field name in the error. unbind
 * sets the same nine fields back to null so the activity stops holding the views.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class HiddenDetailsActivity$$ViewBinder<T extends com.pridezo.store.view.HiddenDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is stored in view and then cast to the field's declared type, for example
   * gvPreviewPhoto to GridViewForScrollView. A view of another type therefore fails here at bind
   * time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'");
    target.gvPreviewPhoto = finder.castView(view, R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'");
    view = finder.findRequiredView(source, R.id.imgHiddenDanger, "field 'imgHiddenDanger'");
    target.imgHiddenDanger = finder.castView(view, R.id.imgHiddenDanger, "field 'imgHiddenDanger'");
    view = finder.findRequiredView(source, R.id.tvHiddenDangerType, "field 'tvHiddenDangerType'");
    target.tvHiddenDangerType = finder.castView(view, R.id.tvHiddenDangerType, "field 'tvHiddenDangerType'");
    view = finder.findRequiredView(source, R.id.tvHiddenDangerAttach, "field 'tvHiddenDangerAttach'");
    target.tvHiddenDangerAttach = finder.castView(view, R.id.tvHiddenDangerAttach, "field 'tvHiddenDangerAttach'");
    view = finder.findRequiredView(source, R.id.tvFindDate, "field 'tvFindDate'");
    target.tvFindDate = finder.castView(view, R.id.tvFindDate, "field 'tvFindDate'");
    view = finder.findRequiredView(source, R.id.tvLimitChangeDate, "field 'tvLimitChangeDate'");
    target.tvLimitChangeDate = finder.castView(view, R.id.tvLimitChangeDate, "field 'tvLimitChangeDate'");
    view = finder.findRequiredView(source, R.id.tvImproveMeasures, "field 'tvImproveMeasures'");
    target.tvImproveMeasures = finder.castView(view, R.id.tvImproveMeasures, "field 'tvImproveMeasures'");
    view = finder.findRequiredView(source, R.id.llPicHidden, "field 'llPicHidden'");
    target.llPicHidden = finder.castView(view, R.id.llPicHidden, "field 'llPicHidden'");
    view = finder.findRequiredView(source, R.id.tvHiddenDetailsDesc, "field 'tvHiddenDetailsDesc'");
    target.tvHiddenDetailsDesc = finder.castView(view, R.id.tvHiddenDetailsDesc, "field 'tvHiddenDetailsDesc'");
  }

  /**
   * Must clear every field that bind sets; a field added there needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.gvPreviewPhoto = null;
    target.imgHiddenDanger = null;
    target.tvHiddenDangerType = null;
    target.tvHiddenDangerAttach = null;
    target.tvFindDate = null;
    target.tvLimitChangeDate = null;
    target.tvImproveMeasures = null;
    target.llPicHidden = null;
    target.tvHiddenDetailsDesc = null;
  }
}
