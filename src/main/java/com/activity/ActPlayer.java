/*
 * Plays one media path taken from the launching intent in a landscape full-screen player, with a
 * top title bar and a bottom control bar that hide themselves when idle. onCreate finds and sizes
 * the views from the display metrics, then starts playback 500 ms later. The player's callbacks
 * send in frames, which go to the video view, and state changes. While the activity is resumed,
 * MyThread ticks every 50 ms and posts messages to mHandler, which refreshes the time text and
 * progress and hides the bars after 4 s with no input. mThread.mTimeOut is the idle timer shared
 * by the thread, the buttons, the seek touch view and taps on the video, and -1 turns auto-hide
 * off.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talviVan.lgXxhView;
import com.lgProLib.lgAVPlayer;
import com.lgProLib.lgAVPlayer.Ste;
import com.cybeRel.cybeRel;
import com.elveNia.lgTouchView;
import com.fenronor.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActPlayer extends Activity implements lgAVPlayer.AVPlayerInterface, lgXxhView.lgXxhViewInterface, OnClickListener, lgTouchView.lgTouchViewInterface {
    /**
     * MyThread posts this when the control bars have been idle for more than 4000 ms, and mHandler
     * then hides both bars.
     */
    private static final int MSG_GONE_TIMEOUT = 1;
    private static final int MSG_Exit = 2;
    /**
     * MyThread posts this roughly every 200 to 250 ms, and mHandler then refreshes the time text
     * and the progress from the player.
     */
    private static final int MSG_UpPlyTIme = 3;
    private static final String TAG = "ActPlayer";
    
    public static SimpleDateFormat folderFormat = new SimpleDateFormat("yyyyMMdd",Locale.ENGLISH);
    public static SimpleDateFormat nameFormat = new SimpleDateFormat("HHmmssSSS",Locale.ENGLISH);

    /**
     * These are intent extra keys; onCreate reads the path and the title with them.
     */
    public static final String PLAY_PATH_KEY = "PlayPathKey";
    public static final String PLAY_DateTime_KEY = "PlayDateTimeKey";
    public static final String PLAY_TITLE_KEY = "PlayTitleKey";

    /**
     * This is static, so the play or pause choice outlives an activity instance. SetPlayBtnState
     * writes it, and onResume resumes playback only when it is true.
     */
    private static boolean PlyPlayBtnFlag = true;

    private long curTime;
    private DisplayMetrics dmSize = null;
    private int PWidth = 0;
    private int PHeight = 0;

    private lgAVPlayer mAVPlayer = null;
    private MyThread mThread = null;
    private lgXxhView mXxhView = null;
    
    private ProgressBar LoadProgressBar = null;

    private FrameLayout PlyTbrView = null;
    private Button PlyBreakBtn = null;
    private TextView PlyTitle = null;
    private Button PlyPhotoBtn = null;
    private FrameLayout PlyStateView = null;
    private Button PlyPlayBtn = null;
    private lgTouchView PlyTouchView = null;
    private TextView PlyTimeText = null;
    private ProgressBar PlyProgressBar = null;
    private TextView PlyFPS = null;
    /**
     * lastTime holds the time of the previous frame and is 0 before the first one. time adds up
     * the gaps between frames, and FPS counts the frames inside the current window of about one
     * second.
     */
    private long lastTime = 0;
    private long time = 0;
    private int FPS = 0;

    @Override
    public void onConfigurationChanged(Configuration  Conf) {
        Log.w(TAG, "onConfigurationChanged: " );
        dmSize = getResources().getDisplayMetrics();
        lgSetLayoutLand(dmSize);

        super.onConfigurationChanged(Conf);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The path is read only in onCreate, so a stored new intent does not by itself change what
        // is playing.
        super.onNewIntent(intent);
        if(intent != null) {
            setIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |   WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//锁屏仍运行

        setContentView(R.layout.act_player);
        // onDestroy takes this activity back out through finishActivity.
        lgApplication.getInstance().addActivity(this);

        // The player must exist before SetPlayBtnState below, because that method calls
        // ContinuePlay or PausePlay on it.
        mAVPlayer = new lgAVPlayer(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); //只支持横屏旋转

        lgFindPlyView();
        dmSize = getResources().getDisplayMetrics();
        // The views have to be found first, since every layout call below sizes one of them.
        lgSetLayoutLand(dmSize);
        
        Intent intent = getIntent();
        final String playPath = intent.getStringExtra(PLAY_PATH_KEY);
        String PlyTitleText = intent.getStringExtra(PLAY_TITLE_KEY);

        PlyTitle.setText(PlyTitleText);
        PlyTimeText.setText("00:00/00:00");
        PlyProgressBar.setProgress(0);
        PlyTouchView.Value = 0;
        SetPlayBtnState(true);

        // Playback starts 500 ms after onCreate. The null check covers onDestroy having released
        // and cleared the player before the delay ends. A negative result means the open failed
        // and shows a message.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                if (mAVPlayer == null) {
                    return;
                }
                int result = mAVPlayer.StartPlay(-1, playPath);
                Log.i(TAG, "播放路径: "+playPath);

                Log.i(TAG, "onCreate: " + result + "  " + (result >= 0 ? "打开成功" : "打开失败"));
                if (result < 0) {
                    cybeRel.lgShowMsg(ActPlayer.this, getString(R.string.ShowMsg_OpenFail));
                }
            }
        }, 500);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callbacks are attached only while the activity is resumed, and onPause detaches them
        // again.
        PlyTouchView.Interface = this;
        mXxhView.Interface = this;
        if (mAVPlayer != null) {
            mAVPlayer.Interface = this;
            if (PlyPlayBtnFlag) {
                mAVPlayer.ContinuePlay();
            }
        }
        startMThread();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    @Override
    protected void onPause() {
        // The ticker stops first, so no time or hide messages are posted while the player is
        // paused and detached.
        stopMThread();
        PlyTouchView.Interface = null;
        mXxhView.Interface = null;
        if (mAVPlayer != null) {
            mAVPlayer.PausePlay();
            mAVPlayer.Interface = null;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // The Interface is cleared and the field is set to null, so the delayed start runnable and
        // mHandler's time update both see null and do nothing afterwards.
        if (mAVPlayer != null) {
            mAVPlayer.Interface = null;
            mAVPlayer.StopPlay();
            mAVPlayer.lgAvRelease();
            mAVPlayer = null;
        }
        cybeRel.lgMsgCancel();
        lgApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // This only finishes the activity; playback is stopped and released later in onDestroy.
        finish();
    }

    /**
     * Binds the views and gives the seek views a placeholder range of 0 to 1000. SetTimeText later
     * replaces that range with the duration in milliseconds.
     */
    private void lgFindPlyView() {
        mXxhView = findViewById(R.id.lgPlayerXxhView);

        LoadProgressBar = findViewById(R.id.lgPlayerLoadProgress);

        PlyTbrView = findViewById(R.id.lgPlayerTobBar);
        PlyBreakBtn = findViewById(R.id.lgPlayerBreakBtn);
        PlyTitle = findViewById(R.id.lgPlayerTitle);
        PlyPhotoBtn = findViewById(R.id.lgPlayerPhotoBtn);
        PlyStateView = findViewById(R.id.lgPlayerStateView);
        PlyPlayBtn = findViewById(R.id.lgPlayerPlayBtn);
        PlyTouchView = findViewById(R.id.lgPlayerTouchView);
        PlyTimeText = findViewById(R.id.lgPlayerTimeText);
        PlyProgressBar = findViewById(R.id.lgPlayerTimeProgress);
        PlyFPS = (TextView) findViewById(R.id.lgPlayerFPS);

        PlyBreakBtn.setOnClickListener(this);
        PlyPhotoBtn.setVisibility(View.GONE);
        PlyPlayBtn.setOnClickListener(this);

        PlyTouchView.MaxValue = 1000;
        PlyTouchView.MinValue = 0;
        PlyTouchView.Value = 0;


        PlyProgressBar.setMax(1000);
        PlyProgressBar.setProgress(0);
    }

    /**
     * Sizes every view from the screen in pixels, using the height for the bar and button size.
     * For a 1920x1080 screen: edge = 27, button side = 118.8, title width = 1920 − 237.6 = 1682.4,
     * and the time text height = 59.4. The arguments given to setViewFLayout are left, top, width
     * and height.
     */
    private void lgSetLayoutLand(DisplayMetrics DmSize) {
        float Land_left = 0;
        float Land_top = 0;
        float Land_width = DmSize.widthPixels;
        float Land_height = DmSize.heightPixels;

        float Land_edge = Land_height * 0.025F;
        float Land_bztBtnWH = Land_height * 0.11F;
        float Land_scale = 0.125F;
        float Land_title_wid = Land_width - Land_bztBtnWH * 2;
        float Land_title_hei = Land_bztBtnWH;
        float timeTextWH = Land_bztBtnWH / 2;

        cybeRel.setViewFLayout(Land_left, Land_top, Land_width, Land_height, mXxhView);
        cybeRel.setViewFLayout((Land_width - Land_bztBtnWH) / 2, (Land_height - Land_bztBtnWH) / 2, Land_bztBtnWH, Land_bztBtnWH, LoadProgressBar);

        cybeRel.setViewFLayout(Land_left, Land_top, Land_width, Land_title_hei, PlyTbrView);
        cybeRel.setViewFLayout(0, 0, Land_bztBtnWH, Land_bztBtnWH, PlyBreakBtn);
        cybeRel.setViewFLayout(Land_bztBtnWH, Land_top, Land_title_wid, Land_title_hei, PlyTitle);
        cybeRel.setViewFLayout(Land_width - Land_bztBtnWH, 0, Land_bztBtnWH, Land_bztBtnWH, PlyPhotoBtn);
        // The FPS text uses the same rectangle as the title.
        cybeRel.setViewFLayout(Land_bztBtnWH, Land_top, Land_title_wid, Land_title_hei, PlyFPS);

        cybeRel.setViewFLayout(Land_left, Land_height - Land_bztBtnWH, Land_width, Land_bztBtnWH, PlyStateView);
        cybeRel.setViewFLayout(Land_edge / 2, 0, Land_bztBtnWH, Land_bztBtnWH, PlyPlayBtn);
        // The progress bar is 1/8 of the button side tall and centred vertically. At 118.8 it is
        // 14.85 tall at top 51.975, and 1920 − 27 − 118.8 − 27 = 1747.2 wide.
        cybeRel.setViewFLayout(Land_edge + Land_bztBtnWH, (Land_bztBtnWH - (Land_bztBtnWH * Land_scale)) / 2, (Land_width - Land_edge - Land_bztBtnWH - Land_edge), Land_bztBtnWH * Land_scale, PlyProgressBar);
        // The touch view covers the same span as the progress bar but at the full bar height, so
        // drags are caught above the thin bar.
        cybeRel.setViewFLayout(Land_edge + Land_bztBtnWH, 0, Land_width - Land_edge - Land_bztBtnWH - Land_edge, Land_bztBtnWH, PlyTouchView);

        cybeRel.setViewFLayout(0, timeTextWH, Land_width, timeTextWH, PlyTimeText);

        // Text sizes are in pixels: the title is 0.4 × 118.8 = 47.52 px and the time text is 0.6 ×
        // 59.4 = 35.64 px.
        PlyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Land_title_hei * 0.4F);
        PlyTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextWH * 0.6F);
    }

    @Override
    public void onClick(View v) {
        // Both ids are checked with separate ifs; at most one of them can match.
        if (v.getId() == R.id.lgPlayerBreakBtn) {
            onStopPlay();
            finish();
        }

        if (v.getId() == R.id.lgPlayerPlayBtn) {
            SetPlayBtnState(!PlyPlayBtnFlag);
        }
    }

    private void onStopPlay() {
        // StopPlay is skipped when the player already reports Stop.
        if (mAVPlayer != null && mAVPlayer.PlayState() != Ste.Stop) {
            mAVPlayer.StopPlay();
            Log.i(TAG, "onStopVodPlay: 停止播放");
        }
    }

    /**
     * Stores the flag, drives the player and swaps the button icon. It also restarts the 4 s
     * auto-hide countdown when the ticker is running.
     */
    private void SetPlayBtnState(boolean PlayFlag) {
        PlyPlayBtnFlag = PlayFlag;
        if (PlyPlayBtnFlag) {
            mAVPlayer.ContinuePlay();
            PlyPlayBtn.setBackgroundResource(R.mipmap.horizontal_play);
        } else {
        	mAVPlayer.PausePlay();
            PlyPlayBtn.setBackgroundResource(R.mipmap.horizontal_stop);
        }
        if (mThread != null) {
            mThread.mTimeOut = System.currentTimeMillis();
        }
    }

    @Override
    public void lgTouchViewCallback(float schedule, int action) {
        // action codes from lgTouchView: 1 = press, 2 = drag, 3 = release
        switch (action) {
            case 3:
                // A release at or past the end seeks back one second, or to MaxValue when the
                // range is 1000 or less. For example, a MaxValue of 60000 with a Value of 60000
                // seeks to 59000.
                if (PlyTouchView.Value >= PlyTouchView.MaxValue) {
                    PlyTouchView.Value = (PlyTouchView.MaxValue > 1000 ? PlyTouchView.MaxValue - 1000 : PlyTouchView.MaxValue);
                }
                // Value is in milliseconds once SetTimeText has set MaxValue to the duration.
                mAVPlayer.SeekTimeMs((long) (PlyTouchView.Value));
                SetPlayBtnState(true);
                mThread.mTimeOut = System.currentTimeMillis();
                break;

            case 2:
                // While dragging, only the display follows the finger; the seek happens on
                // release.
                PlyProgressBar.setProgress((int) schedule);
                SetTimeText((int) (PlyTouchView.Value), (int) PlyTouchView.MaxValue);
                break;

            case 1:
                // Pressing pauses playback and sets the timer to -1, so the bars stay visible for
                // the whole drag.
                SetPlayBtnState(false);
                mThread.mTimeOut = -1;
                break;

            default:
                break;
        }
    }

    /**
     * Formats minutes and seconds without wrapping into hours. For example, time 125000 and
     * summaryTime 3605000 give "02:05/60:05". It also resets both seek views to the range 0 to
     * summaryTime.
     */
    private void SetTimeText(int time, int summaryTime) {
        if (PlyTimeText == null || PlyTouchView == null || PlyProgressBar == null) {
            return;
        }

        String playDateText = String.format(Locale.ENGLISH,
                "%02d:%02d/%02d:%02d",
                (time / 1000) / 60,
                (time / 1000) % 60,
                (summaryTime / 1000) / 60,
                (summaryTime / 1000) % 60);

        PlyTimeText.setText(playDateText);

        PlyTouchView.Enable = true;
        PlyTouchView.MaxValue = summaryTime;
        PlyTouchView.MinValue = 0;
        PlyTouchView.Value = time;

        PlyProgressBar.setMax(summaryTime);
        PlyProgressBar.setProgress(time);
    }

    private void startMThread() {
        // Only one ticker runs at a time; a second call while it is running does nothing.
        if (mThread == null) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    private void stopMThread() {
        if (mThread != null) {
            // Setting IsExit ends the loop at its next check, and the interrupt cuts a pending
            // sleep short so run returns. Clearing the field lets the next onResume start a fresh
            // thread.
            mThread.IsExit = true;
            mThread.interrupt();
            mThread = null;
        }
    }


    private class MyThread extends Thread {
        /**
         * Holds the start of the idle countdown in wall-clock milliseconds; any value of 0 or less
         * turns auto-hide off.
         */
        public long mTimeOut = System.currentTimeMillis();
        public boolean IsExit = false;
        public long upTimems = 0;

        @Override
        public void run() {
            while (!IsExit) {
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                long mTimetmp = System.currentTimeMillis();

                // With 50 ms sleeps, the check passes on about every fourth or fifth tick.
                if (mTimetmp - upTimems > 200) {
                    upTimems = mTimetmp;
                    mHandler.sendEmptyMessage(MSG_UpPlyTIme);
                }

                if (this.mTimeOut > 0) {
                    // If the clock has moved backwards, the countdown restarts from now instead of
                    // waiting out the gap.
                    if (mTimetmp < mTimeOut) {
                        mTimeOut = mTimetmp;
                    }
                    if (mTimetmp - mTimeOut > 4000) {
                        // Setting the timer to -1 makes the hide message fire once for each
                        // countdown.
                        mTimeOut = -1;
                        mHandler.sendEmptyMessage(MSG_GONE_TIMEOUT);
                    }
                }
            }
        }
    }

    @Override
    public void lgAVPlayerStreamCallback(lgAVPlayer Player, long timestamp, byte[] data, final int type, final int width, final int height) {
        if (mXxhView == null || data == null) {
            return;
        }
        if (width < 1 || height < 1) {
            return;
        }
    	
    	if (LoadProgressBar.getVisibility() == View.VISIBLE) {
    		LoadProgressBar.setVisibility(View.GONE);
    	}

        //帧率计算
        curTime = System.currentTimeMillis();
        // With a frame every 40 ms, time reaches 960 at the 25th frame, giving FPS 25. The 26th
        // frame brings time to 1000, which resets time to 0 and FPS to 1.
        if (0 == lastTime) lastTime = curTime;
        time += curTime - lastTime;
        lastTime = curTime;
        if (time < 1000) {
            FPS++;
        } else {
            time = 0;
            FPS = 1;
        }
        Log.d(TAG, "Fps: "+FPS);
        
        Bitmap bitmap = null;
        // Type 0 is an encoded image that BitmapFactory decodes. Type 1 goes to the view as a raw
        // buffer together with its width and height, and any other type is dropped.
        if (type == 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            mXxhView.onDrawFrame(bitmap);
        } else if (type == 1) {
            mXxhView.onDrawFrame(data, width, height);
        }
    }

    @Override
    public void lgAVPlayerSateCallback(lgAVPlayer Player, Ste ste) {
        if (Player == null) {
            return;
        }

        switch (ste) {
            case Start: {
            	// The loading spinner also hides on the first frame in the stream callback,
            	// whichever of the two happens first.
            	LoadProgressBar.setVisibility(View.GONE);
            	break;
            }
            	
            case Stop: {
            	// When the player reports Stop, the activity closes itself.
            	mAVPlayer.StopPlay();
            	finish();
            	break;
            }

            case   Error: {
                Log.e(TAG, "lgAVPlayerSateCallbac: " + ste);
                cybeRel.lgShowMsg(ActPlayer.this, getString(R.string.ShowMsg_OpenFail));
                break;
            }

            default: {
            	break;
            }
        }
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so messages
     * from MyThread are handled on the UI thread, where the views can be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GONE_TIMEOUT:
                    setPlayGoneView(View.GONE);
                    break;

                case MSG_UpPlyTIme:
                    if (mAVPlayer == null) {
                        break;
                    }
                    // The time and seek position are refreshed only while the player reports
                    // Start; other states leave the last values on screen.
                    if (mAVPlayer.PlayState() == Ste.Start) {
                        SetTimeText((int) mAVPlayer.GetCurTimeMs(), (int) mAVPlayer.GetDurTimeMs());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void lgXxhViewCallbackTouchEven(lgXxhView XxhView, int action) {
        if (action == MotionEvent.ACTION_UP && mXxhView == XxhView) {
            // A tap that lifts on the video view toggles both bars, using the top bar's visibility
            // as the current state.
            setPlayGoneView(PlyTbrView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies one visibility to both bars. Showing them restarts the 4 s countdown, and hiding
     * them sets it to -1 so no extra hide message is posted.
     */
    private void setPlayGoneView(int flag) {
        if (PlyTbrView == null || PlyStateView == null) {
            return;
        }
        PlyTbrView.setVisibility(flag);
        PlyStateView.setVisibility(flag);
        if (mThread != null) {
            mThread.mTimeOut = (flag == View.VISIBLE ? System.currentTimeMillis() : -1);
        }
    }

    @Override
    public void lgXxhViewCallbackScaleChange(lgXxhView XxhView) {
    }
}
