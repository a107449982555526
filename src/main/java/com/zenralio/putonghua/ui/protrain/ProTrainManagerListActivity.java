/*
 * Builds a full-screen list for the training module whose index is in
 * ConfigProTrain.g_ProTrainIndex, titled from g_protrain_titles and filled from that module's row
 * of g_ArrProTrain. onCreate must call initView before filling, because initView creates the
 * adapter that setData receives. Title and rows use the same static index, so it must be a valid
 * module number before this activity starts.
 */
package com.zenralio.putonghua.ui.protrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.data.MessageItem;
import com.zenralio.putonghua.ui.textread.TextReadListAdapter;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.TitleBar.ITitleBarListener;

import java.util.ArrayList;

/**
 * Lists the items of module g_ProTrainIndex. Tapping one stores its position in g_ProTrainSubIndex
 * and opens the module's detail screen.
 */
public class ProTrainManagerListActivity extends Activity implements ITitleBarListener {
	/**
	 * Created once in initView and kept if initView runs again; null until then.
	 */
	TextReadListAdapter madapter = null;

	private TitleBar mTitleBar;
	private ListView list;

	private void initView() {
		mTitleBar = (TitleBar) this.findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);
		list = (ListView) this.findViewById(R.id.list);
		if (madapter == null) {
			madapter = new TextReadListAdapter(this);
		}
		list.setAdapter(madapter);

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Written before the switch so the sub index is already in place when the detail
				// screen is created.
				ConfigProTrain.g_ProTrainSubIndex = position;
				// Eight module numbers map to eight screens; any other value only updates the sub
				// index. Example: module 5, third row, stores 2 and opens
				// ProTrainDetailDuanwenlangduActivity.
				switch (ConfigProTrain.g_ProTrainIndex) {
				case 0:
					startActivity(new Intent(getApplication(), ProTrainDetailShengmuActivity.class));
					break;
				case 1:
					startActivity(new Intent(getApplication(), ProTrainDetailYunmuActivity.class));
					break;
				case 2:
					startActivity(new Intent(getApplication(), ProTrainDetailShengdiaoActivity.class));
					break;
				case 3:
					startActivity(new Intent(getApplication(), ProTrainDetailQingshengActivity.class));
					break;
				case 4:
					startActivity(new Intent(getApplication(), ProTrainDetailErhuaActivity.class));
					break;
				case 5:
					startActivity(new Intent(getApplication(), ProTrainDetailDuanwenlangduActivity.class));
					break;
				case 6:
					startActivity(new Intent(getApplication(), ProTrainDetailMingtishuohuaActivity.class));
					break;
				case 7:
					startActivity(new Intent(getApplication(), ProTrainDetailMoniceshiActivity.class));
					break;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen awake while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_textread_managerlist);

		initView();

		ArrayList<MessageItem> messageList = new ArrayList<MessageItem>();
		// List position i shows g_ArrProTrain[g_ProTrainIndex][i], so the tapped position is also
		// the column in that row.
		for (int i = 0; i < ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex].length; i++) {
			MessageItem item = new MessageItem();
			item.mContent = ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex][i];
			item.mbExtern = 0;
			messageList.add(item);
		}
		madapter.setData(messageList);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void onLeftButtonClick() {
		finish();
	}

	@Override
	public void onRightButtonClick() {
	}
}
