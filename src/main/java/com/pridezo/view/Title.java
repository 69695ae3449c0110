/*
 * A custom title bar that inflates a layout with a center title and left and right buttons into
 * itself, with setters to restyle each part. Every constructor runs setup, which finds the child
 * views and sends both button clicks to this object's onClick. The left button always hides the
 * keyboard and finishes the hosting Activity, calling onClickBack first only after
 * setBackInterface(true). The right button calls onClickRight only when one is set. The view's
 * Context must be an Activity, because closing casts it to one.
 */
package com.pridezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.ui.R;
import com.pridezo.utils.ViewUtil;

public class Title extends RelativeLayout implements View.OnClickListener {

	public interface OnClickBack {
		void onClick();
	}


	public interface OnClickRight {
		void onClick();
	}

	/**
	 * This is kept for finishAll, which casts it to Activity to hide the keyboard and finish.
	 */
	private Context context;
	private RelativeLayout rlView;
	private TextView tvTitle;
	private Button btnBack;
	private Button btnRight;
	/**
	 * 左按钮点击接口
	 */
	private OnClickBack onClickBack;
	/**
	 * 右按钮点击接口
	 */
	private OnClickRight onClickRight;
	/**
	 * 是否实现左按钮点击接口
	 */
	private boolean isBackInterface = false;
	/**
	 * 是否实现右按钮点击接口
	 */
	private boolean isRightInterface = false;


	/**
	 * 你可以在布局文件中这样写
	 * <com.pridezo.view.Title
	 * android:layout_width="match_parent"
	 * android:layout_height="wrap_content"
	 * android:id="@+id/title" />
	 */
	public Title(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setup();
	}

	/**
	 * 你可以在布局文件中这样写
	 * <com.pridezo.view.Title
	 * style="@style/my_title"
	 * android:layout_width="match_parent"
	 * android:layout_height="wrap_content"
	 * android:id="@+id/title" />
	 */
	public Title(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setup();
	}

	/**
	 * 在代码中创建：
	 * Title title = new Title(context, onClickBack);
	 */
	public Title(Context context, OnClickBack onClickBack) {
		super(context);
		this.context = context;
		// Storing the callback alone does not enable it: onClick calls onClickBack only after
		// setBackInterface(true), since isBackInterface starts false.
		this.onClickBack = onClickBack;
		setup();
	}

	/**
	 * 设置左按钮点击接口
	 *
	 * @param onClickBack
	 */
	public void setOnClickBack(OnClickBack onClickBack) {
		this.onClickBack = onClickBack;
	}

	/**
	 * 设置右按钮点击接口
	 *
	 * @param onClickRight
	 */
	public void setOnClickRight(OnClickRight onClickRight) {
		this.onClickRight = onClickRight;
	}

	/**
	 * 是否实现左按钮点击接口
	 * true 执行接口回调后关闭当前Activity
	 * false 直接关闭当前Activity
	 *
	 * @param isBackInterface
	 */
	public void setBackInterface(boolean isBackInterface) {
		this.isBackInterface = isBackInterface;
	}

	/**
	 * 是否实现右按钮点击接口
	 *
	 * @param isRightInterface
	 */
	public void setRightInterface(boolean isRightInterface) {
		this.isRightInterface = isRightInterface;
	}

	/**
	 * 初始化View
	 */
	private void setup() {

		LayoutInflater infService = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because attachToRoot is true, the inflated children are added to this Title and the root
		// is returned, so the lookups below search this view's own tree.
		View view = infService.inflate(R.layout.view_title, this, true);

		rlView = (RelativeLayout) view.findViewById(R.id.TitleRlView);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		btnBack = (Button) view.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnRight = (Button) view.findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
	}

	/**
	 * 设置标题布局的背景透明度
	 *
	 * @param alpha 透明度 0-255，255为完全不透明 0为完全透明
	 */
	public void setBackgroundAlpha(int alpha) {
		// mutate gives this view its own drawable state, so the alpha change does not spread to
		// other views that share the same background resource.
		rlView.getBackground().mutate().setAlpha(alpha);
	}

	/**
	 * 设置标题布局的背景颜色（ 需要提供com.ecej.ui.R.drawable下的资源ID，
	 * 你可从官方Drawable中拿来使用，如com.ecej.ui.R.drawable.你填这里,
	 * 当然你需要先把你的资源图片添加到com.ecej.ui.R.drawable中 ）
	 *
	 * @param color
	 */
	public void setBackground(int color) {
		// The argument is used as a resource ID passed to setBackgroundResource, not as a color
		// value. This int overload sits beside View's setBackground(Drawable).
		rlView.setBackgroundResource(color);
	}

	/**
	 * 设置左按钮状态 隐藏
	 */
	public void setBtnBackHide() {
		btnBack.setVisibility(GONE);
	}

	/**
	 * 设置左按钮状态 显示
	 */
	public void setBtnBackShow() {
		btnBack.setVisibility(VISIBLE);
	}

	/**
	 * 设置右按钮状态 隐藏
	 */
	public void setBtnRightHide() {
		btnRight.setVisibility(GONE);
	}

