/*
 * Binds LoginActivity's five views: each is looked up by id in source, cast to its field's type
 * and stored on the target. findRequiredView fails with the given field description when an id is
 * not found.
 */
package com.pridezo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.edUserName = finder.castView((View) finder.findRequiredView(source, R.id.edUserName, "field 'edUserName'"), R.id.edUserName, "field 'edUserName'");
        target.edPassword = finder.castView((View) finder.findRequiredView(source, R.id.edPassword, "field 'edPassword'"), R.id.edPassword, "field 'edPassword'");
        target.btnLogin = finder.castView((View) finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'"), R.id.btnLogin, "field 'btnLogin'");
        target.tvForgotPsd = finder.castView((View) finder.findRequiredView(source, R.id.tvForgotPsd, "field 'tvForgotPsd'"), R.id.tvForgotPsd, "field 'tvForgotPsd'");
        target.tvRegister = finder.castView((View) finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister'"), R.id.tvRegister, "field 'tvRegister'");
    }

    @Override
    public void unbind(T target) {
        target.edUserName = null;
        target.edPassword = null;
        target.btnLogin = null;
        target.tvForgotPsd = null;
        target.tvRegister = null;
    }
}
