/*
 * Shows the photos and videos of a local album and of a local mirror of a device's SD card as
 * day-grouped grids with edit, delete, share and download controls. A loader thread and
 * onFileListCbk fill mLcList and mSdList. onSetAptList copies the active list into mAllList,
 * FileTime splits it into newest-first day groups in lists, initGrid builds one grid and lgGridApt
 * per group, and the layout methods stack a date header above each grid. MyThread polls the shared
 * lgPro instance and starts downloads in the SD view, while onDlStateCbk writes progress back.
 * mAllList and DlLock are the monitors shared by these threads.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adapter.lgGridApt;
import com.adapter.lxFileItem;
import com.talviVan.lgphotoview.ActPhoto;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.LgFile;
import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lxDialog;
import com.elveNia.lxImg;
import com.velneRia.CustomGridView;
import com.fenronor.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActVAlbum extends ActBasic implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, lgGridApt.DlBtnClick, lxDialog.Callback, lgGridApt.FilterCbk, lgPro.Callback {

    private static final String TAG = "ActHAlbum";
    /**
     * Preference keys under which EnterNum and YesNum persist; onCreate reads them and the FreeBtn
     * click writes them back.
     */
    public static final String eEnterKey = "0x20";
    public static final String eYesKey = "0x21";
    /**
     * Request codes passed when starting other activities; onActivityResult acts only on
     * ActPhotoRequestCode, the other codes fall through with no effect.
     */
    public static final int ShareRequestCode = 200, ShareLogRequestCode = 201, ActPhotoRequestCode = 202, GotoCntWiFiRequestCode = 108;
    /**
     * Dialog type ids handed to lxDialog and matched again in its callbacks; each is one above the
     * previous, so all four stay distinct.
     */
    private static final int eDialogMsgDel = 300, eDialogWaitDel = eDialogMsgDel + 1;
    private static final int eDialogWaitFlash = eDialogWaitDel + 1;
    private static final int eDialogSendEmail = eDialogWaitFlash + 1;
    /**
     * Counters loaded from preferences; MyThread hides FreeBtn and figrue once YesNum reaches 5 or
     * EnterNum exceeds 10, for the en, ja and de languages.
     */
    public int EnterNum, YesNum;
    private ImageView icon;
    private boolean isSD;
    private ScrollView mSclView;
    private FrameLayout botBar, MainV, TopBar, GridVGroup;
    private View mLine;
    private lxImg mBackBtn, mEditBtn, mDeleteBtn, mShareBtn, mSelAllBtn, sdIcon, figrue;
    private TextView mPicBtn, mRecBtn, FreeBtn;
    private SharedPreferences sharedPreferences;
    private String[] Contentde = {"20€ Erstattung", "Kostenlose Mini-Drohne", "Kostenlose Batterie"};
    /**
     * Selects which files the grids show: Pic keeps items whose getFtype is 0 and Rec those whose
     * getFtype is 1; it also picks the download branch in MyThread.
     */
    public enum AlbumModel {
        Pic, Rec;
    }

    public AlbumModel mAlbumModel = AlbumModel.Pic;

    /**
     * Intent extras read in onCreate; eAlbumFromMain selects the vertical layout and light colors,
     * any other value the horizontal layout and dark colors.
     */
    public static final String eAlbumFromKey = "AlbumFromAct";
    public static final int eAlbumFromMain = 0, eAlbumFromPlay = eAlbumFromMain + 1;

    public static final String eAlbumModelKey = "AlbumTypeKey";
    public static final int eAlbumModelPic = 0, eAlbumModelRec = eAlbumModelPic + 1;

    /**
     * Stays eAlbumFromPlay when the intent carries no extras.
     */
    private int AlbumFromAct = eAlbumFromPlay;

    /**
     * mLcList holds the local album files and mSdList the SD mirror files; each list is also the
     * monitor taken while it is filled or copied.
     */
    private final List<lxFileItem> mLcList = new ArrayList<>(), mSdList = new ArrayList<>();
    /**
     * Working copy of whichever source list is active; its monitor also guards lists and the skip
     * and download decisions in MyThread.
     */
    private final List<lxFileItem> mAllList = new ArrayList<>();

    /**
     * These three lists are parallel: index i of gridApts, gridViews and lists all describe the
     * same day group, and they are rebuilt together by FileTime and initGrid.
     */
    private final List<lgGridApt> gridApts = new ArrayList<>();
    private final List<GridView> gridViews = new ArrayList<>();
    private final List<List<lxFileItem>> lists = new ArrayList<>();

    /**
     * Shared protocol instance; onCreate registers this activity as its Interface so the
     * lgPro.Callback methods below receive its events.
     */
    private lgPro mPro = lxSigPro.getLogicInstance();
    private String[] address = {"battery@mail.example", "battery-jp@mail.example"};
    private String[] Contents = {
            "FREE Gift",
            "無料でパーツをもらう",
            "Gratis Batterie"
    };
    private String[] Contenten = {
            "FREE BATTERY",
            "Free Mini Drone",
            "One Free Battery"
    };
    /**
     * Lets a FreeBtn click lower EnterNum only once per activity instance, while YesNum grows on
     * every click.
     */
    private boolean havedel = true;
    /**
     * Set from the system language in onFreeBtnVit; the en, ja and de checks compare against it,
     * and any other value takes the default branches.
     */
    private String sysLan = null;

    /**
     * Writes asynchronously through apply(); does nothing at all before sharedPreferences is set.
     */
    private void putInt(String key, int num) {
        SharedPreferences p = sharedPreferences;
        if (p == null) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Log.d(TAG, "putInt:    key:" + key + "   num:" + num);
        editor.putInt(key, num);
        editor.apply();
    }

    /**
     * Returns -1, not defNum, when preferences are not yet loaded, so sharedPreferences must be
     * assigned first, as onCreate does.
     */
    private int getInt(String key, int defNum) {
        SharedPreferences p = sharedPreferences;
        if (p == null) return -1;
        int num = sharedPreferences.getInt(key, defNum);
        return num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_album);
        // Preferences are loaded before the two getInt calls; in the other order both counters
        // would read -1.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        YesNum = getInt(eYesKey, 0);
        EnterNum = getInt(eEnterKey, 0);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.AlbumFromAct = bundle.getInt(eAlbumFromKey, eAlbumFromPlay);
            // Any model value other than eAlbumModelPic opens the album in Rec mode.
            this.mAlbumModel = bundle.getInt(eAlbumModelKey, eAlbumModelPic) == eAlbumModelPic ? AlbumModel.Pic : AlbumModel.Rec;
        }

        // Views must be found before listeners are attached and before lgSetLayout positions them;
        // the thread starts only after the views and lists exist.
        onFindView();
        onSetListenerCbk();
        this.lgSetLayout();
        this.startMThread();
        onFreeBtnVit();
        mPro.Interface = this;
        // When CntState() is 0 a connection is started; when it is 5 and the card is online the
        // directory listing of type 3 is requested, whose answer arrives in onFileListCbk;
        // otherwise ret is -1 and nothing is sent.
        int ret = (mPro.CntState() == 0) ? mPro.Connect("172.16.11.1") : (mPro.CntState() == 5 && mPro.sdCarIsOnline()) ? mPro.GetSdDir(3) : -1;
        Log.i(TAG, "onCreate: " + mPro.CntState() + "   " + ret + "  sysLan:" + sysLan + " yse" + YesNum + " " + EnterNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every adapter on return to the foreground; the edit button is enabled if any
        // group has entries.
        for (int i = 0; i < gridApts.size(); i++) {
            gridApts.get(i).notifyDataSetChanged();
            if (gridApts.get(i).getCount() > 0) {
                onSetEditBtnEnable(true);
            }
        }
        // Resumes the download loop that onPause or onItemClick paused; mThread exists because
        // onCreate started it.
        mThread.isPause = false;
    }

    @Override
    protected void onPause() {
        // Pausing before super stops MyThread from starting new downloads while the activity is
        // hidden.
        mThread.isPause = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The running transfer is stopped first, then the loop is told to exit.
        mPro.SdDlStop();
        stopMThread();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        this.onReturn(false);
    }

    /**
     * In edit mode a return only leaves edit mode; otherwise the activity finishes with result 1
     * when IsUpDataViews is set and 0 otherwise.
     */
    private void onReturn(boolean IsUpDataViews) {
        if (isAptEdit()) {
            onSetGridAptEditState(false);
        } else {
            this.setResult(IsUpDataViews ? 1 : 0, null);
            this.finish();
        }
    }

    private void onFindView() {
        this.MainV = (FrameLayout) this.findViewById(R.id.ActAlbumMainView);
        // Background colors depend on the caller: light for the main screen, dark for the other
        // one.
        this.MainV.setBackgroundColor(this.AlbumFromAct == eAlbumFromMain ? 0xFFEDEDED : 0xFF000000);
        this.TopBar = (FrameLayout) this.findViewById(R.id.ActAlbumTopBar);
        this.TopBar.setBackgroundColor(this.AlbumFromAct == eAlbumFromMain ? 0xFFFFFFFF : 0xFF202020);
        this.mBackBtn = (lxImg) this.findViewById(R.id.ActAlbumBackBtn);
        this.mBackBtn.Init(false, R.mipmap.back, R.mipmap.back);
        this.mEditBtn = (lxImg) this.findViewById(R.id.ActAlbumEditBtn);
        this.mEditBtn.Init(false, R.mipmap.album_edit, R.mipmap.album_edit);
        this.mPicBtn = (TextView) this.findViewById(R.id.ActAlbumPicBtn);
        this.mRecBtn = (TextView) this.findViewById(R.id.ActAlbumRecBtn);
        this.sdIcon = (lxImg) this.findViewById(R.id.ActAlbumSdIcon);
        this.sdIcon.Init(false, R.mipmap.sd_sel, R.mipmap.sd_sel);
        this.mLine = this.findViewById(R.id.ActAlbumLine);
        this.botBar = (FrameLayout) this.findViewById(R.id.ActAlbumBot);
        this.botBar.setBackgroundColor(this.AlbumFromAct == eAlbumFromMain ? 0xFFFFFFFF : 0xFF202020);
        this.mDeleteBtn = (lxImg) this.findViewById(R.id.ActAlbumItemDel);
        this.mDeleteBtn.Init(false, R.mipmap.file_delete_nor, R.mipmap.file_delete_sel);
        this.mShareBtn = (lxImg) this.findViewById(R.id.ActAlbumItemShare);
        this.mShareBtn.Init(false, R.mipmap.setup_shear_nor, R.mipmap.setup_shear_sel);
        this.mSelAllBtn = (lxImg) this.findViewById(R.id.ActAlbumItemSel);
        this.mSelAllBtn.Init(false, R.mipmap.albumv_sel_nor, R.mipmap.albumv_sel_sel);
        this.icon = (ImageView) this.findViewById(R.id.ActAlbumIcon);
        this.mSclView = this.findViewById(R.id.ActAlbumScrollView);
        this.GridVGroup = findViewById(R.id.ActAlbumGridVGroup);
        this.FreeBtn = findViewById(R.id.ActLcAlbumGetFreeBtn);
        this.figrue = findViewById(R.id.ActLcAlbumFigure);
        this.figrue.Init(false, R.mipmap.figure, R.mipmap.figure);
        this.onBtnClickAnimal();
        this.onSetEditBtnEnable(false);
        this.mPicBtn.setText(this.getString(R.string.album_phototext));
        this.mRecBtn.setText(this.getString(R.string.album_Videotext));
        // The loading dialog with a 10 * 1000 ms timeout covers the folder scan; onSetAptList
        // closes it once the grids are built.
        if (!mDialog.isShowing()) {
            mDialog.showLoad(this, this, eDialogWaitFlash, 10 * 1000, null);
        }
        // Folder scanning runs off the UI thread, and the grids are built afterwards on the UI
        // thread because onSetAptList changes views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String Path1 = ActVAlbum.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                ActVAlbum.this.getExternalFilesDir("").getPath();
                // From Android Q on, each app-specific folder is scanned only when
                // cybeRel.hasImgVideo reports a positive count; older versions always scan the
                // lgPro folders, clearing the local list first but not the SD list.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                    if (cybeRel.hasImgVideo(Path1)>0){
                        ActVAlbum.this.onLoadLcFile(mLcList, Path1, false, 2);
                    }
                    if (cybeRel.hasImgVideo(getSDPath(ActVAlbum.this))>0) {
                        ActVAlbum.this.onLoadLcFile(mSdList, getSDPath(ActVAlbum.this), false,2);
                    }
                } else {
                    ActVAlbum.this.onLoadLcFile(mLcList, lgPro.getLCPath(ActVAlbum.this), true, 2);
                    ActVAlbum.this.onLoadLcFile(mSdList, lgPro.getSdPath(ActVAlbum.this), false, 2);
                }
                ActVAlbum.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActVAlbum.this.onSetAptList();
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the SD mirror folder and creates it when missing: below Q it is lgPro.getSdPath,
     * used only when the pictures directory is available, otherwise null is returned; from Q on it
     * is the app-specific Picture_SD external folder.
     */
    private String getSDPath(Context context) {
        int flg = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q ? 1 : 0;
        String mPictureSDDir = null;
        if (flg != 0) {
            if (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null) {
                mPictureSDDir = lgPro.getSdPath(this);
                File f = new File(mPictureSDDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
        } else {
            mPictureSDDir = getExternalFilesDir("Picture_SD").getAbsolutePath();
            File f = new File(mPictureSDDir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        Log.d(TAG, "LU1111"+mPictureSDDir);
        return mPictureSDDir;
    }

    /**
     * Gives each control the pressed-state background matching the vertical or horizontal variant.
     */
    private void onBtnClickAnimal() {
        this.mDeleteBtn.setBackgroundResource(this.AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);  //设置每个按钮的动画点击样式
        this.mShareBtn.setBackgroundResource(this.AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        this.mSelAllBtn.setBackgroundResource(this.AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        this.sdIcon.setBackgroundResource(this.AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        this.mPicBtn.setBackgroundResource(this.AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        this.mRecBtn.setBackgroundResource(this.AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
    }

    /**
     * @param: accType 0:图片   1:视频     2：所有
     * @discription: 获取图片文件夹
     * @return: -1:路径异常  -2:文件夹不存在  -3:不是文件夹  -4:没有文件加 ， 0
     **/
    public int onLoadLcFile(List<lxFileItem> list, String cntPath, boolean isClear, int accType) {
        // A null or empty path returns -1 before anything changes; isClear empties the list before
        // the existence checks, so codes -2, -3 and -4 leave it empty.
        if (null == cntPath || cntPath.equals("")) return -1;  //判断路径是否有效
        if (list == null) list = new ArrayList<>();
        // Locking the target list keeps onSetAptList and onFileListCbk, which lock the same list,
        // from reading or adding during the scan.
        synchronized (list) {
            if (isClear) list.clear();
            Log.i(TAG, "路径: " + cntPath + " [" + cntPath + "]");
            if (!LgFile.IsExists(cntPath)) {
                Log.e(TAG, "文件夹路径 异常/不存在：" + cntPath);
                return -2;
            }
            File f = new File(cntPath);
            if (!f.isDirectory()) {
                Log.e(TAG, "不是文件夹路径：" + cntPath);
                return -3;
            }

            String[] fList = f.list();
            if (fList == null) return -4;
            Log.i(TAG, "   文件夹: [" + fList.length + "] : " + cntPath);

            for (String FileName : fList) {
                // accType 0 passes .jpg, .jpeg and .png, 1 passes .mov and .mp4, and any other
                // value, such as the 2 used by the callers, passes all six extensions.
                boolean IsFile = accType == 0 ? cybeRel.checkFType1(FileName, ".jpg", ".jpeg", ".png") : accType == 1 ? cybeRel.checkFType1(FileName, ".mov", ".mp4") : cybeRel.checkFType1(FileName, ".mov", ".mp4", ".avi", ".jpg", ".jpeg", ".png");
                if (IsFile) {
                    lxFileItem item = new lxFileItem(FileName, cntPath);
                    // Names already present are skipped, so scanning the same folder again without
                    // clearing adds no duplicates.
                    if (checkIsExists(list, FileName) == 0) list.add(item);
                }
            }
        }
        Log.i(TAG, "list.size(): " + list.size());
        return 0;
    }

    /**
     * Rebuilds lists from list: keeps pictures when isPic is set and videos otherwise, puts items
     * with the same getTimes value in one group, then sorts the groups newest first; returns the
     * group count, 0 for an empty list and -1 for null.
     */
    private int FileTime(List<lxFileItem> list, boolean isPic) {
        synchronized (lists) {
            if (list == null) return -1;
            // lists is emptied first, so an empty input leaves no groups and onSetAptList shows
            // the empty-album icon.
            if (lists.size() > 0) lists.clear();
            if (list.size() == 0) return 0;
            Log.d(TAG, "加载列表长度: " + list.size());
            for (int i = 0; i < list.size(); i++) {
                lxFileItem item = list.get(i);  //获取每一个文件
                if (isPic ? item.getFtype() == 0 : item.getFtype() == 1) {
                    Log.d(TAG, "  文件类型：" + item.getFtype() + "  文件名称：" + item.fName + "   index:" + i);
                    boolean isNew = false;
                    // The first matching item opens the first group; later items are compared only
                    // with the first item of each existing group.
                    if (lists.size() == 0) {  //分组为空时 new一个list添加进去
                        List<lxFileItem> list1 = new ArrayList<>();
                        list1.add(item);
                        lists.add(list1);
                        continue;
                    }
                    // Example: three pictures whose names share one eight-digit day prefix and one
                    // with another prefix give a group of three and a group of one; an item
                    // matching no group by the last index sets isNew and opens a new group.
                    for (int j = 0; j < lists.size(); j++) {
                        List<lxFileItem> items = lists.get(j);
                        if (items.size() == 0) continue;
                        boolean isSame = getTimes(item) == getTimes(items.get(0));
                        Log.d(TAG, "文件分类: " + isSame + " j:" + j + "  items:" + items.get(0).fName + "  item:" + item.fName);
                        if (isSame) {
                            items.add(item);
                            break;
                        } else if (j == lists.size() - 1) {
                            isNew = true;
                        }
                    }
                    if (isNew) {
                        List<lxFileItem> list1 = new ArrayList<>();
                        list1.add(item);
                        lists.add(list1);
                    }

                }
            }
            for (List<lxFileItem> list1 : lists) {
                Log.d(TAG, "排序前  timeMs: " + getTimes(list1.get(0)) + "  name:" + list1.get(0).fName);
            }
            // Groups are ordered here, before initGrid builds adapters over them.
            sort(lists);
            for (List<lxFileItem> list1 : lists) {
                Log.d(TAG, "排序后 timeMs: " + getTimes(list1.get(0)) + "  name:" + list1.get(0).fName);
            }
        }
        return lists.size();
    }

    /**
     * Bubble sort on each group's first-item time, descending; times 1, 3, 2 become 3, 2, 1. A
     * swap copies contents between the two group lists instead of swapping references, so each
     * list object keeps its index.
     */
    private void sort(List<List<lxFileItem>> lists) {
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.size() - i - 1; j++) {
                long timeMs = getTimes(lists.get(j).get(0));
                if (timeMs < getTimes(lists.get(j + 1).get(0))) {
                    List<lxFileItem> list1 = new ArrayList<>();
                    list1.addAll(lists.get(j));
                    lists.get(j).clear();
                    lists.get(j).addAll(lists.get(j + 1));
                    lists.get(j + 1).clear();
                    lists.get(j + 1).addAll(list1);
                }
            }
        }
    }

    /**
     * Reads the first eight characters of the file name as yyyyMMdd and returns that day's local
     * midnight in milliseconds; an invalid date gives -1, a parse failure 0, and a name shorter
     * than eight characters the current time.
     */
    private long getTimes(lxFileItem item) {
        String yMd = null;
        if (item.fName != null && item.fName.length() >= 8) {
            yMd = item.fName.substring(0, 8);
            if (cybeRel.isValidDate(yMd)) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                Date date = null;
                try {
                    date = sdf2.parse(yMd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (null != date) return date.getTime();
                else return 0;
            }

            return -1;
        } else {
            // The current time is read fresh on every call, so it differs between calls made in
            // different milliseconds.
            Date date = new Date(System.currentTimeMillis());
            return date.getTime();
        }
    }

    /**
     * Returns 1 when an entry has the same file name, 0 when none does, and -1 for a null list or
     * empty name; callers add only on 0, so empty names are never added.
     */
    private int checkIsExists(List<lxFileItem> list, String FileName) {
        if (list == null || TextUtils.isEmpty(FileName)) return -1;
        for (lxFileItem item : list) {
            if (FileName.equals(item.fName)) return 1;
        }

        return 0;
    }

    /**
     * The active tab gets the strong color and the other a muted one, with separate palettes for
     * the two backgrounds; the grids are then rebuilt and edit mode left, so a selection never
     * spans two modes.
     */
    private void onSetAlbumModel(AlbumModel AlbumModel) {
        this.mAlbumModel = AlbumModel;
        if (this.AlbumFromAct == eAlbumFromMain) {
            this.mPicBtn.setTextColor(AlbumModel == AlbumModel.Pic ? 0xFF535353 : 0xFFA1A1A1);
            this.mRecBtn.setTextColor(this.mAlbumModel == AlbumModel.Rec ? 0xFF535353 : 0xFFA1A1A1);
        } else {
            this.mPicBtn.setTextColor(AlbumModel == AlbumModel.Pic ? 0xFFE8E8E8 : 0xFF666666);
            this.mRecBtn.setTextColor(this.mAlbumModel == AlbumModel.Rec ? 0xFFE8E8E8 : 0xFF666666);
        }
        Log.d(TAG, "onSetAlbumModel: ");
        // isBack false lets onSetSdList go past edit mode and rebuild the grids for the new mode.
        onSetSdList(isSD,false);
        onSetGridAptEditState(false);
    }

    private void onSetListenerCbk() {
        this.mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps out one level at a time: edit mode first, then the SD view back to
                // the local album, then the activity itself.
                if (ActVAlbum.this.mEditBtn.getSel()) {
                    onSetGridAptEditState(false);
                } else {
                    if (isSD) {
                        onSetSdList(false,true);
                    } else {
                        onReturn(false);
                    }
                }
            }
        });

        this.mPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActVAlbum.this.mAlbumModel != AlbumModel.Pic) {
                    ActVAlbum.this.onSetAlbumModel(AlbumModel.Pic);
                }
            }
        });
        this.mRecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActVAlbum.this.mAlbumModel != AlbumModel.Rec) {
                    ActVAlbum.this.onSetAlbumModel(AlbumModel.Rec);
                }
            }
        });

        this.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected only a message appears; in edit mode a confirmation dialog
                // of type eDialogMsgDel opens, and its commit in onlxDialogCommit does the
                // deletion.
                if (getSel() == 0) {
                    cybeRel.lgShowMsg(ActVAlbum.this, getString(R.string.ShowMsg_hasNotSel));
                    return;
                } else if (isAptEdit()) {
                    mDialog.showPrompt(ActVAlbum.this, ActVAlbum.this, eDialogMsgDel, getString(R.string.lgDPrompt_MakeSureDelFile));
                } else onSetGridAptEditState(true);
            }
        });
        this.mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSel() == 0) {
                    cybeRel.lgShowMsg(ActVAlbum.this, getString(R.string.ShowMsg_hasNotSel));
                    return;
                }
                // Both path lists are emptied before collecting, since onShareFile clears only the
                // list of the branch it took.
                imgPaths.clear();
                recPaths.clear();
                getSelPath(imgPaths, recPaths);
                Log.d(TAG, "分享   视频：" + recPaths.size() + "   图片：" + imgPaths.size());
                ActVAlbum.this.onShareFile();
                onSetGridAptEditState(false);
            }
        });
        this.mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles edit mode from the button's current selected state.
                ActVAlbum.this.onSetGridAptEditState(!ActVAlbum.this.mEditBtn.getSel());
            }
        });
        this.mEditBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isAptEdit()) {
                    // Passes mode 3 to every adapter, then marks select-all as selected exactly
                    // when no item is left unselected; returning false outside edit mode leaves
                    // the long press unconsumed.
                    setAllSel(3);
                    mSelAllBtn.setSel(hasNotSel() == false);
                    return true;
                }
                return false;
            }
        });
        this.mSelAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAptEdit()) {
                    // Select-all flips its own state and passes 1 to every adapter when it is now
                    // selected and 0 otherwise.
                    ActVAlbum.this.mSelAllBtn.setSel(!ActVAlbum.this.mSelAllBtn.getSel());
                    ActVAlbum.this.setAllSel(ActVAlbum.this.mSelAllBtn.getSel() ? 1 : 0);
                }
            }
        });
        this.sdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActVAlbum.this.onSetSdList(true,false);
            }
        });
        FreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens for every language; only en passes true.
                if ("en".equals(sysLan)) {
                    InitPopWindowSendMsg(MainV, true);
                } else if ("de".equals(sysLan)) {
                    InitPopWindowSendMsg(MainV, false);
                } else InitPopWindowSendMsg(MainV, false);

                // YesNum grows on each click; EnterNum is lowered only on the first click of this
                // instance, because havedel then turns false.
                YesNum++;
                putInt(eYesKey, YesNum);
                if (havedel) {
                    havedel = false;
                    EnterNum -= 1;
                    putInt(eEnterKey, EnterNum);
                }
            }
        });
    }

    private void onFreeBtnVit() {
        // sysLan must be set before the click handler, MyThread and the email branches read it;
        // the free button and its figure both start hidden.
        sysLan = lgLocal.getSysLanguage(ActVAlbum.this);
        if (ActMain.AppLanguage != null) ActMain.AppLanguage.equals(sysLan);
        FreeBtn.setVisibility(View.GONE);
        figrue.setVisibility(View.GONE);
    }

    /**
     * With isBack set, an active edit mode is only left and the view stays; without it, edit mode
     * is left and the switch to isSD goes on.
     */
    private void onSetSdList(boolean isSD, boolean isBack) {
        if (isAptEdit()&&!isBack) {
            onSetGridAptEditState(false);
        } else if (isAptEdit()&&isBack) {
            onSetGridAptEditState(false);
            return;
        }
        Log.d(TAG, "onSetSdList: " + this.isSD);
        this.isSD = isSD;
        this.mPicBtn.setText(this.getString(this.isSD ? R.string.album_SD_phototext : R.string.album_phototext));
        this.mRecBtn.setText(this.getString(this.isSD ? R.string.album_SD_Videotext : R.string.album_Videotext));

        // The underline mLine is placed under the active tab with the label's measured width.
        // Example, horizontal layout with Vx 1000, btnW 200 and an 80 px picture label: as = 500 -
        // 100 + 40 = 440, ofx = 360, so the 3 px line spans 360 to 440, centered on the Pic button
        // at 300 to 500.
        float PicTextw = this.mPicBtn.getPaint().measureText(this.getString(this.isSD ? R.string.album_SD_phototext : R.string.album_phototext));
        float RecTextw = this.mRecBtn.getPaint().measureText(this.getString(this.isSD ? R.string.album_SD_Videotext : R.string.album_Videotext));
        // The main-screen branch uses Vy as its horizontal extent and the other branch Vx,
        // matching lgSetVLayout and lgSetHLayout.
        float as = this.AlbumFromAct == eAlbumFromMain ? mAlbumModel != AlbumModel.Pic ? (float) this.Vy / 2.0f + this.btnW / 2.0f + RecTextw / 2.0f : (float) this.Vy / 2.0f - this.btnW / 2.0f + PicTextw / 2.0f : mAlbumModel != AlbumModel.Pic ? (float) this.Vx / 2.0f + this.btnW / 2.0f + RecTextw / 2.0f : (float) this.Vx / 2.0f - this.btnW / 2.0f + PicTextw / 2.0f;

        float ofx = as - (mAlbumModel != AlbumModel.Pic ? RecTextw : PicTextw);
        cybeRel.setViewFLayout(ofx, this.topH - 3, (mAlbumModel != AlbumModel.Pic ? RecTextw : PicTextw), 3, this.mLine);
        // The SD icon is hidden while the SD view is shown; the back button leads back to the
        // local view.
        this.sdIcon.setVisibility(this.isSD ? View.GONE : View.VISIBLE);
        onSetAptList();
    }

    /**
     * Filled by getSelPath just before sharing and read by onShareFile.
     */
    private final ArrayList<String> imgPaths = new ArrayList<>(), recPaths = new ArrayList<>();

    /**
     * Images take precedence: when any are selected only they are shared; otherwise several videos
     * go through ShareVideos1 with the first file's name in the title, and a single video through
     * ShareVideos. Exceptions from the video branches are swallowed.
     */
    private void onShareFile() {
        if (imgPaths.size() > 0) {
            cybeRel.ShareImages(this, imgPaths, getString(R.string.AlbumChooserTitle_ShareImg) + " : " + imgPaths.size(), ShareRequestCode);
            imgPaths.clear();
        } else if (recPaths.size() > 1) {
            String path = recPaths.get(0);
            try {
                File f = new File(path);
                Log.d(TAG, "onShareFile: " + cybeRel.ShareVideos1(this, recPaths, this.getString(R.string.AlbumChooserTitle_ShareRec) + " : " + f.getName(), ShareRequestCode));
            } catch (Exception e) {
            }
            recPaths.clear();
        } else if (recPaths.size() == 1) {
            String path = recPaths.get(0);
            try {
                File f = new File(path);
                Log.d(TAG, "onShareFile: " + cybeRel.ShareVideos(this, path, this.getString(R.string.AlbumChooserTitle_ShareRec) + " : " + f.getName(), ShareRequestCode));
            } catch (Exception e) {
            }
            recPaths.clear();
        }
    }

    /**
     * Set by lgSetHLayout or lgSetVLayout and read by onSetSdList and the grid layouts; ofy is the
     * running vertical offset while groups are stacked, shared with the pre-draw listeners.
     */
    float topH = 0, btnW = 0, ofy = 0, idx = 0;

    /**
     * Builds one CustomGridView and one lgGridApt per day group in lists, so lists must already be
     * grouped; FileTime never makes an empty group, which list.get(0) relies on.
     */
    private void initGrid() {
        if (this.gridViews.size() > 0) this.gridViews.clear();
        if (gridApts.size() > 0) gridApts.clear();
        for (List<lxFileItem> list : lists) {
            CustomGridView gridView = new CustomGridView(this);
            // Columns: 3, or 4 on a pad, in the main-screen layout; 4, or 5 on a pad, in the
            // other.
            gridView.setNumColumns(this.AlbumFromAct == eAlbumFromMain ? cybeRel.isPad(this) ? 4 : 3 : cybeRel.isPad(this) ? 5 : 4);
            gridView.setHorizontalSpacing((int) idx);
            gridView.setVerticalSpacing((int) (Idn * 2.0f));
            gridView.setOnItemLongClickListener(this);
            gridView.setOnItemClickListener(this);
            gridView.setOnScrollListener(this);
            lgGridApt gridApt = new lgGridApt(this, gridView);
            // The activity receives the download-button and filter-result callbacks of each
            // adapter.
            gridApt.mDlBtnCbk = this;
            gridApt.setFilterCbk(this);
            Log.d(TAG, "initGrid: " + list.get(0).fName);
            gridApt.setList(list, false);
            gridView.setAdapter(gridApt);
            gridApts.add(gridApt);
            gridViews.add(gridView);
        }
    }

    private void resetStopingItem() {
        for (lgGridApt gridApt : gridApts) {
            gridApt.resetStopingItem();
        }
    }

    /**
     * The same selection mode goes to every day group's adapter.
     */
    private void setAllSel(int i) {
        for (lgGridApt gridApt : gridApts) {
            gridApt.setAllSel(i);
        }
    }

    /**
     * True when any group still has an unselected item; drives the select-all button state.
     */
    private boolean hasNotSel()  //有没被选择的
    {
        boolean isHas = false;
        for (lgGridApt gridApt : gridApts) {
            if (gridApt.hasNotSel()) isHas = true;
        }

        return isHas;
    }

    /**
     * Sums the selected items over all groups; the delete and share buttons refuse to act when it
     * is 0.
     */
    private int getSel() {
        int cnt = 0;
        for (lgGridApt gridApt : gridApts) {
            cnt += gridApt.getSelCount();
        }
        return cnt;
    }

    private int getCount() {
        int cnt = 0;
        for (int i = 0; i < gridApts.size(); i++) {
            cnt += gridApts.get(i).getCount();
        }
        return cnt;
    }

    /**
     * Concatenates the paths of all groups in display order, newest day first, and is passed to
     * the viewer under ePathListKey.
     */
    private String[] getPathArray() {
        List<String> list = new ArrayList<>();
        for (lgGridApt gridApt : gridApts) {
            String[] strs = gridApt.getPathArray();
            for (String str : strs) {
                list.add(str);
            }
        }

        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }

        return strings;
    }

    private void upFilter(int filter) {
        for (lgGridApt gridApt : gridApts) {
            gridApt.upFilter(filter);
        }
    }

    private boolean isAptEdit() {
        boolean isEdit = false;
        for (lgGridApt gridApt : gridApts) {
            if (gridApt.isEdit()) {
                isEdit = true;
            }
        }
        return isEdit;
    }

    /**
     * Returns the first adapter's match for the file name, or null when no adapter returns one.
     */
    private lxFileItem getDlItem(String fileName) {
        lxFileItem item = null;
        for (lgGridApt aptAdp : gridApts) {
            item = aptAdp.getDlItem(fileName);
            if (item != null) break;
        }

        return item;
    }

    /**
     * Only the adapter whose timeMs equals the item's day value receives the item, so the day must
     * be derived the same way as in FileTime.
     */
    private void updataRlvItem(lxFileItem item) {
        for (lgGridApt aptAdp : gridApts) {
            if (aptAdp.timeMs == getTimes(item)) aptAdp.updataRlvItem(item);
        }
    }

    private void delSelItem() {
        for (lgGridApt aptAdp : gridApts) {
            aptAdp.delSelItem();
        }
    }

    private void getSelPath(ArrayList<String> imgPaths, ArrayList<String> recPaths) {
        for (lgGridApt aptAdp : gridApts) {
            aptAdp.getSelPath(imgPaths, recPaths);
        }
    }

    /**
     * The first adapter that returns an item wins, so groups are asked newest day first.
     */
    private lxFileItem getNeedDlItem() {
        lxFileItem item = null;
        for (lgGridApt aptAdp : gridApts) {
            item = aptAdp.getNeedDlItem();
            if (item != null) break;
        }

        return item;
    }

    /**
     * Passes the given paths to every group; used with the deletions reported back by the photo
     * viewer.
     */
    private void delItem(String[] DelItems) {
        for (lgGridApt aptAdp : gridApts) {
            aptAdp.delItem(DelItems);
        }
    }

    private void onAptResume() {
        for (lgGridApt aptAdp : gridApts) {
            aptAdp.resume();
        }
    }

    private void onAptPause() {
        for (lgGridApt aptAdp : gridApts) {
            aptAdp.pause();
        }
    }

    /**
     * Applies edit mode to all adapters and swaps the back icon and the bottom action bar; leaving
     * edit mode also clears select-all.
     */
    private void onSetGridAptEditState(boolean isEdit) {
        for (lgGridApt aptAdp : gridApts) {
            aptAdp.setEdit(isEdit);
        }
        this.mBackBtn.Init(false, !isEdit ? R.mipmap.back : R.mipmap.exit_edit, !isEdit ? R.mipmap.back : R.mipmap.exit_edit);
        this.botBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        this.mDeleteBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        this.mShareBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        this.mSelAllBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        this.mEditBtn.setSel(isEdit);
        if (!isEdit) this.mSelAllBtn.setSel(false);
    }

    /**
     * The chosen layout sets topH, btnW and idx, which onSetAlbumModel then uses through
     * onSetSdList to place the underline and build the grids.
     */
    private void lgSetLayout() {
        if (this.AlbumFromAct == eAlbumFromMain) {
            this.lgSetVLayout();
        } else {
            this.lgSetHLayout();
        }

        onSetAlbumModel(this.mAlbumModel);
    }

    private void lgSetHLayout() {
        // Example with Vx 2000, Vy 1000: topH 100, btnW (2000 - 260) * 0.3 = 522, im 60, SdW 1000
        // - 522 - 130 = 348, idx 110; Pic spans 478 to 1000, Rec 1000 to 1522 and the SD icon 1522
        // to 1870, left of the edit button at 1900.
        float topH = this.Vy * 0.1f;
        float btnW = (this.Vx - topH * 1.3f * 2.0f) * 0.6f / 2.0f;
        float im = topH * 0.6f;
        float SdW = (float) Vx / 2.0f - btnW - topH * 1.3f;
        float Freew = Vx * 0.15f;
        this.idx = topH * 1.1f;
        this.topH = topH;
        this.btnW = btnW;

        cybeRel.setViewFLayout(0, 0, this.Vx, topH, this.TopBar);
        float ofy = (float) topH / 2.0f - im / 2.0f;
        cybeRel.setViewFLayout(0, ofy, topH * 1.3f, im, this.mBackBtn);
        float FreeOfx = topH * 1.3f;
        float FreeOfy = topH * 0.25f;
        float FreeH = topH * 0.5f;
        cybeRel.setViewFLayout(FreeOfx, FreeOfy, 1.2f * Freew, FreeH, this.FreeBtn);
        cybeRel.setViewFLayout(FreeOfx + Freew * 0.95f, FreeOfy, topH, topH, this.figrue);
        cybeRel.setViewFLayout(this.Vx - topH, topH * 0.2f, im, im, this.mEditBtn);
        cybeRel.setViewFLayout((float) this.Vx / 2.0f - btnW, 0, btnW, topH, this.mPicBtn);
        cybeRel.setViewFLayout((float) this.Vx / 2.0f, 0, btnW, topH, this.mRecBtn);
        cybeRel.setViewFLayout((float) this.Vx / 2.0f + btnW, ofy, SdW, im, this.sdIcon);

        // Text size equals FreeOfy, a quarter of topH, and the rounded corners use the button
        // height FreeH.
        this.FreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, FreeOfy);
        cybeRel.setRadius(0xEFC5B22D, 1, 0xEFC5B22D, FreeH, FreeBtn);

        float IW = Vy * 0.4f;
        cybeRel.setViewFLayout((this.Vx - IW) * 0.5f, (this.Vy - topH - IW) * 0.5f, IW, IW, this.icon);

        // The bottom bar is idx tall at the foot of the view and split into three equal buttons;
        // the delete icon gets an inner padding of half Idn.
        cybeRel.setViewFLayout(0, this.Vy - this.idx, this.Vx, this.idx, this.botBar);
        cybeRel.setViewFLayout(0, 0, this.Vx / 3.0f, this.idx, this.mShareBtn);
        cybeRel.setViewFLayout((float) this.Vx / 3.0f, 0, this.Vx / 3.0f, this.idx, this.mSelAllBtn);
        cybeRel.setViewFLayout((float) this.Vx * 2.0f / 3.0f, 0, this.Vx / 3.0f, this.idx, this.mDeleteBtn);
        int instep = (int) (this.Idn / 2.0f);
        this.mDeleteBtn.setPadding(instep, instep, instep, instep);
    }

    /**
     * Rebuilds the grids and stacks them inside the scroll view below the top bar, with an idx
     * margin on each side.
     */
    private void onSetGridHLayout() {

        this.initGrid();
        // Example with Vx 2000, Vy 1000, topH 100 and idx 110: the scroll area is 1780 wide and
        // 680 tall, starting at x 110 and y 210.
        float vy = this.Vy - this.topH - this.idx * 2.0f;
        float vx = this.Vx - this.idx * 2.0f;
        // Old headers and grids are removed because initGrid has just created new grid objects.
        GridVGroup.removeAllViews();  //清除所有控件
        Log.d(TAG, "清除所有控件: ");
        cybeRel.setViewFLayout(this.idx, this.topH + this.idx, vx, vy, this.mSclView);
        cybeRel.setViewFLayout(0, 0, vx, vy, this.GridVGroup);
        // Header height is 7 percent of Vy and its text 60 percent of that; each header shows its
        // group's day in the app locale.
        float height = this.Vy * 0.07f;
        // ofy restarts at 0 on every rebuild because the listeners below keep adding to it.
        ofy = 0;
        for (int i = 0; i < lists.size(); i++) {
            String time = new SimpleDateFormat("yyyy-MM-dd  EEEE", lgLocal.getLocale(this)).format(new Date(getTimes(lists.get(i).get(0))));
            TextView textView = new TextView(this);
            GridVGroup.addView(textView);
            GridVGroup.addView(gridViews.get(i));
            FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) textView.getLayoutParams();
            pm.gravity = Gravity.CENTER;
            textView.setTextColor(0xFFA1A1A1);
            textView.setText(time);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.6f);
            textView.setLayoutParams(pm);
            textView.getPaint().setFakeBoldText(true);
            Log.d(TAG, "onSetGridHLayout: " + lists.get(i).get(0).fName);
            // The first header sits at the top and its grid a quarter idx below it.
            if (i == 0) {
                cybeRel.setViewFLayout(0, 0, vx, height, textView);
                ofy += height + this.idx / 4.0f;
                cybeRel.setViewFLayout(0, ofy, vx, vy, gridViews.get(i));
            }
            if (i >= 1) {
                ViewTreeObserver vto = gridViews.get(i - 1).getViewTreeObserver();
                int finalI = i;
                // each date group is placed below the previous grid once its height is known
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so it runs once, adds the previous grid's
                        // measured height plus idx to ofy, then places this header and, half an
                        // idx lower, this grid; since each listener hangs on the previous grid,
                        // the offsets build up in group order.
                        gridViews.get(finalI - 1).getViewTreeObserver().removeOnPreDrawListener(this);
                        ofy += gridViews.get(finalI - 1).getHeight() + idx;
                        Log.d(TAG, "onPreDraw: " + gridViews.get(finalI - 1).getHeight());
                        cybeRel.setViewFLayout(0, ofy, vx, height, textView);
                        ofy += height + idx * 0.5f;
                        cybeRel.setViewFLayout(0, ofy, vx, vy, gridViews.get(finalI));
                        return true;
                    }
                });

            }

            gridApts.get(i).setVw(vx);
            // Filter 0 keeps pictures and 1 videos in every adapter.
            this.upFilter(this.mAlbumModel == AlbumModel.Pic ? 0 : 1);
            Log.d(TAG, "onSetGridHLayout: " + time);
        }
    }

    /**
     * Main-screen layout: Vy serves as the horizontal extent and Vx as the vertical one; idx
     * equals the icon size im, and the FreeBtn row sits just below the top bar.
     */
    private void lgSetVLayout() {
        float topH = this.Vy * 0.1f;
        float btnW = (this.Vy - topH * 1.3f * 2.0f) * 0.6f / 2.0f;
        float im = topH * 0.6f;
        float SdW = (float) Vy / 2.0f - btnW - topH * 1.3f;
        this.idx = im;
        this.topH = topH;
        this.btnW = btnW;
        cybeRel.setViewFLayout(0, 0, this.Vy, topH, this.TopBar);
        float ofy = (float) topH / 2.0f - im / 2.0f;
        cybeRel.setViewFLayout(0, ofy, topH * 1.3f, im, this.mBackBtn);
        cybeRel.setViewFLayout(topH * 1.3f, Idn + topH, 1.2f * btnW, im, this.FreeBtn);
        cybeRel.setViewFLayout(topH * 1.3f + 0.95f * btnW, Idn + topH + 0.1f * topH, 0.7f * topH, 0.7f * topH, this.figrue);
        cybeRel.setViewFLayout((float) this.Vy / 2.0f - btnW, 0, btnW, topH, this.mPicBtn);
        cybeRel.setViewFLayout((float) this.Vy / 2.0f, 0, btnW, topH, this.mRecBtn);
        cybeRel.setViewFLayout(this.Vy - topH, topH * 0.2f, im, im, this.mEditBtn);
        cybeRel.setViewFLayout((float) this.Vy / 2.0f + btnW, ofy, SdW, im, this.sdIcon);
        float IW = Vy * 0.4f;
        // The empty-album icon is centered in the area below the top bar.
        cybeRel.setViewFLayout((this.Vy - IW) * 0.5f, (this.Vx - IW - topH) * 0.5f, IW, IW, this.icon);
        Log.d(TAG, "lgSetVLayout:  Vy:" + this.Vy + "   Vx:" + this.Vx + "   ofx:" + (this.Vy - IW) * 0.5f + "   ofy:" + (this.Vx - IW - topH) * 0.5f);
        // The bottom bar and its three equal buttons are topH tall at the foot of the view.
        cybeRel.setViewFLayout(0, this.Vx - this.topH, this.Vy, this.topH, this.botBar);
        cybeRel.setViewFLayout(0, 0, (float) this.Vy / 3.0f, this.topH, this.mShareBtn);
        cybeRel.setViewFLayout((float) this.Vy / 3.0f, 0, (float) this.Vy / 3.0f, this.topH, this.mSelAllBtn);
        cybeRel.setViewFLayout((float) this.Vy * 2.0f / 3.0f, 0, (float) this.Vy / 3.0f, this.topH, this.mDeleteBtn);
        this.FreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, topH * 0.18f);
        cybeRel.setRadius(0xEFC5B22D, 1, 0xEFC5B22D, topH * 0.5f, FreeBtn);
    }

    /**
     * Same stacking as onSetGridHLayout, but the scroll view starts at 2 topH to clear the top bar
     * and the FreeBtn row, and its height is Vx minus 3 topH.
     */
    private void onSetGridVLayout() {

        this.initGrid();
        float vy = this.Vx - topH * 3;
        float vx = this.Vy - this.idx * 2.0f;
        GridVGroup.removeAllViews();  //清除所有控件
        Log.d(TAG, "清除所有控件: ");
        cybeRel.setViewFLayout(this.idx, topH * 2, vx, vy, this.mSclView);
        cybeRel.setViewFLayout(0, 0, vx, vy, this.GridVGroup);
        float height = this.Vy * 0.07f;
        ofy = 0;
        for (int i = 0; i < lists.size(); i++) {
            String time = new SimpleDateFormat("yyyy-MM-dd  EEEE", lgLocal.getLocale(this)).format(new Date(getTimes(lists.get(i).get(0))));
            TextView textView = new TextView(this);
            GridVGroup.addView(textView);
            GridVGroup.addView(gridViews.get(i));
            FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) textView.getLayoutParams();
            pm.gravity = Gravity.CENTER;
            textView.setTextColor(0xFFA1A1A1);
            textView.setText(time);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.6f);
            textView.setLayoutParams(pm);
            textView.getPaint().setFakeBoldText(true);
            Log.d(TAG, "onSetGridHLayout: " + lists.get(i).get(0).fName);
            if (i == 0) {
                cybeRel.setViewFLayout(0, 0, vx, height, textView);
                ofy += height + this.idx / 4.0f;
                cybeRel.setViewFLayout(0, ofy, vx, vy, gridViews.get(i));
            }
            if (i >= 1) {
                ViewTreeObserver vto = gridViews.get(i - 1).getViewTreeObserver();
                int finalI = i;
                // each date group is placed below the previous grid once its height is known
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        gridViews.get(finalI - 1).getViewTreeObserver().removeOnPreDrawListener(this);
                        ofy += gridViews.get(finalI - 1).getHeight() + idx;
                        Log.d(TAG, "onPreDraw: " + gridViews.get(finalI - 1).getHeight());
                        cybeRel.setViewFLayout(0, ofy, vx, height, textView);
                        ofy += height + idx * 0.5f;
                        cybeRel.setViewFLayout(0, ofy, vx, vy, gridViews.get(finalI));
                        return true;
                    }
                });

            }

            gridApts.get(i).setVw(vx);
            this.upFilter(this.mAlbumModel == AlbumModel.Pic ? 0 : 1);
            Log.d(TAG, "onSetGridHLayout: " + time);
        }
    }

    /**
     * Must run on the UI thread since it rebuilds views: copies the active source under that
     * list's lock, regroups into lists, shows the empty icon when there are no groups, rebuilds
     * the grids for the layout in use and closes any loading dialog.
     */
    private void onSetAptList() {
        synchronized (mAllList) {
            this.mAllList.clear();
            List<lxFileItem> srcList = isSD ? this.mSdList : this.mLcList;
            synchronized (srcList) {
                this.mAllList.addAll(srcList);
            }
            // FileTime runs inside this log statement, so the grouping depends on this line being
            // executed.
            Log.d(TAG, "onSetAptList: " + FileTime(mAllList, this.mAlbumModel == AlbumModel.Pic) + "   isSD:" + isSD + "   Play:" + (AlbumFromAct == eAlbumFromPlay));

            this.onSetEditBtnEnable(getCount() > 0);
            this.icon.setVisibility(lists.size() == 0 ? View.VISIBLE : View.GONE);
            if (this.AlbumFromAct == eAlbumFromMain) {
                this.onSetGridVLayout();
            } else {
                this.onSetGridHLayout();
            }
            if (mDialog.isShowing()) mDialog.close();
        }
    }

    private void onSetEditBtnEnable(boolean isEnable) {
    }

    /**
     * Background loop started by startMThread and ended by stopMThread; each pass waits about 60
     * ms, a 10 ms delay plus a 50 ms sleep.
     */
    public class MyThread extends Thread {
        private static final long eDlayTime = 100;
        /**
         * isPause starts true, so no download begins until onResume clears it; IsExit together
         * with the interrupt ends the loop.
         */
        public boolean IsExit = false, isPause = true;
        public boolean HasSdCar = false;

        @Override
        public void run() {
            // delay returns true on interrupt, which ends the loop as well as IsExit does.
            while (!IsExit && !ActVAlbum.this.delay(10)) {
                boolean hasSdcr = ActVAlbum.this.mPro.sdCarIsOnline();
                if (hasSdcr != this.HasSdCar) {
                    this.HasSdCar = hasSdcr;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
                // For en, ja and de, once a threshold is met, hiding is posted to the UI thread on
                // every pass.
                if ("en".equals(sysLan)) {
                    if (YesNum >= 5 || EnterNum > 10) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                figrue.setVisibility(View.GONE);
                                FreeBtn.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if ("ja".equals(sysLan)) {
                    if (YesNum >= 5 || EnterNum > 10) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                figrue.setVisibility(View.GONE);
                                FreeBtn.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if ("de".equals(sysLan)) {
                    if (YesNum >= 5 || EnterNum > 10) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                figrue.setVisibility(View.GONE);
                                FreeBtn.setVisibility(View.GONE);
                            }
                        });
                    }
                }


                Log.d(TAG, "连接状态: " + (mPro != null && mPro.CntState() == 5 ? 1 : 0));
                boolean isSkip;
                synchronized (mAllList) {
                    // Skips when paused, when no card is reported, when there are no groups or in
                    // edit mode; read under mAllList so lists is not being rebuilt at that moment.
                    isSkip = this.isPause || !this.HasSdCar || lists.size() == 0 || isAptEdit();
                }
                if (isSkip) {
                    continue;
                }

                // Holding mAllList for the whole step keeps onSetAptList from replacing the groups
                // while an item is started; it is taken before DlLock, the same order as the
                // delete handler uses.
                synchronized (mAllList) {
                    // Downloads happen only in the SD view; in Pic mode pictures start as type 1.
                    if (mAlbumModel == AlbumModel.Pic && isSD) {
                        lxFileItem item = ActVAlbum.this.getNeedDlItem();
                        if (item == null || item.isPic() != 1)
                            continue;

                        item.dlRet = ActVAlbum.this.mPro.SdDlStart(1, item.fName, item.fPath, item.fOffset);  //src:远程文件路径     dst:下载的本地保存路径
                        // When the protocol reports busy, the loop waits eDlayTime (100 ms), ends
                        // if interrupted, and otherwise tries again on the next pass.
                        if (item.dlRet == lgPro.eidDownloadBusy()) {
                            if (ActVAlbum.this.delay(eDlayTime)) break;
                            continue;
                        }
                        // DlState 1 marks a started download; a refused start sets 0.
                        item.DlState = item.dlRet >= 0 ? 1 : 0;
                        Log.i(TAG, "PIC 需下载文件:  " + item.toString());
                        synchronized (DlLock) {
                            // Only a started item is passed to the adapters on the UI thread; its
                            // progress then comes through onDlStateCbk.
                            item = item.dlRet >= 0 ? item : null;
                            if (item != null) {
                                final lxFileItem dlItem = item;
                                ActVAlbum.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ActVAlbum.this.updataRlvItem(dlItem);
                                    }
                                });
                            }
                        }
                    } else if (mAlbumModel == AlbumModel.Rec && isSD) {
                        lxFileItem item = ActVAlbum.this.getNeedDlItem();
                        if (item == null || item.isRec() != 1)
                            continue;

                        // A video first gets its thumbnail (type 0, tracked by ThumState) and only
                        // then the full file (type 2, tracked by DlState); a refused full start
                        // sets DlState -1, the value onItemClick treats as stopped.
                        if (item.checkThDl()) {
                            item.dlRet = ActVAlbum.this.mPro.SdDlStart(0, item.fName, item.fPath, item.fOffset);  //src:远程文件路径     dst:下载的本地保存路径
                            if (item.dlRet == lgPro.eidDownloadBusy()) {
                                if (ActVAlbum.this.delay(eDlayTime)) break;
                                continue;
                            }
                            item.ThumState = item.dlRet >= 0 ? 1 : 0;
                            Log.i(TAG, "THI 需下载文件:  " + item.toString());
                        } else if (item.checkFlDl()) {
                            item.dlRet = ActVAlbum.this.mPro.SdDlStart(2, item.fName, item.fPath, item.fOffset);  //src:远程文件路径     dst:下载的本地保存路径
                            if (item.dlRet == lgPro.eidDownloadBusy()) {
                                if (ActVAlbum.this.delay(eDlayTime)) break;
                                continue;
                            }
                            item.DlState = item.dlRet >= 0 ? 1 : -1;
                            Log.i(TAG, "REC 需下载文件:  " + item.toString());
                        }

                        synchronized (DlLock) {
                            item = item.dlRet >= 0 ? item : null;
                            if (item != null) {
                                final lxFileItem dlItem = item;
                                ActVAlbum.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ActVAlbum.this.updataRlvItem(dlItem);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    private MyThread mThread = null;

    /**
     * Stopping first ensures only one loop runs before a new thread is started.
     */
    private void startMThread() {
        this.stopMThread();
        if (this.mThread == null) {
            this.mThread = new MyThread();
            this.mThread.start();
        }
    }

    /**
     * Sets the exit flag and interrupts so a sleeping loop wakes at once; the reference is dropped
     * without waiting for the thread to end.
     */
    private void stopMThread() {
        if (this.mThread != null) {
            this.mThread.IsExit = true;
            this.mThread.interrupt();
            this.mThread = null;
        }
    }

    /**
     * Sleeps delayTime ms and returns false; returns true when interrupted, which callers treat as
     * a request to stop.
     */
    private boolean delay(long delayTime) {
        try {
            Thread.sleep(delayTime);
            return false;
        } catch (InterruptedException e) {
        }
        return true;
    }

    /**
     * Guards the download state of items shared by MyThread, the lgPro callbacks, item clicks and
     * deletion.
     */
    private final Object DlLock = new Object();
    private lxDialog mDialog = lxDialog.getInstance();
    public String linkStr = "https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=http://app.example&urlTitle=SampleApp&language=EN&otherParams=%7B%22agent%22:%22YOUR_AGENT_ID%22,%22peerId%22:%22YOUR_PEER_ID%22%7D";

    @Override
    public void onlgGridAptDlBtnClick(lgGridApt gridApt, lxFileItem item) {
        Log.w(TAG, "onlgGridAptDlBtnClick: " + item.toString());
    }

    /**
     * The click is handled under DlLock so it cannot interleave with a download callback changing
     * the same item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        synchronized (DlLock) {
            lxFileItem item = (lxFileItem) parent.getAdapter().getItem(position);
            this.onItemClick((lgGridApt) parent.getAdapter(), item);
        }
    }

    /**
     * In edit mode a click toggles selection and resyncs select-all. Otherwise local files and
     * finished downloads (DlState 2) open the photo viewer and pause MyThread; DlState -1 becomes
     * 0, 0 becomes -1, and 1 stops the running transfer and becomes -1.
     */
    private void onItemClick(lgGridApt adapter, lxFileItem item) {
        if (adapter == null || item == null) return;
        if (adapter.isEdit()) {
            item.IsSel = !item.IsSel;
            adapter.updataRlvItem(item);
            this.mSelAllBtn.setSel(hasNotSel() == false);
            Log.i(TAG, "GridAdp 编辑:   " + item.toString());
        } else {
            Log.w(TAG, "onItemClick 1: " + item.DlState);
            if (item.IsLcd || item.DlState == 2) {
                this.mThread.isPause = true;
                Bundle bundle = null;
                try {
                    bundle = new Bundle();
                    bundle.putBoolean("eHasBtmBtnKey", false);
                    bundle.putBoolean("eIsLocadFile", true);
                    bundle.putString("eCurSelItem", item.fPath);
                    // The viewer receives every shown path, newest day first, with the clicked
                    // file's path as eCurSelItem.
                    bundle.putSerializable("ePathListKey", this.getPathArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cybeRel.GotoActivityRs(this, ActPhoto.class, bundle, ActPhotoRequestCode);
            } else if (item.DlState == -1) {
                item.IsStopDl = false;
                item.DlState = 0;
                adapter.updataRlvItem(item);
            } else if (item.DlState == 0) {
                item.DlState = -1;
                adapter.updataRlvItem(item);
            } else if (item.DlState == 1) {
                item.IsStopDl = true;
                item.DlState = -1;
                mPro.SdDlStop();
                adapter.updataRlvItem(item);
            }
            Log.w(TAG, "onItemClick 2: " + item.toString());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        lxFileItem item = (lxFileItem) parent.getAdapter().getItem(position);
        Log.w(TAG, "LongClick: " + item.toString());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onFilterResults(int cnt) {
        this.onSetEditBtnEnable(cnt > 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollState 0 is AbsListView.SCROLL_STATE_IDLE: adapters resume when scrolling stops and
        // pause while the list moves.
        if (scrollState == 0) {
            onAptResume();
        } else {
            onAptPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode + "   requestCode:" + requestCode);
        switch (requestCode) {
            case ActPhotoRequestCode:
                // The viewer reports deleted paths under DelPaths; with no data the adapters
                // receive null.
                String[] DelPaths = data != null ? data.getStringArrayExtra("DelPaths") : null;
                this.delItem(DelPaths);
                break;
            case ShareLogRequestCode:
                break;
            case ShareRequestCode:
                break;
            case GotoCntWiFiRequestCode:
                break;
        }
    }

    @Override
    public void onCntStateCbk(lgPro pro, int state) {
        Log.e(TAG, "onCntStateCbk: " + state);
        // State 5 with a card online requests the directory listing of type 2, answered in
        // onFileListCbk; oldState keeps the last state seen.
        if (state == 5) {
            if (mPro.sdCarIsOnline()) {
                mPro.GetSdDir(2);
            }
        }
        if (oldState != state) {
            oldState = state;
            Log.e(TAG, "onCntStateCbk: " + state);
        }
    }

    private int oldState = -1;

    @Override
    public void onBoradCastCbk(lgPro pro, lgPro.lgBroadCast broadCast) {

    }

    @Override
    public void onSrlDataCbk(lgPro pro, byte[] data) {

    }

    @Override
    public void onDevInFoCbk(lgPro pro, lgPro.lgDevInFo devInFo) {

    }

    @Override
    public void onHwInFoCbk(lgPro pro, lgPro.lgHwInFo hwInFo) {

    }

    @Override
    public void onCaptureCbk(lgPro pro, int state, String strName) {

    }

    /**
     * Listings of type 2 or 3 with state 0 are merged into mSdList on a background thread: items
     * come from mPro.mFileList, names already present are skipped, and the mirror folder's local
     * names are passed to each new item; then the grids are rebuilt on the UI thread.
     */
    @Override
    public void onFileListCbk(lgPro pro, int state, int type, lgPro.lgFileItem[] files) {
        if (pro == null)
            return;
        if (state == 0 && (type == 3 || type == 2)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // DlLock is taken before the mSdList monitor.
                    synchronized (DlLock) {
                        long t1 = System.currentTimeMillis();
                        File sdDir = new File(lgPro.getSdPath(ActVAlbum.this));
                        List<String> sdF = null;
                        if (sdDir.isDirectory()) {
                            String[] allF = sdDir.list();
                            sdF = allF == null ? null : Arrays.asList(allF);
                            Log.d(TAG, "onFileListCbk: " + (sdF == null ? -1 : sdF.size()));
                        } else Log.e(TAG, "不是文件夹路径：" + lgPro.getSdPath(ActVAlbum.this));

                        synchronized (ActVAlbum.this.mSdList) {
                            long t2 = System.currentTimeMillis();
                            for (lgPro.lgFileItem item : ActVAlbum.this.mPro.mFileList) {
                                Log.d(TAG, "文件类型: " + item.Name);
                                if (checkIsExists(mSdList, item.Name) == 0)
                                    ActVAlbum.this.mSdList.add(new lxFileItem(item.Name, item.Size, lgPro.getSdPath(ActVAlbum.this), item, sdF));
                            }
                            long t3 = System.currentTimeMillis();
                            Log.d(TAG, "onFileListCbk 0: " + (t2 - t1) + "  " + (t3 - t2) + "  " + (t3 - t1));
                        }

                        ActVAlbum.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ActVAlbum.this.onSetAptList();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void onStreamCbk(lgPro pro, lgPro.lgFrameInFo frameInFo) {

    }

    @Override
    public void onCfgCbk(lgPro pro, int state, int type, String strCode) {

    }

    /**
     * Download events arrive here and are ignored before any grid exists. A stop event resets
     * items being stopped; other events find the item by file name and skip items the user
     * stopped.
     */
    @Override
    public void onDlStateCbk(lgPro pro, int state, lgPro.lgDlState DlState) {
        if (gridApts.size() == 0) return;
        synchronized (DlLock) {
            String err = null;
            if (state == lgPro.eidStopDownload()) {
                this.resetStopingItem();
                err = String.format(Locale.ENGLISH, "Error:%s", lgPro.GetEidInFo(state));
            } else {
                String fileName = DlState == null ? null : DlState.Name;
                lxFileItem item = this.getDlItem(fileName);

                Log.d(TAG, "onDlStateCbk:  state:" + state + "   DlState:" + (DlState == null));
                if (item != null && !item.IsStopDl) {
                    if (state == 0 && DlState != null)  //没有错误
                    {
                        if (DlState.PkgType != 2 && DlState.PkgType != 3)  //不是完成状态
                        {
                            // Percent is received over total bytes, e.g. 512 of 2048 gives 25;
                            // with Size 0 the float division yields infinity or NaN rather than an
                            // exception.
                            item.DlPercent = DlState.Receive * 100.0f / DlState.Size;
                        } else {
                            // FType 1 and 2 update the item's local path; finished transfers move
                            // DlState and ThumState from 1 to 2.
                            if (DlState.FType == 1 || DlState.FType == 2)  //下载类型为 文件或缩略图
                            {
                                item.updataPath(this);
                            }
                            item.DlPercent = 100;
                            if (item.DlState == 1) item.DlState = 2;
                            if (item.ThumState == 1) item.ThumState = 2;
                        }

                        // Size, offset and the continue flag are stored for FType 1 and 2;
                        // MyThread passes fOffset to the next SdDlStart.
                        if (DlState.FType == 1 || DlState.FType == 2) {
                            item.fSize = DlState.Size;
                            item.SizeStr = cybeRel.getSizeStr(item.fSize);
                            item.fOffset = DlState.Offset;
                            item.IsContinue = DlState.IsContinue;
                        }
                    } else {
                        // On error a picture that was downloading returns to 0, a video goes to -1
                        // and its thumbnail returns to 0.
                        int ftype = item.getFtype(); //0:图片  1:视频
                        if (ftype == 0) { //picItem
                            if (item.DlState == 1) item.DlState = 0;
                        } else if (ftype == 1) {//RecItem
                            if (item.DlState == 1) item.DlState = -1;
                            if (item.ThumState == 1) item.ThumState = 0;
                        }
                        err = String.format(Locale.ENGLISH, "Error:%s", lgPro.GetEidInFo(state));
                    }
                    this.updataRlvItem(item);
                }
            }
            if (!TextUtils.isEmpty(err)) Log.d(TAG, "onDlStateCbk: " + err);
        }
    }

    @Override
    public void onlxDialogDismiss(int type) {
        // The figure reappears when the send-email dialog is dismissed.
        if (type == eDialogSendEmail) {
            figrue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onlxDialotChose(int type, Map.Entry<String, Integer> entry) {

    }

    @Override
    public void onlxDialogCancel(int type) {

    }

    @Override
    public void onlxDialogTimeOut(int type) {

    }

    @Override
    public void onlxDialogCommit(int type) {
        // Deletion runs on a background thread under DlLock; the UI follow-up locks mAllList then
        // DlLock, leaves edit mode and rebuilds the grids. The loading dialog shown below always
        // opens before that follow-up closes it, because the posted runnable runs only after this
        // callback returns.
        if (type == eDialogMsgDel) {
            Log.i(TAG, "lxHTextBtnOnClick: 删除");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (DlLock) {
                        ActVAlbum.this.delSelItem();
                    }

                    ActVAlbum.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mAllList) {
                                synchronized (DlLock) {
                                    ActVAlbum.this.onSetGridAptEditState(false);
                                    ActVAlbum.this.onSetEditBtnEnable(getCount() > 0);
                                    ActVAlbum.this.onSetAptList();
                                    ActVAlbum.this.mDialog.close();
                                }
                            }
                        }
                    });
                }
            }).start();
            mDialog.showLoad(this, this, eDialogWaitFlash, 10 * 1000, null);
        } else if (type == eDialogSendEmail) {

            // Address and text depend on sysLan: en uses the first address with the first text, ja
            // the second address and text, de the first address with the third text; other
            // languages send nothing but still restore the figure and close the dialog.
            if ("en".equals(sysLan)) {
                Log.d(TAG, "sendEmail: en");
                cybeRel.sendEmail(ActVAlbum.this, address[0], Contents[0], Contents[0]);
            } else if ("ja".equals(sysLan)) {
                Log.d(TAG, "sendEmail: ja");
                cybeRel.sendEmail(ActVAlbum.this, address[1], Contents[1], Contents[1]);
            } else if ("de".equals(sysLan)) {
                Log.d(TAG, "sendEmail: ge");
                cybeRel.sendEmail(ActVAlbum.this, address[0], Contents[2], Contents[2]);
            }
            figrue.setVisibility(View.VISIBLE);
            mDialog.close();
        } else {
            this.mDialog.close();
        }
    }

    /**
     * Shows a centered popup with two buttons: the first only dismisses it, the second sends the
     * email for sysLan and then dismisses it.
     */
    private void InitPopWindowSendMsg(View anchorView, boolean Language) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lx_dialogok, null, false);     //首先获取PopWindow 的view
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView freebtn1 = contentView.findViewById(R.id.freebtn1);
        TextView freebtn2 = contentView.findViewById(R.id.freebtn2);
        LinearLayout layout = contentView.findViewById(R.id.lxDialogPromptView);
        // White rounded background with radius 20.
        cybeRel.setRadius(0xFFFFFFFF, 0, 0, 20, layout);
        freebtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        freebtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the popup, en uses the Contenten text, ja uses Contents entry 1 and every
                // other language Contents entry 2.
                if ("en".equals(sysLan)) {
                    cybeRel.sendEmail(ActVAlbum.this, address[0], Contenten[0], Contenten[0]);
                } else if ("ja".equals(sysLan)) {
                    cybeRel.sendEmail(ActVAlbum.this, address[1], Contents[1], Contents[1]);
                } else {
                    cybeRel.sendEmail(ActVAlbum.this, address[0], Contents[2], Contents[2]);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Focusable lets the popup take key and touch focus; outside touches are not treated as a
        // dismissal.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // The background color has zero alpha, so it is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000C23));
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
