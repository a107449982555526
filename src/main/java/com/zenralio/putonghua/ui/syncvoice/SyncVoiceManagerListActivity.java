/*
 * Lists the items of the current ConfigSyncVoice category and opens a detail screen for the tapped
 * one. onCreate builds one MessageItem per entry of the category's text and URL tables and hands
 * the list to SyncVoiceListAdapter. A tap stores the position in g_SyncVoiceSubIndex before
 * starting the detail activity, so the selection travels only through that shared static state.
 * Categories 0 to 2 open SyncVoiceLocalDetail and 3 to 6 open SyncVoiceWebDetail. The activity
 * also owns a MediaPlayer with completion and error listeners and releases it in onDestroy.
 */
package com.zenralio.putonghua.ui.syncvoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.data.MessageItem;
import com.zenralio.putonghua.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SyncVoiceManagerListActivity extends Activity implements TitleBar.ITitleBarListener {
    private TitleBar mTitleBar = null;
    private ListView list;
    SyncVoiceListAdapter madapter = null;

    String mstrUrl = null;
    boolean mbDowning = false;
    /**
     * Created with the activity and released in onDestroy; no call may reach it after that.
     */
    MediaPlayer mPlayer = new MediaPlayer();

    ProgressDialog mprogressDialog;

    @SuppressLint("NewApi")
    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);

        mTitleBar.setTitleText(ConfigSyncVoice.g_syncvoice_titles
                [ConfigSyncVoice.g_SyncVoiceIndex]);
        mTitleBar.setTitleBarListener(this);

        File path = new File("/sdcard/vizbee/");
        path.mkdir();

        // Created only once per instance, with a horizontal bar for percentage progress.
        if (mprogressDialog == null) {
            mprogressDialog = new ProgressDialog(this);
            mprogressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mprogressDialog.setMessage("Loading...");
        }

        mPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                Log.d("VLog", text.toString());
            }
        });
        // Completion and error both reset the player to idle so it can take a new data source.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    mPlayer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    mPlayer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        list = (ListView) findViewById(R.id.list);
        if (madapter == null) {
            madapter = new SyncVoiceListAdapter(this);
        }
        list.setAdapter(madapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intents below carry no extras, so this static field is the only way the
                // chosen row reaches the detail screen.
                ConfigSyncVoice.g_SyncVoiceSubIndex = position;

                // A category index outside 0 to 6 starts nothing.
                switch (ConfigSyncVoice.g_SyncVoiceIndex) {
                    case 0:
                        startActivity(new Intent(SyncVoiceManagerListActivity.this, SyncVoiceLocalDetail.class));
                        break;
                    case 1:
                        startActivity(new Intent(SyncVoiceManagerListActivity.this, SyncVoiceLocalDetail.class));
                        break;
                    case 2:
                        startActivity(new Intent(SyncVoiceManagerListActivity.this, SyncVoiceLocalDetail.class));
                        break;

                    case 3:
                        startActivity(new Intent(SyncVoiceManagerListActivity.this, SyncVoiceWebDetail.class));
                        break;
                    case 4:
                        startActivity(new Intent(SyncVoiceManagerListActivity.this, SyncVoiceWebDetail.class));
                        break;
                    case 5:
                        startActivity(new Intent(SyncVoiceManagerListActivity.this, SyncVoiceWebDetail.class));
                        break;
                    case 6:
                        startActivity(new Intent(SyncVoiceManagerListActivity.this, SyncVoiceWebDetail.class));
                        break;

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, once the activity is going away.
        mPlayer.release();
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void setTitle(String s) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_textread_managerlist);
        initView();

        // madapter exists here because initView created it; the row count comes from the text
        // table while each URL is read at the same index, so both tables must be at least that
        // long for this category.
        List<MessageItem> listitem = new ArrayList<MessageItem>();
        for (int index = 0; index < ConfigSyncVoice.g_ArrSyncVoice
                [ConfigSyncVoice.g_SyncVoiceIndex].length; index++) {
            MessageItem item = new MessageItem();
            item.mContent = ConfigSyncVoice.g_ArrSyncVoice[ConfigSyncVoice.g_SyncVoiceIndex][index];
            item.mStrUrl = ConfigSyncVoice.g_ArrSyncVoiceUrl[ConfigSyncVoice.g_SyncVoiceIndex][index];
            item.mbExtern = 0;
            listitem.add(item);
        }

        madapter.setData(listitem);
    }

    int fileSize;
    int downLoadFileSize;
    String strFilename;
}
