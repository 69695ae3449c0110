/*
 * Binds the three view fields of ContactsDetailActivity to the name text, the phone list and the
 * round avatar in its layout, and nulls them on unbind.
 */
package com.pridezo.epay.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ContactsDetailActivity$$ViewBinder<T extends ContactsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a widget of another type makes findRequiredView or castView fail with the
   * quoted field name, which leaves the later fields unbound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContactName, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tvContactName, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.lvContactPhones, "field 'lvContactPhones'");
    target.lvContactPhones = finder.castView(view, R.id.lvContactPhones, "field 'lvContactPhones'");
    view = finder.findRequiredView(source, R.id.ivContactHead, "field 'ivContactHead'");
    target.ivContactHead = finder.castView(view, R.id.ivContactHead, "field 'ivContactHead'");
  }

  @Override public void unbind(T target) {
    target.tvContactName = null;
    target.lvContactPhones = null;
    target.ivContactHead = null;
  }
}
