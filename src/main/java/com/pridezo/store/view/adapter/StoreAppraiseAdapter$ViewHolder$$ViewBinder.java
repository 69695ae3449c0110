/*
 * Connects each field of StoreAppraiseAdapter.ViewHolder to its view inside an appraisal row. bind
 * looks up every id through the ButterKnife finder and stores the view in the matching field,
 * casting it to the field's type except for the two plain divider views. unbind sets all eleven
 * fields back to null. ButterKnife.bind in the holder's constructor reaches this binder through
 * the holder's class name with the $$ViewBinder suffix.
 */
package com.pridezo.store.view.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.FlowLayout;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.RoundImageViewByXfermode;
import com.pridezo.ui.R;

public class StoreAppraiseAdapter$ViewHolder$$ViewBinder<T extends StoreAppraiseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // listed here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.itemViewLine, "field 'itemViewLine'");
    target.itemViewLine = view;
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    // castView converts the found view to the field's declared type, here the round head image
    // view.
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rbAppraise, "field 'rbAppraise'");
    target.rbAppraise = finder.castView(view, R.id.rbAppraise, "field 'rbAppraise'");
    view = finder.findRequiredView(source, R.id.tvAppraiseContent, "field 'tvAppraiseContent'");
    target.tvAppraiseContent = finder.castView(view, R.id.tvAppraiseContent, "field 'tvAppraiseContent'");
    view = finder.findRequiredView(source, R.id.flSelect, "field 'flSelect'");
    target.flSelect = finder.castView(view, R.id.flSelect, "field 'flSelect'");
    view = finder.findRequiredView(source, R.id.gvAddPhoto, "field 'gvAddPhoto'");
    target.gvAddPhoto = finder.castView(view, R.id.gvAddPhoto, "field 'gvAddPhoto'");
    view = finder.findRequiredView(source, R.id.tvReply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tvReply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.tvReplyContent, "field 'tvReplyContent'");
    target.tvReplyContent = finder.castView(view, R.id.tvReplyContent, "field 'tvReplyContent'");
    view = finder.findRequiredView(source, R.id.vReplayLine, "field 'vReplayLine'");
    target.vReplayLine = view;
  }

  /**
   * Clears the references so a holder kept after unbinding no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.itemViewLine = null;
    target.imgHead = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.rbAppraise = null;
    target.tvAppraiseContent = null;
    target.flSelect = null;
    target.gvAddPhoto = null;
    target.tvReply = null;
    target.tvReplyContent = null;
    target.vReplayLine = null;
  }
}
