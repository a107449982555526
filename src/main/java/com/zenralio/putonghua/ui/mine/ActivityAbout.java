/*
 * Shows a static About screen under a custom title bar. The layout supplies the content, the right
 * title button is hidden, and the left button closes the screen. Title bar clicks come back
 * through the listener methods below.
 */
package com.zenralio.putonghua.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.widget.TitleBar;

public class ActivityAbout extends Activity implements TitleBar.ITitleBarListener
{

    private TitleBar mTitleBar;

    private void initView()
    {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_about);

        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("关于");
        mTitleBar.setTitleBarListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because asking for a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);

        initView();

    }

    @Override
    public void onLeftButtonClick()
    {
        this.finish();
    }

    @Override
    public void onRightButtonClick()
    {

    }

    @Override
    public void setTitle(String str)
    {

    }

}
