/*
 * One practice page for a group of initial consonants. It fills its texts and image from the
 * global ConfigProTrain arrays, using the selected group g_ProTrainSubIndex and this page's index
 * from the fragment arguments. Play streams a remote sample. Record toggles microphone capture
 * into an AMR file and plays the take back when stopped. Replay plays that file again. The player
 * and recorder come from InitMedia and must be set before the view is built, because initView
 * attaches listeners to mPlayer. A daemon Timer posts messages every 100 ms to a main-thread
 * Handler that animates the record button, and setBtnState decides which buttons are usable.
 */
package com.zenralio.putonghua.ui.protrain;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ProtrainshengmuSecondFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Bundle key holding this page's item index, read in onCreateViewLazy into mCurIndex.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    int mCurIndex;
    ImageView mivIntroduce;
    TextView mtvZongTitle;
    TextView mtvZong;
    TextView mtvIntroduce;
    TextView mtvItem;
    ImageButton ibPlay;
    ImageButton ibRecord;
    ImageButton ibReplay;
    /**
     * Full URL of the sample for this item, built in initData and used by the play button.
     */
    String strCurVoice = "";
    MediaPlayer mPlayer;
    MediaRecorder mRecorder;
    boolean mbRecording = false;
    /**
     * Path of the current recording; set when a recording starts and deleted by stopRecorder.
     */
    String strRecord = "";
    /**
     * Modes for setBtnState: all idle, playing the sample, recording, or playing back the
     * recording.
     */
    public final int _BTN_ALL = 0;
    public final int _BTN_PLAY = 1;
    public final int _BTN_RECORD = 2;
    public final int _BTN_REPLAY = 3;
    private final int EVENT_RECORD_VOICE = 0X100;
    private final int EVENT_RECORD_VOICE_STOP = 0X101;
    /**
     * Daemon timer, so its thread does not keep the process alive; its tasks run off the main
     * thread.
     */
    private Timer mTimer = new Timer(true);
    private MyTimerTask mTimerTask;
    private int arrRatio[] = {30, 60, 80, 90};
    /**
     * Animation step, starting at the first entry; the Handler cycles it 30, 60, 80, 90 and back
     * to 30.
     */
    private int nRatio = arrRatio[0];
    /**
     * Created without a Looper argument, so messages are handled on the thread that builds the
     * fragment, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_RECORD_VOICE) {
                // Each tick shows the image for the current step and moves to the next. Starting
                // from 30, four ticks at 100 ms show the 30, 60, 80 and 90 icons, a 400 ms loop.
                // nRatio is never reset, so a new recording resumes the cycle where the last one
                // stopped.
                if (nRatio == 30) {
                    nRatio = 60;
                    ibRecord.setImageResource(R.drawable.icon_recording30);
                } else if (nRatio == 60) {
                    nRatio = 80;
                    ibRecord.setImageResource(R.drawable.icon_recording60);
                } else if (nRatio == 80) {
                    nRatio = 90;
                    ibRecord.setImageResource(R.drawable.icon_recording80);
                } else if (nRatio == 90) {
                    nRatio = 30;
                    ibRecord.setImageResource(R.drawable.icon_recording90);
                }
            } else if (msg.what == EVENT_RECORD_VOICE_STOP) {
                // Restores the idle record icon once the recording timer is cancelled.
                ibRecord.setImageResource(R.drawable.btn_record);
            }
        }
    };

    /**
     * Replay is enabled only when a file exists at strRecord, so a deleted or failed take disables
     * it.
     */
    private boolean IsRecorded() {
        boolean ret = false;
        File file = new File(strRecord);
        ret = file.exists();
        return ret;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mivIntroduce = (ImageView) findViewById(R.id.iv_introduce);
        mtvZongTitle = (TextView) findViewById(R.id.tv_zong_title);
        mtvZong = (TextView) findViewById(R.id.tv_zong);
        mtvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        mtvItem = (TextView) findViewById(R.id.tv_item);
        ibPlay = (ImageButton) findViewById(R.id.iv_play);
        ibPlay.setOnClickListener(this);
        ibRecord = (ImageButton) findViewById(R.id.iv_record);
        ibRecord.setOnClickListener(this);
        ibReplay = (ImageButton) findViewById(R.id.iv_replay);
        ibReplay.setOnClickListener(this);
        // Starts in the idle state: play and record enabled, replay only if an earlier take is on
        // disk.
        setBtnState(_BTN_ALL);
        // Fires after either the remote sample or a recording finishes, returning the buttons to
        // idle and the play icon to its normal image.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                try {
                    mPlayer.stop();
                    ibPlay.setImageResource(R.drawable.btn_play);
                    setBtnState(_BTN_ALL);
                    ibPlay.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    mPlayer.stop();
                    ibPlay.setImageResource(R.drawable.btn_play);
                    setBtnState(_BTN_ALL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning false makes MediaPlayer also call the completion listener, which runs
                // the same reset a second time.
                return false;
            }
        });
        // The remote sample is prepared asynchronously and starts here once it is ready.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

    }

    /**
     * Only PLAY leaves ibPlay's enabled state untouched, and RECORD leaves ibRecord enabled so the
     * same button can stop the recording. Nothing here re-enables a button except ALL and the
     * explicit replay enable in REPLAY.
     */
    private void setBtnState(int _TYPE) {
        if (_TYPE == _BTN_ALL) {
            ibPlay.setEnabled(true);
            ibRecord.setEnabled(true);
            if (IsRecorded()) {
                ibReplay.setEnabled(true);
            } else {
                ibReplay.setEnabled(false);
            }
        } else if (_TYPE == _BTN_PLAY) {
            ibRecord.setEnabled(false);
            ibReplay.setEnabled(false);
        } else if (_TYPE == _BTN_RECORD) {
            ibPlay.setEnabled(false);
            ibReplay.setEnabled(false);
        } else if (_TYPE == _BTN_REPLAY) {
            ibPlay.setEnabled(false);
            ibRecord.setEnabled(false);
            ibReplay.setEnabled(true);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        try {
            // reset, not stop: a sample still loading must not start afterwards
            mPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecorder() {
        // Deleting the file first means a take stopped this way cannot be replayed; resetMedia
        // then disables replay. When nothing is recording, stop() throws and the catch resets the
        // recorder instead.
        try {
            new File(strRecord).delete();
            mRecorder.stop();
            mbRecording = false;
            stopRecordTimer();
        } catch (Exception e) {
            // A stop before any audio was captured leaves the recorder in its error state
            mRecorder.reset();
            e.printStackTrace();
        }

    }

    /**
     * 初始化播放类和录音类
     */
    public void InitMedia(MediaPlayer player, MediaRecorder recorder) {
        // If either argument is null, both fields keep their previous values.
        if (player != null && recorder != null) {
            mPlayer = player;
            mRecorder = recorder;
        }
    }

    /**
     * 初始化信息
     */
    public void initData() {
        mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainShengmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
        mtvItem.setText(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
        // The first item (index 0) is shown in large text; every later item uses the smaller size.
        if (mCurIndex == 0) {
            mtvItem.setTextSize(38);
        } else {
            mtvItem.setTextSize(20);
        }
        setImageIntroduce();
        // For example, the first group and item give Config.HOST followed by "protrain/shengmu/"
        // and the file name at [0][0].
        strCurVoice = Config.HOST + "protrain/shengmu/" + ConfigProTrain.g_ArrProTrainShengmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
        // Entry 0 of the group's summary pair is the title and entry 1 is the body.
        mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
        mtvZong.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // Record and replay are disabled before loading, so a tap cannot compete for the
                // shared player. Any setup failure restores them.
                setBtnState(_BTN_PLAY);
                try {
                    mPlayer.reset();
                    mPlayer.setDataSource(strCurVoice);
                    // Playback starts in the onPrepared listener; the completion or error listener
                    // later restores the play icon and buttons.
                    mPlayer.prepareAsync();
                    ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    setBtnState(_BTN_ALL);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    setBtnState(_BTN_ALL);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    setBtnState(_BTN_ALL);
                } catch (IOException e) {
                    e.printStackTrace();
                    setBtnState(_BTN_ALL);
                }
                break;
            case R.id.iv_record:
                // A second tap on record stops the capture and plays the take back straight away,
                // in replay mode.
                if (mbRecording) {
                    setBtnState(_BTN_REPLAY);
                    try {
                        mRecorder.stop();
                    } catch (RuntimeException e) {
                        // No audio captured yet: the take is unusable and the recorder needs a reset
                        mRecorder.reset();
                        new File(strRecord).delete();
                        mbRecording = false;
                        stopRecordTimer();
                        setBtnState(_BTN_ALL);
                        // Skips the playback below, since the take was deleted.
                        break;
                    }
                    mbRecording = false;
                    stopRecordTimer();
                    try {
                        mPlayer.reset();
                        mPlayer.setDataSource(strRecord);
                        // The local file is prepared synchronously on the UI thread. If it fails,
                        // the error is only logged and the buttons stay in replay mode until a
                        // completion callback.
                        mPlayer.prepare();
                        mPlayer.start();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    setBtnState(_BTN_RECORD);
                    try {
                        // MediaRecorder requires this order: source, then format, then encoder,
                        // and the output file before prepare.
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        // Every take reuses one fixed file, so a new recording replaces the
                        // previous one. Any old copy is removed first, so a failed start leaves no
                        // stale take to replay.
                        strRecord = Config.getSDPath() + "/shengmutest.amr";
                        File file = new File(strRecord);
                        if (file.exists()) {
                            file.delete();
                        }
                        mRecorder.setOutputFile(strRecord);
                        mRecorder.prepare();
                        mRecorder.start();// recording
                        // The flag and the animation are set only after start succeeds, so a
                        // failed start leaves the toggle in its not-recording branch.
                        mbRecording = true;
                        startRecordTimer();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        setBtnState(_BTN_ALL);
                    } catch (IOException e) {
                        e.printStackTrace();
                        setBtnState(_BTN_ALL);
                    }

                }

                break;
            case R.id.iv_replay:
                // Plays the last take from disk with the same synchronous prepare as the automatic
                // playback after recording.
                setBtnState(_BTN_REPLAY);
                try {
                    mPlayer.reset();
                    mPlayer.setDataSource(strRecord);
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView looks up its views. The index must be read before
        // initData uses it to pick the item texts.
        setContentView(R.layout.fragment_protrainshengmu);
        mCurIndex = this.getArguments().getInt(INTENT_INT_INDEX);
        initView();
        initData();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Unlike stop(), this also returns the buttons to idle afterwards.
     */
    public void resetMedia() {
        stopPlayer();
        stopRecorder();
        setBtnState(_BTN_ALL);
    }

    public void setImageIntroduce() {
        // Groups 0 to 20 map to shengmu_1 to shengmu_21 (index plus one); any other index falls
        // back to shengmu_1.
        switch (ConfigProTrain.g_ProTrainSubIndex) {
            case 0:
                mivIntroduce.setImageResource(R.drawable.shengmu_1);
                break;
            case 1:
                mivIntroduce.setImageResource(R.drawable.shengmu_2);
                break;
            case 2:
                mivIntroduce.setImageResource(R.drawable.shengmu_3);
                break;
            case 3:
                mivIntroduce.setImageResource(R.drawable.shengmu_4);
                break;
            case 4:
                mivIntroduce.setImageResource(R.drawable.shengmu_5);
                break;
            case 5:
                mivIntroduce.setImageResource(R.drawable.shengmu_6);
                break;
            case 6:
                mivIntroduce.setImageResource(R.drawable.shengmu_7);
                break;
            case 7:
                mivIntroduce.setImageResource(R.drawable.shengmu_8);
                break;
            case 8:
                mivIntroduce.setImageResource(R.drawable.shengmu_9);
                break;
            case 9:
                mivIntroduce.setImageResource(R.drawable.shengmu_10);
                break;
            case 10:
                mivIntroduce.setImageResource(R.drawable.shengmu_11);
                break;
            case 11:
                mivIntroduce.setImageResource(R.drawable.shengmu_12);
                break;
            case 12:
                mivIntroduce.setImageResource(R.drawable.shengmu_13);
                break;
            case 13:
                mivIntroduce.setImageResource(R.drawable.shengmu_14);
                break;
            case 14:
                mivIntroduce.setImageResource(R.drawable.shengmu_15);
                break;
            case 15:
                mivIntroduce.setImageResource(R.drawable.shengmu_16);
                break;
            case 16:
                mivIntroduce.setImageResource(R.drawable.shengmu_17);
                break;
            case 17:
                mivIntroduce.setImageResource(R.drawable.shengmu_18);
                break;
            case 18:
                mivIntroduce.setImageResource(R.drawable.shengmu_19);
                break;
            case 19:
                mivIntroduce.setImageResource(R.drawable.shengmu_20);
                break;
            case 20:
                mivIntroduce.setImageResource(R.drawable.shengmu_21);
                break;
            default:
                mivIntroduce.setImageResource(R.drawable.shengmu_1);
                break;
        }
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread, so it only posts a message and leaves the view update to
            // mHandler on the main thread.
            mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
        }
    }


    public void startRecordTimer() {
        // A TimerTask cannot be scheduled twice, so any old task is cancelled and a new one
        // created. Without the cancel, two tasks would advance the animation twice per period.
        if (mTimer != null && mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new MyTimerTask();
        // The first tick comes 100 ms after the start, then one every 100 ms.
        mTimer.schedule(mTimerTask, 100, 100);
    }

    public void stop() {
        // Cancels the animation before releasing the player and recorder. stopRecorder may cancel
        // it again, which only re-sends the idle icon message.
        stopRecordTimer();
        stopPlayer();
        stopRecorder();

    }

    public void stopRecordTimer() {
        if (mTimer != null && mTimerTask != null) {
            mTimerTask.cancel();
        }
        // Sent even when no task was scheduled, so the record icon always returns to its idle
        // image.
        mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
    }
}
