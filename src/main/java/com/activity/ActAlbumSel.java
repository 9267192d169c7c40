/*
 * Album-chooser screen that sizes and places its buttons from Vx and Vy, then opens ActHAlbum for
 * pictures or recordings under request code 101. A "home" result from ActHAlbum is passed back up,
 * so a home press unwinds the whole chain. For matching English or Japanese locales it also shows
 * a free-offer button. Entries and dialog acceptances are counted in SharedPreferences, and a
 * background thread polling every 50 ms hides the offer once either limit is reached. onDestroy
 * stops that thread and disconnects mPro unless the screen is returning normally to the activity
 * that sent AlbumFromAct 1.
 */
package com.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lxDialog;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.util.Map;

public class ActAlbumSel extends ActBasic implements lxDialog.Callback {
    /**
     * Key that identifies the send-email prompt in the lxDialog callbacks, so the commit and
     * cancel handlers can tell it apart from other dialogs.
     */
    private static final int eDialogSendEmail = 302;
    private static final int eRequestCodeActAlbum = 101;
    /**
     * SharedPreferences keys for the persisted entry count (EnterNum) and acceptance count
     * (YesNum).
     */
    public static final String eEnterKey = "0x20";
    public static final String eYesKey = "0x21";
    private static final String TAG = "ActAlbumSel";
    private lxImg FreeBtn;
    private lxImg figrue;
    private lxImg mBackBtn;
    private lxImg mLcPicBtn;
    private lxImg mLcRecBtn;
    private View mLine;
    private lxImg mReturnBtn;
    private lxImg mSdPicBtn;
    private lxImg mSdRecBtn;
    private SharedPreferences sharedPreferences;
    private lgPro mPro = lxSigPro.getLogicInstance();
    /**
     * Stays -1 unless the launching intent supplies AlbumFromAct; onDestroy compares it with 1 to
     * decide whether to disconnect.
     */
    private int AlbumFromAct = -1;
    /**
     * Index 0 is used for English and index 1 for Japanese in onlxDialogCommit; the two arrays
     * must stay aligned.
     */
    private String[] address = {"battery@vendor.example", "battery-jp@vendor.example"};
    private String[] Contents = {"FREE BATTERY", "無料でパーツをもらう"};
    private String sysLan = null;
    private boolean isBackHome = false;
    private MyThread mThread = null;
    /**
     * lgSetLayout reads this flag to choose between the two-button layout and the four-button
     * layout that adds the SD buttons.
     */
    public boolean HasSdCar = false;
    public int YesNum;
    public int EnterNum;
    private lxDialog mDialog = lxDialog.getInstance();

