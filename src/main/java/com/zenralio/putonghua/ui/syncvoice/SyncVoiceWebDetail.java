/*
 * Plays one item from a two-level catalog of audio lessons, picked by the static indices on
 * ConfigSyncVoice, while a WebView shows that item's introduction page. Pressing play either
 * toggles the MediaPlayer or, when the audio file is not yet in the cache folder, hands a URL to a
 * polling download thread through the volatile mstrUrl field. That thread and a second polling
 * thread reach the UI only through the Handler's message codes: -1 error, 0 and 1 progress, 2
 * finished, 9 seek bar refresh. Previous and next move the shared sub-index, reset the player and
 * reload the page, and a ringing call pauses playback. Both threads loop until their running flags
 * are cleared on exit.
 */
package com.zenralio.putonghua.ui.syncvoice;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.zenralio.putonghua.widget.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class SyncVoiceWebDetail extends Activity implements TitleBar.ITitleBarListener, View.OnClickListener
{
    private TitleBar mTitleBar;
    ImageButton ib_play;
    ImageButton ib_pre;
    ImageButton ib_next;
    WebView wv_introduce;
    private ProgressBar mProgressBar;
    SeekBar seekbar;

    RelativeLayout rl;

    /**
     * Written by the UI thread in onBtnPlay and read and cleared by DownLoadThread; volatile so
     * the polling loop sees a new request. Null or empty means there is nothing to fetch.
     */
    volatile String mstrUrl=null;
    

    RoundProgressBar mDownloadDialog;

    /**
     * Updated by the download thread in down_file and read by the handler to turn the byte count
     * into a percentage.
     */
    int downLoadFileSize;
    int fileSize;
    /**
     * Set in onBtnPlay from the catalog, then overwritten in down_file with the last path segment
     * of the download URL.
     */
    String strFilename;

    volatile boolean mbDowning=false;
    /**
     * True only after a pause from the play button or a ringing call, so onBtnPlay resumes instead
     * of reloading. Completion, error and stopPlayer clear it.
     */
    boolean mbPauseing=false;

    /**
     * Lives as long as the activity: reset between items and released in onDestroy.
     */
    MediaPlayer mPlayer =new MediaPlayer();

    /**
     * Cleared on every exit path so that a late finish message does not start playback.
     */
    boolean m_bActive=true;
    
    /**
     * Built with the no-argument constructor while the activity is being created, so it is bound
     * to the main thread's looper. This lets the worker threads update views by sending messages.
     */
    private Handler handler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {
            if (!Thread.currentThread().isInterrupted())
            {
                switch (msg.what)
                {
                case -1:
                {
                    rl.setVisibility(View.INVISIBLE);
                    String error = msg.getData().getString("error");
                    Toast.makeText(SyncVoiceWebDetail.this, error, Toast.LENGTH_SHORT).show();
                    mbDowning=false;
                    break;
                }
                case 0:
                case 1: 
                {
                    if( downLoadFileSize<0 )
                        break;
                    if( fileSize<0 )
                        break;
                    // Computed in double so that multiplying by 100 cannot overflow an int on
                    // large files. Example: 51200 of 204800 bytes gives 5120000.0 / 204800 = 25,
                    // so the ring shows 25. down_file rejects sizes of zero or below before it
                    // sends any progress message.
                    double load=downLoadFileSize*100.0;
                    load=load/fileSize;
                    mDownloadDialog.setProgress((int)load);
                    break;
                }
                case 2: 
                {
                    // The file now exists under its final name, so onBtnPlay skips the download
                    // branch and prepares and plays it.
                    if(m_bActive==true)
                    {
                        rl.setVisibility(View.INVISIBLE);
                        Toast.makeText(SyncVoiceWebDetail.this, "文件下载完成", Toast.LENGTH_SHORT).show();
                        onBtnPlay();
                        mbDowning=false;
                    }
                    break;
                }   
                case 9:
                    // The max is reset to the duration in milliseconds on each tick, so the seek
                    // bar's progress is a position that seekTo accepts directly.
                    seekbar.setMax(mPlayer.getDuration());
                    seekbar.setProgress(mPlayer.getCurrentPosition());
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    
    private void initView()
    {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        // The shared indices must already be in range for these arrays before the activity starts.
        mTitleBar.setTitleText(ConfigSyncVoice.g_ArrSyncVoice[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex]);
        mTitleBar.setTitleBarListener(this);
        ib_play=(ImageButton)findViewById(R.id.ib_play);
        ib_pre=(ImageButton)findViewById(R.id.ib_pre);
        ib_next=(ImageButton)findViewById(R.id.ib_next);
        wv_introduce=(WebView)findViewById(R.id.wv_introduce);
        seekbar=(SeekBar)findViewById(R.id.seekbar);
        if(seekbar!=null)
            seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        rl=(RelativeLayout)findViewById(R.id.rl_progress);
        mDownloadDialog = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        
        ib_play.setOnClickListener(this);
        ib_pre.setOnClickListener(this);
        ib_next.setOnClickListener(this);
        
        //创建文件夹
        File mFile=new File("/sdcard/vizbee/");
        // mkdir creates only the last directory level, and its result is ignored.
        mFile.mkdir();
        
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {@Override
            public void onCompletion(MediaPlayer arg0)
            {
                try
                {
                    // reset returns the player to idle, so the next play press goes through
                    // setDataSource again because the player is neither playing nor paused.
                    mPlayer.reset();
                    ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                    mbPauseing=false;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                try
                {
                    mPlayer.reset();
                    ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                    mbPauseing=false;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                // Returning false means MediaPlayer also calls the completion listener, which
                // resets again.
                return false;
            }
        });

        wv_introduce.setWebViewClient(new WebViewClient() 
          {  
              @Override  
              public boolean shouldOverrideUrlLoading(WebView view, String url) 
              {  
                  // Links open inside this WebView instead of an external browser.
                  view.loadUrl(url);//使用当前WebView处理跳转  
                  return true;//true表示此事件在此处被处理，不需要再广播  
              }  
              
              @Override  
              public void onPageStarted(WebView view, String url, Bitmap favicon) 
              {  
                  super.onPageStarted(view, url, favicon);  
              }  

              @Override  
              public void onPageFinished(WebView view, String url) 
              {  
                  super.onPageFinished(view, url);  
                  // Scrolls back to the top after each load so that switching items does not keep
                  // the previous page's scroll position.
                  view.scrollTo(0, 0);
              }  
              
         });
        
        wv_introduce.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) 
            {
                if (newProgress == 100) 
                    mProgressBar.setVisibility(View.INVISIBLE);   // hide the progressbar
            }
        });
        // A cached copy is used even if it is stale; the network is used only when nothing is
        // cached.
        wv_introduce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String strurl=Config.TEXTREADHOST+"textread/"+ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0];
        wv_introduce.loadUrl(strurl);
    }
    
    /**
     * Checks three states in order: paused resumes, playing pauses, and anything else starts the
     * current item from the cache or asks for a download. Called from the play button and from the
     * handler once a download finishes.
     */
    private void onBtnPlay()
    {
        if(mbPauseing)
        {
            ib_play.setImageResource(R.drawable.btn_syncvoice_pause);
            mPlayer.start();
            mbPauseing=false;
        }
        else if(mPlayer.isPlaying())
        {
            ib_play.setImageResource(R.drawable.btn_syncvoice_play);
            mPlayer.pause();
            mbPauseing=true;
        }
        else
        {
            strFilename=ConfigSyncVoice.g_ArrSyncVoiceUrl[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex];
            File fl=new File(Config.g_strCachePath+strFilename);
            if( fl.exists()==false )
            {
                // 文件不存在时交给下载线程下载
                rl.setVisibility(View.VISIBLE);
                // Nothing plays yet: the download thread picks up mstrUrl within about 100 ms, and
                // message 2 calls back into this method.
                mDownloadDialog.setProgress(0);
                mstrUrl=Config.HOST+"syncvoice/"+strFilename;
            }   
            else
            {
                try
                {
                    // setDataSource needs an idle player, which the completion, error and
                    // stopPlayer resets provide. prepare blocks the UI thread. On an exception the
                    // trace is printed and the button icon stays unchanged.
                    mPlayer.setDataSource(Config.g_strCachePath+strFilename);
                    mPlayer.prepare();    // 播放音乐
                    mPlayer.start();
                    ib_play.setImageResource(R.drawable.btn_syncvoice_pause);
                    mbPauseing=false;
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Called from the worker threads; the Handler delivers each message on the main thread.
     */
    private void sendMsg(int flag)
    {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }
    
    /**
     * Used when switching items: reset makes the next play press load the new item's file instead
     * of resuming the old one.
     */
    private void stopPlayer()
    {
        try
        {
            mPlayer.reset();
            ib_play.setImageResource(R.drawable.btn_syncvoice_play);
            mbPauseing=false;
            seekbar.setProgress(0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    OnePhoneStateListener phoneListener;

    /**
     * Registers for call-state changes; onDestroy unregisters with LISTEN_NONE.
     */
    public void createPhoneListener() 
    {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        phoneListener = new OnePhoneStateListener();
        tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    
    class OnePhoneStateListener extends PhoneStateListener 
    {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) 
        {
            switch (state)
            {
            // Only ringing is handled. Playback is marked paused so that play resumes it, and
            // nothing resumes on its own after the call.
            case TelephonyManager.CALL_STATE_RINGING:
                if(mPlayer.isPlaying())
                {
                    ib_play.setImageResource(R.drawable.btn_syncvoice_play);
                    mPlayer.pause();
                    mbPauseing=true;
                }
                break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
        {
            
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // Seeks only when the finger lifts, using the millisecond position set up by message
            // 9.
            mPlayer.seekTo(seekbar.getProgress());
        }
    }
    
    
    /**
     * Ticks every given number of milliseconds and sends message 9 only while audio is playing, so
     * the seek bar follows playback.
     */
    class DelayThread extends Thread 
    {
        int milliseconds;
        
        public DelayThread(int i) 
        {
            milliseconds = i;
        }
        
        @Override
        public void run() 
        {
            while (delayThreadRunning) 
            {
                // 让线程睡眠指定的毫秒数
                try 
                {
                    sleep(milliseconds);
                } 
                catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
                // The flag is checked again after the sleep so that a tick ending after exit sends
                // nothing.
                if (delayThreadRunning) 
                {
                    if(mPlayer.isPlaying())
                        sendMsg(9);
                }
            }
        }
    }
    
    /**
     * Streams into a name_tmp file and renames it only when complete, so the path onBtnPlay checks
     * exists only for whole files. Example: a URL ending in /syncvoice/a.mp3 gives filename a.mp3
     * and a temp path of outputFile plus a.mp3_tmp; outputFile is joined by plain concatenation,
     * so it must end with a separator. It sends 0 before reading, 1 per chunk, and 2 only after a
     * successful rename.
     */
    public void down_file(String url, String outputFile) throws IOException 
    {
        String filename=url.substring(url.lastIndexOf("/")+1);
        strFilename=filename;
        // 创建一个URL对象
        URL mUrl = new URL(url);
        // 创建一个连接
        URLConnection conn = mUrl.openConnection();
        conn.connect();
        // 使用IO流获取数据
        InputStream is = conn.getInputStream();
        fileSize = conn.getContentLength();
        // A length of -1 means the server did not report a size. The IOException reaches
        // DownLoadThread, which reports it through message -1.
        if (fileSize <= 0)
            throw new IOException("无法获知文件大小 ");
        if (is == null)
            throw new RuntimeException("stream is null");
        String path_temp=outputFile+filename+"_tmp";
        File file_temp = new File(path_temp);
        // Removes a leftover temp file before writing a new one.
        if(file_temp.exists())
            file_temp.delete();
        String path=outputFile+filename;
        FileOutputStream fos = new FileOutputStream(path_temp);
        // 把数据存入路径+文件名
        byte buf[] = new byte[1024];
        downLoadFileSize=0;
        sendMsg(0);
        do 
        {
            // 循环读取
            int numread = is.read(buf);
            if (numread == -1)
                break;
            fos.write(buf, 0, numread);
            downLoadFileSize += numread;
            // Sends one message per chunk of up to 1024 bytes, so a 204800-byte file sends about
            // 200 progress updates.
            sendMsg(1);
        }
        while (true);
        fos.close();
        File fl=new File(path_temp);
        if( fl.renameTo(new File(path))==true )
            sendMsg(2);
        try 
        {
            is.close();
        } 
        catch (Exception ex) 
        {
            Log.e("tag", "error: " + ex.getMessage(), ex);
        }
    }

    /**
     * Polls every 100 ms and runs one download at a time on this single thread.
     */
    class DownLoadThread extends Thread 
    {

        public DownLoadThread() 
        {

        }

        @Override
        public void run() 
        {
            while (downloadThreadRunning) 
            {
                // mbDowning keeps a second request from starting while one is running. mstrUrl is
                // set to "" after success, and after an IOException, which is reported; the next
                // play press asks again.
                if (!mbDowning&&mstrUrl!=null&& mstrUrl.length()>0 ) 
                {
                    try 
                    {
                        mbDowning = true;
                        down_file(mstrUrl, Config.g_strCachePath);
                        mstrUrl = "";
                    } 
                    catch (ClientProtocolException e) 
                    {
                        mbDowning = false;
                        e.printStackTrace();
                    } 
                    catch (IOException e) 
                    {
                        e.printStackTrace();
                        mbDowning = false;
                        mstrUrl = "";
                        Message msg = handler.obtainMessage(-1);
                        msg.getData().putString("error", "文件下载失败");
                        handler.sendMessage(msg);
                    }
                }
                try 
                {
                    sleep(100);
                } 
                catch (Exception e) 
                {
                }
            }
        }
    }
    
    boolean delayThreadRunning = true;
    /**
     * A 100 ms tick for refreshing the seek bar.
     */
    DelayThread delaythread = new DelayThread(100); 
    
    /**
     * Volatile because the UI thread clears it while the download thread reads it in its loop
     * condition.
     */
    volatile boolean downloadThreadRunning = true;
    DownLoadThread downloadthread = new DownLoadThread();
    
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_syncvoice_webdetail);
        // Views are looked up before the threads start because the handler messages those threads
        // send touch them.
        initView();
        delaythread.start(); 
        downloadthread.start();
        createPhoneListener();
    }
    @Override
    public void setTitle(String name) {
        
    }
    @Override
    public void onLeftButtonClick()
    {
        // Clears both loop flags so the threads end after their current sleep; onDestroy later
        // releases the player.
        downloadThreadRunning = false;
        delayThreadRunning = false;
        m_bActive=false;
        this.finish();
        if(mPlayer!=null)
        {
            try
            {
                mPlayer.stop();
            }
            catch (Exception ex)
            {
            }
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        downloadThreadRunning = false;
        delayThreadRunning = false;
        m_bActive=false;
        // Drops pending progress and seek messages so that none reach views after destruction.
        handler.removeCallbacksAndMessages(null);
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // After release the player cannot be used again, so the running flags are cleared here as
        // well.
        mPlayer.release();
    }
    @Override
    public void onRightButtonClick()
    {
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        downloadThreadRunning = false;
        delayThreadRunning = false;
        m_bActive=false;
        if(mPlayer!=null)
        {
            try
            {
                mPlayer.stop();
            }
            catch (Exception ex)
            {
            }
        }
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ib_pre:
            {
                // Index 0 is the first item of the current row.
                if(ConfigSyncVoice.g_SyncVoiceSubIndex==0)
                {
                    Toast.makeText(this, "已经到第一个，谢谢！", Toast.LENGTH_SHORT).show();
                }
                else
                {                    
                    ConfigSyncVoice.g_SyncVoiceSubIndex--;
                    mTitleBar.setTitleText(ConfigSyncVoice.g_ArrSyncVoice[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex]);
                    stopPlayer();
                    String strurl=Config.TEXTREADHOST+"textread/"+ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0];
                    wv_introduce.loadUrl(strurl);
                }
                break;
            }                
            case R.id.ib_play:
            {
                onBtnPlay();
                break;
            }
            case R.id.ib_next:
            {
                // The URL row's length gives the last index: a row of 5 ends at index 4. The title
                // and introduction rows are indexed the same way, so they need at least as many
                // entries.
                if(ConfigSyncVoice.g_SyncVoiceSubIndex==ConfigSyncVoice.g_ArrSyncVoiceUrl[ConfigSyncVoice.g_SyncVoiceIndex].length-1)
                {
                    Toast.makeText(this, "已经到最后一个，谢谢！", Toast.LENGTH_SHORT).show();
                }
                else
                {                    
                    ConfigSyncVoice.g_SyncVoiceSubIndex++;
                    mTitleBar.setTitleText(ConfigSyncVoice.g_ArrSyncVoice[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex]);
                    stopPlayer();
                    String strurl=Config.TEXTREADHOST+"textread/"+ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0];
                    wv_introduce.loadUrl(strurl);
                }
                break;
            }
            default:
                break;
        }
    }
}
