/*
 * Shows the guide layout without a title bar. The start button stores firststart = 9 in the
 * default shared preferences, opens TabMainActivity and finishes, so Back does not return to the
 * guide.
 */
package com.zenralio.putonghua.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;

/*
 * 作用： 首次启动的引导页, 点击按钮后不再显示(firststart = 9), 进入主界面
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is called next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);

		Button startButton = (Button) findViewById(R.id.btn_guide_start);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor mEditor = mSharedPreferences.edit();
				mEditor.putInt("firststart", 9);
				// commit writes synchronously before the next screen starts; its success result is
				// not checked.
				mEditor.commit();

				startActivity(new Intent(GuideActivity.this, TabMainActivity.class));
				GuideActivity.this.finish();
			}
		});
	}
}