    /**
     * Silently skips the write if preferences are not loaded yet; onCreate loads them before any
     * caller can reach this method.
     */
    private void putInt(String key, int value) {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns -1, not defaultValue, when preferences are missing; because onCreate assigns
     * sharedPreferences first, the counters start from stored values or 0.
     */
    private int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            return -1;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenronor.R.layout.act_albumsel);
        // Must run before the getInt calls below, or both counters would read -1.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.YesNum = getInt(eYesKey, 0);
        this.EnterNum = getInt(eEnterKey, 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.AlbumFromAct = bundle.getInt("AlbumFromAct", -1);
        }
        // Views are looked up before listeners and layout use them, and the thread starts only
        // after YesNum and EnterNum are loaded, because it polls them.
        onFindView();
        onSetListenerCbk();
        lgSetLayout();
        startMThread();
        this.mPro.Interface = null;
    }

    private void onFindView() {
        this.mBackBtn = (lxImg) findViewById(com.fenronor.R.id.ActAlbumSelBackBtn);
        this.mBackBtn.Init(false, com.fenronor.R.mipmap.home_nor, com.fenronor.R.mipmap.home_sel);
        this.mReturnBtn = (lxImg) findViewById(com.fenronor.R.id.ActAlbumSelReturnBtn);
        this.mReturnBtn.Init(false, com.fenronor.R.mipmap.folderbackbtn_nor, com.fenronor.R.mipmap.folderbackbtn_sel);
        this.mLcPicBtn = (lxImg) findViewById(com.fenronor.R.id.ActAlbumSelLcPicBtn);
        this.mLcPicBtn.Init(false, com.fenronor.R.mipmap.picfilebtn_nor, com.fenronor.R.mipmap.picfilebtn_sel);
        this.mLcRecBtn = (lxImg) findViewById(com.fenronor.R.id.ActAlbumSelLcRecBtn);
        this.mLcRecBtn.Init(false, com.fenronor.R.mipmap.videofilebtn_nor, com.fenronor.R.mipmap.videofilebtn_sel);
        this.mSdPicBtn = (lxImg) findViewById(com.fenronor.R.id.ActAlbumSelSdPicBtn);
        this.mSdPicBtn.Init(false, com.fenronor.R.mipmap.picfilebtn_nor, com.fenronor.R.mipmap.picfilebtn_sel);
        this.mSdRecBtn = (lxImg) findViewById(com.fenronor.R.id.ActAlbumSelSdRecBtn);
        this.mSdRecBtn.Init(false, com.fenronor.R.mipmap.videofilebtn_nor, com.fenronor.R.mipmap.videofilebtn_sel);
        this.mLine = findViewById(com.fenronor.R.id.ActAlbumSelLine);
        this.FreeBtn = (lxImg) findViewById(com.fenronor.R.id.ActLcAlbumGetFreeBtn);
        this.figrue = (lxImg) findViewById(com.fenronor.R.id.ActLcAlbumFigure);
        this.figrue.Init(false, com.fenronor.R.mipmap.figure, com.fenronor.R.mipmap.figure);
        // The language chosen here also selects the email index later in onlxDialogCommit.
        this.sysLan = lgLocal.getSysLanguage(this);
        Log.d(TAG, "sysLa111: " + this.sysLan);
        // The system language and the lgLocal check must both match; EnterNum rises only when the
        // offer is shown, so a stored 5 becomes 6, which passes the thread's EnterNum > 5 test and
        // hides the offer.
        if ("en".equals(this.sysLan) && lgLocal.isEn(this)) {
            this.FreeBtn.setVisibility(0);
            this.figrue.setVisibility(0);
            this.FreeBtn.Init(false, com.fenronor.R.mipmap.get_free_battery, com.fenronor.R.mipmap.get_free_battery1);
            int i = this.EnterNum + 1;
            this.EnterNum = i;
            putInt(eEnterKey, i);
        } else if ("ja".equals(this.sysLan) && lgLocal.isJp(this)) {
            this.FreeBtn.setVisibility(0);
            this.figrue.setVisibility(0);
            this.FreeBtn.Init(false, com.fenronor.R.mipmap.ja_get_free_parts, com.fenronor.R.mipmap.ja_get_free_parts1);
            int i2 = this.EnterNum + 1;
            this.EnterNum = i2;
            putInt(eEnterKey, i2);
        } else {
            // 8 is View.GONE, so hidden views also take no layout space; 0 above is View.VISIBLE.
            this.FreeBtn.setVisibility(8);
            this.figrue.setVisibility(8);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopMThread();
        if (this.mPro != null) {
            // Keep the connection only when returning (not home) to the activity that opened this one
            if (this.isBackHome || this.AlbumFromAct != 1) {
                Log.i(TAG, "onDestroy: " + this.isBackHome + "  " + (this.AlbumFromAct != 1));
                this.mPro.DisConnect();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onReturn(false);
    }

    /**
     * Result 1 tells the caller to go home as well; isBackHome is set before finish so that
     * onDestroy disconnects mPro.
     */
    private void onReturn(boolean IsHome) {
        this.isBackHome = IsHome;
        setResult(IsHome ? 1 : 0, null);
        finish();
    }

    private void onSetListenerCbk() {
        this.mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActAlbumSel.this.onReturn(true);
            }
        });
        this.mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActAlbumSel.this.onReturn(false);
            }
        });
        this.mLcPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // Only the picture button forwards AlbumFromAct; the recording button below sends
                // only AlbumTypeKey 1.
                bd.putInt("AlbumFromAct", ActAlbumSel.this.AlbumFromAct);
                bd.putInt("AlbumTypeKey", 0);
                cybeRel.GotoActivityRs(ActAlbumSel.this, ActHAlbum.class, bd, 101);
            }
        });
        this.mLcRecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putInt("AlbumTypeKey", 1);
                cybeRel.GotoActivityRs(ActAlbumSel.this, ActHAlbum.class, bd, 101);
            }
        });
        this.mSdPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.mSdRecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.FreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the prompt is open, the offer button stays selected and the figure is
                // hidden; commit or cancel restores both.
                ActAlbumSel.this.mDialog.showPrompt2(ActAlbumSel.this, ActAlbumSel.this, ActAlbumSel.eDialogSendEmail, ActAlbumSel.this.getString(com.fenronor.R.string.confirm_view_SendEmail));
                ActAlbumSel.this.FreeBtn.setSel(true);
                ActAlbumSel.this.figrue.setVisibility(8);
            }
        });
    }

    private void lgSetLayout() {
        // Worked example with Vx 1920 and Vy 1080: Btn_Side_S is 108, Btn_Side_L is 140.4, PicSize
        // is min(324, 384) = 324, and MarginSize is min(97.2, 96) = 96.
        float Btn_Side_S = Vy * 0.1f;
        float Btn_Side_L = 1.3f * Btn_Side_S;
        float PicSize = Math.min(Vy * 0.3f, 0.8f * (Vx / 4.0f));
        float MarginSize = Math.min(0.3f * PicSize, 0.2f * (Vx / 4.0f));
        cybeRel.setViewFLayout(0.0f, 0.0f, Btn_Side_L, Btn_Side_S, this.mBackBtn);
        cybeRel.setViewFLayout(Vx - Btn_Side_L, 0.0f, Btn_Side_L, Btn_Side_S, this.mReturnBtn);
        cybeRel.setViewFLayout(0.0f, Btn_Side_S, Vx, 1.0f, this.mLine);
        // The offer button ends exactly at Vx/4; in the example it spans from 192 to 480, a width
        // of 288.
        cybeRel.setViewFLayout((Vx / 4.0f) - (0.15f * Vx), 0.0f, 0.15f * Vx, Btn_Side_S, this.FreeBtn);
        cybeRel.setViewFLayout((Vx / 4.0f) - ((0.15f * Vx) / 6.0f), Btn_Side_S / 4.0f, Btn_Side_S, Btn_Side_S, this.figrue);
        this.mSdPicBtn.setVisibility(this.HasSdCar ? 0 : 8);
        this.mSdRecBtn.setVisibility(this.HasSdCar ? 0 : 8);
        // The SD buttons sit to the right of centre, half a margin away from it, one after the
        // other.
        cybeRel.setViewFLayout((Vx / 2.0f) + (MarginSize / 2.0f), (Vy - PicSize) / 2.0f, PicSize, PicSize, this.mSdPicBtn);
        cybeRel.setViewFLayout((Vx / 2.0f) + (MarginSize / 2.0f) + PicSize + MarginSize, (Vy - PicSize) / 2.0f, PicSize, PicSize, this.mSdRecBtn);
        // With an SD card, the local buttons mirror the SD ones to the left of centre: Lc_left =
        // 960 - 324 - 48 = 588, and the picture button starts at 588 - 420 = 168.
        float Lc_left = ((Vx / 2.0f) - PicSize) - (MarginSize / 2.0f);
        if (this.HasSdCar) {
            cybeRel.setViewFLayout(Lc_left, (Vy - PicSize) / 2.0f, PicSize, PicSize, this.mLcRecBtn);
            cybeRel.setViewFLayout(Lc_left - (PicSize + MarginSize), (Vy - PicSize) / 2.0f, PicSize, PicSize, this.mLcPicBtn);
            return;
        }
        // Without an SD card, the two local buttons are centred with a one-PicSize gap between
        // them: they start at 960 - 486 = 474 and 960 + 162 = 1122.
        cybeRel.setViewFLayout((Vx / 2.0f) - (1.5f * PicSize), (Vy - PicSize) / 2.0f, PicSize, PicSize, this.mLcPicBtn);
        cybeRel.setViewFLayout((Vx / 2.0f) + (0.5f * PicSize), (Vy - PicSize) / 2.0f, PicSize, PicSize, this.mLcRecBtn);
    }

    private void startMThread() {
        // Stopping first ensures a restart never leaves two polling threads running.
        stopMThread();
        if (this.mThread == null) {
            this.mThread = new MyThread();
            this.mThread.start();
        }
    }

    private void stopMThread() {
        MyThread myThread = this.mThread;
        if (myThread != null) {
            // Setting IsExit ends the loop at the next check, and interrupt makes a pending or
            // later sleep throw, so the thread returns.
            myThread.IsExit = true;
            this.mThread.interrupt();
            this.mThread = null;
        }
    }

    @Override
    public void onlxDialotChose(int key, Map.Entry<String, Integer> entry) {
    }

    @Override
    public void onlxDialogCommit(int key) {
        // Only the email prompt is counted; any other key just closes the dialog.
        if (key == eDialogSendEmail) {
            // The second acceptance brings YesNum to 2, which meets the thread's YesNum >= 2 test
            // and hides the offer.
            this.YesNum++;
            putInt(eYesKey, this.YesNum);
            // Only sysLan is checked here, so any other language sends no email but still restores
            // the button state.
            if ("en".equals(this.sysLan)) {
                Log.d(TAG, "sendEmail: en");
                cybeRel.sendEmail(this, this.address[0], this.Contents[0], this.Contents[0]);
            } else if ("ja".equals(this.sysLan)) {
                Log.d(TAG, "sendEmail: ja");
                cybeRel.sendEmail(this, this.address[1], this.Contents[1], this.Contents[1]);
            }
            this.FreeBtn.setSel(false);
            this.figrue.setVisibility(0);
            this.mDialog.close();
            return;
        }
        this.mDialog.close();
    }

    @Override
    public void onlxDialogCancel(int key) {
        // Cancel restores the offer button without counting anything and does not close the dialog
        // itself.
        if (key == eDialogSendEmail) {
            this.FreeBtn.setSel(false);
            this.figrue.setVisibility(0);
        }
    }

    @Override
    public void onlxDialogDismiss(int key) {
    }

    @Override
    public void onlxDialogTimeOut(int key) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: 请求:" + requestCode + "  结果:" + resultCode);
        // ActHAlbum returning 1 under request 101 means "go home", so this screen closes with the
        // same result.
        if (requestCode == 101 && resultCode == 1) {
            onReturn(true);
        }
    }

    // Hides the free-offer button once it was accepted twice or shown more than five times
    public class MyThread extends Thread {
        /**
         * Set by stopMThread; the loop checks it before each 50 ms sleep.
         */
        public boolean IsExit = false;

        public MyThread() {
        }

        @Override
        public void run() {
            while (!this.IsExit) {
                try {
                    Thread.sleep(50);
                    // Once either limit is reached, a hide is posted to the UI thread on every 50
                    // ms pass until the thread is stopped.
                    if (ActAlbumSel.this.YesNum >= 2 || ActAlbumSel.this.EnterNum > 5) {
                        ActAlbumSel.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ActAlbumSel.this.figrue.setVisibility(8);
                                ActAlbumSel.this.FreeBtn.setVisibility(8);
                            }
                        });
                    }
                } catch (InterruptedException InE) {
                    return;
                }
            }
        }
    }
}
