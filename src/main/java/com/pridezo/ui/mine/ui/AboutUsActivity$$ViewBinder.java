/*
 * Connects the views of the about page layout to the annotated fields of an AboutUsActivity and
 * releases them again. bind looks up each view by id in the given source and casts it to the
 * field's type. unbind clears the same eleven fields, so the activity holds no view references
 * afterwards.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

// Generated code from Butter Knife. Do not modify!
public class AboutUsActivity$$ViewBinder<T extends com.pridezo.ui.mine.ui.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView reports an error naming
    // the field when an id is absent, so a layout missing any of these views fails during binding
    // rather than on first use.
    View view;
    view = finder.findRequiredView(source, R.id.tvHotLineNum, "field 'tvHotLineNum'");
    // castView casts to the field's declared type; a view of another class fails at this step,
    // again naming the field in the message.
    target.tvHotLineNum = finder.castView(view, R.id.tvHotLineNum, "field 'tvHotLineNum'");
    view = finder.findRequiredView(source, R.id.reHotLine, "field 'reHotLine'");
    target.reHotLine = finder.castView(view, R.id.reHotLine, "field 'reHotLine'");
    view = finder.findRequiredView(source, R.id.llGrade, "field 'llGrade'");
    target.llGrade = finder.castView(view, R.id.llGrade, "field 'llGrade'");
    view = finder.findRequiredView(source, R.id.imgUpdatePoint, "field 'imgUpdatePoint'");
    target.imgUpdatePoint = finder.castView(view, R.id.imgUpdatePoint, "field 'imgUpdatePoint'");
    view = finder.findRequiredView(source, R.id.reUpdate, "field 'reUpdate'");
    target.reUpdate = finder.castView(view, R.id.reUpdate, "field 'reUpdate'");
    view = finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tvGrade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.llClear, "field 'llClear'");
    target.llClear = finder.castView(view, R.id.llClear, "field 'llClear'");
    view = finder.findRequiredView(source, R.id.tvClearMemory, "field 'tvClearMemory'");
    target.tvClearMemory = finder.castView(view, R.id.tvClearMemory, "field 'tvClearMemory'");
    view = finder.findRequiredView(source, R.id.llFeedback, "field 'llFeedback'");
    target.llFeedback = finder.castView(view, R.id.llFeedback, "field 'llFeedback'");
    view = finder.findRequiredView(source, R.id.llProgressbarShake, "field 'llProgressbarShake'");
    target.llProgressbarShake = finder.castView(view, R.id.llProgressbarShake, "field 'llProgressbarShake'");
    view = finder.findRequiredView(source, R.id.webviewAboutUs, "field 'webviewAboutUs'");
    target.webviewAboutUs = finder.castView(view, R.id.webviewAboutUs, "field 'webviewAboutUs'");
  }

  @Override public void unbind(T target) {
    // Each field bound in bind is set back to null here, one for one; a new binding needs a
    // matching line here.
    target.tvHotLineNum = null;
    target.reHotLine = null;
    target.llGrade = null;
    target.imgUpdatePoint = null;
    target.reUpdate = null;
    target.tvGrade = null;
    target.llClear = null;
    target.tvClearMemory = null;
    target.llFeedback = null;
    target.llProgressbarShake = null;
    target.webviewAboutUs = null;
  }
}
