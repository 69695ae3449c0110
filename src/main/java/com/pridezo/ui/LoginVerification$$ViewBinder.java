/*
 * Binds LoginVerification's code field, get-code label and login button: each view is looked up by
 * id in source, cast to its field's type and stored on the target. findRequiredView fails with the
 * given field description when an id is not found. unbind clears all three fields.
 */
package com.pridezo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;

public class LoginVerification$$ViewBinder<T extends LoginVerification> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.edVerificationCode = finder.castView((View) finder.findRequiredView(source, R.id.edVerificationCode, "field 'edVerificationCode'"), R.id.edVerificationCode, "field 'edVerificationCode'");
        target.tvGetCode = finder.castView((View) finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'"), R.id.tvGetCode, "field 'tvGetCode'");
        target.btnLogin = finder.castView((View) finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'"), R.id.btnLogin, "field 'btnLogin'");
    }

    @Override
    public void unbind(T target) {
        target.edVerificationCode = null;
        target.tvGetCode = null;
        target.btnLogin = null;
    }
}
