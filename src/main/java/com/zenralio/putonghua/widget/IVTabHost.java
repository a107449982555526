/*
 * Four-tab bar inflated from iv_tabhost, where each tab gets an icon, a title, this view as click
 * listener and a red-point badge. Clicking a tab other than the current one calls
 * setCurrentSelected, which gives that tab the highlight background and selected state and records
 * its index in mCurrentSelected. SetRedPoint shows or hides a tab's badge by the same index. The
 * single-argument constructor skips initTabHost, so the tabs and badges are set up only when the
 * view is built with attributes, as from XML.
 */
package com.zenralio.putonghua.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.putonghua.R;

public class IVTabHost extends LinearLayout implements View.OnClickListener{
	/**
	 * These constants double as indices into mViewTabs and mredp, so their values must stay 0 to 3
	 * in tab order.
	 */
	public final static int MYSPEECH = 0;
	public final static int MYLISTEN = 1;
	public final static int MYMESSAGE = 2;
	public final static int MYCENTER = 3;
	
	private View[] mViewTabs = new View[] {null,null,null,null} ;
	private ImageView[] mredp = new ImageView[] {null,null,null,null};
	/**
	 * Tab 0 is highlighted when initTabHost finishes.
	 */
	private int mCurrentSelected = 0;

	private Context mContext;
	
	public IVTabHost(Context context) {
		super(context);
		mContext = context;
	}
    public IVTabHost(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	mContext = context;
    	initTabHost(context,attrs);
    }
    
    @SuppressLint("NewApi")
    public IVTabHost(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	mContext = context;
    	initTabHost(context, attrs);
    }
     
    /**
     * Looks the id up inside this view, so it only works after the inflated layout has been added
     * in initTabHost.
     */
    private View initIVTabHost(int layoutId, int drawableId, int titleId)
    {
    	View view = findViewById(layoutId);
        view.setOnClickListener(this);
        view.findViewById(R.id.image).setBackgroundResource(drawableId);
        ((TextView) view.findViewById(R.id.text)).setText(titleId);
        return view;
    }
    	
    private void initTabHost(Context context, AttributeSet attrs){
      // Inflated without a parent, then added with MATCH_PARENT in both directions so the tab
      // layout fills this bar.
      View external = inflate(context, R.layout.iv_tabhost, null);
      addView(external, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      mViewTabs[0] = initIVTabHost(R.id.ll_my_speech, R.drawable.btn_main_my_speech, R.string.main_my_speech);
      mViewTabs[1] = initIVTabHost(R.id.ll_my_listen, R.drawable.btn_main_my_hear, R.string.main_listen);
      mViewTabs[2] = initIVTabHost(R.id.ll_my_message, R.drawable.btn_main_my_site, R.string.main_my_message);
      mViewTabs[3] = initIVTabHost(R.id.ll_my_center, R.drawable.btn_main_my_center, R.string.main_my_center);
      
      // Each badge is found inside its own tab view, because every tab uses the same img_redpoint
      // id.
      mredp[0] = (ImageView)mViewTabs[0].findViewById(R.id.img_redpoint);
      mredp[1] = (ImageView)mViewTabs[1].findViewById(R.id.img_redpoint);
      mredp[2] = (ImageView)mViewTabs[2].findViewById(R.id.img_redpoint);
      mredp[3] = (ImageView)mViewTabs[3].findViewById(R.id.img_redpoint);
      
      // Applies the initial highlight, since nothing is selected right after inflation.
      setCurrentSelected(mCurrentSelected);
    }
    
    /**
     * 设置红点显示
     * @param index
     * @param bState
     */
    public void SetRedPoint(int index,boolean bState)
    {
    	// index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException. INVISIBLE
    	// keeps the badge's space in the layout.
    	if (bState) 
    	{
			mredp[index].setVisibility(View.VISIBLE);
		}
    	else
    	{
    		mredp[index].setVisibility(View.INVISIBLE);
    	}
    }

	@Override
	public void onClick(View v) {
		// A click on the tab already selected does nothing, so its highlight is not reapplied.
		switch(v.getId()){
		case R.id.ll_my_speech:
			if (mCurrentSelected!=MYSPEECH) {
				setCurrentSelected(MYSPEECH);
			}						
			break;
		case R.id.ll_my_listen:			
	        if (MYLISTEN!=mCurrentSelected) {
	        	setCurrentSelected(MYLISTEN);
			}
			break;
		case R.id.ll_my_message:			
	        if (MYMESSAGE!=mCurrentSelected) {
	        	setCurrentSelected(MYMESSAGE);
			}
			break;
		case R.id.ll_my_center:			
	        if (MYCENTER!=mCurrentSelected) {
	        	setCurrentSelected(MYCENTER);
			}
			break;
		default:
			break;		
		}		
	}

	/**
	 * 设置当前的tabID
	 * @param position
	 */
	public void setCurrentSelected(int position) 
	{
		  // The selected tab gets the highlight colour and the others go transparent and unselected.
		  // A position outside 0 to 3 clears every highlight and leaves mCurrentSelected unchanged.
		  for(int i=0;i<mViewTabs.length;i++)
		  {
			  // The loop only clears selected state; the switch below sets it on the chosen tab
			  // through the same view ids.
			  if (position == i) 
			  {
				  mViewTabs[i].setBackgroundResource(R.color.ivtabhost_bg_selected);
			  } 
			  else
			  {
				  mViewTabs[i].setBackgroundResource(R.color.transparent);
				  mViewTabs[i].setSelected(false);
			  }	
		  }
			  
		  // A position outside 0 to 3 falls to the empty default, so no tab is marked selected.
		  switch (position) 
          {
	          case MYSPEECH:
	        	 findViewById(R.id.ll_my_speech).setSelected(true);
	        	 mCurrentSelected = MYSPEECH;	        	 
		         break;
	          case MYLISTEN:
	        	 findViewById(R.id.ll_my_listen).setSelected(true);
	        	 mCurrentSelected = MYLISTEN;
	        	 break;
	          case MYMESSAGE:
	        	 findViewById(R.id.ll_my_message).setSelected(true);
	        	 mCurrentSelected = MYMESSAGE;
	        	 break;
	          case MYCENTER:
	        	 findViewById(R.id.ll_my_center).setSelected(true);
	        	 mCurrentSelected = MYCENTER;
	        	 break;
		      default:
			}		  
	}
}
