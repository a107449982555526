/*
 * Shows one practice item and lets the user play a remote model sample, record their own voice to
 * a local AMR file and play that take back. The caller must pass the MediaPlayer, MediaRecorder,
 * view pager and context through InitMedia before the view is created, because initView attaches
 * listeners to the player and setImageIntroduce decodes images with the context. Text, image and
 * sample URL come from ConfigProTrain arrays: rows are picked by the global sub-index and columns
 * by this fragment's item index from its arguments. setBtnState drives which buttons are enabled.
 * A daemon Timer posts ticks to a Handler that animates the record button, and an incoming call or
 * a fragment restart stops both player and recorder.
 */
package com.zenralio.putonghua.ui.protrain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class ProtrainyunmuFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Modes for setBtnState. _BTN_ALL enables play and record, and enables replay only when a
     * recorded file exists.
     */
    public final int _BTN_ALL = 0x00;
    public final int _BTN_PLAY = 0x01;
    public final int _BTN_RECORD = 0x02;
    public final int _BTN_REPLAY = 0x03;
    /**
     * Argument key holding the item index, which onCreateViewLazy reads into mCurIndex.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";

    ImageButton ibPlay;
    ImageButton ibRecord;
    ImageButton ibReplay;

    TextView mtvIntroduce;
    TextView mtvItem;

    TextView mtvZong;
    TextView mtvZongTitle;

    ImageView mivIntroduce;

    /**
     * Column in the per-lesson item arrays. Item 0 is shown at the larger text size of 38 unless
     * the lesson sub-index is 8 or 9.
     */
    int mCurIndex = 0;
    /**
     * URL of the model sample, rebuilt by initData from Config.HOST, a fixed path and the item's
     * file name.
     */
    String strCurVoice = "";

    IndicatorViewPager mViewPager = null;
    MediaPlayer mPlayer = null;
    MediaRecorder mRecorder = null;
    Context mContext = null;
    /**
     * Becomes true only after start() succeeds, and is cleared on every stop path; the record
     * button decides between start and stop from it.
     */
    boolean mbRecording = false;
    /**
     * Local take file. The same path is assigned again before each recording, and whether the file
     * exists decides whether replay is enabled.
     */
    String strRecord = Config.getSDPath() + "/shengmutest.amr";
    private final int EVENT_RECORD_VOICE = 0x100;
    private final int EVENT_RECORD_VOICE_STOP = 0x101;

    /**
     * Daemon timer, so its thread does not keep the process alive; it only drives the
     * record-button animation.
     */
    private Timer mTimer = new Timer(true);
    private int [] arrRatio = {30, 60, 80, 90};
    /**
     * Current animation step. The handler matches only 30, 60, 80 and 90, and nothing resets the
     * value when recording stops, so the next recording resumes the cycle where the last one left
     * off.
     */
    private int nRatio = arrRatio[0];

    /**
     * Bound to the thread that created the fragment. Ticks come from the timer thread, so views
     * are changed only through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == EVENT_RECORD_VOICE) {
                // Each tick shows the icon for the current step and then advances it. For example,
                // 30 shows icon_recording30 and moves to 60, and 90 shows icon_recording90 and
                // wraps back to 30. At a 100 ms tick this gives a four-frame loop of 400 ms.
                if (nRatio == 30) {
                    nRatio = 60;
                    ibRecord.setImageResource(R.drawable.icon_recording30);
                }
                else if (nRatio == 60) {
                    nRatio = 80;
                    ibRecord.setImageResource(R.drawable.icon_recording60);
                }
                else if (nRatio == 80) {
                    nRatio = 90;
                    ibRecord.setImageResource(R.drawable.icon_recording80);
                }
                else if (nRatio == 90) {
                    nRatio = 30;
                    ibRecord.setImageResource(R.drawable.icon_recording90);
                }
            }
            else if (msg.what == EVENT_RECORD_VOICE_STOP) {
                // Puts back the idle record icon, whatever animation step was showing.
                ibRecord.setImageResource(R.drawable.btn_record);
            }
        }
    };

    /**
     * Checks only that the file exists, not that it holds any audio.
     */
    private boolean IsRecorded() {
        return new File(strRecord).exists();
    }

    /**
     * Requires InitMedia first, because mPlayer is dereferenced below. Each setOn...Listener call
     * replaces any listener set earlier on that player object.
     */
    private void initView() {

        mivIntroduce = (ImageView)findViewById(R.id.iv_introduce);
        mtvZongTitle = (TextView)findViewById(R.id.tv_zong_title);
        mtvZong = (TextView)findViewById(R.id.tv_zong);
        mtvIntroduce = (TextView)findViewById(R.id.tv_introduce);
        mtvItem= (TextView)findViewById(R.id.tv_item);

        ibPlay = (ImageButton)findViewById(R.id.iv_play);
        ibPlay.setOnClickListener(this);

        ibRecord = (ImageButton)findViewById(R.id.iv_record);
        ibRecord.setOnClickListener(this);

        ibReplay = (ImageButton)findViewById(R.id.iv_replay);
        ibReplay.setOnClickListener(this);

        // Replay starts enabled only if a take from an earlier session is still on disk.
        setBtnState(_BTN_ALL);

        // Fires for both the model sample and the user's take, since both play through mPlayer. It
        // re-enables the buttons and refreshes the pager.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    mPlayer.stop();
                    ibPlay.setImageResource(R.drawable.btn_play);
                    setBtnState(_BTN_ALL);
                    mViewPager.notifyDataSetChanged();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    mPlayer.stop();
                    ibPlay.setImageResource(R.drawable.btn_play);
                    setBtnState(_BTN_ALL);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning false makes MediaPlayer also call the completion listener above.
                return false;
            }
        });

        // The remote sample is prepared asynchronously and starts here once it is ready.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, halving memory at the cost of dropping
        // alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is,null,opt);
    }

    /**
     * Unknown mode values change nothing. _BTN_PLAY and _BTN_RECORD leave the pressed button
     * enabled, so the user can tap it again: record to stop, play to reload the sample.
     */
    private void setBtnState(int nIndex) {

        if (nIndex == _BTN_ALL) {
            ibPlay.setEnabled(true);
            ibRecord.setEnabled(true);
            if (IsRecorded()) {
                ibReplay.setEnabled(true);
            }
            else {
                ibReplay.setEnabled(false);
            }
        }
        else if (nIndex == _BTN_PLAY) {
            ibRecord.setEnabled(false);
            ibReplay.setEnabled(false);
        }
        else if (nIndex == _BTN_RECORD) {
            ibPlay.setEnabled(false);
            ibReplay.setEnabled(false);
        }
        else if (nIndex == _BTN_REPLAY) {
            ibPlay.setEnabled(false);
            ibRecord.setEnabled(false);
            ibReplay.setEnabled(true);
        }
    }

    private void stopPlayer() {
        try {
            // reset, not stop: a sample still loading must not start afterwards
            mPlayer.reset();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flag and the animation are reset before stop(). stop() throws IllegalStateException if
     * the recorder never started, and that is caught, printed and the recorder reset. This is why
     * resetMedia can call it on every fragment start.
     */
    private void stopRecorder() {
        try {
            mbRecording = false;
            // Posts the stop message even when no recording was running, which restores the idle
            // icon.
            stopRecordTimer();
            mRecorder.stop();
        }
        catch (Exception ex) {
            // A stop before any audio was captured leaves the recorder in its error state
            mRecorder.reset();
            ex.printStackTrace();
        }
    }

    /**
     * The fields are set only when both player and recorder are non-null; otherwise the earlier
     * values stay, which are null on a new fragment. viewPager and context are stored as given.
     */
    public void InitMedia(MediaPlayer player, MediaRecorder recorder, IndicatorViewPager viewPager, Context context) {
        if (player != null && recorder != null) {
            mPlayer = player;
            mRecorder = recorder;
            mViewPager = viewPager;
            mContext = context;
        }
    }

    OnePhoneStateListener mPhoneListener;

    public void createPhoneListener() {
        // Uses the global Config.g_context rather than mContext. The listener reference is kept so
        // onDestroyViewLazy can unregister it.
        TelephonyManager mgr = (TelephonyManager)Config.g_context.getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneListener = new OnePhoneStateListener();
        mgr.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void initData() {

        // Rows come from the global ConfigProTrain.g_ProTrainSubIndex and columns from mCurIndex,
        // so both must be within the bounds of these arrays.
        mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainYunmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
        mtvItem.setText(ConfigProTrain.g_ArrProTrainYunmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
        // Item 0 gets size 38 and the others get 20, but the later check for sub-index 8 or 9
        // overrides this. For example, sub-index 8 with item 0 ends at 20.
        if (mCurIndex == 0) {
            mtvItem.setTextSize(38);
        }
        else {
            mtvItem.setTextSize(20);
        }
        strCurVoice = Config.HOST + "protrain/yunmu/" + ConfigProTrain.g_ArrProTrainYunmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];

        setImageIntroduce();

        // Each Zong row holds a title at position 0 and body text at position 1.
        mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
        mtvZong.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);

        if (ConfigProTrain.g_ProTrainSubIndex == 8 || ConfigProTrain.g_ProTrainSubIndex == 9) {
            mtvItem.setTextSize(20);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // Record and replay are disabled first. Play stays enabled, so a second tap resets
                // the player and loads the sample again from the start.
                setBtnState(_BTN_PLAY);
                // The remote file is prepared asynchronously; the prepared listener starts it.
                try {
                    // reset() returns the player to idle from any state, which setDataSource
                    // requires.
                    mPlayer.reset();
                    mPlayer.setDataSource(strCurVoice);
                    mPlayer.prepareAsync();
                    ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
                }
                catch (IllegalArgumentException argEx) {
                    argEx.printStackTrace();
                    // Any setup failure re-enables the buttons, since no playback will start.
                    setBtnState(_BTN_ALL);
                }
                catch (SecurityException secEx) {
                    secEx.printStackTrace();
                    setBtnState(_BTN_ALL);
                }
                catch (IllegalStateException stateEx) {
                    stateEx.printStackTrace();
                    setBtnState(_BTN_ALL);
                }
                catch (IOException ioEx) {
                    ioEx.printStackTrace();
                    setBtnState(_BTN_ALL);
                }

                break;
            case R.id.iv_record:
                // A tap while recording stops the take and plays it back right away.
                if (mbRecording) {
                    setBtnState(_BTN_REPLAY);
                    try {
                        mRecorder.stop();
                    }
                    catch (RuntimeException ex) {
                        // No audio captured yet: the take is unusable and the recorder needs a reset
                        mRecorder.reset();
                        // Deleting the file keeps IsRecorded false, so _BTN_ALL below leaves
                        // replay disabled.
                        new File(strRecord).delete();
                        mbRecording = false;
                        stopRecordTimer();
                        setBtnState(_BTN_ALL);
                        // Leaves the switch, so playback of the failed take is skipped.
                        break;
                    }
                    mbRecording = false;
                    stopRecordTimer();
                    try {
                        // The take is a local file, so synchronous prepare() is used. When it
                        // ends, the completion listener re-enables the buttons.
                        mPlayer.reset();
                        mPlayer.setDataSource(strRecord);
                        mPlayer.prepare();
                        mPlayer.start();
                    }
                    catch (IllegalArgumentException argEx) {
                        argEx.printStackTrace();
                    }
                    catch (SecurityException secEx) {
                        secEx.printStackTrace();
                    }
                    catch (IllegalStateException stateEx) {
                        stateEx.printStackTrace();
                    }
                    catch (IOException ioEx) {
                        ioEx.printStackTrace();
                    }
                    break;
                }
                else {
                    setBtnState(_BTN_RECORD);
                    try {
                        // MediaRecorder needs this order: audio source, output format, encoder,
                        // output file, then prepare and start.
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        strRecord = Config.getSDPath() + "/shengmutest.amr";
                        File tmp = new File(strRecord);
                        // The previous take is removed before a new one is written to the same
                        // path.
                        if (tmp.exists()) {
                            tmp.delete();
                        }
                        mRecorder.setOutputFile(strRecord);
                        mRecorder.prepare();
                        mRecorder.start();
                        // Set only after start() succeeds, so a failed start leaves the button
                        // ready to start again.
                        mbRecording = true;
                        startRecordTimer();
                    }
                    catch(RuntimeException ex) {
                        ex.printStackTrace();
                        setBtnState(_BTN_ALL);
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        setBtnState(_BTN_ALL);
                    }
                }

                break;
            case R.id.iv_replay:
                // Replay stays enabled, so tapping it again restarts the take.
                setBtnState(_BTN_REPLAY);
                try {
                    mPlayer.reset();
                    mPlayer.setDataSource(strRecord);
                    mPlayer.prepare();
                    mPlayer.start();
                }
                catch (IllegalArgumentException argEx) {
                    argEx.printStackTrace();
                }
                catch (SecurityException secEx) {
                    secEx.printStackTrace();
                }
                catch (IllegalStateException stateEx) {
                    stateEx.printStackTrace();
                }
                catch (IOException ioEx) {
                    ioEx.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_protrainyunmu);

        // Bundle.getInt returns 0 when the key is absent.
        mCurIndex = getArguments().getInt(INTENT_INT_INDEX);

        // initView must run before initData, which writes into the views that initView looks up.
        initView();
        initData();
        // A new listener is registered on each view creation and removed in onDestroyViewLazy.
        createPhoneListener();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        ((TelephonyManager)Config.g_context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onFragmentStartLazy() {
        // Each time the fragment starts again, any playback or recording left over from before is
        // stopped and the play icon is restored.
        ibPlay.setImageResource(R.drawable.btn_play);
        resetMedia();
        super.onFragmentStartLazy();
    }

    /**
     * If the recorder is not recording, stopRecorder's stop() throws, and the catch resets it. So
     * with nothing running, this call leaves both media objects reset and the buttons enabled
     * according to IsRecorded.
     */
    public void resetMedia() {
        stopPlayer();
        stopRecorder();
        setBtnState(_BTN_ALL);
    }

    /**
     * Only CALL_STATE_RINGING triggers any action; the idle and off-hook states pass through
     * unchanged.
     */
    class OnePhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    stopPlayer();
                    stopRecorder();
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Maps sub-index n in 0..38 to drawable yunmu_(n+1); for example, 12 gives yunmu_13. Any other
     * value, negatives included, falls back to yunmu_1. Needs mContext from InitMedia.
     */
    public void setImageIntroduce() {

        switch (ConfigProTrain.g_ProTrainSubIndex) {
            case 0: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_1));
                break;
            }
            case 1: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_2));
                break;
            }
            case 2: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_3));
                break;
            }
            case 3: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_4));
                break;
            }
            case 4: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_5));
                break;
            }
            case 5: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_6));
                break;
            }
            case 6: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_7));
                break;
            }
            case 7: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_8));
                break;
            }
            case 8: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_9));
                break;
            }
            case 9: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_10));
                break;
            }
            case 10: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_11));
                break;
            }
            case 11: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_12));
                break;
            }
            case 12: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_13));
                break;
            }
            case 13: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_14));
                break;
            }
            case 14: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_15));
                break;
            }
            case 15: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_16));
                break;
            }
            case 16: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_17));
                break;
            }
            case 17: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_18));
                break;
            }
            case 18: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_19));
                break;
            }
            case 19: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_20));
                break;
            }
            case 20: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_21));
                break;
            }
            case 21: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_22));
                break;
            }
            case 22: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_23));
                break;
            }
            case 23: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_24));
                break;
            }
            case 24: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_25));
                break;
            }
            case 25: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_26));
                break;
            }
            case 26: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_27));
                break;
            }
            case 27: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_28));
                break;
            }
            case 28: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_29));
                break;
            }
            case 29: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_30));
                break;
            }
            case 30: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_31));
                break;
            }
            case 31: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_32));
                break;
            }
            case 32: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_33));
                break;
            }
            case 33: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_34));
                break;
            }
            case 34: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_35));
                break;
            }
            case 35: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_36));
                break;
            }
            case 36: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_37));
                break;
            }
            case 37: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_38));
                break;
            }
            case 38: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_39));
                break;
            }
            default: {
                mivIntroduce.setImageBitmap(readBitMap(mContext, R.drawable.yunmu_1));
                break;
            }
        }
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so a new one is created. The old one is
     * cancelled first so that only one task keeps posting ticks. Ticks start after 100 ms and
     * repeat every 100 ms.
     */
    public void startRecordTimer() {
        if (mTimer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
        }
        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 100, 100);
    }

    public void stopRecordTimer() {
        if (mTimer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
        }
        // One Handler processes its messages in order, so any ticks already queued are handled
        // before this one, and the idle icon is set after them.
        mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
    }

    private MyTimerTask mTimerTask;

    /**
     * Runs on the timer's thread, so it only posts a tick for mHandler to act on.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
        }
    }
}
