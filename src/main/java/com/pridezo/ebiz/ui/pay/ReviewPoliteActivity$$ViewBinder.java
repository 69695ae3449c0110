/*
 * Looks up and assigns the 29 view fields of ReviewPoliteActivity from its layout, then clears
 * them again. bind walks one fixed list of view ids and finds each view through the ButterKnife
 * Finder. It casts each view to the type of the field it fills. unbind sets every one of those
 * same fields back to null. The binder writes package-private fields directly, so it must stay in
 * the activity's package, and each field must keep its declared type.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * T is bounded by ReviewPoliteActivity, so the same binder also serves subclasses of the activity
 * and reaches their inherited fields.
 */
public class ReviewPoliteActivity$$ViewBinder<T extends ReviewPoliteActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each id is handled in two steps. findRequiredView throws if the id is absent under source,
	 * and its message includes the quoted description. castView then casts the view to the target
	 * field's type and reports a mismatch with the same description. A throw stops binding at that
	 * point, so every field after it stays unassigned.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The id is llCode but the field is llcode, and the description string quotes the field
		// name. Renaming the field means changing both the assignment and this string.
		view = finder.findRequiredView(source, R.id.llCode, "field 'llcode'");
		target.llcode = finder.castView(view, R.id.llCode, "field 'llcode'");
		view = finder.findRequiredView(source, R.id.tvTransactionCode, "field 'tvTransactionCode'");
		target.tvTransactionCode = finder.castView(view, R.id.tvTransactionCode, "field 'tvTransactionCode'");
		view = finder.findRequiredView(source, R.id.imgRedBag, "field 'imgRedBag'");
		target.imgRedBag = finder.castView(view, R.id.imgRedBag, "field 'imgRedBag'");
		view = finder.findRequiredView(source, R.id.rlPayMode, "field 'rlPayMode'");
		target.rlPayMode = finder.castView(view, R.id.rlPayMode, "field 'rlPayMode'");
		view = finder.findRequiredView(source, R.id.tvDiscription, "field 'tvDiscription'");
		target.tvDiscription = finder.castView(view, R.id.tvDiscription, "field 'tvDiscription'");
		view = finder.findRequiredView(source, R.id.llCenter, "field 'llCenter'");
		target.llCenter = finder.castView(view, R.id.llCenter, "field 'llCenter'");
		view = finder.findRequiredView(source, R.id.llNew, "field 'llNew'");
		target.llNew = finder.castView(view, R.id.llNew, "field 'llNew'");
		view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
		target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
		view = finder.findRequiredView(source, R.id.tvBonus, "field 'tvBonus'");
		target.tvBonus = finder.castView(view, R.id.tvBonus, "field 'tvBonus'");
		view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
		target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
		view = finder.findRequiredView(source, R.id.tvPayNameMode, "field 'tvPayNameMode'");
		target.tvPayNameMode = finder.castView(view, R.id.tvPayNameMode, "field 'tvPayNameMode'");
		view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
		target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
		view = finder.findRequiredView(source, R.id.tvCouponMoney, "field 'tvCouponMoney'");
		target.tvCouponMoney = finder.castView(view, R.id.tvCouponMoney, "field 'tvCouponMoney'");
		view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon'");
		target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
		view = finder.findRequiredView(source, R.id.tvRandomJianMoney, "field 'tvRandomJianMoney'");
		target.tvRandomJianMoney = finder.castView(view, R.id.tvRandomJianMoney, "field 'tvRandomJianMoney'");
		view = finder.findRequiredView(source, R.id.rlSuiJiJian, "field 'rlSuiJiJian'");
		target.rlSuiJiJian = finder.castView(view, R.id.rlSuiJiJian, "field 'rlSuiJiJian'");
		view = finder.findRequiredView(source, R.id.tvBalancePayMoney, "field 'tvBalancePayMoney'");
		target.tvBalancePayMoney = finder.castView(view, R.id.tvBalancePayMoney, "field 'tvBalancePayMoney'");
		view = finder.findRequiredView(source, R.id.rlBalancePay, "field 'rlBalancePay'");
		target.rlBalancePay = finder.castView(view, R.id.rlBalancePay, "field 'rlBalancePay'");
		view = finder.findRequiredView(source, R.id.imgPic, "field 'imgPic'");
		target.imgPic = finder.castView(view, R.id.imgPic, "field 'imgPic'");
		view = finder.findRequiredView(source, R.id.tvInfoTitle, "field 'tvInfoTitle'");
		target.tvInfoTitle = finder.castView(view, R.id.tvInfoTitle, "field 'tvInfoTitle'");
		// rbXianshi and ratingbar below are two separate RatingBar ids. The first shows the
		// vendor's average score and the second takes the user's rating, so they must not be
		// swapped.
		view = finder.findRequiredView(source, R.id.rbXianshi, "field 'rbXianshi'");
		target.rbXianshi = finder.castView(view, R.id.rbXianshi, "field 'rbXianshi'");
		view = finder.findRequiredView(source, R.id.tvVendorPoints, "field 'tvVendorPoints'");
		target.tvVendorPoints = finder.castView(view, R.id.tvVendorPoints, "field 'tvVendorPoints'");
		view = finder.findRequiredView(source, R.id.tvChengjiaoJiesheng, "field 'tvChengjiaoJiesheng'");
		target.tvChengjiaoJiesheng = finder.castView(view, R.id.tvChengjiaoJiesheng, "field 'tvChengjiaoJiesheng'");
		view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
		target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
		// The comment box and its character counter are bound separately. The activity's text
		// watcher needs both fields to be set before any text is entered.
		view = finder.findRequiredView(source, R.id.edComment, "field 'edComment'");
		target.edComment = finder.castView(view, R.id.edComment, "field 'edComment'");
		view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
		target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
		view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
		target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
		view = finder.findRequiredView(source, R.id.rlEvaluation, "field 'rlEvaluation'");
		target.rlEvaluation = finder.castView(view, R.id.rlEvaluation, "field 'rlEvaluation'");
		view = finder.findRequiredView(source, R.id.tvReviewDesc, "field 'tvReviewDesc'");
		target.tvReviewDesc = finder.castView(view, R.id.tvReviewDesc, "field 'tvReviewDesc'");
	}

	/**
	 * Clears exactly the fields assigned in bind, so the activity keeps no reference to the old
	 * view hierarchy. A field added to bind must also be nulled here, or it will outlive the views
	 * it points to.
	 */
	@Override public void unbind(T target) {
		target.llcode = null;
		target.tvTransactionCode = null;
		target.imgRedBag = null;
		target.rlPayMode = null;
		target.tvDiscription = null;
		target.llCenter = null;
		target.llNew = null;
		target.tvTotalMoney = null;
		target.tvBonus = null;
		target.scrollView = null;
		target.tvPayNameMode = null;
		target.tvPayMoney = null;
		target.tvCouponMoney = null;
		target.rlCoupon = null;
		target.tvRandomJianMoney = null;
		target.rlSuiJiJian = null;
		target.tvBalancePayMoney = null;
		target.rlBalancePay = null;
		target.imgPic = null;
		target.tvInfoTitle = null;
		target.rbXianshi = null;
		target.tvVendorPoints = null;
		target.tvChengjiaoJiesheng = null;
		target.ratingbar = null;
		target.edComment = null;
		target.tvCommentCount = null;
		target.btnSubmit = null;
		target.rlEvaluation = null;
		target.tvReviewDesc = null;
	}
}
