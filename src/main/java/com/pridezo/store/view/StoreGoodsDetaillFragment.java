/*
 * Shows one store product: a swipeable photo strip with dot indicators, the name, a promotion
 * line, the sold count, the install fee, the chosen specification with its prices, and the first
 * reviews. The companion view binder injects views into the annotated fields. A presenter supplied
 * through setPresenter drives the screen through showGoodsDetail for the loaded data and
 * updateStandard for a chosen specification. showGoodsDetail must come first for stock and status
 * tips to reach the photo adapter, since updateAdapterState does nothing until showPhotos has
 * built one. PriceTextStyler formats the price strings and PriceUtil computes the totals.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseFragment;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.common.utils.PriceUtil;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.GoodsDetailContract;
import com.pridezo.store.data.source.entity.GoodsDetailEntity;
import com.pridezo.store.view.adapter.ShowImageViewPagerAdapter;
import com.pridezo.store.view.mixview.StoreAppraiseView;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 商品详情
 */
public class StoreGoodsDetaillFragment extends BaseFragment implements GoodsDetailContract.GoodsDetailView {
    @Bind(R.id.svParent)
    ScrollView svParent;
    /**
     * Photo pager; showPhotos gives it an adapter and, when there is more than one photo, starts
     * it far from index 0.
     */
    @Bind(R.id.vpShowPhoto)
    ViewPager vpShowPhoto;
    /**
     * Holds one dot ImageView per photo; createIndicators builds the dots and selectIndicator
     * highlights one of them.
     */
    @Bind(R.id.llShowPoint)
    LinearLayout llShowPoint;
    @Bind(R.id.rlShowPhoto)
    RelativeLayout rlShowPhoto;
    @Bind(R.id.tvGoodsIntroduce)
    TextView tvGoodsIntroduce;
    @Bind(R.id.tvAd)
    TextView tvAd;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Original total price, struck through; shown only when the service or the chosen
     * specification has an activity price.
     */
    @Bind(R.id.tvOrginPrice)
    TextView tvOrginPrice;
    @Bind(R.id.tvWorkOff)
    TextView tvWorkOff;
    @Bind(R.id.rlSelectNorm)
    RelativeLayout rlSelectNorm;
    @Bind(R.id.tvAddService)
    TextView tvAddService;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.tvGive)
    TextView tvGive;
    @Bind(R.id.llIntroduceTv)
    LinearLayout llIntroduceTv;
    /**
     * Label that updateStoreUpButton switches between the up and down hints for the graphic detail
     * page.
     */
    @Bind(R.id.tvStoreUp)
    TextView tvStoreUp;
    @Bind(R.id.tvNorm)
    TextView tvNorm;
    @Bind(R.id.tvInstall)
    TextView tvInstall;
    @Bind(R.id.tvStorePrice)
    TextView tvStorePrice;
    @Bind(R.id.tvTipText1)
    TextView tvTipText1;
    @Bind(R.id.tvTipText2)
    TextView tvTipText2;
    @Bind(R.id.tvTipText3)
    TextView tvTipText3;
    @Bind(R.id.tvTipText4)
    TextView tvTipText4;
    @Bind(R.id.tvTipPhone)
    TextView tvTipPhone;
    @Bind(R.id.sAppraise)
    StoreAppraiseView sAppraise;
    @Bind(R.id.apprsLine)
    View apprsLine;

    //显示商品图片的Adapter
    private ShowImageViewPagerAdapter photoAdapter;

    /**
     * Written only through attachPresenter. The specification row's click handler dereferences it,
     * so it must be set before the user can tap that row.
     */
    private GoodsDetailContract.GoodsDetailPresenter presenter;

    /**
     * Forwards to attachPresenter, which leaves one place where the field is written.
     */
    @Override
    public void setPresenter(GoodsDetailContract.GoodsDetailPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_store_goods_details;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        // Opens the specification dialog through the presenter, passing the scroll view, the
        // hosting activity and 0.
        rlSelectNorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showSpecDialog(svParent, getActivity(), 0);
            }
        });

        initTipTexts();
    }

    /**
     * Styles the four tip lines with alternating prefix flags, then puts the hotline text into
     * both the fourth tip and the separate phone line, so tvTipText4 receives both treatments in
     * that order.
     */
    private void initTipTexts() {
        PriceTextStyler.setPrefixStyle(tvTipText1, true);
        PriceTextStyler.setPrefixStyle(tvTipText2, false);
        PriceTextStyler.setPrefixStyle(tvTipText3, true);
        PriceTextStyler.setPrefixStyle(tvTipText4, false);
        PriceTextStyler.setHotlineText(tvTipText4, getActivity());
        PriceTextStyler.setHotlineText(tvTipPhone, getActivity());
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter center) {

    }

    public void attachPresenter(GoodsDetailContract.GoodsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadError(boolean show) {

    }

    @Override
    public void showCartCount(int count) {

    }

    @Override
    public void showGoodsDetail(GoodsDetailEntity goodsDetailEntity) {
        // Photos are laid out first because showPhotos creates the adapter that later
        // updateStandard calls rely on.
        showPhotos(goodsDetailEntity.getGoodPictures());
        tvGoodsIntroduce.setText(goodsDetailEntity.getGoodName());
        PriceTextStyler.setSoldCountText(tvWorkOff, String.valueOf(goodsDetailEntity.getOperationSalesVolume()));
        // TextUtils.isEmpty is true for both null and "", so a missing promotion subtitle hides
        // the line entirely instead of leaving an empty gap.
        if (TextUtils.isEmpty(goodsDetailEntity.getGoodPromotionSubhead())) {
            tvAd.setVisibility(View.GONE);
        } else {
            tvAd.setVisibility(View.VISIBLE);
            tvAd.setText(goodsDetailEntity.getGoodPromotionSubhead());
        }
        // An activity flag of 1 shows the install fee as an activity price next to the regular
        // service price; any other value shows the regular service price alone.
        if (goodsDetailEntity.getServiceActFlag() == 1) {
            PriceTextStyler.setPriceRangeText(tvInstall, goodsDetailEntity.getActServicePrice(), goodsDetailEntity.getServicePrice(), "(安装费)");
        } else {
            PriceTextStyler.setOriginalPriceText(tvInstall, goodsDetailEntity.getServicePrice(), "(安装费)");
        }

        showComments(goodsDetailEntity);
    }

    /**
     * Falls back to the view's tip-only state when the comment list is null or empty. Otherwise it
     * turns off pull-to-refresh (which needs the host activity cast to BaseActivity), hands over
     * the list with the goods id, and sets the total count used by the header and its action.
     */
    private void showComments(GoodsDetailEntity goodsDetailEntity) {
        if (goodsDetailEntity.getCommentList() == null || goodsDetailEntity.getCommentList().size() == 0) {
            sAppraise.showTipOnly();
        } else {
            sAppraise.setSupportPullToRefresh(false, (BaseActivity) getActivity());
            sAppraise.setListData(goodsDetailEntity.getCommentList(), goodsDetailEntity.getGoodsId());
            sAppraise.setAppraiseCount(goodsDetailEntity.getCommentAllCount());
            sAppraise.setHeadAction(goodsDetailEntity.getGoodsId(), goodsDetailEntity.getCommentAllCount());
        }
    }

    /**
     * Refreshes everything that depends on the chosen specification: its name in gray text, the
     * photo tip state, the store price line, whether the original price shows, and the actual and
     * original totals from PriceUtil. tvPrice ends up holding the actual total, because the write
     * at the end replaces the earlier service-price text.
     */
    @Override
    public void updateStandard(GoodsDetailEntity.GoodStandardsBean goodStandard, GoodsDetailEntity goodsDetailEntity) {

        tvNorm.setText(goodStandard.getStandardName());
        tvNorm.setTextColor(getResources().getColor(R.color.gray1));

        PriceTextStyler.setPriceText(tvPrice, goodsDetailEntity.getServicePrice());

        updateAdapterState(goodStandard, goodsDetailEntity);

        // Same rule as the install fee: the material activity price alongside the regular price
        // when the specification's flag is 1, and the regular material price otherwise.
        if (goodStandard.getActFlag() == 1) {
            PriceTextStyler.setPriceRangeText(tvStorePrice, goodStandard.getMaterialActPrice(), goodStandard.getMaterialPrice(), "(商品)");
        } else {
            PriceTextStyler.setOriginalPriceText(tvStorePrice, goodStandard.getMaterialPrice(), "(商品)");
        }
        // 显示原价
        if (goodsDetailEntity.getServiceActFlag() == 1 || goodStandard.getActFlag() == 1) {
            // Either flag at 1 is enough; a service activity with a specification flag of 0 still
            // shows the struck-through total.
            tvOrginPrice.setVisibility(View.VISIBLE);
        } else {
            tvOrginPrice.setVisibility(View.GONE);
        }

        PriceTextStyler.setPriceText(tvPrice,
                PriceUtil.getActualTotalPrice(goodStandard, goodsDetailEntity));
        PriceTextStyler.setStrikethroughPrice(tvOrginPrice,
                PriceUtil.getOriginalTotalPrice(goodStandard, goodsDetailEntity));
    }

    /**
     * Resets the tip type to -1, then applies the out-of-stock and off-status checks in order, so
     * the later check wins. Stock 0 with goodStatus 0 ends at 1, stock 0 alone at 0, and neither
     * at -1. Nothing happens before showPhotos has created the adapter.
     */
    private void updateAdapterState(GoodsDetailEntity.GoodStandardsBean goodStandard, GoodsDetailEntity goodsDetailEntity) {
        if (photoAdapter != null) {
            photoAdapter.setTipType(-1);
            if (goodStandard.getStock() == 0) {
                photoAdapter.setTipType(0);
            }
            if(goodsDetailEntity.getGoodStatus()==0){
                photoAdapter.setTipType(1);
            }
        }
    }

    /**
     * Does nothing for a null or empty list, so the pager keeps any earlier adapter. Otherwise it
     * builds the dots, rewrites the paths to full URLs in the same list, and swaps in a new
     * adapter.
     */
    private void showPhotos(List<String> photoPaths) {
        if (photoPaths != null && photoPaths.isEmpty() == false) {
            createIndicators(photoPaths.size());
            // The list is changed in place through set, so the caller's list must be mutable and
            // afterwards holds the prefixed URLs.
            prefixImageUrls(photoPaths);
            photoAdapter = new ShowImageViewPagerAdapter(getContext(), photoPaths);
            vpShowPhoto.setAdapter(photoAdapter);
            vpShowPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // Pager positions can exceed the photo count; selectIndicator reduces them
                    // with a modulo.
                    selectIndicator(position);
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // With three photos the pager starts at item 30, and 30 % 3 is 0, so the first dot
            // stays lit; starting at a multiple of the count keeps dots and photos aligned. A
            // single photo stays at item 0.
            if (photoPaths.size() > 1) {
                vpShowPhoto.setCurrentItem(photoPaths.size() * 10);
            }
        }
    }

    /**
     * Replaces each path with the result of UrlUtils.buildDefaultUrl under the "sc/" prefix, in
     * index order.
     */
    private void prefixImageUrls(List<String> photoPaths) {
        for (int i = 0; i < photoPaths.size(); i++) {
            String photoPath = photoPaths.get(i);
            photoPath = UrlUtils.buildDefaultUrl("sc/", photoPath);
            photoPaths.set(i, photoPath);
        }
    }

    //组建指示器
    public void createIndicators(int size) {
        // Clears dots from an earlier call before adding new ones, so repeated loads do not stack
        // indicators.
        llShowPoint.removeAllViews();
        // A single photo gets no visible dots, but its dot is still created so selectIndicator has
        // a child to work on.
        if (size == 1) {
            llShowPoint.setVisibility(View.GONE);
        }
        for (int i = 0; i < size; i++) {

            ImageView imageView = new ImageView(getContext());
            // Only right padding of 10dp is set, which spaces the dots in a row.
            imageView.setPadding(0, 0, DisplayUtils.dpToPx(getContext(), 10.0F), 0);
            llShowPoint.addView(imageView);
        }

        selectIndicator(0);
    }

    //选中指示器
    public void selectIndicator(int position) {
        // Needs at least one child, because with none the modulo below divides by zero and throws.
        // Example: four dots and position 41 give realIndex 1, so the second dot gets the show
        // icon and the others the unshow icon.
        int childCount = llShowPoint.getChildCount();
        int realIndex = position % childCount;
        if (childCount > realIndex) {
            for (int i = 0; i < childCount; i++) {
                ImageView child = (ImageView) llShowPoint.getChildAt(i);
                if (i == realIndex) {
                    child.setImageResource(R.drawable.icon_indicator_show);
                } else {
                    child.setImageResource(R.drawable.icon_indicator_unshow);
                }
            }
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        LoadingDialog.show(getActivity(), message);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

    /**
     * 更新底部的“向上查看图文详情” 、 “向下返回商品详情”
     *
     * @param isShowUp true 向上查看图文详情
     *                 false 向下返回商品详情
     */
    public void updateStoreUpButton(boolean isShowUp) {
        // The field is null before binding and after unbind, so calls arriving outside that window
        // are ignored.
        if (tvStoreUp != null) {
            if (isShowUp) {
                tvStoreUp.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_store_up), null, null, null);
                tvStoreUp.setText("向上查看图文详情");
            } else {
                tvStoreUp.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_store_down), null, null, null);
                tvStoreUp.setText("向下返回商品详情");
            }
        }
    }
}
