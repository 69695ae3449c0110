/*
 * Shows the detail of one store order and turns the presenter's calls into what appears on screen.
 * initViewsAndEvents builds an OrderDetailPresenter from the launch extras, onStart calls start on
 * it and onDestroy calls stop. In between, the presenter drives the screen through the show
 * methods: order state, amounts, one inflated block per child order, and one of several
 * bottom-button sets that reuse the same three slots. Actions on those buttons go back to the
 * presenter or open other screens. hasCancel is shared state: once the countdown reaches 00:00 it
 * blocks the pay button and every button built by setupBottomButton, while a draggable feedback
 * button snaps to the nearer screen edge.
 */
package com.pridezo.store.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.CheckScrollDistanceScrollView;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.StoreOrderContract;
import com.pridezo.store.presenter.OrderDetailPresenter;
import com.pridezo.store.view.adapter.GoodsListAdapter;
import com.pridezo.store.view.vo.GoodsListBean;
import com.pridezo.store.view.vo.StoreOrderEntity;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderDetailActivity extends BaseActivity implements StoreOrderContract.StoreOrderView {

    /**
     * StoreOrderDetailActivity$$ViewBinder assigns these fields by direct field access, so they
     * must stay non-private. Each id must exist in the content layout, or binding throws.
     */
    @Bind(R.id.tvTimeAtFirst)
    TextView tvTimeAtFirst;
    @Bind(R.id.tvTimeAtSecond)
    TextView tvTimeAtSecond;
    @Bind(R.id.tvTimeAtThird)
    TextView tvTimeAtThird;
    @Bind(R.id.tvTimeAtFourth)
    TextView tvTimeAtFourth;
    @Bind(R.id.ivOrderDetailUp)
    ImageView ivOrderDetailUp;
    @Bind(R.id.ivOrderDetailFeedback)
    ImageView ivOrderDetailFeedback;
    @Bind(R.id.scrollView)
    CheckScrollDistanceScrollView scrollView;
    @Bind(R.id.tvOrderState)
    TextView tvOrderState;
    @Bind(R.id.llMultiChildOrder)
    LinearLayout llMultiChildOrder;
    @Bind(R.id.tvOrderMessage)
    TextView tvOrderMessage;
    @Bind(R.id.tvStoreOrderNum)
    DescribeTextView tvStoreOrderNum;
    @Bind(R.id.tvStoreOrderCreateTime)
    DescribeTextView tvStoreOrderCreateTime;
    @Bind(R.id.tvStoreOrderPayTime)
    DescribeTextView tvStoreOrderPayTime;
    @Bind(R.id.tvStoreRecGoodsTime)
    DescribeTextView tvStoreRecGoodsTime;
    @Bind(R.id.llCountDown)
    LinearLayout llCountDown;
    @Bind(R.id.tvFirstAtBottom)
    TextView tvFirstAtBottom;
    @Bind(R.id.tvSecondAtBottom)
    TextView tvSecondAtBottom;
    @Bind(R.id.tvThirdAtBottom)
    TextView tvThirdAtBottom;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvUserPhone)
    TextView tvUserPhone;
    @Bind(R.id.tvUserAddress)
    TextView tvUserAddress;
    @Bind(R.id.tvInvoiceHeaderDes)
    TextView tvInvoiceHeaderDes;
    @Bind(R.id.tvInvoiceContentDes)
    TextView tvInvoiceContentDes;
    @Bind(R.id.tvCouponMoney)
    DescribeTextView tvCouponMoney;
    @Bind(R.id.tvBalanceMoney)
    DescribeTextView tvBalanceMoney;
    @Bind(R.id.tvGoodsTotalMoney)
    DescribeTextView tvGoodsTotalMoney;
    @Bind(R.id.tvFreightMoney)
    DescribeTextView tvFreightMoney;
    @Bind(R.id.tvActualPayment)
    TextView tvActualPayment;
    @Bind(R.id.tvPayType)
    DescribeTextView tvPayType;
    @Bind(R.id.llBottomLayout)
    LinearLayout llBottomLayout;
    @Bind(R.id.llInvoiceLayout)
    LinearLayout llInvoiceLayout;

    /**
     * Created once in initViewsAndEvents. onStart, the retry handler and the button actions all
     * call it, so it must be set before onStart runs, or start() throws a NullPointerException.
     */
    private StoreOrderContract.StoreOrderPresenter mPresenter;
    private LayoutInflater inflater;
    /**
     * Launch extras kept by getBundleExtras. The reservation buttons copy its parentOrderCode into
     * the extras of the screen they open.
     */
    private Bundle bundle;
    private int screenWidth;
    /**
     * Height of the feedback button's parent, used as the lower limit when dragging. It stays 0
     * until onWindowFocusChanged first runs.
     */
    private int parentHeight;
    /**
     * Written by the feedback button's touch listener on ACTION_UP and read by its click listener,
     * which only acts when the gesture stayed within 5 pixels of where it started.
     */
    private boolean isClick;
    /**
     * Action codes passed to setupBottomButton and matched in its dialog's switch. Because they
     * are final ints with constant values, they can serve as case labels.
     */
    private final int cancelAction = 1;
    private final int deleteAction = 2;
    private final int callAction = 3;
    private final int SECONDARY = 2;
    /**
     * Set only by markOrderCancelled and never cleared in this class. Once the countdown has
     * ended, the pay button and all setupBottomButton buttons show a toast instead of acting, for
     * the rest of this activity's life.
     */
    private boolean hasCancel = false;
    /**
     * The child order last passed through showChildOrders. It is null until that runs, and the
     * single-goods appraise action reads it.
     */
    private StoreOrderEntity.ChildOrderListBean childOrderListBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_order_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }


    /**
     * Keeps the extras for initViewsAndEvents, which hands them to the presenter. If this has not
     * run by then, the presenter gets null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        this.bundle = extras;
    }

    /**
     * Wires up the presenter and the touch, click and scroll listeners. It loads no data itself;
     * loading starts from onStart.
     */
    @Override
    protected void initViewsAndEvents() {
        setTitleString(getString(R.string.order_details));
        mPresenter = new OrderDetailPresenter(this.bundle, this);

        ivOrderDetailUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到顶部
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        //获取屏幕宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Right-hand limit, in pixels, for dragging and snapping the feedback button. It is read
        // once here.
        screenWidth = dm.widthPixels;

        ivOrderDetailFeedback.setOnTouchListener(new View.OnTouchListener() {
            // lastX and lastY hold the raw position of the previous event, so each move applies
            // only the new delta. downX and downY keep the ACTION_DOWN position, which is used to
            // tell a tap from a drag.
            int lastX;
            int lastY;
            int downX;
            int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so the deltas stay correct
                        // while the view itself moves under the finger.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        downX = lastX;
                        downY = lastY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        // The new bounds are the current ones shifted by the delta. The checks
                        // below clamp them into 0..screenWidth horizontally and 0..parentHeight
                        // vertically while keeping the view's size. Example: with width 120 and
                        // screenWidth 1080, an r of 1100 becomes 1080 and l becomes 960.
                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
                        //下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > parentHeight) {
                            b = parentHeight;
                            t = b - v.getHeight();
                        }
                        // layout() moves the view's bounds directly, without touching its layout
                        // params.
                        v.layout(l, t, r, b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // lastX was refreshed on the last move, so dx2 is only the movement left
                        // over since then.
                        int dx2 = (int) (event.getRawX() - lastX);
                        int l2 = v.getLeft() + dx2;
                        int r2 = v.getRight() + dx2;
                        // Snaps to the nearer edge by comparing the left gap with half of the free
                        // width. Example: with screenWidth 1080, width 120 and l2 300, 300 <
                        // (1080-120)/2 = 480, so the button slides by -300 to x 0. With l2 700 it
                        // slides by 1080-820 = 260 to the right edge.
                        if (l2 < (screenWidth - (r2 - l2)) / 2) {
                            // 向左滑
                            slideFeedbackButton(0, -l2);
                        } else {
                            // 向右滑
                            int moveToRight = screenWidth - r2;
                            slideFeedbackButton(0, moveToRight);
                        }

                        //判断是否是点击
                        int newDownX = (int) (event.getRawX() - downX);
                        int newDownY = (int) (event.getRawY() - downY);
                        if (Math.abs(newDownX) <= 5 && Math.abs(newDownY) <= 5) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the view's own handling, which fires the
                // click listener after ACTION_UP. This listener runs first, so isClick is already
                // set when onClick reads it.
                return false;
            }
        });

        ivOrderDetailFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isClick filters out drags, because a drag also ends in a click on ACTION_UP.
                if (isClick) {
                    ActivityLauncher.startActivity(mContext, SuggestActivity.class);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new CheckScrollDistanceScrollView.OnScrollChangeListener() {
            @Override
            public void onScrolled(View view, int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset in pixels. INVISIBLE keeps the button's space in
                // the layout while it is hidden.
                if (t >= 2000) {
                    ivOrderDetailUp.setVisibility(View.VISIBLE);
                } else {
                    ivOrderDetailUp.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    /**
     * 平移动画
     *
     * @param fromXDelta X轴起点偏移值
     * @param toXDelta   X轴终点偏移值
     */
    public void slideFeedbackButton(float fromXDelta, final float toXDelta) {
        // A TranslateAnimation only shifts where the view is drawn, so when it ends the real
        // bounds are moved by the difference. The touch listener always passes 0 as the start, so
        // there xDelta equals toXDelta.
        final float xDelta = toXDelta - fromXDelta;
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        //加速
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        //时间
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int newL = ivOrderDetailFeedback.getLeft() + (int) xDelta;
                int newT = ivOrderDetailFeedback.getTop();
                int newR = ivOrderDetailFeedback.getWidth() + newL;
                int newB = ivOrderDetailFeedback.getHeight() + newT;
                // The animation is cleared before the new layout so that its translation is not
                // drawn on top of the moved bounds. The top and the size stay as they were.
                ivOrderDetailFeedback.clearAnimation();
                ivOrderDetailFeedback.layout(newL, newT, newR, newB);
            }
        });
        ivOrderDetailFeedback.startAnimation(translateAnimation);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Requires the feedback button's parent to be a RelativeLayout, or the cast fails. The
        // height is read again on every focus change, whether focus is gained or lost.
        parentHeight = ((RelativeLayout) ivOrderDetailFeedback.getParent()).getHeight();
    }


    //设置按钮选中状态及文字颜色
    private void setSelectedState(View view, boolean orderStatus) {
        // A selected view with red1 text marks a highlighted button; an unselected one uses gray3.
        // setupBottomButton always passes false, so only slots set to true directly are
        // highlighted. The view must be a TextView.
        if (!orderStatus) {
            view.setSelected(false);
            ((TextView) view).setTextColor(getResources().getColor(R.color.gray3));
        } else {
            view.setSelected(true);
            ((TextView) view).setTextColor(getResources().getColor(R.color.red1));
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Only event code 31 is handled, and it closes the screen. All other codes are ignored.
        switch (eventCenter.getEventCode()) {
            case 31: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置不同字体颜色
     *
     * @param textView
     * @param text
     * @param count
     */
    private void setHighlightedCount(TextView textView, String text, int count) {
        // Makes the view visible, then writes count over the single character at index 4 of text
        // and colours that position gray2. text needs at least 5 characters, or replace throws.
        // Example: count 3 turns the character at index 4 into "3" and colours it.
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.replace(4, 5, String.valueOf(count));
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.gray2));
        spannable.setSpan(span1, 4, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 订单状态更新
     *
     * @param tvOrderStateStr
     */
    @Override
    public void showOrderStatus(String tvOrderStateStr) {
        tvOrderState.setText(tvOrderStateStr);
    }

    /**
     * 订单用户信息显示
     *
     * @param name
     * @param phone
     * @param address
     */
    @Override
    public void showConsignee(String name, String phone, String address) {
        tvUserName.setText(name);
        tvUserPhone.setText(phone);
        tvUserAddress.setText(address);
    }

    /**
     * 收货时间显示
     *
     * @param receiveTime
     * @param visible
     */
    @Override
    public void showReceiveTime(String receiveTime, boolean visible) {
        // The text is only updated when the row is visible, so a hidden row keeps whatever value
        // it was given before.
        if (visible) {
            tvStoreRecGoodsTime.setRightText(receiveTime);
            tvStoreRecGoodsTime.setVisibility(View.VISIBLE);
        } else
            tvStoreRecGoodsTime.setVisibility(View.GONE);
    }

    @Override
    public void showPayTime(String payTime, boolean visible) {
        if (visible) {
            tvStoreOrderPayTime.setRightText(payTime);
            tvStoreOrderPayTime.setVisibility(View.VISIBLE);
        } else tvStoreOrderPayTime.setVisibility(View.GONE);
    }


    /**
     * 订单号、下单时间显示
     *
     * @param parentOrderCode 订单号
     * @param createTime      下单时间
     */

    @Override
    public void showOrderCodeAndTime(String parentOrderCode, String createTime) {
        tvStoreOrderNum.setRightText(parentOrderCode);
        tvStoreOrderCreateTime.setRightText(createTime);
    }

    /**
     * 支付方式显示
     *
     * @param paymentMode
     */
    @Override
    public void showPaymentMode(String paymentMode) {
        tvPayType.setRightText(paymentMode);
    }

    /**
     * 物品总额，运费，实际支付价格显示
     *
     * @param goodsMoney
     * @param freightMoney
     * @param actualPayment
     */
    @Override
    public void showAmounts(String goodsMoney, String freightMoney, String actualPayment) {
        // Prefixes ¥ to each amount string, with + before the freight and - before the coupon and
        // balance deductions further down. The strings themselves are shown unchanged. Example:
        // freightMoney "10.00" shows as +¥10.00.
        tvGoodsTotalMoney.setRightText("¥" + goodsMoney);
        tvFreightMoney.setRightText("+¥" + freightMoney);
        tvActualPayment.setText("¥" + actualPayment);
    }

    /**
     * 优惠券金额显示
     *
     * @param visible
     * @param couponAmount
     */
    @Override
    public void showCouponAmount(boolean visible, String couponAmount) {
        if (visible) {
            tvCouponMoney.setVisibility(View.VISIBLE);
            tvCouponMoney.setRightText("-¥" + couponAmount);
        } else
            tvCouponMoney.setVisibility(View.GONE);
    }

    /**
     * 余额抵扣显示
     *
     * @param visible
     * @param balance
     */
    @Override
    public void showBalanceDeduction(boolean visible, String balance) {
        if (visible) {
            tvBalanceMoney.setVisibility(View.VISIBLE);
            tvBalanceMoney.setRightText("-¥" + balance);
        } else {
            tvBalanceMoney.setVisibility(View.GONE);
        }
    }

    /**
     * 发票信息显示
     *
     * @param visible
     * @param title1
     * @param details1
     */
    @Override
    public void showInvoice(boolean visible, String title1, String details1) {
        if (visible) {
            llInvoiceLayout.setVisibility(View.VISIBLE);
            tvInvoiceHeaderDes.setText(title1);
            tvInvoiceContentDes.setText(details1);

        } else
            llInvoiceLayout.setVisibility(View.GONE);
    }


    /**
     * 多子订单显示
     *
     * @param childOrderList
     */
    @Override
    public void showChildOrders(List<StoreOrderEntity.ChildOrderListBean> childOrderList, int i, int orderStatus) {
        // childOrderListBean is overwritten on each call, so the appraise button in
        // showFinishedButtons uses whichever child order was shown last.
        childOrderListBean = childOrderList.get(i);
        // goodsList is final so that the check-more click can later swap the adapter to the full
        // list.
        final List<GoodsListBean> goodsList = childOrderListBean.getGoodsList();
        List<GoodsListBean> customList = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        // Each call appends another child view. clearChildOrders must run before a reload, or the
        // child orders are added twice.
        View childOrderView = inflater.inflate(R.layout.store_order_detail_multi, null);

        llMultiChildOrder.addView(childOrderView);
        final ViewHolder viewHolder = new ViewHolder(childOrderView);
        //子订单数量>1且订单状态不为0时才显示状态标签
        if (childOrderList.size() > 1 && childOrderListBean.getOrderStatus() != 0) {
            // Example: with two child orders and this one at status 3, its status string is shown
            // here. A lone child order always hides the label.
            viewHolder.tvChildOrderLabel.setVisibility(View.VISIBLE);
            viewHolder.tvChildOrderLabel.setText(childOrderListBean.getOrderStatusStr());
        } else viewHolder.tvChildOrderLabel.setVisibility(View.GONE);

        String serverTime = childOrderListBean.getReservationInstallTime();
        // Statuses 0, 9 and 10 hide the reservation row, and status 1 shows it with an empty
        // value. Any other status shows the stored time, or the fixed text below when that time is
        // empty.
        switch (childOrderListBean.getOrderStatus()) {
            case 0:
            case 9:
            case 10:
                viewHolder.llReservatioInstallationTime.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.llReservatioInstallationTime.setVisibility(View.VISIBLE);
                viewHolder.tvReservatioInstallationTime.setRightText("");
                break;
            default:
                viewHolder.llReservatioInstallationTime.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(serverTime)) {
                    viewHolder.tvReservatioInstallationTime.setRightText("已受理");
                } else viewHolder.tvReservatioInstallationTime.setRightText(serverTime);

                break;
        }
        //初始化适配器
        final GoodsListAdapter adapter = new GoodsListAdapter(this);
        viewHolder.lvGoodsDetail.setAdapter(adapter);
        int surplusCount = 0;
        //商品数量大于2时只显示前2个
        if (goodsList.size() > 2) {
            // Example: with five goods, the first two are shown and surplusCount is 3. Two or
            // fewer goods are shown in full, and surplusCount stays 0.
            for (int j = 0; j < 2; j++) {
                customList.add(goodsList.get(j));
            }
            surplusCount = goodsList.size() - customList.size();
        } else {
            // customList then refers to goodsList itself, not to a copy.
            customList = goodsList;
        }
        adapter.clearList();
        adapter.setHighlighted(true);
        adapter.addListBottom(customList);
        viewHolder.lvGoodsDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle arg = new Bundle();
                arg.putString("com.pridezo.store_goods_id", String.valueOf(adapter.getList().get(i).getGoodsId()));
                ActivityLauncher.startActivityWithExtras(StoreOrderDetailActivity.this, StoreGoodsDetailActivity.class, arg);
            }
        });

        // Read before any change, so that setHighlightedCount works on the layout's own text.
        final String checkMore = viewHolder.tvCheckMore.getText().toString();

        // When nothing is hidden, the label is left as the layout defines it. setHighlightedCount
        // only runs, and makes the label visible, when goods were cut off.
        if (surplusCount != 0)
            setHighlightedCount(viewHolder.tvCheckMore, checkMore, surplusCount);

        // Expanding hides the label and refills the adapter with every goods item. The listener is
        // set even when nothing was cut off; in that case it reloads the same items.
        viewHolder.llCheckMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvCheckMore.setVisibility(View.GONE);
                adapter.clearList();
                adapter.addListBottom(goodsList);
            }
        });


    }

    /**
     * 清空子订单
     */
    @Override
    public void clearChildOrders() {
        // Drops every block that showChildOrders added, so the next round of showChildOrders
        // starts from an empty container.
        llMultiChildOrder.removeAllViews();
    }

    /**
     * 显示订单信息或支付倒计时
     *
     * @param orderMessage
     * @param remainingPaymentTime
     * @param showMessage
     */
    @Override
    public void showOrderMessageOrCountdown(String orderMessage, String remainingPaymentTime, boolean showMessage) {
        // remainingPaymentTime is read as two digits, a separator and two digits: indexes 0, 1, 3
        // and 4 fill the four cells, and index 2 is skipped. Example: "09:45" shows 0, 9, 4, 5. In
        // countdown mode it must have at least 5 characters.
        if (showMessage) {
            tvOrderMessage.setText(orderMessage);
            tvOrderMessage.setVisibility(View.VISIBLE);
            llCountDown.setVisibility(View.GONE);

        } else {// 显示支付倒计时
            tvOrderMessage.setVisibility(View.GONE);
            llCountDown.setVisibility(View.VISIBLE);
            tvTimeAtFirst.setText(String.valueOf(remainingPaymentTime.charAt(0)));
            tvTimeAtSecond.setText(String.valueOf(remainingPaymentTime.charAt(1)));
            tvTimeAtThird.setText(String.valueOf(remainingPaymentTime.charAt(3)));
            tvTimeAtFourth.setText(String.valueOf(remainingPaymentTime.charAt(4)));
        }
        // This check runs in both modes, so a message update with time "00:00" also marks the
        // order cancelled. A null time is simply not equal.
        if ("00:00".equals(remainingPaymentTime)) { //倒计时结束时订单取消
            markOrderCancelled();
        }
    }

    /**
     * Slot one is hidden but keeps its space. Slot two cancels after a confirm dialog, and slot
     * three goes to payment unless the order has already been marked cancelled.
     */
    @Override
    public void showUnpaidButtons() {
        tvFirstAtBottom.setVisibility(View.INVISIBLE);
        tvSecondAtBottom.setVisibility(View.VISIBLE);
        tvThirdAtBottom.setVisibility(View.VISIBLE);
        setupBottomButton(tvSecondAtBottom, getString(R.string.order_cancel),
                getString(R.string.confirm), getString(R.string.be_sure_to_cancel_order), cancelAction, false);
        tvThirdAtBottom.setText(getString(R.string.go_for_pay));
        setSelectedState(tvThirdAtBottom, true);
        tvThirdAtBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCancel == true) {
                    showToast("订单已取消");
                } else {
                    mPresenter.goToPay();
                    trackClickEvent(StoreOrderDetailActivity.this, getString(R.string.go_for_pay));
                }

            }
        });
    }

    /**
     * Same layout as the unpaid set, except that slot three opens the reservation screen. That
     * click does not check hasCancel.
     */
    @Override
    public void showPaidButtons() {
        tvFirstAtBottom.setVisibility(View.INVISIBLE);
        tvSecondAtBottom.setVisibility(View.VISIBLE);
        tvThirdAtBottom.setVisibility(View.VISIBLE);
        setupBottomButton(tvSecondAtBottom, getString(R.string.order_cancel),
                getString(R.string.confirm), getString(R.string.be_sure_to_cancel_order), cancelAction, false);
        tvThirdAtBottom.setText(getString(R.string.reservation_installation));
        setSelectedState(tvThirdAtBottom, true);
        tvThirdAtBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parentOrderCode is read from the launch extras at click time. The local bundle
                // only shadows the field's name.
                Bundle bundle = new Bundle();
                bundle.putString("parentOrderCode", StoreOrderDetailActivity.this.bundle.getString("parentOrderCode"));
                ActivityLauncher.startActivityWithExtras(StoreOrderDetailActivity.this,
                        ReservationInstallationActivity.class, bundle);
                trackClickEvent(StoreOrderDetailActivity.this, getString(R.string.reservation_installation));
            }
        });
    }

    @Override
    public void showReservedButtons(boolean canCancel) {
        tvFirstAtBottom.setVisibility(View.INVISIBLE);
        // The cancel button is shown only when canCancel is true. The change-reservation button is
        // always shown.
        if (canCancel) {
            tvSecondAtBottom.setVisibility(View.VISIBLE);
            setupBottomButton(tvSecondAtBottom, getString(R.string.order_cancel),
                    getString(R.string.confirm), getString(R.string.be_sure_to_cancel_order), cancelAction, false);
        } else tvSecondAtBottom.setVisibility(View.INVISIBLE);

        tvThirdAtBottom.setVisibility(View.VISIBLE);
        tvThirdAtBottom.setText(getString(R.string.change_reservation));
        setSelectedState(tvThirdAtBottom, true);

        // Here the extras are built once, when the buttons are set up, so the click always sends
        // the code present at that moment.
        final Bundle bundle = new Bundle();
        bundle.putString("parentOrderCode", this.bundle.getString("parentOrderCode"));
        tvThirdAtBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityWithExtras(
                        StoreOrderDetailActivity.this, ReservationInstallationActivity.class, bundle);
                trackClickEvent(StoreOrderDetailActivity.this, getString(R.string.change_reservation));
            }
        });
    }

    /**
     * showRetry, hideEmpty3 and showRefreshDone all just hide the bottom bar.
     */
    @Override
    public void showRetry() {
        hideBottomLayout();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void showFinishedButtons(final String parentOrderId, final int commentFlag, final boolean hasSeveralGoods) {
        tvSecondAtBottom.setVisibility(View.VISIBLE);
        tvThirdAtBottom.setVisibility(View.VISIBLE);
        // Comment flag 1 shows only delete and after-sale call. Every other flag also adds the
        // appraise button in the third slot.
        if (commentFlag != 1) {
            tvFirstAtBottom.setVisibility(View.VISIBLE);
            setupBottomButton(tvFirstAtBottom, getString(R.string.delete_order),
                    getString(R.string.confirm), getString(R.string.be_sure_to_delete_order), deleteAction, false);
            setupBottomButton(tvSecondAtBottom, getString(R.string.apply_after_sale_service),
                    getString(R.string.phone_call), getString(R.string.phone_number), callAction, false);
            tvThirdAtBottom.setText(getString(R.string.appraise_txt));
            tvThirdAtBottom.setTextColor(getResources().getColor(R.color.red1));
            tvThirdAtBottom.setSelected(true);
			tvThirdAtBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With several goods, the list screen opens for the whole parent order.
                    // Otherwise the single-goods screen takes its order id and the first goods
                    // item of childOrderListBean, so showChildOrders must have run and that
                    // child's goods list must not be empty.
                    if (hasSeveralGoods) {
                        Bundle bundle = new Bundle();
                        bundle.putString("martParentOrderId", parentOrderId);
                        ActivityLauncher.startActivityWithExtras(StoreOrderDetailActivity.this, AppraiseListActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("martOrderId", String.valueOf(childOrderListBean.getMartOrderId()));
                        bundle.putString("com.pridezo.store_goods_id", String
                                .valueOf(childOrderListBean.getGoodsList().get(0).getGoodsId()));
                        bundle.putString("com.pridezo.store_goods_stand", String
                                .valueOf(childOrderListBean.getGoodsList().get(0).getStandardId()));
                        ActivityLauncher.startActivityWithExtras(StoreOrderDetailActivity.this,
                                StoreEvaluationActivity.class, bundle);
                    }
                }
            });
        } else {
            tvFirstAtBottom.setVisibility(View.INVISIBLE);
            tvThirdAtBottom.setSelected(false);
            setupBottomButton(tvSecondAtBottom, getString(R.string.delete_order),
                    getString(R.string.confirm), getString(R.string.be_sure_to_delete_order), deleteAction, false);
            setupBottomButton(tvThirdAtBottom, getString(R.string.apply_after_sale_service),
                    getString(R.string.phone_call), getString(R.string.phone_number), callAction, false);
        }
    }

    @Override
    public void showDeleteButtonOnly() {
        // Only slot three is visible, as a delete button guarded by the confirm dialog and by
        // hasCancel.
        tvFirstAtBottom.setVisibility(View.INVISIBLE);
        tvSecondAtBottom.setVisibility(View.INVISIBLE);
        tvThirdAtBottom.setVisibility(View.VISIBLE);
        setupBottomButton(tvThirdAtBottom, getString(R.string.delete_order),
                getString(R.string.confirm), getString(R.string.be_sure_to_delete_order), deleteAction, false);
    }

    @Override
    public void hideEmpty3() {
        hideBottomLayout();
    }

    @Override
    public void showRefreshDone() {
        hideBottomLayout();
    }

    @Override
    public void navigateTo(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
    }


    public void markOrderCancelled() {
        hasCancel = true;
    }

    @Override
    public void showLoadError(String string) {
        // The retry handler hides the error view and restarts loading through the same start()
        // that onStart calls.
        showError(string, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
                mPresenter.start();
            }
        });
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoading("数据加载中...", true);
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * 隐藏底部菜单
     */
    private void hideBottomLayout() {
        //隐藏底部布局,改变滑动页面的间距
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The new params use WRAP_CONTENT and carry no RelativeLayout rules, so whatever placement
        // the layout file gave the scroll view is replaced by a plain 50dp top margin. The scroll
        // view's parent must be a RelativeLayout for these params to apply.
        params.setMargins(0, DisplayUtils.dpToPx(this, 50.0F), 0, 0);
        scrollView.setLayoutParams(params);
        llBottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including each return from a screen opened here, so the presenter
        // is started again each time.
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }

    /**
     * Gives a slot its label, its selection colour and a click handler. The click is refused with
     * a toast once hasCancel is set. Otherwise it asks for confirmation in a two-button dialog
     * whose right button carries btnText and runs the action. Calling this again on a slot
     * replaces the previous handler, since a view holds one click listener.
     */
    private void setupBottomButton(TextView textView, final String textStr, final String btnText, final String msg, final int action, final boolean orderStatusId) {
        textView.setText(textStr);
        setSelectedState(textView, orderStatusId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCancel == true)
                    showToast("订单已取消");
                else {
                    EcswDialog.showTwoButtonDialog(StoreOrderDetailActivity.this, msg, getString(R.string.cancel), btnText, new EcswDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {
                            dismiss();
                        }

                        @Override
                        public void rightOnclick() {
                            // The click is tracked only on confirmation, under the slot's label,
                            // before the action runs.
                            trackClickEvent(StoreOrderDetailActivity.this, textStr);
                            switch (action) {
                                case cancelAction:
                                    mPresenter.cancelOrder();
                                    break;
                                case deleteAction:
                                    mPresenter.deleteOrder();
                                    break;
                                case callAction:
                                    // For the call action, the dialer intent starts right away
                                    // only if CALL_PHONE is already granted. Otherwise the
                                    // permission is requested, and onRequestPermissionsResult
                                    // opens the dialer once the user answers.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.call_phone)));
                                    //动态申请拨打电话权限
                                    String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                                    //检测是否有拨打电话权限
                                    if (ActivityCompat.checkSelfPermission(StoreOrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(StoreOrderDetailActivity.this, mPermissionList, PermissionUtils.requestCode);
                                    } else {
                                        startActivity(intent);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not compared, so the first result alone decides. An empty result array,
        // as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.call_phone)));
            startActivity(intent);
        } else {
            showToast("权限申请失败！");
        }
    }

    /**
     * 商城订单详情页面 点击事件统计
     *
     * @param context
     * @param btnValue
     */
    private void trackClickEvent(Context context, String btnValue) {
        // Each event carries the stored cityName followed by the button label, under the fixed
        // event name below. A new EventTracker is built for each click.
        EventTracker eventTracker = new EventTracker(context);
        eventTracker.appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegment(btnValue).onEvent("Mall_Orderdetails_Click");
    }

    /**
     * Holds the views of one inflated child-order block. The constructor binds them through
     * StoreOrderDetailActivity$ViewHolder$$ViewBinder, so each block gets its own holder and none
     * is reused.
     */
    static class ViewHolder {
        @Bind(R.id.tvReservatioInstallationTime)
        DescribeTextView tvReservatioInstallationTime;
        @Bind(R.id.llReservatioInstallationTime)
        LinearLayout llReservatioInstallationTime;
        @Bind(R.id.lvGoodsDetail)
        ListViewForScrollView lvGoodsDetail;
        @Bind(R.id.viewLine)
        View viewLine;
        @Bind(R.id.tvCheckMore)
        TextView tvCheckMore;
        @Bind(R.id.llCheckMore)
        LinearLayout llCheckMore;
        @Bind(R.id.tvChildOrderLabel)
        TextView tvChildOrderLabel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
