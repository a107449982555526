/*
 * Compound view that counts down whole seconds in a text view. beginRun sets the flag and runs the
 * first tick at once. Each tick decrements mSecond, shows it as a plain number and reposts itself
 * after 1000 ms. Reaching exactly 0 clears the flag and calls onCountdownOver, and the next tick
 * removes the callback.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.putonghua.R;

public class CountdownView extends RelativeLayout implements Runnable
{	
	private Context mContext;
	private boolean run = false;
	private long mSecond;
	private RelativeLayout mRootView;		
	private TextView mTvTime;
	private ProgressBar mProbar;
	private ICountdownListener mCountdownListener;
	
	public CountdownView(Context context) 
	{
		this(context,null);
		mContext = context;
	}
	
    public CountdownView(Context context, AttributeSet attrs) 
    {		
		this(context, attrs,0);
		mContext = context;
	}
    
    public CountdownView(Context context, AttributeSet attrs,int defStyle)
    {
    	super(context, attrs,defStyle);
		mContext = context;		
	    mRootView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_counttime, this, true);	
	    initViews();
    }
	
	private void ComputeTime()
	{
		// The first tick decrements immediately, so setCountTime(10) shows 9 right after beginRun.
		this.mSecond --;
		if(this.mSecond ==0)
		{
			this.run =false;
			if(this.mCountdownListener != null)
			{
				this.mCountdownListener.onCountdownOver();
			}
		}
	}
	private void initViews()
	{
		this.mTvTime = (TextView)mRootView.findViewById(R.id.tv_time);
		this.mProbar = (ProgressBar)mRootView.findViewById(R.id.progressbar_time);
	}
	public void beginRun() 
	{
		this.run =true;
		run();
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
			this.mTvTime.setText(String.format("%d", this.mSecond)); 
			postDelayed(this, 1000); 
		}
		else
		{
			removeCallbacks(this); 
		}
	}
	public void setCountTime(int time)
	{
		this.mSecond = time;
	}
	public void setCountdownListener(ICountdownListener listener)
	{
		mCountdownListener = listener;
	}

	/**
	 * Only clears the flag, so a tick already posted still runs once, takes the else branch and
	 * removes the callback without decrementing.
	 */
	public void stopRun() 
	{
		this.run =false;
	}
	
	public interface ICountdownListener
	{
		void onCountdownOver();
	}
}
