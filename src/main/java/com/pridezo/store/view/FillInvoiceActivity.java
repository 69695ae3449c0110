/*
 * Lets the user choose between no invoice and a paper invoice, enter an invoice title and pick the
 * invoice content, then hands the choice back to the calling screen as a result. The title passed
 * in through the extras decides the starting state: the no-invoice value opens with the paper
 * section hidden, "个人" opens it with an empty title box, and any other text is filled in as the
 * title. Clicks on the two labels go through switchInvoiceType, which keeps the highlight styling,
 * the paper section's visibility and paperInvoiceSelected in step. The confirm button then reads
 * that flag, the title box and the radio buttons in returnResult, and finishes the activity.
 */
package com.pridezo.store.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.ui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*填写发票信息界面*/
public class FillInvoiceActivity extends BaseActivity {
    @Bind(R.id.activity_fill_Invoice)
    LinearLayout activity_fill_Invoice;

    @Bind(R.id.invoiceConfirm)
    Button invoiceConfirm;

    @Bind(R.id.tvInvoiceType)
    TextView tvInvoiceType;
    @Bind(R.id.tvNoInvoice)
    TextView tvNoInvoice;
    @Bind(R.id.tvPaperInvoice)
    TextView tvPaperInvoice;

    // 选中纸质发票时填写发票抬头根布局
    @Bind(R.id.rlIsSelectedInvoice)
    RelativeLayout rlIsSelectedInvoice;

    //纸质发票、填写抬头、输入框、发票内容
    @Bind(R.id.tvInvoiceTile)
    TextView tvInvoiceTile;
    @Bind(R.id.etInvoiceTitle)
    EditText etInvoiceTitle;
    @Bind(R.id.tvGoodsInvoice)
    TextView tvGoodsInvoice;

    //发票内容
    @Bind(R.id.rbMingxi)
    RadioButton rbMingxi;
    @Bind(R.id.rbHaocai)
    RadioButton rbHaocai;
    @Bind(R.id.rgAll)
    RadioGroup rgAll;

