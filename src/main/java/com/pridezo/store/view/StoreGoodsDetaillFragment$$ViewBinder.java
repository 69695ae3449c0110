/*
 * Copies each view the goods detail fragment needs out of an inflated layout into the fragment's
 * package-visible fields, and clears them again. The ButterKnife runtime calls bind when the
 * fragment's view is created and unbind when it is torn down, so every field here is non-null only
 * between those two calls. bind and unbind cover the same twenty-five fields, so a field added to
 * the fragment with a binding annotation needs a matching line in both methods.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class StoreGoodsDetaillFragment$$ViewBinder<T extends StoreGoodsDetaillFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each id under source and casts it to the field's declared type. findRequiredView
     * throws when an id is absent from the layout, so a renamed or removed id fails here at bind
     * time rather than later as a null field. The quoted text only goes into that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup, and each value is stored into the
        // target before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.svParent, "field 'svParent'");
        target.svParent = finder.castView(view, R.id.svParent, "field 'svParent'");
        view = finder.findRequiredView(source, R.id.vpShowPhoto, "field 'vpShowPhoto'");
        target.vpShowPhoto = finder.castView(view, R.id.vpShowPhoto, "field 'vpShowPhoto'");
        view = finder.findRequiredView(source, R.id.llShowPoint, "field 'llShowPoint'");
        target.llShowPoint = finder.castView(view, R.id.llShowPoint, "field 'llShowPoint'");
        view = finder.findRequiredView(source, R.id.rlShowPhoto, "field 'rlShowPhoto'");
        target.rlShowPhoto = finder.castView(view, R.id.rlShowPhoto, "field 'rlShowPhoto'");
        view = finder.findRequiredView(source, R.id.tvGoodsIntroduce, "field 'tvGoodsIntroduce'");
        target.tvGoodsIntroduce = finder.castView(view, R.id.tvGoodsIntroduce, "field 'tvGoodsIntroduce'");
        view = finder.findRequiredView(source, R.id.tvAd, "field 'tvAd'");
        target.tvAd = finder.castView(view, R.id.tvAd, "field 'tvAd'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tvOrginPrice, "field 'tvOrginPrice'");
        target.tvOrginPrice = finder.castView(view, R.id.tvOrginPrice, "field 'tvOrginPrice'");
        view = finder.findRequiredView(source, R.id.tvWorkOff, "field 'tvWorkOff'");
        target.tvWorkOff = finder.castView(view, R.id.tvWorkOff, "field 'tvWorkOff'");
        view = finder.findRequiredView(source, R.id.rlSelectNorm, "field 'rlSelectNorm'");
        target.rlSelectNorm = finder.castView(view, R.id.rlSelectNorm, "field 'rlSelectNorm'");
        view = finder.findRequiredView(source, R.id.tvAddService, "field 'tvAddService'");
        target.tvAddService = finder.castView(view, R.id.tvAddService, "field 'tvAddService'");
        // The divider field is declared as a plain View, so the found view is stored without a
        // castView check.
        view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.tvGive, "field 'tvGive'");
        target.tvGive = finder.castView(view, R.id.tvGive, "field 'tvGive'");
        view = finder.findRequiredView(source, R.id.llIntroduceTv, "field 'llIntroduceTv'");
        target.llIntroduceTv = finder.castView(view, R.id.llIntroduceTv, "field 'llIntroduceTv'");
        view = finder.findRequiredView(source, R.id.tvStoreUp, "field 'tvStoreUp'");
        target.tvStoreUp = finder.castView(view, R.id.tvStoreUp, "field 'tvStoreUp'");
        view = finder.findRequiredView(source, R.id.tvNorm, "field 'tvNorm'");
        target.tvNorm = finder.castView(view, R.id.tvNorm, "field 'tvNorm'");
        view = finder.findRequiredView(source, R.id.tvInstall, "field 'tvInstall'");
        target.tvInstall = finder.castView(view, R.id.tvInstall, "field 'tvInstall'");
        view = finder.findRequiredView(source, R.id.tvStorePrice, "field 'tvStorePrice'");
        target.tvStorePrice = finder.castView(view, R.id.tvStorePrice, "field 'tvStorePrice'");
        view = finder.findRequiredView(source, R.id.tvTipText1, "field 'tvTipText1'");
        target.tvTipText1 = finder.castView(view, R.id.tvTipText1, "field 'tvTipText1'");
        view = finder.findRequiredView(source, R.id.tvTipText2, "field 'tvTipText2'");
        target.tvTipText2 = finder.castView(view, R.id.tvTipText2, "field 'tvTipText2'");
        view = finder.findRequiredView(source, R.id.tvTipText3, "field 'tvTipText3'");
        target.tvTipText3 = finder.castView(view, R.id.tvTipText3, "field 'tvTipText3'");
        view = finder.findRequiredView(source, R.id.tvTipText4, "field 'tvTipText4'");
        target.tvTipText4 = finder.castView(view, R.id.tvTipText4, "field 'tvTipText4'");
        view = finder.findRequiredView(source, R.id.tvTipPhone, "field 'tvTipPhone'");
        target.tvTipPhone = finder.castView(view, R.id.tvTipPhone, "field 'tvTipPhone'");
        view = finder.findRequiredView(source, R.id.sAppraise, "field 'sAppraise'");
        target.sAppraise = finder.castView(view, R.id.sAppraise, "field 'sAppraise'");
        // Like the divider above, this line view is stored uncast because its field type is View.
        view = finder.findRequiredView(source, R.id.apprsLine, "field 'apprsLine'");
        target.apprsLine = view;
    }

    /**
     * Sets each bound field back to null so the fragment no longer holds views after its layout is
     * gone. Fragment code that can run after this, such as updateStoreUpButton, has to check the
     * field for null first.
     */
    @Override
    public void unbind(T target) {
        target.svParent = null;
        target.vpShowPhoto = null;
        target.llShowPoint = null;
        target.rlShowPhoto = null;
        target.tvGoodsIntroduce = null;
        target.tvAd = null;
        target.tvPrice = null;
        target.tvOrginPrice = null;
        target.tvWorkOff = null;
        target.rlSelectNorm = null;
        target.tvAddService = null;
        target.viewLine = null;
        target.tvGive = null;
        target.llIntroduceTv = null;
        target.tvStoreUp = null;
        target.tvNorm = null;
        target.tvInstall = null;
        target.tvStorePrice = null;
        target.tvTipText1 = null;
        target.tvTipText2 = null;
        target.tvTipText3 = null;
        target.tvTipText4 = null;
        target.tvTipPhone = null;
        target.sAppraise = null;
        target.apprsLine = null;
    }
}
