/*
 * Connects the feedback screen's text field and submit button to the views in the inflated layout,
 * and clears both references on unbind. findRequiredView and castView fail with the quoted field
 * description when an id is missing or the view has the wrong type.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edFeedbackContent, "field 'edFeedbackContent'");
    target.edFeedbackContent = finder.castView(view, R.id.edFeedbackContent, "field 'edFeedbackContent'");
    view = finder.findRequiredView(source, R.id.btnFeedback, "field 'btnFeedback'");
    target.btnFeedback = finder.castView(view, R.id.btnFeedback, "field 'btnFeedback'");
  }

  @Override public void unbind(T target) {
    target.edFeedbackContent = null;
    target.btnFeedback = null;
  }
}
