/*
 * Shows home-service categories as tabs over a pager with one fragment per category.
 * initViewsAndEvents reads the city id from preferences, shows a loading dialog and requests
 * categories. On success the JSON list becomes classEntities, which feeds both the pager with its
 * tab strip and, when there are more than five entries, a drop-down grid toggled by imgShowMore.
 * Grid clicks and page swipes both go through highlightTab, so grid cell i and page i always mean
 * the same category. A failed request shows an error view whose retry reloads, and the request's
 * tag lets onDetachedFromWindow cancel it.
 */
package com.pridezo.ehome.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.adapter.EHomeGvTipAdapter;
import com.pridezo.ehome.adapter.EHomeOrderFormPagerAdapter;
import com.pridezo.ehome.bean.EHomeEntity;
import com.pridezo.lib.base.BaseLazyFragment;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.smartlayout.EHomeSmartTabLayout;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EHomeServiceNewVersionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Categories from the last successful request, null until then; entry i backs both pager page
     * i and grid cell i.
     */
    private List<EHomeEntity> classEntities;
    /**
     * 业务类型
     */
    private int bizType = 1;
    /**
     * Read once in initViewsAndEvents and reused by the retry in showLoadError.
     */
    private String cityId;
    /**
     * 上门服务大分类ID
     */
    String bigClassId = "";

    /**
     * imgShowMore 显示更多
     */
    @Bind(R.id.imgShowMore)
    ImageView imgShowMore;
    /**
     * 类别提示网格
     */
    @Bind(R.id.gvEhomeShowTip)
    GridView gvEhomeShowTip;
    /**
     * 遮罩背景
     */
    @Bind(R.id.viewBg)
    View viewBg;

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @Bind(R.id.contentRootView)
    FrameLayout contentRootView;

    /**
     * 类别选中栏Begin
     */
    @Bind(R.id.smartTabLayoutEhome)
    EHomeSmartTabLayout smartTabLayoutEhome;

    @Bind(R.id.view)
    View view;

    @Bind(R.id.xViewPagerEhome)
    ViewPager xViewPagerEhome;
    /**
     * 类别选中栏End
     */

    /**
     * 提示区域是否展开
     */
    private boolean isTipsShown = false;
    /**
     * Built once in setupAnimations; showMore plays them, so it must not run before
     * initViewsAndEvents.
     */
    TranslateAnimation inAnimation, outAnimation;

    /**
     * When open, slides the grid up and fades the mask, leaving outAnimation's end listener to
     * hide both; when closed, shows mask and grid and slides the grid down. The flag flips
     * afterwards, so each call reverses the last one.
     */
    @OnClick({R.id.imgShowMore})
    public void showMore() {
        if (isTipsShown) {
            gvEhomeShowTip.startAnimation(outAnimation);
            // Lasts the same 200 ms as outAnimation, so the mask fades while the grid slides away.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(200);
            viewBg.startAnimation(alphaAnimation);
            imgShowMore.setImageResource(R.drawable.icon_ehome_down);
        } else {
            gvEhomeShowTip.startAnimation(inAnimation);
            viewBg.setVisibility(View.VISIBLE);
            gvEhomeShowTip.setVisibility(View.VISIBLE);
            imgShowMore.setImageResource(R.drawable.icon_ehome_up);
        }
        isTipsShown = !isTipsShown;
    }

    /**
     * bigClassId stays empty when the extra is absent, which setupViewPager treats as staying on
     * the first page.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            bigClassId = extras.getString("bigClassId", "");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ehome_newversion_service;
    }

    /**
     * contentRootView is the area handed to the base class as the loading target.
     */
    @Override
    protected View getLoadingTargetView() {
        return contentRootView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("上门服务");

        // The tab strip stays hidden until requestSuccess shows it again.
        smartTabLayoutEhome.setVisibility(View.GONE);

        cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        LoadingDialog.show(this, "   数据加载中...");

        // bizType starts at 1 and nothing in this class changes it, so every request asks for type
        // 1.
        loadClassify(cityId, bizType);

        setupAnimations();

        setupListeners();
    }

    /**
     * Keeps the grid highlight in step with swipes, and gives viewBg a touch listener.
     */
    private void setupListeners() {
        /**
         * 类别跟随滑动Begin
         */
        xViewPagerEhome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                /**
                 * 同步更改显示tip
                 */
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        /**
         * 类别跟随滑动End
         */
        viewBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the mask, so taps on it neither reach the
                // views underneath nor close the grid.
                return true;
            }
        });
    }

    /**
     * Both slide vertically by the grid's own height: in from -100% to 0, out from 0 to -100%, so
     * the grid drops from and retracts into its top edge.
     */
    private void setupAnimations() {
        // 显示区域栏的动画
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, -1F,
                Animation.RELATIVE_TO_SELF, 0F);
        inAnimation.setDuration(200);

        // 显示区域栏收起的动画
        outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, -1F);
        outAnimation.setDuration(200);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Hiding only after the slide ends keeps the collapse visible; hiding in showMore
            // would cut it off.
            public void onAnimationEnd(Animation animation) {
                viewBg.setVisibility(View.GONE);
                gvEhomeShowTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 网络请求获取当前栏目的类别
     */
    private void loadClassify(final String cityId, final int bizType) {
        // The "EHomeClassify" tag is what onDetachedFromWindow cancels.
        ServiceApi.listCategoriesByBizType("EHomeClassify", cityId, bizType, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                smartTabLayoutEhome.setVisibility(View.VISIBLE);
                LoadingDialog.dismissCurrent();
                hideError();
                Type type = new TypeToken<List<EHomeEntity>>() {
                }.getType();
                // The body is read as a list of EHomeEntity; setupViewPager is called right
                // after without a null check, while setupTipGrid checks for null.
                classEntities = GsonUtils.fromJsonWithType(body, type);
                // Pager first, then grid, both built from the same list, so index i is the same
                // category in each.
                setupViewPager();
                setupTipGrid();
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                // The failure path toasts the formatted message, closes the dialog and then swaps
                // in the error view with its retry.
                ToastUtils.showToastText(mContext, ListUtils.formatErrorMessage(message));
                LoadingDialog.dismissCurrent();
                showLoadError(message);
            }
        });
    }

    /**
     * More than five categories gets the arrow and grid: 6 entries show the arrow, while 5 or a
     * null list hide it.
     */
    private void setupTipGrid() {
        /**
         * 判断 栏目的个数  显示对应的按钮
         */
        if (classEntities != null && classEntities.size() > 5) {
            imgShowMore.setVisibility(View.VISIBLE);

            // 显示区域栏需要的adapter
            EHomeGvTipAdapter gvTipAdapter = new EHomeGvTipAdapter(this);
            gvEhomeShowTip.setAdapter(gvTipAdapter);
            // Cells are added in list order, which onItemClick relies on when it sends the pager
            // to page i.
            gvTipAdapter.addListBottom(classEntities);
            gvEhomeShowTip.setOnItemClickListener(this);
        } else {
            imgShowMore.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights cell i, collapses the grid through showMore (the grid can only be clicked while
     * open), then moves the pager to page i, whose onPageSelected highlights again.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        /**
         * 同步更改显示tip
         */
        highlightTab(i);
        showMore();
        /**
         * 改变卡片栏
         */
        xViewPagerEhome.setCurrentItem(i);
    }

    /**
     * Colours child i red and every other laid-out child gray, walking only the children the grid
     * currently holds. Each child must contain a TextView with id tv. An i with no matching child
     * leaves all cells gray, and an empty grid changes nothing.
     */
    private void highlightTab(int i) {
        // Tab设置高亮
        int childCount = gvEhomeShowTip.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = gvEhomeShowTip.getChildAt(j);
            TextView textView = (TextView) childAt.findViewById(R.id.tv);
            if (j == i) {
                textView.setTextColor(getResources().getColor(R.color.red1));
            } else {
                textView.setTextColor(getResources().getColor(R.color.gray2));
            }
        }
    }

    /**
     * One fragment per category, keyed by its big class id. The offscreen limit equals the page
     * count, so every page is kept once created.
     */
    private void setupViewPager() {
        List<BaseLazyFragment> fragmentList = new ArrayList<BaseLazyFragment>();
        for (int i = 0; i < classEntities.size(); i++) {
            EHomeCommonNewVersionFrag orderFormFrag = EHomeCommonNewVersionFrag.newInstance(classEntities.get(i).getBigClassId());
            fragmentList.add(orderFormFrag);
        }

        xViewPagerEhome.setOffscreenPageLimit(fragmentList.size());
        xViewPagerEhome.setAdapter(new EHomeOrderFormPagerAdapter(getSupportFragmentManager(), fragmentList, classEntities));
        smartTabLayoutEhome.setViewPager(xViewPagerEhome);
        smartTabLayoutEhome.setTabStyle(Typeface.defaultFromStyle(Typeface.BOLD));
        // Page 0 is the default. If bigClassId came in the extras, the first entry whose id as
        // text equals it is chosen instead; for example "12" selects the entry whose
        // getBigClassId() gives 12.
        xViewPagerEhome.setCurrentItem(0);

        if (!TextUtils.isEmpty(bigClassId)) {
            for (int i = 0; i < classEntities.size(); i++) {
                if (String.valueOf(classEntities.get(i).getBigClassId()).equals(bigClassId)) {
                    xViewPagerEhome.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts in so eventComming receives events through the base class.
        return true;
    }

    /**
     * 显示加载错误
     *
     * @param errorMessage 错误信息
     */
    public void showLoadError(String errorMessage) {
        smartTabLayoutEhome.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        toggleShowError(true, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
                LoadingDialog.show(mContext, "   数据加载中...");
                // A retry always asks for bizType 1.
                loadClassify(cityId, 1);
            }
        });
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event code 23 closes this screen; other codes are ignored.
            case 23:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any request still pending under the "EHomeClassify" tag once the window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消该页面标签下的请求
        RequestManager.getInstance().cancelRequest("EHomeClassify");
    }
}
