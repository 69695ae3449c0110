/*
 * Connects SuggestActivity's @Bind fields, a radio group with three buttons, the text box and the
 * submit button, to views found by id in the given source, and requires each id to be present. No
 * listeners are attached here, and unbind clears all six fields.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class SuggestActivity$$ViewBinder<T extends SuggestActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The radio group and the button are found by separate ids; SuggestActivity wires their
        // listeners in bindListeners.
        view = finder.findRequiredView(source, R.id.rgAll, "field 'rgAll'");
        target.rgAll = finder.castView(view, R.id.rgAll, "field 'rgAll'");
        view = finder.findRequiredView(source, R.id.rbErrorBack, "field 'rbErrorBack'");
        target.rbErrorBack = finder.castView(view, R.id.rbErrorBack, "field 'rbErrorBack'");
        view = finder.findRequiredView(source, R.id.rbFunctionBack, "field 'rbFunctionBack'");
        target.rbFunctionBack = finder.castView(view, R.id.rbFunctionBack, "field 'rbFunctionBack'");
        view = finder.findRequiredView(source, R.id.rbOtherBack, "field 'rbOtherBack'");
        target.rbOtherBack = finder.castView(view, R.id.rbOtherBack, "field 'rbOtherBack'");
        view = finder.findRequiredView(source, R.id.edSuggestContent, "field 'edSuggestContent'");
        target.edSuggestContent = finder.castView(view, R.id.edSuggestContent,
                "field 'edSuggestContent'");
        view = finder.findRequiredView(source, R.id.btnSuggest, "field 'btnSuggest'");
        target.btnSuggest = finder.castView(view, R.id.btnSuggest, "field 'btnSuggest'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are released; the listeners set by SuggestActivity stay
        // attached to the views.
        target.rgAll = null;
        target.rbErrorBack = null;
        target.rbFunctionBack = null;
        target.rbOtherBack = null;
        target.edSuggestContent = null;
        target.btnSuggest = null;
    }
}
