/*
 * Binds MessageActivity's two view fields from the inflated layout. bind looks each one up by id
 * as a required view and casts it to the field's type, and unbind clears both.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.listMessage = (PullToRefreshListView) finder.castView(
                (View) finder.findRequiredView(source, R.id.listMessage, "field 'listMessage'"), R.id.listMessage,
                "field 'listMessage'");
        target.tvRight = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'"), R.id.tvRight,
                "field 'tvRight'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both references means the activity no longer holds the views once it is
        // unbound.
        target.listMessage = null;
        target.tvRight = null;
    }
}
