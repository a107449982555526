/*
 * Lists the sections of the reading group selected by g_TextReadIndex and titles the screen from
 * g_textread_titles. onCreate builds one MessageItem for each entry in that group's row of
 * g_ArrTextRead, pairs it with the URL at the same column, and hands the list to the adapter.
 * Tapping a row writes its position into the shared g_TextReadSubIndex before starting
 * ActivityWebViewTextRead, which reads both indices to decide what to load.
 */
package com.zenralio.putonghua.ui.textread;

import static com.zenralio.putonghua.config.ConfigTextRead.g_TextReadIndex;
import static com.zenralio.putonghua.config.ConfigTextRead.g_TextReadSubIndex;
import static com.zenralio.putonghua.config.ConfigTextRead.g_textread_titles;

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
import com.zenralio.putonghua.config.ConfigTextRead;
import com.zenralio.putonghua.data.MessageItem;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.TitleBar.ITitleBarListener;

import java.util.ArrayList;

public class TextReadManagerListActivity extends Activity  implements ITitleBarListener{
	TextReadListAdapter madapter = null;

	private TitleBar mTitleBar;
	private  ListView list;

	private void initView() {
		mTitleBar = (TitleBar) this.findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		String titleName = g_textread_titles[g_TextReadIndex];
		mTitleBar.setTitleText(titleName);
		mTitleBar.setTitleBarListener(this);
		list = (ListView) this.findViewById(R.id.list);
		// The adapter is created only once, and a recreated view keeps the existing one.
		if (madapter == null) {
			madapter = new TextReadListAdapter(this);
		}
		list.setAdapter(madapter);

		list.setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						//列表点击后，跳转到对应的界面，进行进一步的内容学习
						g_TextReadSubIndex = position;
						// The list is built in array order, so the tapped position is exactly the
						// column index. The index must be stored before the activity starts,
						// because the reader reads it in onCreate.
						startActivity(new Intent(getApplication(), ActivityWebViewTextRead.class));
					}
				});



	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_textread_managerlist);

		// initView must come first, because madapter is still null until it runs.
		initView();

		ArrayList<MessageItem> messageList =new ArrayList<MessageItem>();

		// The loop is bounded by the title row, so the URL row of the same group must be at least
		// as long.
		for(int i = 0; i < ConfigTextRead.g_ArrTextRead[ConfigTextRead.g_TextReadIndex].length; i++) {
			MessageItem item = new MessageItem();
			item.mContent = ConfigTextRead.g_ArrTextRead[ConfigTextRead.g_TextReadIndex][i]; 
			item.mStrUrl = ConfigTextRead.g_ArrTextReadUrl[ConfigTextRead.g_TextReadIndex][i];
			// A value of 0 hides the arrow on every row of this list.
			item.mbExtern = 0;
			messageList.add(item); 
		}
		// If the group has no sections, setData returns at once and the list stays empty.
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
