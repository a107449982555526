/*
 * Compound title bar that inflates its own layout into itself and exposes a left button, an app
 * icon, a right button, the title text and two red-dot badges. Clicks on the left button, the icon
 * and the right button all arrive at onClick, which forwards them to one optional
 * ITitleBarListener. The setters only change the visibility, background or text of the inflated
 * children. The child lookups in initViews must run right after inflation, because every other
 * method dereferences those fields.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.putonghua.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * Receives the click callbacks forwarded from onClick; while no listener is set, clicks are
	 * ignored.
	 */
	public interface ITitleBarListener {
		void onLeftButtonClick();

		void onRightButtonClick();

		void setTitle(String title);
	}

	public enum EmTitleViewType {
		emLeftButton, // 左边按钮
		emRightButton1, // 右边按钮
		emTitleTextView // 中间文字
	}

	private Context mContext;

	private ImageView mAppIcon;
	private ITitleBarListener mTitleBarListener;
	private RelativeLayout mRootView;
	private ImageButton mLeftButton;
	private ImageButton mRightButton1;
	private TextView mRightRedPoint;
	private TextView mRight2RedPoint;
	private TextView mTitleText;

	public TitleBar(Context context) {
		this(context, null);
		mContext = context;
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate adds the layout's children to this TitleBar and returns
		// this same object, so mRootView is the bar itself and the cast always holds.
		mRootView = (RelativeLayout) inflater.inflate(R.layout.view_titlebar, this, true);

		initViews();
	}

	private void initViews() {
		mLeftButton = (ImageButton) mRootView.findViewById(R.id.btn_left);
		mLeftButton.setOnClickListener(this);

		mAppIcon = (ImageView) mRootView.findViewById(R.id.imageview_icon);
		mAppIcon.setOnClickListener(this);

		mRightButton1 = (ImageButton) mRootView.findViewById(R.id.btn_right);
		mRightButton1.setOnClickListener(this);

		mTitleText = (TextView) mRootView.findViewById(R.id.title_text);
		mRightRedPoint = (TextView) mRootView.findViewById(R.id.tv_btn_right_red_point);
		mRight2RedPoint = (TextView) mRootView.findViewById(R.id.tv_btn_right2_red_point);
	}

	/**
	 * 获取左边按钮是否可见
	 */
	public int getLeftButtonVisibility() {
		return mLeftButton.getVisibility();
	}

	/**
	 * 获取右边按钮是否可见
	 */
	public int getRightButtonVisibility() {
		return mRightButton1.getVisibility();
	}

	/**
	 * Returns the child for each of the three enum values; passing null throws at the switch.
	 */
	public View getTitleView(EmTitleViewType type) {
		View v = null;
		switch (type) {
		case emLeftButton:
			v = mLeftButton;
			break;
		case emTitleTextView:
			v = mTitleText;
			break;
		case emRightButton1:
			v = mRightButton1;
			break;
		}

		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		// Tapping the app icon behaves exactly like tapping the left button.
		case R.id.imageview_icon:
			if (mTitleBarListener != null)
				mTitleBarListener.onLeftButtonClick();
			break;

		case R.id.btn_right:
			if (mTitleBarListener != null)
				mTitleBarListener.onRightButtonClick();
			// The right button's badge is hidden on every right-button tap, even when no listener
			// is set.
			setRightButtonRedPointShow(false);
			break;

		}
	}

	/**
	 * 设置左边图标是否可见
	 * 
	 * @param visibility
	 */

	public void setLeftButton2Visibility(int visibility) {
		mAppIcon.setVisibility(visibility);
	}

	/**
	 * 设置左边按钮的背景
	 * 
	 * @param resId
	 */
	public void setLeftButtonBackgroundResouce(int resId) {
		mLeftButton.setBackgroundResource(resId);
	}

	/**
	 * 设置左边按钮是否可见
	 * 
	 * @param visibility
	 */
	public void setLeftButtonVisibility(int visibility) {
		mLeftButton.setVisibility(visibility);
	}

	/**
	 * Controls the second badge, which has no matching button field in this class.
	 */
	public void setRightButton2RedPointShow(boolean show) {
		// GONE rather than INVISIBLE, so a hidden badge takes no layout space.
		mRight2RedPoint.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * 设置右边按钮的背景
	 * 
	 * @param resId
	 */
	public void setRightButtonBackgroundResouce(int resId) {
		mRightButton1.setBackgroundResource(resId);
	}

	public void setRightButtonRedPointShow(boolean show) {
		mRightRedPoint.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * 设置右边按钮是否可见
	 * 
	 * @param visibility
	 */
	public void setRightButtonVisibility(int visibility) {
		mRightButton1.setVisibility(visibility);
	}

	public void setTitleBarListener(ITitleBarListener l) {
		mTitleBarListener = l;
	}

	/**
	 * 设置标题
	 * 
	 * @param resId
	 */
	public void setTitleText(int resId) {
		// Resolves the string resource through the stored context and hands the text to the String
		// overload.
		if (mContext != null) {
			setTitleText(mContext.getResources().getString(resId));
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {

		mTitleText.setText(title);
	}

	/**
	 * 设置标题文字是否可见
	 * 
	 * @param visibility
	 */
	public void setTitleTextVisibility(int visibility) {
		mTitleText.setVisibility(visibility);
	}
}
