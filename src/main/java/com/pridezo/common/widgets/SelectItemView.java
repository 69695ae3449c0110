/*
 * Renders one selectable row by inflating a label, a tips line and a check image, then switching
 * their colors, the label's left icon and the check image between a selected and an unselected
 * look. The constructors that take attributes run initView first, because loadAttributes uses the
 * context field and child views it fills in, and then apply the XML icons, text and size span once
 * through refreshLayout. setSelect applies the whole selected look; setSelectIcon, setImgIcon and
 * setTextSelectColor store values that it later picks from.
 */
package com.pridezo.common.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.ui.R;

public class SelectItemView extends RelativeLayout {
    private TextView companyNameView, tipsView;
    private ImageView selectedImageView;
    private Context context;
    /**
     * selectedColor starts as red1 and can be replaced by setTextSelectColor; unselectedColor
     * stays gray2.
     */
    private int selectedColor, unselectedColor;
    private boolean selected;
    /**
     * 选中后的图标
     */
    private Drawable selectedIcon;
    /**
     * 未选中后的图标
     */
    private Drawable unselectedIcon;
    /**
     * 选中后的图片
     **/
    private Drawable selectedImage;
    /**
     * 未选中后的图片
     **/
    private Drawable unselectedImage;
    /**
     * descText and the span values are kept only for refreshLayout; later setTextDesc calls do not
     * update them.
     */
    private String descText;
    private int spanStart;
    private int spanEnd;
    private float textSize;
    /**
     * 绑定的对象
     */
    private Object bindData;

    /**
     * Without an AttributeSet, loadAttributes and refreshLayout never run, so icons and text stay
     * empty until setters are called.
     */
    public SelectItemView(Context context) {
        super(context);
        initView(context);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadAttributes(attrs);
    }

    public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        loadAttributes(attrs);
    }

    // init attrs for current view
    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectItemView);
        selectedIcon = typedArray.getDrawable(R.styleable.SelectItemView_iconSelected);
        unselectedIcon = typedArray.getDrawable(R.styleable.SelectItemView_iconUnselected);
        this.descText = typedArray.getString(R.styleable.SelectItemView_itemText);
        // Span offsets default to -1 and text size to -1 when the attribute is absent; these values go
        // straight to TextStyleUtils.setTextSizeSpan.
        spanStart = typedArray.getInt(R.styleable.SelectItemView_spanStart, -1);
        spanEnd = typedArray.getInt(R.styleable.SelectItemView_spanStop, -1);
        this.textSize = typedArray.getDimensionPixelSize(R.styleable.SelectItemView_spanTextSize, -1);
        // Returns the TypedArray for reuse; it must not be read after this point, so every
        // attribute is copied into a field first.
        typedArray.recycle();
        // Shows the unselected icon and XML text before any setSelect call.
        refreshLayout();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.item_select_company, this);
        companyNameView = (TextView) findViewById(R.id.tvCompanyName);
        tipsView = (TextView) findViewById(R.id.tvTips);
        selectedImageView = (ImageView) findViewById(R.id.imgCompanySelected);
        selectedColor = getResources().getColor(R.color.red1);
        unselectedColor = getResources().getColor(R.color.gray2);
    }

    private void refreshLayout() {
        setTextIcon(this.unselectedIcon);
        this.setTextDesc(this.descText);
        TextStyleUtils.setTextSizeSpan(companyNameView, spanStart, spanEnd, textSize);
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
        // Label color comes from the adjustable selectedColor, while the tips color uses fixed
        // red1 or gray3 resources.
        companyNameView.setTextColor(this.selected ? selectedColor : unselectedColor);
        // setTextIcon ignores null, so if one state's icon is null the other state's icon stays on
        // the label.
        setTextIcon(this.selected ? this.selectedIcon : this.unselectedIcon);
        tipsView.setTextColor(this.selected ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray3));
        // With no selected image set, the check image shows its layout drawable only when selected
        // and is GONE otherwise, taking no space; once images are set it stays visible and only
        // its background swaps.
        if (null == selectedImage) {
            selectedImageView.setVisibility(this.selected ? View.VISIBLE : View.GONE);
        } else {
            selectedImageView.setVisibility(View.VISIBLE);
            selectedImageView.setBackgroundDrawable(selected ? this.selectedImage : this.unselectedImage);
        }
    }

    public boolean isItemSelected() {
        return selected;
    }

    /**
     * Shows the unselected icon at once whatever the current state; call setSelect again to show
     * the selected one.
     */
    public void setSelectIcon(Drawable selectedIcon, Drawable unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        setTextIcon(this.unselectedIcon);
    }

    /**
     * A null selectedImage changes nothing on screen and returns setSelect to its show-or-hide
     * mode.
     */
    public void setImgIcon(Drawable selectedImage, Drawable unselectedImage) {
        this.selectedImage = selectedImage;
        this.unselectedImage = unselectedImage;
        // The check image view is updated here to match the current selection state.
        if (null != this.selectedImage) {
            selectedImageView.setVisibility(View.VISIBLE);
            selectedImageView.setBackgroundDrawable(this.selected ? this.selectedImage : this.unselectedImage);
        }
    }

    public void setTextDesc(String desc) {
        companyNameView.setText(desc);
    }

    public String getTextdesc() {
        return companyNameView.getText().toString();
    }

    /**
     * Makes the tips line visible; no method here hides it again.
     */
    public void setTips(String desc) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(desc);
    }

    /**
     * Overwritten by the next setSelect call, which picks selectedColor or unselectedColor.
     */
    public void setTextColor(@ColorInt int colorInt) {
        companyNameView.setTextColor(colorInt);
    }

    public void setTextSelectColor(@ColorInt int colorInt) {
        this.selectedColor = colorInt;
    }

    /**
     * A null drawable is ignored and leaves the current icon in place; otherwise the icon goes on
     * the label's left with 5 dp of padding converted to pixels.
     */
    public void setTextIcon(Drawable drawable) {
        if (drawable != null) {
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            companyNameView.setCompoundDrawables(drawable, null, null, null);
            companyNameView.setCompoundDrawablePadding(DisplayUtils.dpToPx(this.context, 5f));
        }
    }

    public void setTextColor(ColorStateList colorStateList) {
        companyNameView.setTextColor(colorStateList);
    }

    public Object getBindData() {
        return bindData;
    }

    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }

}
