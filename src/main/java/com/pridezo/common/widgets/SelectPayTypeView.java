/*
 * Renders one selectable payment row with a label, tips line and check image, reading the
 * SelectItemView attributes and applying them once through refreshLayout. The constructors must
 * run initView before loadAttributes, since the latter uses the context field and child views that
 * initView fills in. setSelect applies the whole selected look from stored colors, icons and
 * images; setImgIcon only swaps the check image background, and setImgIconGone and
 * setImgIconVisible override that image's visibility until the next setSelect. A caller object can
 * be attached through bindData.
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

public class SelectPayTypeView extends RelativeLayout {
    private TextView companyNameView, tipsView;
    private ImageView selectedImageView;
    private Context context;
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
    private String descText;
    private int spanStart;
    private int spanEnd;
    private float textSize;
    /**
     * 绑定的对象
     */
    private Object bindData;

    /**
     * Skips attribute loading, so the label shows no icon or text until setters are used.
     */
    public SelectPayTypeView(Context context) {
        super(context);
        initView(context);
    }

    public SelectPayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadAttributes(attrs);
    }

    public SelectPayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        loadAttributes(attrs);
    }

    // init attrs for current view
    private void loadAttributes(AttributeSet attrs) {
        // Reuses the SelectItemView styleable, so both views read the same attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectItemView);
        selectedIcon = typedArray.getDrawable(R.styleable.SelectItemView_iconSelected);
        unselectedIcon = typedArray.getDrawable(R.styleable.SelectItemView_iconUnselected);
        this.descText = typedArray.getString(R.styleable.SelectItemView_itemText);
        spanStart = typedArray.getInt(R.styleable.SelectItemView_spanStart, -1);
        spanEnd = typedArray.getInt(R.styleable.SelectItemView_spanStop, -1);
        this.textSize = typedArray.getDimensionPixelSize(R.styleable.SelectItemView_spanTextSize, -1);
        // Attributes are copied into fields before recycle, after which the array must not be
        // read.
        typedArray.recycle();
        refreshLayout();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initView(Context context) {
        this.context = context;
        // Inflates item_select_pay into this view; the ids looked up below must exist in it.
        inflate(this.context, R.layout.item_select_pay, this);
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
        // Label color follows selectedColor, which setTextSelectColor may have replaced; tips
        // colors are fixed resources.
        companyNameView.setTextColor(this.selected ? selectedColor : unselectedColor);
        // A null icon for the new state is skipped by setTextIcon, leaving the previous icon
        // showing.
        setTextIcon(this.selected ? this.selectedIcon : this.unselectedIcon);
        tipsView.setTextColor(this.selected ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray3));
        // Example: with no images set, setSelect(false) hides the check image with GONE; after
        // setImgIcon(a, b), setSelect(false) keeps it visible with background b.
        if (null == selectedImage) {
            selectedImageView.setVisibility(this.selected ? View.VISIBLE : View.GONE);
        } else {
            selectedImageView.setVisibility(View.VISIBLE);
            selectedImageView.setBackgroundDrawable(selected ? this.selectedImage : this.unselectedImage);
        }
    }

    public void setSelectIcon(Drawable selectedIcon, Drawable unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        // The label switches to the unselected icon now, even if the row is selected.
        setTextIcon(this.unselectedIcon);
    }

    /**
     * Unlike setSelect, this does not test for a null image, so passing null clears the background
     * for whichever state is current.
     */
    public void setImgIcon(Drawable selectedImage, Drawable unselectedImage) {
        this.selectedImage = selectedImage;
        this.unselectedImage = unselectedImage;
        // Updates the check image view for the current selection; its visibility is set by
        // setSelect.
        selectedImageView.setBackgroundDrawable(this.selected ? this.selectedImage : this.unselectedImage);
    }
    
    /**
     * Both visibility overrides last only until setSelect, which sets the visibility again.
     */
    public void setImgIconGone() {
    	selectedImageView.setVisibility(View.GONE);
    }
    
    public void setImgIconVisible() {
    	selectedImageView.setVisibility(View.VISIBLE);
    }

    public void setTextDesc(String desc) {
        companyNameView.setText(desc);
    }
    
    public String getTextdesc() {
    	return companyNameView.getText().toString();
    }

    /**
     * Makes the tips line visible; no method here hides it.
     */
    public void setTips(String desc) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(desc);
    }

    /**
     * Lasts until the next setSelect, which resets the color from selectedColor or
     * unselectedColor.
     */
    public void setTextColor(@ColorInt int colorInt) {
        companyNameView.setTextColor(colorInt);
    }

    public void setTextSelectColor(@ColorInt int colorInt) {
        this.selectedColor = colorInt;
    }

    /**
     * Null is ignored; otherwise the drawable is bounded to its minimum size and placed left of
     * the label with 5 dp padding.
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

    /**
     * Holds a caller object that this view never reads.
     */
    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }
}