	/**
	 * 设置右按钮状态 显示
	 */
	public void setBtnRightShow() {
		btnRight.setVisibility(VISIBLE);
	}

	/**
	 * 设置中间标题状态 隐藏
	 */
	public void setTvTitleHide() {
		tvTitle.setVisibility(GONE);
	}

	/**
	 * 设置中间标题状态 显示
	 */
	public void setTvTitleShow() {
		tvTitle.setVisibility(VISIBLE);
	}


	/**
	 * 设置中间标题的背景图片
	 *
	 * @param resid
	 */
	public void setCenterTitleImg(int resid) {
		tvTitle.setBackgroundResource(resid);
	}

	/**
	 * 设置标题内容的大小
	 *
	 * @param size
	 */
	public void setTitleTextSize(float size) {
		// TextView.setTextSize(float) reads the size in scaled pixels (sp).
		tvTitle.setTextSize(size);
	}

	/**
	 * 设置标题内容的颜色
	 *
	 * @param color
	 */
	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	/**
	 * 设置标题内容的颜色
	 *
	 * @param colorStateList
	 */
	public void setTitleTextColor(ColorStateList colorStateList) {
		tvTitle.setTextColor(colorStateList);
	}

	/**
	 * 设置标题 字符串 内容
	 *
	 * @param text
	 */
	public void setTitleText(CharSequence text) {
		tvTitle.setText(text);
	}

	/**
	 * 设置标题 资源字符串 内容
	 *
	 * @param text
	 */
	public void setTitleText(int text) {
		tvTitle.setText(text);
	}


	/**
	 * 设置左按钮标题文字颜色
	 *
	 * @param textColor
	 */
	public void setBtnBackTextColor(ColorStateList textColor) {
		btnBack.setTextColor(textColor);
	}

	/**
	 * 设置左按钮标题文字颜色
	 *
	 * @param textColor
	 */
	public void setBtnBackTextColor(int textColor) {
		btnBack.setTextColor(textColor);
	}

	/**
	 * 设置左按钮标题文字
	 *
	 * @param text
	 */
	public void setBtnBackText(CharSequence text) {
		btnBack.setText(text);
	}

	/**
	 * 设置左按钮标题文字
	 *
	 * @param text
	 */
	public void setBtnBackText(int text) {
		btnBack.setText(text);
	}

	/**
	 * 设置左按钮左侧图标（ 需要提供com.ecej.ui.R.drawable下的资源ID，
	 * 你可从官方Drawable中拿来使用，如com.ecej.ui.R.drawable.你填这里,
	 * 当然你需要先把你的资源图片添加到com.ecej.ui.R.drawable中 ）
	 *
	 * @param ID
	 */
	public void setBtnBackground(int ID) {
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size. The icon goes left of the text and clears any top, right or
		// bottom drawables.
		Drawable drawable = getResources().getDrawable(ID);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnBack.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 设置右按钮标题文字
	 *
	 * @param text
	 */
	public void setBtnRightText(CharSequence text) {
		btnRight.setText(text);
	}

	/**
	 * 设置右按钮标题文字
	 *
	 * @param text
	 */
	public void setBtnRightText(int text) {
		btnRight.setText(text);
	}

	/**
	 * 设置右按钮左侧图标（ 需要提供com.ecej.ui.R.drawable下的资源ID，
	 * 你可从官方Drawable中拿来使用，如com.ecej.ui.R.drawable.你填这里,
	 * 当然你需要先把你的资源图片添加到com.ecej.ui.R.drawable中 ）
	 *
	 * @param ID
	 */
	public void setBtnRightground(int ID) {
		// This works like setBtnBackground: the icon is sized to its minimum bounds and placed
		// left of the right button's text.
		Drawable drawable = getResources().getDrawable(ID);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnRight.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons wired in setup route clicks here, so dispatch is by their view IDs.
		switch (v.getId()) {
			case R.id.btn_back:
				// The Activity closes whether or not the callback ran. When isBackInterface is
				// true, onClickBack must be set.
				if (isBackInterface) {
					onClickBack.onClick();
				}
				finishAll();
				break;
			case R.id.btnRight:
				// The right button only notifies; unlike the back button, it never closes
				// anything.
				if (onClickRight != null) {
					onClickRight.onClick();
				}

				break;
		}
	}

	/**
	 * 隐藏软键盘并关闭当前Activity
	 */
	private void finishAll() {
		// The cast throws ClassCastException if the view was built with a Context that is not an
		// Activity, such as the application context.
		ViewUtil.hideKeyboard((Activity) context, btnBack);
		((Activity) context).finish();
	}


	/**
	 * Returns the button last assigned by setBtnRight, which at first is the one found in setup.
	 */
	public Button getBtnRight() {
		return btnRight;
	}

	/**
	 * This replaces only the reference. The new button is not added to the layout and gets no
	 * listener from this view, but later setBtnRight* calls act on it.
	 */
	public void setBtnRight(Button btnRight) {
		this.btnRight = btnRight;
	}


}
