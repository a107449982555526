/*
 * Countdown label that ticks once per second on the view's own message queue and shows the
 * remaining seconds as 00:SS until the count reaches zero or stopRun is called.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.putonghua.R;

public class WaitingView extends RelativeLayout implements Runnable {

	private Context mContext;
	private RelativeLayout mRootView;

	private TextView mTvTime;
	private boolean run = false;
	private long mSecond;

	public WaitingView(Context context) {
		this(context, null);
		mContext = context;
	}

	public WaitingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public WaitingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		mRootView = (RelativeLayout) inflater.inflate(R.layout.view_waiting,
				this, true);

		initViews();
	}

	/**
	 * Stops only on exactly zero, so a start count of zero or less keeps counting until stopRun.
	 */
	private void ComputeTime() {
		mSecond -= 1;
		if (mSecond == 0) {
			run = false;
		}
	}

	private void initViews() {
		mTvTime = (TextView) mRootView.findViewById(R.id.tv_time);
	}

	public void beginRun() {
		run = true;
	}

	public boolean isRun() {
		return run;
	}

	@Override
	public void run() {
		// With setCountTime(3) and then beginRun, the ticks show 00:02, 00:01 and 00:00. The last
		// tick clears run but still reposts, and the call after it removes the callbacks. The
		// first tick has to be posted from outside this class.
		if (run) {
			ComputeTime();
			mTvTime.setText(String.format("00:%02d", mSecond));
			 postDelayed(this, 1000);
		} else {
			removeCallbacks(this);
		}
	}

	public void setCountTime(int time) {
		mSecond = time;
	}

	public void stopRun() {
		run = false;
	}

}
