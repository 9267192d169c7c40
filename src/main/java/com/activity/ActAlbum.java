/*
 * Shows a grid album of pictures and videos gathered from two local folders and from a connected
 * device's file list, and downloads device files in the background. onCreate builds the views,
 * starts a polling thread, registers as the lgPro callback and asks for a connection or a
 * directory listing. Meanwhile a worker thread scans the folders into mLcList and mSdList and
 * merges them into mAllList, the list the grid adapter shows; device listings arrive in
 * onFileListCbk, which rebuilds mAllList the same way. MyThread picks the next item the adapter
 * wants and starts its download, and onDlStateCbk writes progress back onto the item. DlLock and
 * the monitor of mAllList stop these threads and the UI thread from changing items at the same
 * time, while edit mode lets the user select items to delete or share.
 */
package com.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.adapter.lgGridApt;
import com.adapter.lxFileItem;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.LgFile;
import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.talviVan.lgphotoview.ActPhoto;
import com.elveNia.lxDialog;
import com.elveNia.lxHTextBtn;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own listener for grid clicks, scrolling, dialog buttons, adapter filter
 * results and lgPro events, so every callback below reads and writes the same fields.
 */
public class ActAlbum extends ActBasic implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, lgGridApt.DlBtnClick, lxDialog.Callback, lgGridApt.FilterCbk, lgPro.Callback {
    private static final String TAG = "ActAlbum";

    /**
     * Request codes used when starting other activities; onActivityResult only acts on
     * ActPhotoRequestCode, where it reads the paths the viewer reports as deleted.
     */
    public static final int ActPhotoRequestCode = 202;
    public static final int GotoCntWiFiRequestCode = 108;
    public static final int ShareLogRequestCode = 201;
    public static final int ShareRequestCode = 200;

    /**
     * Intent extra keys and values read in onCreate; any model value other than eAlbumModelPic
     * opens the album on videos.
     */
    public static final String eAlbumModelKey = "AlbumTypeKey";
    public static final int eAlbumModelPic = 0;
    public static final int eAlbumModelRec = 1;
    public static final String eAlbumFromKey = "AlbumFromAct";
    public static final int eAlbumFromMain = 0;

    public static final int eAlbumFromPlay = 1;

    /**
     * Dialog ids handed to lxDialog so onlxDialogCommit and onlxDialogCancel can tell which prompt
     * answered; eDialogWaitDel is also the id of the loading dialog shown at startup.
     */
    private static final int eDialogMsgDel = 300;
    private static final int eDialogWaitDel = 301;

    private static final int eDialogSendEmail = 302;
    /**
     * Read from the intent extras and -1 when the extra is absent; nothing else in this class
     * reads it.
     */
    private int AlbumFromAct = -1;

    public AlbumModel mAlbumModel = AlbumModel.Pic;
    @SuppressWarnings("FieldCanBeLocal")

    public GridView mGridView = null;
    private lgGridApt mGridApt = null;


    /**
     * Files found in lgPro.LocalPath and lgPro.SdCarPath; every rebuild of mAllList starts from
     * these two lists in this order.
     */
    private final List<lxFileItem> mLcList = new ArrayList<>();
    private final List<lxFileItem> mSdList = new ArrayList<>();
    /**
     * Backing list of the grid adapter, written by the startup load thread and by the thread in
     * onFileListCbk and read by MyThread and onSetAptList; every writer holds this list's monitor
     * while changing it.
     */
    private final List<lxFileItem> mAllList = new ArrayList<>();

    private MyThread mThread = null;

    /**
     * Held while items or their download state change: by the startup load, the device-list
     * rebuild, item clicks, deletion and download callbacks.
     */
    private final Object DlLock = new Object();
    private lgPro mPro = lxSigPro.getLogicInstance();
    private lxDialog mDialog = lxDialog.getInstance();
    private int oldState = -1;
    /**
     * Filled from the adapter's selection when the share button is pressed and emptied again once
     * a share intent has been sent.
     */
    private final ArrayList<String> imgPaths = new ArrayList<>();

    private final ArrayList<String> recPaths = new ArrayList<>();
    private String[] address = {"orders@vendor.example", "orders-jp@vendor.example"};
    private String[] Contents = {"FREE PARTS", "\u7121\u6599\u3067\u30d1\u30fc\u30c4\u3092\u3082\u3089\u3046"};
    private String sysLan = null;
    private SharedPreferences sharedPreferences;
    /**
     * Preference keys for the two persistent counters YesNum and EnterNum.
     */
    public static final String eYesKey = "0x21";
    public static final String eEnterKey = "0x20";
    public static final String eNoKey = "0x22";
    private lxImg mBackBtn;
    private lxImg mReturnBtn;
    private lxHTextBtn mPicBtn;
    private lxHTextBtn mRecBtn;
    private View mLine;
    private lxImg mDeleteBtn;
    private lxImg mShareBtn;
    private lxImg mEditBtn;
    private lxImg FreeBtn;
    private lxImg figrue;


