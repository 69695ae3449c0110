/*
 * Connects the views of the evaluation screen to the fields of StoreEvaluationActivity and
 * releases them again. bind looks up each of the ten views by resource id in the given source and
 * assigns it to the field annotated with the same id; unbind clears those same fields. bind must
 * run after the layout is inflated and before any field is used. The fields set here have to match
 * the @Bind fields in the activity one for one.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.CheckScrollDistanceScrollView;
import com.pridezo.common.widgets.FlowLayout;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.RatingBar;
import com.pridezo.ui.R;

public class StoreEvaluationActivity$$ViewBinder<T extends StoreEvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is not in the inflated
        // layout, and castView fails when the found view is not of the field's type. A layout
        // change that removes or retypes one of these views therefore breaks the screen at bind
        // time rather than at first use.
        target.ivGoodsImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivGoodsImg, "field 'ivGoodsImg'"), R.id.ivGoodsImg, "field 'ivGoodsImg'");
        target.tvEvaluationScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEvaluationScore, "field 'tvEvaluationScore'"), R.id.tvEvaluationScore, "field 'tvEvaluationScore'");
        target.ratingbar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'"), R.id.ratingbar, "field 'ratingbar'");
        target.flowLayoutEvaluationLabel = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowLayoutEvaluationLabel, "field 'flowLayoutEvaluationLabel'"), R.id.flowLayoutEvaluationLabel, "field 'flowLayoutEvaluationLabel'");
        target.gvAddPhoto = (GridViewForScrollView) finder.castView((View) finder.findRequiredView(source, R.id.gvAddPhoto, "field 'gvAddPhoto'"), R.id.gvAddPhoto, "field 'gvAddPhoto'");
        target.scrollView = (CheckScrollDistanceScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.btSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btSubmit, "field 'btSubmit'"), R.id.btSubmit, "field 'btSubmit'");
        target.tvHideName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHideName, "field 'tvHideName'"), R.id.tvHideName, "field 'tvHideName'");
        target.etDescription = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etDescription, "field 'etDescription'"), R.id.etDescription, "field 'etDescription'");
        target.tvDescriptionNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDescriptionNum, "field 'tvDescriptionNum'"), R.id.tvDescriptionNum, "field 'tvDescriptionNum'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field keeps the activity from holding its views after unbinding; any
        // use of these fields after unbind meets null.
        target.ivGoodsImg = null;
        target.tvEvaluationScore = null;
        target.ratingbar = null;
        target.flowLayoutEvaluationLabel = null;
        target.gvAddPhoto = null;
        target.scrollView = null;
        target.btSubmit = null;
        target.tvHideName = null;
        target.etDescription = null;
        target.tvDescriptionNum = null;
    }
}
