/*
 * Shows one page of a sync-voice lesson. A WebView loads an introduction page chosen by the index
 * passed in the arguments, and a single button plays, pauses or resumes an audio file on a
 * MediaPlayer shared with the hosting activity. When the audio is not yet in the cache directory,
 * a background DownLoadThread fetches it into a temporary file and renames it. It reports
 * progress, completion or failure through numbered messages to the handler, which updates the
 * round progress bar and re-enters onBtnPlay. While audio plays, a DelayThread posts a message
 * every 100 ms so the handler can move the seek bar, and releasing the seek bar seeks the player.
 * The lazy lifecycle sets the player before initView, resets it on each start, and on view
 * destruction stops polling, drops queued messages and unregisters the call-state listener.
 */
package com.zenralio.putonghua.ui.syncvoice;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.widget.RoundProgressBar;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class SyncVoiceWebFragment extends LazyFragment implements View.OnClickListener {

    /**
     * 初始化传入参数Bundle的键值
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";

    private int tabIndex;
    
    /**
     * Position of this page, read from the INTENT_INT_INDEX argument; it picks the row of the
     * introduction table whose first entry names the web page to load.
     */
    int curIndex = 0;

    Context mContext = null;
    
    ImageButton ib_play;
    WebView wv_introduce;
    RelativeLayout rl;
    RoundProgressBar mDownloadDialog;
    SeekBar seekbar;
    private ProgressBar mProgressBar;
    
    /**
     * Content length of the file being downloaded and the bytes written so far; the download
     * thread writes both and the handler reads them to compute the percentage.
     */
    int fileSize;
    int downLoadFileSize;
    
    /**
     * URL the download thread polls for; null or empty means nothing to fetch, and it is set to
     * empty after a successful download.
     */
    String mstrUrl = null;
    String strFilename;
    /**
     * mbDowning is true while down_file runs so the polling loop does not start it again;
     * mbPauseing is true only while this page has paused the player, which makes the next tap
     * resume instead of reloading the file.
     */
    boolean mbDowning = false;
    boolean mbPauseing = false;
    
    /**
     * Player owned by the hosting activity, supplied by setMediaPlayer or taken from the activity
     * in onCreateViewLazy; it must be non-null before initView registers listeners on it.
     */
    MediaPlayer mPlayer = null;

    /**
     * Cleared in onDestroyViewLazy so a late completion message no longer touches the views or
     * starts playback.
     */
    boolean m_bActive = true;

    /**
     * Binds the views, registers listeners on the shared player and the WebView, then loads this
     * page's introduction; it calls findViewById, so the content view must already be set.
     */
    private void initView() {
        ib_play = (ImageButton) findViewById(R.id.ib_play);
        wv_introduce = (WebView) findViewById(R.id.wv_introduce);
        
        seekbar = (SeekBar) findViewById(R.id.seekbar);

        if (seekbar != null)
            seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());

        mProgressBar = (ProgressBar)findViewById(R.id.progressBar1);        
        rl = (RelativeLayout)findViewById(R.id.rl_progress);
        mDownloadDialog = (RoundProgressBar)findViewById(R.id.roundProgressBar);

        ib_play.setOnClickListener(this);
        
        File vizbee = new File("/sdcard/vizbee/");
        vizbee.mkdir();
        
        // A MediaPlayer holds only one completion listener and one error listener, so the page
        // that ran initView last is the one whose button and flags these reset. Resetting returns
        // the player to the idle state that setDataSource in onBtnPlay requires.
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
                //处理了完成与错误的情况，恢复状态
                return false;
            }
            
        });

        wv_introduce.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载完成后回到页面顶部
                view.scrollTo(0, 0);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;//如果是true，点击WebVIew里面的链接还是在当前的WebView跳转，不跳到浏览器
            }
        });

        wv_introduce.setWebChromeClient(new WebChromeClient() {
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        wv_introduce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //加载缓存优先
        // The page name is element 0 of the table row for the current sync-voice index and this
        // page's curIndex, appended to the text-read host path.
        String strTextIntroduceUrl = Config.TEXTREADHOST + "textread/" + ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][curIndex][0];
        wv_introduce.loadUrl(strTextIntroduceUrl);
    }

    /**
     * Switches among three states: a paused player resumes, a playing one pauses, and an idle one
     * either starts a download or plays the cached file. Pausing clears delayThreadRunning so the
     * seek-bar poller stops; resuming and starting launch a new poller.
     */
    private void onBtnPlay()
    {
        if (mbPauseing)
        {
            ib_play.setImageResource(R.drawable.btn_syncvoice_pause);
            mPlayer.start();
            mbPauseing = false;

            try {
                delayThreadRunning = true;
                delaythread = new DelayThread(100);
                delaythread.start();
            } catch (Exception e) {
            }
        }
        else 
        {
            if (mPlayer.isPlaying()) {
                ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                //暫停
                mPlayer.pause();
                mbPauseing = true;
                delayThreadRunning = false;
            }
            else {  
                // While a download is in flight, a tap only shows a notice, so no second download
                // is started.
                if (downloadThreadRunning) {
                    // mContext is the SyncVoiceWebActivity that shows this page.
                    Toast.makeText(mContext, "正在下载音频文件，请稍候。。。", Toast.LENGTH_SHORT).show();
                } else {
                    // The audio file name comes from the sub-index, not from curIndex, so every
                    // page with the same global indices plays the same file.
                    strFilename = ConfigSyncVoice.g_ArrSyncVoiceUrl[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex];
                    File saveFile = new File(Config.g_strCachePath + strFilename);
                    // A missing file shows the progress overlay at 0 and hands the URL to a new
                    // download thread; playback is attempted again when the handler receives code
                    // 2.
                    if (!saveFile.exists())
                    {
                        //本地没有缓存，先下载
                        rl.setVisibility(View.VISIBLE);
                        mDownloadDialog.setProgress(0);
                        mstrUrl = Config.HOST + "syncvoice/" + strFilename;
                        downloadThreadRunning = true;
                        downloadthread = new DownLoadThread();
                        downloadthread.start();
                    }else {
                        try {
                            // setDataSource only works on an idle player, which the reset in
                            // stopPlayer and in the completion and error listeners provides; a
                            // failure in any of these steps is only printed and leaves the button
                            // icon unchanged.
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
            }
        }
    }

    /**
     * Posts a bare message code to the handler; the worker threads use it so that only the
     * handler's thread touches the views.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the Looper of the thread that constructed the fragment. Codes 0 and 1 update
     * download progress, 2 means the file was saved, 9 refreshes the seek bar, and -1 carries an
     * error text in its data bundle.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what)
                {
                case 0:
                case 1:
                    if (downLoadFileSize >= 0 && fileSize >= 0) {
                        // The double arithmetic keeps downLoadFileSize * 100 from overflowing an
                        // int for files over about 21 MB; for example, 51200 of 204800 bytes gives
                        // 25.
                        mDownloadDialog.setProgress((int)((double)downLoadFileSize * 100 / fileSize));
                    }
                    else return;
                    break;
                case 2:
                    if (!m_bActive) {
                        return;
                    }
                    // Hides the overlay and re-enters onBtnPlay; once downloadThreadRunning is
                    // cleared, the file now exists, so that call takes the play-from-cache branch.
                    rl.setVisibility(View.INVISIBLE);
                    Toast.makeText(mContext, "文件下载完成" , Toast.LENGTH_SHORT).show();
                    onBtnPlay();
                    mbDowning = false;
                    break;
                
                case 9:
                    // Duration and position are both in milliseconds, so the seek bar's progress
                    // is a time that onStopTrackingTouch can pass straight to seekTo.
                    seekbar.setMax(mPlayer.getDuration());
                    seekbar.setProgress(mPlayer.getCurrentPosition());
                    break;
                    
                case -1:
                    rl.setVisibility(View.INVISIBLE);
                    // The text is put there by the download thread's IOException handler.
                    String error = msg.getData().getString("error");
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    mbDowning = false;
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    DelayThread delaythread = null;
    boolean delayThreadRunning = false;
     
    //定时刷新播放进度
    class DelayThread extends Thread {
        int milliseconds;
        public DelayThread(int i) {
            this.milliseconds = i;
        }
             
        public void run() {
            // Stops at the first check after delayThreadRunning is cleared, possibly after
            // sleeping one more interval, and posts code 9 only while the player is actually
            // playing.
            while(delayThreadRunning) {
                try {
                    sleep(milliseconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (delayThreadRunning && mPlayer.isPlaying()) {
                    sendMsg(9);
                }
            }
        }
    }
    
    /**
     * downloadThreadRunning both keeps the polling loop alive and blocks a second download from
     * onBtnPlay; down_file clears it when it finishes.
     */
    boolean downloadThreadRunning = false;
    DownLoadThread downloadthread = new DownLoadThread();
    class DownLoadThread extends Thread {
        public DownLoadThread() {
        }

        public void run() {
            // Polls every 100 ms for a non-empty mstrUrl and runs down_file on it while mbDowning
            // is false.
            while(downloadThreadRunning) {
                if (!mbDowning) {
                    if (mstrUrl != null && mstrUrl.length() > 0) {
                        try {
                            mbDowning = true;
                            down_file(mstrUrl, Config.g_strCachePath);
                            // Clearing the URL stops the polling loop from fetching it again; an
                            // IOException ends the loop and is reported.
                            mstrUrl = "";
                            continue;
                        } catch (ClientProtocolException e) {
                            mbDowning = false;
                            e.printStackTrace();
                            continue;
                        } catch (IOException e) {
                            e.printStackTrace();
                            mbDowning = false;
                            // Clearing the running flag here also lets a later tap start a new
                            // download.
                            downloadThreadRunning = false;
                            Message msg = handler.obtainMessage(-1);
                            msg.getData().putString("error", "文件下载失败");
                            handler.sendMessage(msg);
                            continue;
                        }
                    }
                }
                try {
                    sleep(100);
                } catch (Exception e) {
                }
            }
        }
    }

    //先下载到临时文件，完成后改名为正式文件
    public void down_file(String url, String savePath) throws IOException {
        // The file name is everything after the last slash, so a URL ending in syncvoice/x.mp3
        // gives x.mp3. savePath is joined to it without a separator, so savePath must end with
        // one.
        strFilename = url.substring(url.lastIndexOf("/") + 1);
        URL u = new URL(url);
        URLConnection connection = u.openConnection();
        connection.connect();
        
        InputStream is = connection.getInputStream();
        // getContentLength returns -1 when the server sends no length; such a response is rejected
        // so the handler's percentage always has a positive divisor.
        fileSize = connection.getContentLength();
        if (fileSize <= 0)
        {
            throw new IOException("无法获知文件大小 ");
        }
        if (is == null)
        {
            throw new RuntimeException("stream is null");
        }
        
        // Bytes go to name_tmp first, so a partial download never appears under the name onBtnPlay
        // checks for.
        String strTmp = savePath + strFilename + "_tmp";
        File tmpFile = new File(strTmp);
        if (tmpFile.exists())
        {
            tmpFile.delete();
        }
        String saveFile = savePath + strFilename;

        FileOutputStream fos = new FileOutputStream(strTmp);
        byte buf[] = new byte[1024];
        downLoadFileSize = 0;
        // Code 0 starts the bar at 0 percent; each read of at most 1024 bytes then sends code 1,
        // so a 204800-byte file sends at least 200 progress messages.
        sendMsg(0);
        do
        {
            int numread = is.read(buf);
            if (numread == -1) {
                break;
            }
            fos.write(buf, 0, numread);
            downLoadFileSize += numread;
            sendMsg(1);
        } while (true);
        fos.close();

        File saveFileTmp = new File(strTmp);
        // Code 2, which leads to playback, is sent only when the rename succeeds.
        if (saveFileTmp.renameTo(new File(saveFile))) {
            sendMsg(2);
        }

        try{
            is.close();
        }catch (Exception e) {
            Log.e("tag", "error: " + e.getMessage(), e);
        }

        // Clearing this ends the polling loop after its continue.
        downloadThreadRunning = false;
    }

    /**
     * Both setters ignore null, keep the previous value and report this with false.
     */
    public boolean setContext(Context ctx) {
        if (ctx == null)
            return false;
        mContext = ctx;
        return true;
    }

    public boolean setMediaPlayer(MediaPlayer pl) {
        if (pl == null)
            return false;
        mPlayer = pl;
        return true;
    }
    
    /**
     * Returns the shared player to idle and the controls to their start state; the catch also
     * absorbs a NullPointerException when the views are not bound yet.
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

    /**
     * Pauses playback when a call rings and leaves mbPauseing set, so the next tap resumes. If
     * nothing is playing, the ringing case falls through to the default branch.
     */
    class OnePhoneStateListener extends PhoneStateListener
    {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (mPlayer.isPlaying()) {
                    ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                    //来电时暫停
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

    OnePhoneStateListener phoneListener = null;

    /**
     * Registers for call-state changes through the global context; onDestroyViewLazy unregisters
     * the same listener object with LISTEN_NONE.
     */
    public void createPhoneListener()
    {
        TelephonyManager tm = (TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new OnePhoneStateListener();
        tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onClick(View v) {
        int nID = v.getId();
        
        switch (nID) {
        case R.id.ib_play:
            onBtnPlay();
            break;
            
        default:
            break;
        }
    }

    private class OnSeekBarChangeListenerImp implements
            SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The player moves only on release; dragging alone changes nothing but the bar.
            mPlayer.seekTo(seekbar.getProgress());
        }
    }
    
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Order matters: the player and context must be set before initView registers listeners on
        // the player, and the layout must be set before initView looks up views.
        super.onCreateViewLazy(savedInstanceState);
        // A page that the system re-creates (rotation) was not given these by newPage.
        if (mPlayer == null) {
            mContext = getActivity();
            mPlayer = ((SyncVoiceWebActivity) getActivity()).mPlayer;
        }
        setContentView(R.layout.fragment_syncvoiceweb);

        // getInt yields 0 when the key is missing, so such a page shows the first introduction.
        curIndex = getArguments().getInt(INTENT_INT_INDEX);
        initView();
        createPhoneListener();
    }

    @Override
    protected void onFragmentStartLazy() {
        // Each start resets the shared player, so a file left by another page cannot keep playing
        // and onBtnPlay begins from idle.
        stopPlayer();
        super.onFragmentStartLazy();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The activity releases the player after this, so nothing here may touch it again.
        delayThreadRunning = false;
        // Clearing m_bActive and removing every queued message keeps late download and seek-bar
        // messages from reaching the discarded views.
        m_bActive = false;
        handler.removeCallbacksAndMessages(null);
        ((TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE))
                .listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

}
