/*
 * Extends TabLayout to give every tab the same width. After the normal measure pass, it sets each
 * tab's width to the total measured width divided by cols and its height to the size in the height
 * spec. It then re-measures the tab strip to exactly that width times the tab count. setCols
 * changes the divisor and asks for a new layout.
 */
package com.pridezo.ehome.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class EcejTabLayout extends TabLayout {

    //定义列数
    int cols = 3;

    public EcejTabLayout(Context context) {
        this(context, null);
    }

    public EcejTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcejTabLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
    }

    /**
     * 设置列数，仅接受大于3的值
     */
    public void setCols(int cols) {
        // Values of 3 or less are ignored, so setCols(2) leaves cols at 3.
        if(cols > 3) {
            this.cols = cols;

            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取子容器
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);

        //使用getMeasuredWidth，得到的才是TabLayout的总宽度
        int itemWidth = (int) ((getMeasuredWidth() / cols) + 0.5f);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getChildAt(i).getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = MeasureSpec.getSize(heightMeasureSpec);
        }
        //按列宽重新测量子容器
        viewGroup.measure(MeasureSpec.makeMeasureSpec(itemWidth * viewGroup.getChildCount(), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