    //纸质发票
    @Bind(R.id.llPaperInvoice)
    LinearLayout llPaperInvoice;
    /**
     * Set only by switchInvoiceType; returnResult uses it to decide whether a title and content
     * are sent back at all.
     */
    private boolean paperInvoiceSelected; //用户选择是否为纸质发票
    /**
     * Starts as the detail option to match rbMingxi being checked on open; returnResult reads the
     * checked option.
     */
    private String invoiceContent = "明细"; //发票内容
    /**
     * Raw title passed in by the caller. initViewsAndEvents compares it with equals, so it has to
     * be non-null by then.
     */
    private String invoiceTitle; //发票抬头


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_invoice;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        invoiceTitle = extras.getString("invoiceTitle");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        this.setTitleString("发票信息");
        rbMingxi.setChecked(true);//默认选中明细
        imgbtnBack.setOnClickListener(this);
        // 禁止输入表情
        etInvoiceTitle.setFilters(new InputFilter[]{emojiFilter});
        // Example: an incoming "不开发票" shows the no-invoice state; "个人" shows the paper state with
        // an empty box whose hint is "个人"; "ABC" shows the paper state with "ABC" already typed in
        // the box.
        if (invoiceTitle.equals("不开发票")) {// 0
            switchInvoiceType(0);
        } else {// 1
            switchInvoiceType(1);
            if (invoiceTitle.equals("个人")) {// 开发票 个人
                etInvoiceTitle.setHint("个人");

            } else {// 开发票 自定义抬头
                etInvoiceTitle.setText(invoiceTitle);
            }
        }
        // 触空切换焦点
        activity_fill_Invoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activity_fill_Invoice.setFocusable(true);
                activity_fill_Invoice.setFocusableInTouchMode(true);
                activity_fill_Invoice.requestFocus();
                return false;
            }
        });
    }

    /**
     * 返回发票信息结果
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The content is read from the radio buttons at confirm time rather than tracked as it
        // changes, so the field's starting value matters only until this line.
        invoiceContent = rbHaocai.isChecked() ? "耗材" : "明细";
        if (paperInvoiceSelected) {
            // An empty box falls back to "个人", matching the hint, so a paper invoice always
            // returns a title. Example: a box holding "ABC" with rbHaocai checked gives
            // invoiceTitle "ABC", invoiceContext "耗材" and invoiceDesc "纸质发票".
            if (etInvoiceTitle.getText() == null || android.text.TextUtils.isEmpty(etInvoiceTitle.getText())) {// 开发票 填写抬头 个人
                bundle.putString("invoiceTitle", "个人");
                bundle.putString("invoiceContext", invoiceContent);
                bundle.putString("invoiceDesc", "纸质发票");
                intent.putExtras(bundle);
            } else {//开发票 填写抬头
                bundle.putString("invoiceTitle", String.valueOf(etInvoiceTitle.getText()));
                bundle.putString("invoiceContext", invoiceContent);
                bundle.putString("invoiceDesc", "纸质发票");
                intent.putExtras(bundle);
            }
        } else {//不开发票
            // Only invoiceDesc is sent in the no-invoice case; the caller gets no invoiceTitle or
            // invoiceContext key.
            bundle.putString("invoiceDesc", "不开发票");
            intent.putExtras(bundle);
        }
        // 返回信息的 状态码
        setResult(49, intent);
        finish();
    }

    /**
     * @param v 选中的发票类型
     */
    public void switchInvoiceType(int v) {
        // Cases 0 and 1 mirror each other: the chosen label gets the red outline and red text, the
        // other label gets gray, and the flag follows. Any other value changes nothing.
        switch (v) {
            case 0:
                // 选中不开发票
                llPaperInvoice.setVisibility(View.GONE);
                tvNoInvoice.setBackgroundResource(R.drawable.shape_stroke_red2);
                tvNoInvoice.setTextColor(ContextCompat.getColor(this, R.color.red1));
                tvPaperInvoice.setBackgroundResource(R.drawable.shape_stroke_gray3);
                tvPaperInvoice.setTextColor(ContextCompat.getColor(this, R.color.gray3));
                paperInvoiceSelected = false;// 0 不开发票
                break;
            case 1:
                // 选中纸质发票 默认个人
                etInvoiceTitle.setHint("个人");
                llPaperInvoice.setVisibility(View.VISIBLE);
                tvPaperInvoice.setBackgroundResource(R.drawable.shape_stroke_red2);
                tvPaperInvoice.setTextColor(ContextCompat.getColor(this, R.color.red1));
                tvNoInvoice.setBackgroundResource(R.drawable.shape_stroke_gray3);
                tvNoInvoice.setTextColor(ContextCompat.getColor(this, R.color.gray3));
                paperInvoiceSelected = true; // 1 开发票
                // Moving focus to the section container keeps it off the title box when the
                // section appears.
                llPaperInvoice.setFocusable(true);
                llPaperInvoice.setFocusableInTouchMode(true);
                llPaperInvoice.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * 选择发票类型
     *
     * @param v 纸质发票 或 不开发票
     */
    @OnClick({R.id.tvNoInvoice, R.id.tvPaperInvoice})
    public void selectInvoiceInfo(View v) {
        // Only the two bound label IDs reach here; any other ID falls to default and does nothing.
        switch (v.getId()) {
            case R.id.tvNoInvoice: {
                //点击不开发票
                switchInvoiceType(0);
                break;
            }
            case R.id.tvPaperInvoice: {
                //点击开发票
                // 提供默认个人抬头
                switchInvoiceType(1);

                break;
            }
            default:
                break;
        }
    }

    /**
     * 确定发票信息所需内容
     */
    @OnClick(R.id.invoiceConfirm)
    public void onClick() {
        returnResult();
    }

    /**
     * If any character in an inserted chunk matches, the whole chunk is dropped, because returning
     * "" replaces the insertion with nothing; returning null keeps the input as typed. Example:
     * pasting "ab" followed by one emoji inserts nothing. The pattern covers two surrogate-pair
     * ranges plus the symbol block from U+2600 to U+27FF.
     */
    private static InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
}