    /**
     * YesNum counts confirmed send-email prompts and EnterNum counts how often this screen has
     * been created; both live in default shared preferences, and once YesNum reaches 2 or EnterNum
     * reaches 5 the figure image is hidden.
     */
    public int YesNum;
    public int EnterNum;

    public enum AlbumModel {
        Pic, Rec
    }

    /**
     * Writes asynchronously with apply() and does nothing when preferences have not been loaded
     * yet.
     */
    private void putInt(String key, int value) {
        if (this.sharedPreferences == null) return;
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns -1 rather than defValue when preferences are not loaded, so it is only meaningful
     * after onCreate has set sharedPreferences.
     */
    private int getInt(String key, int defValue) {
        if (this.sharedPreferences == null) return -1;
        return this.sharedPreferences.getInt(key, defValue);
    }

    /**
     * EnterNum is incremented and saved on every creation, so on the fifth opening (stored 4, then
     * 5) the figure is hidden at once. Views must be found before listeners and layout are
     * applied, and the thread and callback registration come after the grid adapter exists because
     * both use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_album);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        YesNum = getInt(eYesKey, 0);
        EnterNum = getInt(eEnterKey, 0);
        EnterNum++;
        putInt(eEnterKey, EnterNum);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            AlbumFromAct = bundle.getInt(eAlbumFromKey, -1);
            // Any model value other than eAlbumModelPic, for example 1 or an unexpected 7, selects
            // AlbumModel.Rec.
            mAlbumModel = bundle.getInt(eAlbumModelKey, eAlbumModelPic) == eAlbumModelPic ? AlbumModel.Pic : AlbumModel.Rec;
        }
        onFindView();
        onSetListenerCbk();
        lgSetLayout();
        startMThread();
        mPro.Interface = this;
        String wifiName = "172.16.11.1";
        int ret = -1;
        // State 0 starts a connection; state 5 with a card online requests directory listing 3,
        // whose answer arrives in onFileListCbk, which accepts index 2 or 3. In any other state
        // ret stays -1.
        if (mPro.CntState() == 0) {
            ret = mPro.Connect(wifiName);
        } else if (mPro.CntState() == 5) {
            if (mPro.sdCarIsOnline()) {
                ret = mPro.GetSdDir(3);

            }


        }
        if (YesNum >= 2 || EnterNum >= 5) {
            figrue.setVisibility(View.GONE);
        }
        Log.i(TAG, "onCreate: " + mPro.CntState() + "   " + ret);
    }

    /**
     * MyThread starts paused, so background downloads only begin once the activity is resumed; the
     * adapter is refreshed first because items may have changed while another screen was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mGridApt.notifyDataSetChanged();
        onSetEditBtnEnable(mGridApt.getCount() > 0);
        mThread.isPause = false;
    }

    /**
     * Pausing the thread stops new downloads from starting while another activity, such as the
     * photo viewer, is on top.
     */
    @Override
    protected void onPause() {
        mThread.isPause = true;
        super.onPause();

    }

    /**
     * Stops any running device download before ending the thread, so the transfer is halted before
     * the screen goes away.
     */
    @Override
    protected void onDestroy() {
        mPro.SdDlStop();
        stopMThread();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onReturn(false);
    }

    /**
     * The first back press only leaves edit mode; a later one finishes with result 1 when the home
     * button was used and 0 otherwise.
     */
    private void onReturn(boolean IsHome) {
        if (mGridApt.isEdit()) {
            onSetGridAptEditState(false);
        } else {
            setResult(IsHome ? 1 : 0, null);
            finish();
        }
    }


    /**
     * Binds and initialises every view, attaches the grid adapter to mAllList, and then scans the
     * folders on a worker thread behind a loading dialog with a 10000 ms timeout.
     */
    private void onFindView() {
        mBackBtn = (lxImg) findViewById(R.id.ActLcAlbumBackBtn);
        mBackBtn.Init(false, R.mipmap.home_nor, R.mipmap.home_sel);

        mReturnBtn = (lxImg) findViewById(R.id.ActLcAlbumReturnBtn);
        mReturnBtn.Init(false, R.mipmap.folderbackbtn_nor, R.mipmap.folderbackbtn_sel);

        FreeBtn = (lxImg) findViewById(R.id.ActLcAlbumGetFreeBtn);
        figrue = (lxImg) findViewById(R.id.ActLcAlbumFigure);
        figrue.Init(false, R.mipmap.figure, R.mipmap.figure);

        mPicBtn = (lxHTextBtn) findViewById(R.id.ActLcAlbumPicBtn);
        mPicBtn.Set(R.mipmap.pic_h_icon, R.mipmap.pic_l_icon, null, 0x99666666, 0xffffffff);

        mRecBtn = (lxHTextBtn) findViewById(R.id.ActLcAlbumRecBtn);
        mRecBtn.Set(R.mipmap.video_h_icon, R.mipmap.video_l_icon, null, 0x99666666, 0xffffffff);
        mLine = findViewById(R.id.ActLcAlbumLine);

        mDeleteBtn = (lxImg) findViewById(R.id.ActLcAlbumItemDel);
        mDeleteBtn.Init(false, R.mipmap.file_delete_nor, R.mipmap.file_delete_sel);

        mShareBtn = (lxImg) findViewById(R.id.ActLcAlbumItemShare);
        mShareBtn.Init(false, R.mipmap.setup_shear_nor, R.mipmap.setup_shear_sel);

        mEditBtn = (lxImg) findViewById(R.id.ActLcAlbumItemEdit);
        mEditBtn.Init(false, R.mipmap.file_edit_nor, R.mipmap.file_edit_sel);

        mGridView = (GridView) findViewById(R.id.ActLcAlbumGridView);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(this);

        mGridApt = new lgGridApt(this, mGridView);
        mGridApt.mDlBtnCbk = this;
        mGridApt.setFilterCbk(this);
        mGridApt.setList(mAllList, false);
        mGridView.setAdapter(mGridApt);
        Log.w(TAG, "InitGridView: [" + mAlbumModel + "] 加载列表:" + mGridApt.getCount());
        // Applies the starting model so the tabs and the adapter filter match the intent extras
        // before any data arrives.
        this.onSetAlbumModel(mAlbumModel);
        onSetEditBtnEnable(false);
        sysLan = lgLocal.getSysLanguage(this);


        Log.d(TAG, "sysLa: " + sysLan);
        // The free-parts button is shown only for an "en" or "ja" system language when
        // lgLocal.isZh is false; every other case hides both the button and the figure.
        if ("en".equals(sysLan) && !lgLocal.isZh(this)) {
            FreeBtn.setVisibility(View.VISIBLE);
            FreeBtn.Init(false, R.mipmap.get_free_parts, R.mipmap.get_free_parts1);
        } else if ("ja".equals(sysLan) && !lgLocal.isZh(this)) {
            FreeBtn.setVisibility(View.VISIBLE);
            FreeBtn.Init(false, R.mipmap.ja_get_free_battery1, R.mipmap.jaget_free_battery);
        } else {
            FreeBtn.setVisibility(View.GONE);
            figrue.setVisibility(View.GONE);
        }


        mDialog.showLoad(this, this, eDialogWaitDel, 10000L, null);
        // Runs off the UI thread because listing directories can be slow; DlLock keeps MyThread
        // and click handling from changing items while the lists are rebuilt. Type 2 loads both
        // pictures and videos, and the grid filter later narrows them to the current model.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (DlLock) {
                    onLoadLcFile(mLcList, lgPro.LocalPath, true, 2);
                    onLoadLcFile(mSdList, lgPro.SdCarPath, false, 2);
                    synchronized (mAllList) {
                        // Device entries added before this load finished are kept.
                        List<lxFileItem> devList = new ArrayList<>(mAllList);
                        mAllList.clear();
                        mAllList.addAll(mLcList);
                        mAllList.addAll(mSdList);
                        // Only entries whose name is not already in mSdList are carried over, so a
                        // device file that also exists in the card folder appears once, as the
                        // local copy.
                        for (lxFileItem item : devList) {
                            if (checkIsExists(mSdList, item.fName) == 0) {
                                mAllList.add(item);
                            }
                        }
                    }
                }
                // The adapter must be updated on the UI thread, so the merged list is handed over
                // there and the loading dialog is closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSetAptList();
                        mDialog.close();
                    }
                });


            }
        }).start();
    }

    /**
     * 加载本地文件
     *
     * @param IsClear    true清空list
     * @param ModelType => 0:加载本地图片文件  1：加载本地视频文件  其他：加载本地视频|图片文件
     * @return 0:本地列表加载成功 (<0) 加载失败
     */
    public int onLoadLcFile(List<lxFileItem> list, String Path, boolean IsClear, int ModelType) {
        // Return codes are -1 for a null or empty path, -2 when the path does not exist, -3 when
        // it is not a directory and -4 when it cannot be listed.
        synchronized (this) {
            if (Path == null || Path.equals("")) {
                return -1;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            if (IsClear) {
                list.clear();
            }
            Log.i(TAG, "路径: " + Path + " [" + Path + "]");
            // Existence is checked before isDirectory, so a missing folder and a plain file give
            // different codes.
            if (!LgFile.IsExists(Path)) {
                Log.e(TAG, "件夹路径 异常/不存在：" + Path);
                return -2;
            }
            File dir = new File(Path);
            if (!dir.isDirectory()) {
                Log.e(TAG, "不是文件夹路径：" + Path);
                return -3;
            }
            String[] names = dir.list();
            if (names == null) {
                return -4;
            }
            Log.i(TAG, "   文件夹: [" + names.length + "] : " + Path);
            lxFileItem item;
            // Names are matched by extension through cybeRel.checkFType1; with ModelType 0,
            // "a.png" is kept and "b.mp4" dropped. A name already in the list is skipped, so
            // calling with IsClear false does not add duplicates.
            for (String name : names) {
                boolean IsInAlb;
                if (ModelType == 0) {
                    IsInAlb = cybeRel.checkFType1(name, ".jpg", ".jpeg", ".png");
                } else if (ModelType == 1) {
                    IsInAlb = cybeRel.checkFType1(name, ".mov", ".mp4");
                } else {
                    IsInAlb = cybeRel.checkFType1(name, ".mov", ".mp4", ".avi", ".jpg", ".jpeg", ".png");
                }
                if (IsInAlb) {
                    item = new lxFileItem(name, Path);
                    if (checkIsExists(list, name) == 0) {
                        list.add(item);

                    }
                }
            }
        }
        Log.i(TAG, "list.size(): " + list.size());
        return 0;
    }

    /**
     * Returns 1 when an item with exactly that name is in the list, 0 when it is not, and -1 for a
     * null list or empty name; callers add only on 0, so an empty name is never added.
     */
    private int checkIsExists(List<lxFileItem> list, String FileName) {
        if (list == null || TextUtils.isEmpty(FileName)) {
            return -1;
        }
        for (lxFileItem item : list) {
            if (FileName.equals(item.fName)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Switching model also leaves edit mode, so a selection made under one filter is never acted
     * on under the other; upFilter receives 0 for Pic and 1 for Rec.
     */
    private void onSetAlbumModel(AlbumModel state) {
        this.mAlbumModel = state;
        mPicBtn.Select(this.mAlbumModel == AlbumModel.Pic);
        mRecBtn.Select(this.mAlbumModel == AlbumModel.Rec);
        mGridApt.upFilter(this.mAlbumModel == AlbumModel.Pic ? 0 : 1);
        onSetGridAptEditState(false);
    }

    private void onSetListenerCbk() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturn(true);
            }
        });
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturn(false);
            }
        });

        mPicBtn.setOnClick(new lxHTextBtn.OnClick() {
            @Override
            public void lxHTextBtnOnClick(lxHTextBtn v) {
                if (mAlbumModel != AlbumModel.Pic) {
                    onSetAlbumModel(AlbumModel.Pic);
                }
            }
        });
        mRecBtn.setOnClick(new lxHTextBtn.OnClick() {
            @Override
            public void lxHTextBtnOnClick(lxHTextBtn v) {
                if (mAlbumModel != AlbumModel.Rec) {
                    onSetAlbumModel(AlbumModel.Rec);
                }
            }
        });
        // The first press turns on edit mode; while editing, a press asks for confirmation, and
        // the deletion itself runs in onlxDialogCommit.
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridApt.isEdit()) {
                    mDialog.showPrompt(ActAlbum.this, ActAlbum.this, eDialogMsgDel, getString(R.string.lgDPrompt_MakeSureDelFile));
                } else {
                    onSetGridAptEditState(true);
                }
            }
        });
        // The adapter splits the selected paths into images and videos; edit mode is left
        // afterwards whether or not anything was shared.
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "分享");
                imgPaths.clear();
                recPaths.clear();
                mGridApt.getSelPath(imgPaths, recPaths);
                onShareFile();
                onSetGridAptEditState(false);
            }
        });
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles based on the button's own selected state, which onSetGridAptEditState
                // keeps equal to the adapter's edit flag.
                onSetGridAptEditState(!mEditBtn.getSel());
            }
        });
        // Acts only in edit mode, changing the selection of all items with setAllSel(3) and then
        // enabling delete and share if anything is selected; returning false outside edit mode
        // leaves the event unconsumed, so the normal click follows.
        mEditBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mGridApt.isEdit()) {
                    mGridApt.setAllSel(3);
                    onSetDelShareBtnState(mGridApt.hasSel());
                    return true;
                }
                return false;
            }
        });
        // The figure is hidden while the prompt is open and shown again on either answer.
        FreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.showPrompt2(ActAlbum.this, ActAlbum.this, eDialogSendEmail, getString(R.string.confirm_view_SendEmail));
                FreeBtn.setSel(true);
                figrue.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Images take priority: if any are selected, all of them are shared and selected videos are
     * ignored; otherwise only the first selected video is shared, titled with its file name.
     */
    private void onShareFile() {
        if (imgPaths.size() > 0) {
            cybeRel.ShareImages(this, imgPaths, getString(R.string.AlbumChooserTitle_ShareImg) + " : " + imgPaths.size(), ShareRequestCode);
            imgPaths.clear();
        } else if (recPaths.size() > 0) {
            String path = recPaths.get(0);
            try {
                File file = new File(path);
                cybeRel.ShareVideos(this, path, getString(R.string.AlbumChooserTitle_ShareRec) + " : " + file.getName(), ShareRequestCode);
            } catch (Exception e) {
            }
            recPaths.clear();
        }
    }

    /**
     * Disabling also leaves edit mode, so an empty grid never stays in selection mode.
     */
    private void onSetEditBtnEnable(boolean enable) {
        mEditBtn.setEnable(enable);
        if (!enable) {
            onSetGridAptEditState(false);
        }
    }

    private void onSetDelShareBtnState(boolean enable) {
        mDeleteBtn.setEnable(enable);
        mShareBtn.setEnable(enable);
    }

    /**
     * The home button is disabled while editing, and back or the return button end edit mode
     * first; delete and share are enabled only while the adapter has a selection.
     */
    private void onSetGridAptEditState(boolean IsEdit) {
        mGridApt.setEdit(IsEdit);
        mBackBtn.setEnable(!IsEdit);
        mDeleteBtn.setVisibility(IsEdit ? View.VISIBLE : View.GONE);
        mShareBtn.setVisibility(IsEdit ? View.VISIBLE : View.GONE);
        mEditBtn.setSel(IsEdit);
        onSetDelShareBtnState(mGridApt.hasSel());
    }

    /**
     * With Vx 2000 and Vy 1000: the title bar is 100 high, the side buttons are 130 wide, the
     * margin Vdx is 110, each tab is (2000 - 260) * 0.6 / 2 = 522 wide, and the grid is 1780 by
     * 1000 - 100 - 220 = 680. The video and picture tabs sit side by side, meeting at Vx / 2.
     */
    private void lgSetLayout() {
        float VTitle_h = Vy * 0.1f;
        float BtBtnW = VTitle_h * 1.3f;

        float FreeW = Vx * 0.15f;
        float TtBtnW = (Vx - BtBtnW * 2) * 0.6f / 2;
        float Vdx = VTitle_h * 1.1f;
        float GrView_h = Vy - VTitle_h - Vdx * 2;
        float GrView_w = Vx - Vdx * 2;
        cybeRel.setViewFLayout(0, 0, BtBtnW, VTitle_h, mBackBtn);
        cybeRel.setViewFLayout(Vx / 4f - FreeW, 0, FreeW, VTitle_h, FreeBtn);
        cybeRel.setViewFLayout(Vx / 4f - FreeW / 6, VTitle_h / 4, VTitle_h, VTitle_h, figrue);
        cybeRel.setViewFLayout(Vx - BtBtnW, 0, BtBtnW, VTitle_h, mReturnBtn);
        cybeRel.setViewFLayout(Vx / 2f - TtBtnW, 0, TtBtnW, VTitle_h, mRecBtn);
        cybeRel.setViewFLayout(Vx / 2f, 0, TtBtnW, VTitle_h, mPicBtn);
        cybeRel.setViewFLayout(0, VTitle_h - 1, Vx, 1, mLine);

        float BtBtnPdx = (BtBtnW - VTitle_h) / 2f;
        cybeRel.setViewFLayout(BtBtnPdx, Vy - VTitle_h, VTitle_h, VTitle_h, mDeleteBtn);
        cybeRel.setViewFLayout(Vdx, Vy - VTitle_h, VTitle_h, VTitle_h, mShareBtn);
        cybeRel.setViewFLayout(Vx - VTitle_h - BtBtnPdx, Vy - VTitle_h, VTitle_h, VTitle_h, mEditBtn);
        cybeRel.setViewFLayout(Vdx, VTitle_h + Vdx, GrView_w, GrView_h, mGridView);
        // Tablets get four columns, other devices three; the adapter is given the grid width so it
        // can size its cells.
        mGridView.setNumColumns(cybeRel.isPad(this) ? 4 : 3);
        mGridView.setHorizontalSpacing((int) Vdx);
        mGridView.setVerticalSpacing((int) (2 * Idn));
        mGridApt.setVw(GrView_w);

        int pdx = (int) (Idn / 2f);
        mDeleteBtn.setPadding(pdx, pdx, pdx, pdx);
    }

    /**
     * Must run on the UI thread; it holds mAllList so the adapter never receives the list while a
     * background rebuild is half done. The filter is reapplied because the list contents changed.
     */
    private void onSetAptList() {
        synchronized (mAllList) {
            mGridApt.setList(mAllList, false);
            mGridApt.upFilter(mAlbumModel == AlbumModel.Pic ? 0 : 1);
            onSetEditBtnEnable(mGridApt.getCount() > 0);
        }
    }


    /**
     * Any previous thread is stopped first, so at most one poller runs.
     */
    private void startMThread() {
        stopMThread();
        if (mThread == null) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    /**
     * Setting IsExit alone would only take effect at the next loop check; the interrupt also
     * breaks a sleep in delay, which then returns true and ends the loop at once.
     */
    private void stopMThread() {
        if (mThread != null) {
            mThread.IsExit = true;
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Returns true only when the sleep was interrupted, which callers treat as a request to stop.
     */
    private boolean delay(long sleepMs) {
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            return true;
        }
        return false;
    }

    /**
     * Polls about every 10 ms and starts at most one download per pass. Passes are skipped while
     * paused, while no card is online, or in edit mode; an interrupt during the 10 ms sleep ends
     * the loop.
     */
    public class MyThread extends Thread {
        public boolean IsExit = false;
        public boolean HasSdCar = false;
        public boolean isPause = true;
        private static final long eDlayTime = 100;

        @Override
        public void run() {
            while (!IsExit && !delay(10)) {
                boolean hasSdCar = mPro.sdCarIsOnline();
                if (hasSdCar != HasSdCar) {
                    HasSdCar = hasSdCar;
                }
                // The counters are rechecked on every pass because YesNum grows when the email
                // prompt is confirmed; the hide is posted to the UI thread.
                if (YesNum >= 2 || EnterNum >= 5) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            figrue.setVisibility(View.GONE);
                            FreeBtn.setVisibility(View.GONE);
                        }
                    });
                }

                if (isPause || !HasSdCar || mGridApt == null || mGridApt.isEdit()) {
                    continue;
                }
                // Holds mAllList while choosing and starting a download so the list is not rebuilt
                // under the chosen item; the item must also match the current model, so a video
                // offered in picture mode is skipped.
                synchronized (mAllList) {
                    if (mAlbumModel == AlbumModel.Pic) {
                        lxFileItem DlFitem = mGridApt.getNeedDlItem();
                        if (DlFitem == null || DlFitem.isPic() != 1) {
                            continue;
                        }
                        // Pictures use SdDlStart type 1. A busy result makes the thread wait 100
                        // ms and try again on a later pass, leaving the item unchanged; any other
                        // negative result sets DlState 0, and a started download sets 1 and has
                        // its cell redrawn.
                        DlFitem.dlRet = mPro.SdDlStart(1, DlFitem.fName, DlFitem.fPath); // 下载 (0 成功)
                        if (DlFitem.dlRet == lgPro.eidDownloadBusy()) {
                            if (delay(MyThread.eDlayTime)) {
                                return;
                            }
                            continue;
                        }
                        DlFitem.DlState = DlFitem.dlRet < 0 ? 0 : 1;
                        synchronized (DlLock) {
                            DlFitem = DlFitem.dlRet < 0 ? null : DlFitem; // 模块下载状态异常
                            if (null != DlFitem) {
                                final lxFileItem finalDlFitem = DlFitem;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGridApt.updataRlvItem(finalDlFitem);
                                    }
                                });
                            }
                        }
                    } else if (mAlbumModel == AlbumModel.Rec) {
                        lxFileItem DlFitem = mGridApt.getNeedDlItem();
                        if (DlFitem == null || DlFitem.isRec() != 1) {
                            continue;
                        }
                        // Type 0 is requested while checkThDl holds and type 2 only once checkFlDl
                        // holds; ThumState becomes 0 on a failed start and 1 on a started one.
                        if (DlFitem.checkThDl()) { // 优先下载缩略图
                            DlFitem.dlRet = mPro.SdDlStart(0, DlFitem.fName, DlFitem.fPath);
                            if (DlFitem.dlRet == lgPro.eidDownloadBusy()) {
                                if (delay(eDlayTime)) {
                                    return;
                                }
                                continue;
                            }
                            DlFitem.ThumState = DlFitem.dlRet < 0 ? 0 : 1;
                            Log.i(TAG, "THI 需下载文件:  " + DlFitem.toString());
                        } else if (DlFitem.checkFlDl()) {
                            DlFitem.dlRet = mPro.SdDlStart(2, DlFitem.fName, DlFitem.fPath);
                            if (DlFitem.dlRet == lgPro.eidDownloadBusy()) {
                                if (delay(eDlayTime)) {
                                    return;
                                }
                                continue;
                            }
                            // A failed full-file start sets DlState -1, the value that onItemClick
                            // turns back into 0 on a tap while clearing IsStopDl.
                            DlFitem.DlState = DlFitem.dlRet < 0 ? -1 : 1;
                        }
                        synchronized (DlLock) {
                            DlFitem = DlFitem.dlRet < 0 ? null : DlFitem; // 模块下载状态异常
                            if (null != DlFitem) {
                                final lxFileItem finalDlFitem = DlFitem;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGridApt.updataRlvItem(finalDlFitem);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs the adapter's download-button event.
     */
    @Override
    public void onlgGridAptDlBtnClick(lgGridApt apt, lxFileItem item) {
        Log.w(TAG, "onlgGridAptDlBtnClick: " + item.toString());
    }

    /**
     * In edit mode a tap toggles the item's selection. Otherwise the action depends on DlState: a
     * local or fully downloaded item (2) opens ActPhoto with every adapter path and pauses
     * MyThread until onResume; -1 becomes 0 and IsStopDl is cleared; 0 becomes -1; 1 becomes -1,
     * the item is marked stopped and the device transfer is halted.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        synchronized (DlLock) {
            lxFileItem item = (lxFileItem) parent.getAdapter().getItem(position);
            if (mGridApt.isEdit()) {
                item.IsSel = !item.IsSel;
                mGridApt.updataRlvItem(item);
                onSetDelShareBtnState(mGridApt.hasSel());
                Log.i(TAG, "GridAdp 编辑: " + position + "  " + item.toString());
            } else {
                Log.w(TAG, "onItemClick 1: " + item.toString());
                if (item.IsLcd || item.DlState == 2) {
                    mThread.isPause = true;
                    Bundle bundle = null;
                    try {
                        bundle = new Bundle();
                        bundle.putBoolean("eHasBtmBtnKey", false);
                        bundle.putBoolean("eIsLocadFile", true);
                        bundle.putString("eCurSelItem", item.fPath);
                        bundle.putSerializable("ePathListKey", mGridApt.getPathArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The viewer's result comes back through onActivityResult with
                    // ActPhotoRequestCode.
                    cybeRel.GotoActivityRs(this, ActPhoto.class, bundle, ActPhotoRequestCode);
                } else if (item.DlState == -1) {
                    item.IsStopDl = false;
                    item.DlState = 0;
                    mGridApt.updataRlvItem(item);
                } else if (item.DlState == 0) {
                    item.DlState = -1;
                    mGridApt.updataRlvItem(item);
                } else if (item.DlState == 1) {
                    item.IsStopDl = true;
                    item.DlState = -1;
                    mPro.SdDlStop();
                    mGridApt.updataRlvItem(item);
                }
                Log.w(TAG, "onItemClick 2: " + item.toString());
            }
        }
    }

    /**
     * Returning true consumes the long press so it is not followed by a click; the handler only
     * logs.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        lxFileItem item = (lxFileItem) parent.getAdapter().getItem(position);
        Log.w(TAG, "LongClick: " + item.toString());
        return true;
    }

    /**
     * Called by the adapter after filtering; an empty filtered view disables the edit button and
     * leaves edit mode.
     */
    @Override
    public void onFilterResults(int filtCount) {
        onSetEditBtnEnable(filtCount > 0);
    }

    /**
     * The adapter is paused while the grid scrolls and resumed once it is idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mGridApt.resume();
        } else {
            mGridApt.pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode + "   requestCode:" + requestCode);
        switch (requestCode) {
            case GotoCntWiFiRequestCode:
                break;
            // Paths the viewer deleted are removed from the adapter; when no data comes back,
            // delItem receives null.
            case ActPhotoRequestCode:
                String[] arr = data != null ? data.getStringArrayExtra("DelPaths") : null;
                mGridApt.delItem(arr);
                break;

            case ShareLogRequestCode:
                break;
            case ShareRequestCode:
                break;
        }
    }

    @Override
    public void onlxDialogTimeOut(int id) {

    }

    @Override
    public void onlxDialotChose(int id, Map.Entry<String, Integer> CurSel) {

    }

    /**
     * For the email prompt, YesNum is increased and saved before sending, so after the second
     * confirmation MyThread hides the figure and the button. Address and text index 0 go with "en"
     * and index 1 with "ja"; any other language sends nothing but still counts. Deletion runs off
     * the UI thread under DlLock, behind a loading dialog with a 360000 ms timeout that the
     * UI-side step closes.
     */
    @Override
    public void onlxDialogCommit(int id) {
        switch (id) {
            case eDialogSendEmail: {
                YesNum++;
                putInt(eYesKey, YesNum);
                if ("en".equals(sysLan)) {
                    Log.d(TAG, "sendEmail: en");
                    cybeRel.sendEmail(this, address[0], null, Contents[0]);
                } else if ("ja".equals(sysLan)) {
                    Log.d(TAG, "sendEmail: ja");
                    cybeRel.sendEmail(this, address[1], null, Contents[1]);
                }
                FreeBtn.setSel(false);
                figrue.setVisibility(View.VISIBLE);

                mDialog.close();
            }
            break;
            case eDialogMsgDel:
                Log.i(TAG, "lxHTextBtnOnClick: 删除");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DlLock) {
                            mGridApt.delSelItem();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (DlLock) {
                                    onSetGridAptEditState(false);
                                    onSetEditBtnEnable(mGridApt.getCount() > 0);
                                    mDialog.close();
                                }
                            }
                        });
                    }
                }).start();
                mDialog.showLoad(this, this, eDialogWaitDel, 360000L, null);
                break;
            default:
                mDialog.close();
        }
    }

    /**
     * Cancelling the email prompt restores the button and the figure that the click handler
     * changed.
     */
    @Override
    public void onlxDialogCancel(int id) {
        if (id == eDialogSendEmail) {
            FreeBtn.setSel(false);
            figrue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onlxDialogDismiss(int id) {

    }

    /**
     * Every report of state 5 with a card online requests listing 2, so repeated reports can
     * trigger repeated rebuilds in onFileListCbk; the state is logged only when it changes.
     */
    @Override
    public void onCntStateCbk(lgPro sender, int CntState) {
        if (CntState == 5) {
            if (mPro.sdCarIsOnline()) {
                mPro.GetSdDir(2);
            }
        }
        if (oldState != CntState) {
            oldState = CntState;
            Log.e(TAG, "onCntStateCbk: " + CntState);
        }
    }

    @Override
    public void onStreamCbk(lgPro sender, lgPro.lgFrameInFo frame) {

    }

    @Override
    public void onDevInFoCbk(lgPro sender, lgPro.lgDevInFo devInFo) {

    }

    @Override
    public void onHwInFoCbk(lgPro sender, lgPro.lgHwInFo hwInFo) {

    }

    @Override
    public void onCfgCbk(lgPro sender, int cfgType, int errCode, String obj) {

    }

    @Override
    public void onCaptureCbk(lgPro sender, int errCode, String MediaPath) {

    }

    /**
     * Rebuilds mAllList on a worker thread from mLcList, mSdList and mPro.mFileList rather than
     * FList, skipping device names already in mSdList. The card folder's names are read first and
     * passed to each new item; sdList stays null when the folder is missing or cannot be listed.
     * Only errCode 0 with index 2 or 3 is handled.
     */
    @Override
    public void onFileListCbk(lgPro sender, int errCode, int index, lgPro.lgFileItem[] FList) {
        if (sender == null) {
            return;
        }
        if (errCode == 0 && (index == 3 || index == 2)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (DlLock) {
                        long tt = System.currentTimeMillis();
                        List<String> sdList = null;
                        File dir = new File(lgPro.SdCarPath);
                        if (dir.isDirectory()) {
                            String[] names = dir.list();
                            if (names != null) {
                                sdList = Arrays.asList(names);
                            }
                            Log.d(TAG, "onFileListCbk: "+( sdList==null?-1:sdList.size()));
                        } else {
                            Log.e(TAG,"不是文件夹路径："+lgPro.SdCarPath);
                        }
                        synchronized (mAllList) {
                            long tt2 = System.currentTimeMillis();
                            mAllList.clear();
                            mAllList.addAll(mLcList);
                            mAllList.addAll(mSdList);
                            for (lgPro.lgFileItem item:mPro.mFileList){
                                Log.d(TAG, "FileName: " + item.Name+"   FlSize:"+item.Size);
                                if (checkIsExists(mSdList, item.Name) == 0) {
                                    mAllList.add(new lxFileItem(item.Name,item.Size,lgPro.SdCarPath,item,sdList));
                                }
                            }
                            long tt3 = System.currentTimeMillis();
                            Log.d(TAG, "onFileListCbk 0: " + (tt2 - tt) + "  " + (tt3 - tt2) + "  " + (tt3 - tt));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               onSetAptList();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Runs under DlLock, so it waits while MyThread or a click is changing items. A stop report
     * resets whichever item was stopping; otherwise the item is looked up by DlState.Name and
     * ignored if it is missing or marked IsStopDl.
     */
    @Override
    public void onDlStateCbk(final lgPro sender, final int state, final lgPro.lgDlState DlState) {
        if (mGridApt == null) {
            return;
        }
        synchronized (DlLock) {
            String ErrInfo = null;
            if (state == lgPro.eidStopDownload()) {
                mGridApt.resetStopingItem();
                ErrInfo = String.format(Locale.ENGLISH, "Error:%s", lgPro.GetEidInFo(state));
            } else {
                lxFileItem DlFitem = mGridApt.getDlItem(DlState != null ? DlState.Name : null);
                Log.d(TAG, "onDlStateCbk:  state:" + state + "   DlState:" + (DlState == null));
                if (DlFitem != null && !DlFitem.IsStopDl) {
                    if (state == 0 && DlState != null) { // 下载正常
                        // PkgType 2 or 3 is treated as the final packet: the percentage becomes
                        // 100, and a download or thumbnail in state 1 moves to 2. Other packets
                        // only update the percentage; for example, 512 of 2048 bytes received
                        // gives 25.
                        if (DlState.PkgType == 2 || DlState.PkgType == 3) {
                            if (DlState.FType == 1 || DlState.FType == 2) {
                                DlFitem.updataPath(this);
                            }
                            DlFitem.DlPercent = 100;
                            if (DlFitem.DlState == 1) {
                                DlFitem.DlState = 2;
                            }
                            if (DlFitem.ThumState == 1) {
                                DlFitem.ThumState = 2;
                            }
                        } else {
                            DlFitem.DlPercent = DlState.Receive * 100.0f / DlState.Size;
                        }
                        // For FType 1 or 2, the item's size and size text are refreshed on every
                        // successful packet, and its path is updated on the final one.
                        if (DlState.FType == 1 || DlState.FType == 2) {
                            DlFitem.fSize = DlState.Size;
                            DlFitem.SizeStr = cybeRel.getSizeStr(DlFitem.fSize);
                        }
                    } else {
                        // On error a picture (ftype 0) goes from 1 back to 0, while a video goes
                        // from 1 to -1 with its thumbnail from 1 to 0, the same values MyThread
                        // sets when a start fails.
                        int ftype = DlFitem.getFtype();
                        if (ftype == 0) {
                            if (DlFitem.DlState == 1) {
                                DlFitem.DlState = 0;
                            }
                        } else if (ftype == 1) {
                            if (DlFitem.DlState == 1) {
                                DlFitem.DlState = -1;
                            }
                            if (DlFitem.ThumState == 1) {
                                DlFitem.ThumState = 0;
                            }
                        }
                        ErrInfo = String.format(Locale.ENGLISH, "Error:%s", lgPro.GetEidInFo(state));
                    }
                    mGridApt.updataRlvItem(DlFitem);
                }
            }
            if (!TextUtils.isEmpty(ErrInfo)) {
                Log.d(TAG, "onDlStateCbk: "+ErrInfo);
            }
        }
    }

    @Override
    public void onSrlDataCbk(lgPro sender, byte[] data) {

    }
}
