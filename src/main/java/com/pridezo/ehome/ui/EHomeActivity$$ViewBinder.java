/*
 * Wires the views of EHomeActivity for ButterKnife. bind finds each required view in source by id,
 * casts it to the field's type and assigns the four target fields. unbind clears them to null.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EHomeActivity$$ViewBinder<T extends com.pridezo.ehome.ui.EHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    // The layout id ll fills the field llAll. The quoted label names the field, not the id, and
    // appears only in the error for a missing view.
    view = finder.findRequiredView(source, R.id.ll, "field 'llAll'");
    target.llAll = finder.castView(view, R.id.ll, "field 'llAll'");
    view = finder.findRequiredView(source, R.id.menuListView, "field 'menuListView'");
    target.menuListView = finder.castView(view, R.id.menuListView, "field 'menuListView'");
    view = finder.findRequiredView(source, R.id.homeListView, "field 'homeListView'");
    target.homeListView = finder.castView(view, R.id.homeListView, "field 'homeListView'");
  }

  @Override public void unbind(T target) {
    target.imgbtnBack = null;
    target.llAll = null;
    target.menuListView = null;
    target.homeListView = null;
  }
}
