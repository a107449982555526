/*
 * Compound view that counts down in mm:ss. beginRun sets the run flag and calls run() at once.
 * Each run() decrements mSecond, shows it and reposts itself on the view after 1000 ms. When the
 * count lands exactly on 0 the flag clears and the listener is told, and the next tick removes the
 * callback. setCountTime must come before beginRun.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.putonghua.R;

public class CountdownTextView extends RelativeLayout implements Runnable
{	
	private Context mContext;
	private boolean run = false;
	private boolean brunning = false;
	private long mSecond;
	private RelativeLayout mRootView;		
	private TextView mTvTime;
	private ICountdownTextViewListener mCountdownListener;
	
	public CountdownTextView(Context context) 
	{
		this(context,null);
		mContext = context;
	}
	
    public CountdownTextView(Context context, AttributeSet attrs) 
    {		
		this(context, attrs,0);
		mContext = context;
	}
    
    public CountdownTextView(Context context, AttributeSet attrs,int defStyle)
    {
    	super(context, attrs,defStyle);
		mContext = context;		
	    mRootView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_counttimetv, this, true);	
	    initViews();
    }
	
	private void ComputeTime()
	{
		// Runs on the first tick too, so setCountTime(90) first shows 89, formatted as 01:29.
		this.mSecond --;
		// Only an exact 0 ends the count, so a start value of 0 or below keeps counting into
		// negatives.
		if(this.mSecond ==0)
		{
			this.run =false;
			if(this.mCountdownListener != null)
			{
				this.mCountdownListener.onCountdownTextViewOver();
			}
		}
	}
	private void initViews()
	{
		this.mTvTime = (TextView)mRootView.findViewById(R.id.tv_time);
	}
	public void beginRun() 
	{
		this.run =true;
		run();
		this.brunning = true;
	}
	public boolean isRun()
	{
		return this.run;
	}
	@Override
	public void run() 
	{
		if(run)
		{
			ComputeTime();	
			mTvTime.setText(String.format("%02d:%02d", this.mSecond / 60, this.mSecond % 60)); 
			postDelayed(this, 1000); 
		}
		else
		{
			removeCallbacks(this); 
			brunning = false;
		}
	}
	public void setCountTime(int time)
	{
		this.mSecond = time;
	}
	public void setCountdownTextViewListener(ICountdownTextViewListener listener)
	{
		mCountdownListener = listener;
	}

	/**
	 * Removing the callback as well as clearing the flag means no further tick runs after this
	 * call.
	 */
	public void stopRun() 
	{
		this.run =false;
		removeCallbacks(this); 
	}
	
	public interface ICountdownTextViewListener
	{
		void onCountdownTextViewOver();
	}
}
