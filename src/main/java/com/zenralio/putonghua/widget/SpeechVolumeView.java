/*
 * Compound view that shows an input volume as one of several icons. setVolume logs the value and
 * then picks an icon from bands ten wide, with 80 as the top icon. The view keeps the last value
 * in mVolume and redraws only the icon.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenralio.putonghua.R;

public class SpeechVolumeView extends RelativeLayout
{	
	private Context mContext;
	private ImageView mIvVolume;
	private ProgressBar mProbar;
	private RelativeLayout mRootView;
	private int mVolume;
		
	public SpeechVolumeView(Context context) 
	{
		this(context,null);
		mContext = context;
	}
	
    public SpeechVolumeView(Context context, AttributeSet attrs) 
    {		
		this(context, attrs,0);
		mContext = context;
	}
    
    public SpeechVolumeView(Context context, AttributeSet attrs,int defStyle)
    {
    	super(context, attrs,defStyle);
		mContext = context;		
	    mRootView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_speechvolume, this, true);	
	    initViews();
    }	
	
	private void initViews()
	{
		this.mIvVolume = (ImageView)mRootView.findViewById(R.id.iv_volume);
		this.mProbar = (ProgressBar)mRootView.findViewById(R.id.progressbar_time);
	}
	
	public void setVolume(int volume)
	{
		// Logs every call, so frequent volume updates produce a log line each time.
		Log.d("SpeechVolumeView", String.format("volume = %d", volume));
		this.mVolume = volume;
		// Each band shows the icon for its upper bound. For example, 0 gives volume0, 5 gives
		// volume10, 25 gives volume30, and both 75 and 95 give volume80. Negative values fall into
		// the below-10 band.
		if(mVolume == 0)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume0);
		}
		else if(mVolume<10)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume10);
		}
		else if(mVolume<20)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume20);
		}
		else if(mVolume<30)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume30);
		}
		else if(mVolume<40)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume40);
		}
		else if(mVolume<50)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume50);
		}
		else if(mVolume<60)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume60);
		}
		else if(mVolume<70)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume70);
		}
		else if(mVolume<80)
		{
			mIvVolume.setImageResource(R.drawable.test_icon_volume80);
		}
		else
		{
			// 80 and above share the volume80 icon with the 70 to 79 band.
			mIvVolume.setImageResource(R.drawable.test_icon_volume80);
		}
	}
}
