/*
 * Binds MyInfoActivity's eight view fields from the inflated layout. bind looks each view up by
 * its id through the finder as a required view and casts it to the field's declared type, using
 * the field name in the description text. unbind sets the same eight fields back to null, so the
 * activity no longer holds the views.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.RoundImageViewByXfermode;
import com.pridezo.ui.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The view with this id must be a RoundImageViewByXfermode, or the cast in castView fails.
        target.imgHeadInfo = (RoundImageViewByXfermode) finder.castView(
                (View) finder.findRequiredView(source, R.id.imgHeadInfo, "field 'imgHeadInfo'"), R.id.imgHeadInfo,
                "field 'imgHeadInfo'");
        // The row containers are bound as RelativeLayout, and MyInfoActivity registers them as
        // click targets.
        target.reHead = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.reHead, "field 'reHead'"), R.id.reHead, "field 'reHead'");
        target.tvNameInfo = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvNameInfo, "field 'tvNameInfo'"), R.id.tvNameInfo,
                "field 'tvNameInfo'");
        target.reNameInfo = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.reNameInfo, "field 'reNameInfo'"), R.id.reNameInfo,
                "field 'reNameInfo'");
        target.tvNumInfo = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvNumInfo, "field 'tvNumInfo'"), R.id.tvNumInfo,
                "field 'tvNumInfo'");
        target.rePhoneNum = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.rePhoneNum, "field 'rePhoneNum'"), R.id.rePhoneNum,
                "field 'rePhoneNum'");
        target.reUpdatePwd = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.reUpdatePwd, "field 'reUpdatePwd'"), R.id.reUpdatePwd,
                "field 'reUpdatePwd'");
        target.btnExitLogin = (Button) finder.castView(
                (View) finder.findRequiredView(source, R.id.btnExitLogin, "field 'btnExitLogin'"), R.id.btnExitLogin,
                "field 'btnExitLogin'");
    }

    /**
     * This method must mirror bind: each field set there is cleared here.
     */
    @Override
    public void unbind(T target) {
        target.imgHeadInfo = null;
        target.reHead = null;
        target.tvNameInfo = null;
        target.reNameInfo = null;
        target.tvNumInfo = null;
        target.rePhoneNum = null;
        target.reUpdatePwd = null;
        target.btnExitLogin = null;
    }
}
