/*
 * Shows the app's version number under a custom title bar; the left button closes the screen and
 * the right one is hidden.
 */
package com.zenralio.putonghua.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.widget.TitleBar;

public class ActivitySoftware extends Activity implements TitleBar.ITitleBarListener
{

    private TitleBar mTitleBar;

    private void initView()
    {
        // The title bar is looked up through the same titlebar_about id the About screen uses.
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_about);

        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("软件信息");
        mTitleBar.setTitleBarListener(this);
        
        TextView tView = (TextView)findViewById(R.id.tv_version);
        // Builds a label such as 普通话：V1.2 when APP_VERSION is 1.2; the version comes from Config,
        // not from the package manifest.
        String strVersion = "普通话：" + "V" + Config.APP_VERSION;
        tView.setText(strVersion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_software);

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
