/*
 * Connects each view field of ContactsChooseActivity to its widget in the layout by resource id,
 * and clears those fields again on unbind. bind looks up all fifteen views in a fixed order and
 * casts each one to the field's declared type. unbind nulls the same fifteen fields, so the
 * activity keeps no view references afterwards.
 */
package com.pridezo.epay.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ContactsChooseActivity$$ViewBinder<T extends ContactsChooseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the views. If an id is absent, findRequiredView throws an
   * exception that carries the quoted field description. A layout missing any of these ids
   * therefore stops binding at that lookup and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for each lookup. castView turns the found View into the field's type, here
    // ImageButton, and reports the same description if the widget has another type.
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.edSearchs, "field 'edSearchs'");
    target.edSearchs = finder.castView(view, R.id.edSearchs, "field 'edSearchs'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.llTops, "field 'llTops'");
    target.llTops = finder.castView(view, R.id.llTops, "field 'llTops'");
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.lvContacts, "field 'lvContacts'");
    target.lvContacts = finder.castView(view, R.id.lvContacts, "field 'lvContacts'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.lvContactsSearch, "field 'lvContactsSearch'");
    target.lvContactsSearch = finder.castView(view, R.id.lvContactsSearch, "field 'lvContactsSearch'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.llSearchLv, "field 'llSearchLv'");
    target.llSearchLv = finder.castView(view, R.id.llSearchLv, "field 'llSearchLv'");
    view = finder.findRequiredView(source, R.id.tvMidLetter, "field 'tvMidLetter'");
    target.tvMidLetter = finder.castView(view, R.id.tvMidLetter, "field 'tvMidLetter'");
    // The permission container, the settings button and the no-permission container are required
    // like the rest. Both containers must therefore exist in the layout, even though the activity
    // shows only one of them at a time.
    view = finder.findRequiredView(source, R.id.rlLayoutWithPermission, "field 'rlLayoutWithPermission'");
    target.rlLayoutWithPermission = finder.castView(view, R.id.rlLayoutWithPermission, "field 'rlLayoutWithPermission'");
    view = finder.findRequiredView(source, R.id.btGetPermission, "field 'btGetPermission'");
    target.btGetPermission = finder.castView(view, R.id.btGetPermission, "field 'btGetPermission'");
    view = finder.findRequiredView(source, R.id.llLayoutWithNoPermission, "field 'llLayoutWithNoPermission'");
    target.llLayoutWithNoPermission = finder.castView(view, R.id.llLayoutWithNoPermission, "field 'llLayoutWithNoPermission'");
  }

  /**
   * Nulls every field that bind set, in the same order. After this call, any code on target that
   * reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.imgbtnBack = null;
    target.llSearch = null;
    target.edSearchs = null;
    target.tvCancel = null;
    target.llTops = null;
    target.llTop = null;
    target.lvContacts = null;
    target.sideBar = null;
    target.lvContactsSearch = null;
    target.tvInfo = null;
    target.llSearchLv = null;
    target.tvMidLetter = null;
    target.rlLayoutWithPermission = null;
    target.btGetPermission = null;
    target.llLayoutWithNoPermission = null;
  }
}
