/*
 * Shows one audio lesson inside a paged view, fetching its audio file into the cache directory on
 * first play and then playing it through a MediaPlayer that the hosting activity owns.
 * onCreateViewLazy takes the player and context, fills the title and text from the shared
 * ConfigSyncVoice tables, and registers a call-state listener that pauses playback on ringing.
 * Play taps go through onBtnPlay, which resumes, pauses, refuses while downloading, starts a
 * download thread, or prepares and starts the cached file. The two worker threads never touch
 * views; they post numbered messages to the handler, which moves the round progress bar and the
 * seek bar and, once a download completes, calls onBtnPlay again to start playback.
 */
package com.zenralio.putonghua.ui.syncvoice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.widget.RoundProgressBar;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class SyncVoiceLocalFragment extends LazyFragment implements View.OnClickListener {


    /**
     * Argument key holding the item index that onCreateViewLazy reads into curIndex for the text
     * shown when the page opens.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private int tabIndex;


    ImageButton ib_play = null;
    TextView tv_title = null;
    TextView tv_title_sub = null;
    TextView tv_introduce = null;
    SeekBar seekbar = null;

    /**
     * Bytes written so far and the server-reported total; the download thread writes them and the
     * handler reads them to compute a percentage.
     */
    int downLoadFileSize;
    int fileSize;

    /**
     * Audio file name; onBtnPlay sets it from the URL table and down_file sets it again from the
     * URL tail, and the cached copy lives at Config.g_strCachePath plus this name.
     */
    String strFilename;

    /**
     * Used only for the initial title and text; prev/next and the file to play follow
     * ConfigSyncVoice.g_SyncVoiceSubIndex instead.
     */
    int curIndex = 0;
    Context mContext = null;
    /**
     * URL the download thread polls for; it is set to an empty string after a fetch completes,
     * meaning nothing is pending.
     */
    String mstrUrl = null;
    /**
     * True while down_file runs, so the polling loop does not start a second fetch of the same
     * URL.
     */
    boolean mbDowning = false;
    /**
     * True only between a pause and the next resume; onBtnPlay needs it because isPlaying is false
     * both for a paused player and for an idle one.
     */
    boolean mbPauseing = false;
    MediaPlayer mPlayer = null;

    IndicatorViewPager mViewPager = null;


    /**
     * Cleared when the view is destroyed so that a download finishing afterwards does not start
     * playback.
     */
    boolean m_bActive = true;
    RelativeLayout rl = null;
    RoundProgressBar mDownloadDialog = null;

    /**
     * Needs setContentView to have run and mPlayer to be set, since it looks up views and attaches
     * listeners to the shared player; each page that runs it replaces the listeners set by earlier
     * pages.
     */
    private void initView() {
        ib_play = (ImageButton) findViewById(R.id.ib_play);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_sub = (TextView) findViewById(R.id.tv_title_sub);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        if (seekbar != null) {
            seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
        }
        rl = (RelativeLayout) findViewById(R.id.rl_progress);
        mDownloadDialog = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        ib_play.setOnClickListener(this);

        File path = new File("/sdcard/vizbee/");
        path.mkdir();

        // Resetting returns the player to idle so the next tap takes the prepare path in
        // onBtnPlay, and clearing delayThreadRunning ends the seek-bar poller.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    mPlayer.reset();
                    ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                    mbPauseing = false;
                    delayThreadRunning = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same clean-up as completion; returning false lets MediaPlayer go on to call the
        // completion listener as well.
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    mPlayer.reset();
                    ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                    mbPauseing = false;
                    delayThreadRunning = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Each introduce row is [title, subtitle, body]; an empty subtitle hides its view with
        // GONE so it leaves no gap.
        tv_title.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                [ConfigSyncVoice.g_SyncVoiceIndex][curIndex][0]);
        String strTitleSub = ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                [ConfigSyncVoice.g_SyncVoiceIndex][curIndex][1];
        if (strTitleSub.length() > 0) {
            tv_title_sub.setVisibility(View.VISIBLE);
            tv_title_sub.setText(strTitleSub);
        } else {
            tv_title_sub.setVisibility(View.GONE);
        }
        tv_introduce.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                [ConfigSyncVoice.g_SyncVoiceIndex][curIndex][2]);

        String tmpTitle = ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                [ConfigSyncVoice.g_SyncVoiceIndex][curIndex][0];

        // Titles containing this marker get a smaller body font, 16 instead of 18.
        if(tmpTitle.contains("绕口令")){
            tv_introduce.setTextSize(16);
        }else{
            tv_introduce.setTextSize(18);
        }

    }

    /**
     * Checks state in this order: paused resumes, playing pauses, a running download shows a
     * toast, and otherwise the current item is loaded from cache or downloaded first; the paused
     * check must come first because a paused player also reports not playing.
     */
    private void onBtnPlay() {

        if (mbPauseing)//restart
        {
            ib_play.setImageResource(R.drawable.btn_syncvoice_pause);
            mPlayer.start();
            mbPauseing = false;
            try {
                delayThreadRunning = true;
                // Polls every 100 ms so the handler can keep the seek bar in step with the
                // playback position.
                delaythread = new DelayThread(100);
                delaythread.start();
            } catch (Exception e) {
            }
            return;
        } else if (mPlayer.isPlaying())//pause
        {
            ib_play.setImageResource(R.drawable.btn_syncvoice_play);
            mPlayer.pause();
            mbPauseing = true;
            delayThreadRunning = false;
            return;
        } else if (downloadThreadRunning) {
            Toast.makeText(mContext, "正在下载音频文件，请稍候。。。", Toast.LENGTH_SHORT).show();
            return;
        }

        // The file is chosen by category and sub index, not by curIndex, so after prev/next it
        // follows the newly selected item.
        strFilename = ConfigSyncVoice.g_ArrSyncVoiceUrl
                [ConfigSyncVoice.g_SyncVoiceIndex]
                [ConfigSyncVoice.g_SyncVoiceSubIndex];

        String filePath = Config.g_strCachePath + strFilename;
        File file = new File(filePath);
        // No cached file: show the overlay at 0% and hand the URL to a fresh download thread;
        // handler message 2 later calls back into this method, which then finds the file and plays
        // it.
        if (!file.exists()) {
            rl.setVisibility(View.VISIBLE);
            mDownloadDialog.setProgress(0);
            mstrUrl = Config.HOST + "syncvoice/" + strFilename;

            downloadThreadRunning = true;
            downloadthread = new DownLoadThread();
            downloadthread.start();
            return;
        } else {
            try {
                // setDataSource works on an idle player; stopPlayer, completion and error all
                // reset it so this path can run again for the next item.
                mPlayer.setDataSource(Config.g_strCachePath + strFilename);
                mPlayer.prepare();
                mPlayer.start();

                ib_play.setImageResource(R.drawable.btn_syncvoice_pause);
                mbPauseing = false;

                delayThreadRunning = true;
                delaythread = new DelayThread(100);
                delaythread.start();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A Handler built with no looper argument runs on the thread that creates the fragment, so the
     * worker threads route every view update through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                super.handleMessage(msg);
                return;
            }
            // Codes: 0 at download start and 1 after each chunk update progress, 2 means the file
            // is in place, -1 means failure, 9 is a playback tick.
            switch (msg.what) {
                case 0:
                case 1:
                    if (downLoadFileSize >= 0 && fileSize >= 0) {
                        // Percent done, e.g. 3072 of 10240 bytes gives 30; down_file throws before
                        // posting anything when the content length is not above zero.
                        mDownloadDialog.setProgress((int) (downLoadFileSize * 100.0 / fileSize));
                    }
                    break;
                case 2:
                    // Skipped once the view is destroyed, so a late download does not start
                    // playback.
                    if (m_bActive) {
                        rl.setVisibility(View.INVISIBLE);
                        mbDowning = false;
                        Toast.makeText(mContext, "文件下载完成",
                                Toast.LENGTH_SHORT).show();

                        onBtnPlay();
                    }
                    break;
                case -1:
                    rl.setVisibility(View.INVISIBLE);
                    mbDowning = false;
                    String error = msg.getData().getString("error");
                    Toast.makeText(mContext, error,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    // Seek bar units are milliseconds: the maximum is the duration and the
                    // progress is the current position, which onStopTrackingTouch passes straight
                    // back to seekTo.
                    seekbar.setMax(mPlayer.getDuration());
                    seekbar.setProgress(mPlayer.getCurrentPosition());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts a bare code; the handler reads downLoadFileSize and fileSize itself when it handles
     * the message.
     */
    private void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * On ringing, pauses a playing player and sets mbPauseing so the next play tap resumes it;
     * ringing while idle and every other state only reach the base method.
     */
    class OnePhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mPlayer.isPlaying()) {
                        ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                        mPlayer.pause();
                        mbPauseing = true;
                        break;
                    }
                default:
                    super.onCallStateChanged(state, incomingNumber);
                    break;
            }
        }
    }

    /**
     * Kept so onDestroyViewLazy can unregister the same instance.
     */
    OnePhoneStateListener phoneListener = null;

    /**
     * Registers a new listener on every view creation, using the app-wide Config.g_context;
     * onDestroyViewLazy unregisters it.
     */
    public void createPhoneListener() {
        TelephonyManager telephony = (TelephonyManager) Config.g_context
                .getSystemService(Context.TELEPHONY_SERVICE);

        phoneListener = new OnePhoneStateListener();
        telephony.listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    // Downloads into a "_tmp" file first, then renames it to the final name
    public void down_file(String urlStr, String savePath) throws IOException {
        // The name is the text after the last slash, e.g. a URL ending in /syncvoice/a.mp3 gives
        // a.mp3, the same name onBtnPlay looks for in the cache.
        strFilename = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        URL url = new URL(urlStr);
        URLConnection conn = url.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        fileSize = conn.getContentLength();
        // A missing (-1) or zero content length aborts before any file is written, as an
        // IOException that the download thread reports.
        if (fileSize <= 0) {
            throw new IOException("无法获知文件大小 ");
        }
        if (is == null) {
            throw new RuntimeException("stream is null");
        }
        // Any temp file left from an earlier attempt is removed so the new download starts from an
        // empty file.
        String strTmp = savePath + strFilename + "_tmp";
        File tmpFile = new File(strTmp);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        String saveFile = savePath + strFilename;
        FileOutputStream fos = new FileOutputStream(strTmp);

        byte[] buf = new byte[1024];
        downLoadFileSize = 0;

        // Message 0 resets the ring to the starting percentage before the first chunk arrives.
        sendMsg(0);
        // Reads up to 1024 bytes at a time until read returns -1, posting a progress message after
        // every chunk.
        while (true) {
            int numread = is.read(buf);

            if (numread == -1) {
                break;
            }
            fos.write(buf, 0, numread);
            downLoadFileSize += numread;

            sendMsg(1);
        }

        try {
            fos.close();
        } catch (Exception e) {
            Log.e("tag", "error: " + e.getMessage(), e);
        }

        File reNameFile = new File(strTmp);
        // Message 2 is posted only when the rename succeeds, so playback starts only once the file
        // carries its final name.
        if (reNameFile.renameTo(new File(saveFile))) {
            sendMsg(2);
        }

        // close the streams
        try {
            is.close();
        } catch (Exception e) {
            Log.e("tag", "error: " + e.getMessage(), e);
        }
        // Cleared after a normal finish; after an IOException the thread clears it itself.
        downloadThreadRunning = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pre:
                // Index 0 is the first item and cannot go lower.
                if (ConfigSyncVoice.g_SyncVoiceSubIndex == 0) {
                    Toast.makeText(mContext, "已经到第一个，谢谢！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    ConfigSyncVoice.g_SyncVoiceSubIndex--;
                    // Resetting here makes the next play tap load the newly selected file instead
                    // of resuming the old one.
                    stopPlayer();
                    tv_title.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][0]);
                    String strTitleSub = ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][1];
                    if (strTitleSub.length() > 0) {
                        tv_title_sub.setVisibility(View.VISIBLE);
                        tv_title_sub.setText(strTitleSub);
                    } else {
                        tv_title_sub.setVisibility(View.GONE);
                    }
                    tv_introduce.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][2]);
                    String tmpTitle = ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][0];

                    if(tmpTitle.contains("绕口令")){
                        tv_introduce.setTextSize(16);
                    }else{
                        tv_introduce.setTextSize(18);
                    }
                }
                break;
            case R.id.ib_play:
                onBtnPlay();
                break;
            case R.id.ib_next:
                // The last valid index is the category's URL count minus one, e.g. 5 items stop at
                // index 4.
                if (ConfigSyncVoice.g_SyncVoiceSubIndex ==
                        ConfigSyncVoice.g_ArrSyncVoiceUrl[ConfigSyncVoice.g_SyncVoiceIndex].length - 1) {

                    Toast.makeText(mContext, "已经到最后一个，谢谢！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    ConfigSyncVoice.g_SyncVoiceSubIndex++;
                    stopPlayer();
                    tv_title.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][0]);
                    String strTitleSub = ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][1];
                    if (strTitleSub.length() > 0) {
                        tv_title_sub.setVisibility(View.VISIBLE);
                        tv_title_sub.setText(strTitleSub);
                    } else {
                        tv_title_sub.setVisibility(View.GONE);
                    }
                    tv_introduce.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][2]);
                    String tmpTitle = ConfigSyncVoice.g_ArrSyncVoiceIntroduce
                            [ConfigSyncVoice.g_SyncVoiceIndex]
                            [ConfigSyncVoice.g_SyncVoiceSubIndex][0];

                    if(tmpTitle.contains("绕口令")){
                        tv_introduce.setTextSize(16);
                    }else{
                        tv_introduce.setTextSize(18);
                    }
                }
                break;
            default:
                break;
        }
    }

    DelayThread delaythread = null;
    /**
     * Stop flag for the poller; pause, completion, error and view destruction clear it.
     */
    boolean delayThreadRunning = false;

    /**
     * Sleeps for the given interval, checks the flag again after waking so a stop during the sleep
     * sends no further tick, and posts message 9 only while the player is playing.
     */
    class DelayThread extends Thread {
        int milliseconds;

        public DelayThread(int i) {
            milliseconds = i;
        }

        public void run() {
            while (delayThreadRunning) {
                try {
                    sleep(milliseconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!delayThreadRunning) {
                    break;
                }

                if (mPlayer.isPlaying()) {
                    sendMsg(9);
                }
            }
        }
    }

    /**
     * A Thread can be started only once, so onBtnPlay creates a new one before each start.
     */
    DownLoadThread downloadthread = new DownLoadThread();
    /**
     * Keeps the download loop alive and makes onBtnPlay refuse new play taps; down_file clears it
     * at the end of a normal run and the thread clears it on IOException.
     */
    boolean downloadThreadRunning = false;

    class DownLoadThread extends Thread {
        public DownLoadThread() {
        }

        /**
         * Loops until downloadThreadRunning goes false, fetching whenever a non-empty URL is
         * pending and no fetch is active.
         */
        public void run() {
            while (downloadThreadRunning) {
                if (!mbDowning) {
                    if (mstrUrl != null && mstrUrl.length() > 0) {
                        try {
                            mbDowning = true;
                            down_file(mstrUrl, Config.g_strCachePath);
                            // Clearing the URL marks the request done; down_file has already
                            // cleared the running flag, so the loop ends.
                            mstrUrl = "";
                        } catch (ClientProtocolException e) {
                            mbDowning = false;
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mbDowning = false;
                            downloadThreadRunning = false;
                            Message msg = handler.obtainMessage(-1);
                            msg.getData().putString("error", "文件下载失败");
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }


    /**
     * The player must be set before initView attaches listeners to it, and the layout must be set
     * before initView looks up views.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // A page that the system re-creates (rotation) was not given these by newPage.
        if (mPlayer == null) {
            mContext = getActivity();
            mPlayer = ((SyncVoiceLocalActivity) getActivity()).mPlayer;
        }
        setContentView(R.layout.fragment_syncvoicelocal);
        // A missing key gives 0, so the page then shows the first item's text.
        curIndex = getArguments().getInt(INTENT_INT_INDEX);
        initView();
        createPhoneListener();
    }

    /**
     * Each time the page starts, the shared player is reset, so switching pages stops whatever
     * another page was playing.
     */
    @Override
    protected void onFragmentStartLazy() {
        stopPlayer();
        super.onFragmentStartLazy();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The activity releases the player after this, so nothing here may touch it again.
        delayThreadRunning = false;
        m_bActive = false;
        // Removes pending progress and tick messages so none of them reaches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        ((TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE))
                .listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Seeks only when the user lifts the finger, using the millisecond progress that message 9
     * keeps up to date.
     */
    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mPlayer.seekTo(seekbar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    }

    /**
     * Ignores null and reports whether the context was stored.
     */
    public boolean setContext(Context context) {
        if (context == null)
            return false;
        mContext = context;
        return true;
    }

    /**
     * A null player is rejected and both fields stay as they were.
     */
    public boolean setMediaPlayer(MediaPlayer player, IndicatorViewPager view) {
        if (player == null)
            return false;
        mPlayer = player;
        mViewPager = view;
        return true;
    }

    /**
     * Returns the shared player to idle and the controls to their start state; any exception is
     * printed rather than thrown.
     */
    public void stopPlayer() {
        try {
            mPlayer.reset();
            ib_play.setImageResource(R.drawable.btn_syncvoice_play);
            mbPauseing = false;
            seekbar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
