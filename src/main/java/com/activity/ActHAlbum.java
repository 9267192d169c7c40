/*
 * Shows photos and videos as a date-grouped album, taken either from a local folder or from a
 * camera's SD card file list. A background thread in onFindView scans the folders into mLcList and
 * mSdList. onSetAptList then copies the chosen source into mAllList, FileTime splits the matching
 * type into day groups in lists, and the layout methods build one CustomGridView and lgGridApt per
 * group under a date header. MyThread polls the camera SD state and, while the SD view is open and
 * nothing is being edited, starts downloads one item at a time through mPro; onDlStateCbk writes
 * progress and state back into the items. DlLock serializes item download state between that
 * thread, the lgPro callbacks, the deletion thread and item clicks.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

//相册主界面
public class ActHAlbum extends ActBasic implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, lgGridApt.DlBtnClick, lxDialog.Callback, lgGridApt.FilterCbk, lgPro.Callback {

    private final static String TAG="ActHAlbum";

    /**
     * Request code used when opening ActPhoto; onActivityResult matches it to read back the paths
     * that were deleted in the photo viewer.
     */
    public static final int ActPhotoRequestCode = 202;
    public static final int GotoCntWiFiRequestCode = 108;
    public static final int ShareLogRequestCode = 201;
    /**
     * Request code handed to the share helpers in onShareFile; onActivityResult does not act on
     * it.
     */
    public static final int ShareRequestCode = 200;

    /**
     * Extras key read in onCreate; eAlbumFromMain gives a portrait layout with light colours, and
     * any other value gives a sensor-landscape layout with dark colours.
     */
    public final static String eAlbumFromKey = "AlbumFromAct";
    public final static int eAlbumFromMain = 0;//从主界面进入
    public final static int eAlbumFromPlay = 1;//从 播放 界面进入
    /**
     * Extras key for the album type; eAlbumModelPic maps to AlbumModel.Pic and every other int
     * maps to AlbumModel.Rec.
     */
    public final static String eAlbumModelKey = "AlbumTypeKey";
    /**
     * Preference keys for the EnterNum and YesNum counters; onCreate reads them through getInt,
     * and the free button's click handler writes them through putInt.
     */
    public final static String  eEnterKey="0x20";
    public final static String  eYesKey="0x21";
    public final static int eAlbumModelPic = 0;
    public final static int eAlbumModelRec = 1;

    /**
     * Dialog ids passed to lxDialog and handed back to onlxDialogCommit and onlxDialogDismiss,
     * which switch on them to decide what a confirm or dismiss means.
     */
    private final static int eDialogMsgDel = 300;//对话框标志定义
    private final static int eDialogWaitDel = 301;//对话框标志定义
    private final static int eDialogWaitFlash = 302;//对话框标志定义
    private static final int eDialogSendEmail = 303;//对话框标志定义

    /**
     * Selects the type that FileTime keeps: Pic keeps items whose getFtype() is 0, and Rec keeps
     * those whose getFtype() is 1.
     */
    public enum AlbumModel {Pic, Rec, }//相册显示的文件类型
    public AlbumModel mAlbumModel = AlbumModel.Pic;//当前相册类型
    /**
     * Stays at eAlbumFromPlay when the intent carries no extras, so the landscape layout is the
     * default.
     */
    private int AlbumFromAct = eAlbumFromPlay;

    /**
     * Chooses the source list for onSetAptList, delSelItem and delItem, and gates the download
     * branches in MyThread, which run only while this is true.
     */
    private boolean isSD = false;//当前相册选择为SD卡
    //相册数据列表
    private final List<lxFileItem> mLcList = new ArrayList<>();//本地文件列表
    /**
     * mLcList is filled from disk by onLoadLcFile. mSdList is filled by onLoadLcFile and also by
     * onFileListCbk from the camera's file list. Both are deduplicated by file name through
     * checkIsExists.
     */
    private final List<lxFileItem> mSdList = new ArrayList<>();//SD卡列表
    /**
     * Copy of the current source list that FileTime groups; its monitor also keeps onSetAptList's
     * rebuild and MyThread's download pass from running at the same time.
     */
    private final List<lxFileItem> mAllList = new ArrayList<>();//所有列表
    /**
     * gridApts, gridViews and lists are parallel by index: group i is lists.get(i), shown by
     * gridViews.get(i) through gridApts.get(i). initGrid rebuilds the first two from lists, so the
     * three must stay the same length.
     */
    private final List<lgGridApt> gridApts = new ArrayList<>();
    private final List<GridView> gridViews = new ArrayList<>();
    /**
     * Day groups produced by FileTime, sorted newest first; every inner list holds at least one
     * item, which initGrid and the layout methods rely on when they read get(0).
     */
    private final List<List<lxFileItem>> lists = new ArrayList<>();

    /**
     * Persisted tap counter; it rises on each free-button tap, and MyThread hides the button once
     * it reaches 5 for the en, ja or de language values.
     */
    public int YesNum;
    private SharedPreferences sharedPreferences;//键值对
    public int EnterNum;
    private FrameLayout MainV;//主界面
    private FrameLayout TopBar;//头栏
    private lxImg mBackBtn;//返回
    private lxImg mEditBtn;//编辑
    private TextView mPicBtn;//本地图片按键
    private TextView mRecBtn;//本地录像按键
    private lxImg sdIcon;//SD卡提示标号
    private View mLine;//头栏提示线

    private ImageView icon;//没有文件时显示的图标

    /**
     * Shared lgPro instance; onCreate points its Interface at this activity so that connection,
     * file list and download callbacks arrive here.
     */
    private lgPro mPro = lxSigPro.getLogicInstance();//逻辑指针
    /**
     * Shared dialog used for the loading spinner, the delete prompt and the email prompt;
     * onSetAptList closes it after every rebuild.
     */
    private lxDialog mDialog = lxDialog.getInstance();
    private FrameLayout botBar;//底部工具栏
    private lxImg mDeleteBtn;//底部删除按键
    private lxImg mShareBtn;//底部分享按键
    private lxImg mSelAllBtn;//底部全选按键
    private ScrollView mSclView;//滚动容器
    private FrameLayout GridVGroup;//Grid组容器

    private TextView FreeBtn;//免费获取电池按键
    private lxImg figrue;
    /**
     * Indexed by language in onlxDialogCommit and the popup: index 1 is used for ja, and index 0
     * for the others.
     */
    private String[] address={"battery@mail.example","battery-jp@mail.example"};//邮箱
    /**
     * Subject and body texts for the email paths; index 1 goes with ja and index 2 with de or any
     * other language, while Contenten[0] is used for en in the popup.
     */
    private String[] Contents={"FREE Gift","無料でパーツをもらう","Gratis Batterie"};
    private String[] Contenten={"FREE BATTERY","Free Mini Drone","One Free Battery"};
    private String[] Contentde={"20€ Erstattung","Kostenlose Mini-Drohne","Kostenlose Batterie"};
    private String sysLan1="  ";
    /**
     * Makes the EnterNum decrement in the free button handler happen only on the first tap in each
     * activity instance, while YesNum rises on every tap.
     */
    private boolean havedel=true;

    /**
     * Filled by the share button from all adapters' selections and consumed by onShareFile, which
     * clears whichever list it shared.
     */
    private final ArrayList<String> imgPaths=new ArrayList<>();
    private final ArrayList<String> recPaths=new ArrayList<>();

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    //存入键值对
    private void putInt(String tempKey,int num){
        // Silently does nothing before the preferences are loaded; apply() writes the value
        // asynchronously, so a read immediately afterwards in this process still sees the new
        // value through the same SharedPreferences object.
        if(sharedPreferences==null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Log.d(TAG,"putInt:    key:"+tempKey+"   num:"+num);
        editor.putInt(tempKey, num);
        editor.apply();
    }

    //取出键值对
    private int getInt(String tempKey,int num){
        Log.d(TAG,"AAAA"+sharedPreferences.getInt(tempKey,num));
        if(sharedPreferences==null)
            return -1;
        // Returns the stored value or the supplied default, and -1 when no preferences object is
        // set.
        return sharedPreferences.getInt(tempKey, num);
    }

    /**
     * The order of steps matters: the preferences must exist before the counters are read, and the
     * extras must be read before onFindView, because the colours and the layout depend on
     * AlbumFromAct. If the connection state is 0 the camera is connected first; if it is 5 and the
     * SD card is online, directory listing type 3 is requested, which onFileListCbk accepts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_album);//加载布局
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
        YesNum=getInt(eYesKey,0);
        EnterNum=getInt(eEnterKey,0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            AlbumFromAct = bundle.getInt(eAlbumFromKey, eAlbumFromPlay);//取到进入方向（主菜单或播放）
            int modle = bundle.getInt(eAlbumModelKey, eAlbumModelPic);
            mAlbumModel = modle == eAlbumModelPic ? AlbumModel.Pic : AlbumModel.Rec;//取出进入参数（图片 或 视频类型）
        }
        onFindView();//控件初始化
        onSetListenerCbk();//控件响应事件初始化
        lgSetLayout();//布局初始化

        // The worker thread starts with isPause true, so it only polls until onResume clears the
        // flag.
        startMThread();
        // Set before any connect or listing request, so the replies to those calls reach this
        // activity's callbacks.
        mPro.Interface = this;//初始化逻辑 回调指针
        //连接相机 并 取出文件
        int s = mPro.CntState();//检测连接状态
        int r = -1;
        if (s == 0) {//未连接则 连接 相机
            r = mPro.Connect("172.16.11.1");
        } else if (s == 5) {//已连接 则判断是否在线
            if(mPro.sdCarIsOnline()){
                r = mPro.GetSdDir(3);//获取SD卡文件列表
            }
        }
        Log.i(TAG, "onCreate: "+mPro.CntState()+"   "+r+"  sysLan:"+sysLan);

    }

    //恢复显示
    @Override
    protected void onResume() {
        // Refreshes every group's adapter, for example after returning from ActPhoto, and then
        // lets MyThread resume downloading.
        super.onResume();
        for(int i=0;i<gridApts.size();i++){
            gridApts.get(i).notifyDataSetChanged();//刷新 gridAdp
            if(gridApts.get(i).getCount()>0)
                onSetEditBtnEnable(true);//是否可以 编辑
        }
        mThread.isPause = false;//开始线程
        onFreeBtnVit();
    }

    //挂起
    @Override
    protected void onPause() {
        // Pausing stops MyThread's download attempts, but its loop keeps polling the SD state and
        // the counters.
        mThread.isPause = true;//暂停线程
        super.onPause();
    }

    /**
     * Any running SD download is stopped before the thread is told to exit, so no new download is
     * started after teardown.
     */
    @Override
    protected void onDestroy() {
        mPro.SdDlStop();
        stopMThread();
        super.onDestroy();
    }

    //屏幕的回退触发
    @Override
    public void onBackPressed() {
        onReturn(false);
    }

    //回退，状态改变
    private void onReturn(boolean isCntLive) {
        // Back first leaves edit mode and only leaves the album when nothing is being edited; both
        // shown callers pass false, so the result code is 0.
        if (isAptEdit()) {//编辑后 回退 则 退出编辑模式
            onSetGridAptEditState(false);
        } else {//退出相册
            setResult(isCntLive ? 1 : 0, null);//设置 返回值
            finish();//结束
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //初始化控件
    private void onFindView() {
        // Finds the views, colours them by entry direction, shows a loading dialog with a 10000 ms
        // timeout, and starts a thread that scans the folders and then posts onSetAptList to the
        // UI thread, which builds the grids and closes the dialog.
        MainV = findViewById(R.id.ActAlbumMainView);//主界面
        MainV.setBackgroundColor(AlbumFromAct == eAlbumFromMain ? 0xffededed : 0xff000000);//背景 颜色
        TopBar = findViewById(R.id.ActAlbumTopBar);//顶栏
        TopBar.setBackgroundColor(AlbumFromAct == eAlbumFromMain ? 0xffffffff : 0xff202020);//顶栏背景色
        {
            mBackBtn = findViewById(R.id.ActAlbumBackBtn);//返回 键
            mBackBtn.Init(false, R.mipmap.back_h, R.mipmap.back_h);
            mEditBtn = findViewById(R.id.ActAlbumEditBtn);//编辑
            mEditBtn.Init(false, R.mipmap.album_edit_h, R.mipmap.album_edit_h);
            mPicBtn = findViewById(R.id.ActAlbumPicBtn);//图片
            mRecBtn = findViewById(R.id.ActAlbumRecBtn);
            sdIcon = findViewById(R.id.ActAlbumSdIcon);//SD卡图标
            sdIcon.Init(false, R.mipmap.sd_sel, R.mipmap.sd_sel);
            mLine = findViewById(R.id.ActAlbumLine);
        }
        botBar = findViewById(R.id.ActAlbumBot);//底栏
        botBar.setBackgroundColor(AlbumFromAct == eAlbumFromMain ? 0xffffffff : 0xff202020);
        {
            mDeleteBtn = findViewById(R.id.ActAlbumItemDel);
            mDeleteBtn.Init(false, R.mipmap.file_delete_nor, R.mipmap.file_delete_sel);
            mShareBtn = findViewById(R.id.ActAlbumItemShare);
            mShareBtn.Init(false, R.mipmap.setup_shear_nor, R.mipmap.setup_shear_sel);
            mSelAllBtn = findViewById(R.id.ActAlbumItemSel);
            mSelAllBtn.Init(false, R.mipmap.albumv_sel_sel, R.mipmap.albumv_sel_nor);
        }
        icon = findViewById(R.id.ActAlbumIcon);//没有相片时的提示图标

        {
            mSclView = findViewById(R.id.ActAlbumScrollView);//相片显示区
            GridVGroup = findViewById(R.id.ActAlbumGridVGroup);//相片显示区容器
        }
        FreeBtn = findViewById(R.id.ActLcAlbumGetFreeBtn);
        figrue=findViewById(R.id.ActLcAlbumFigure);
        figrue.Init(false,R.mipmap.figure,R.mipmap.figure);
        onBtnClickAnimal();//点击动画
        onSetEditBtnEnable(false);
        mPicBtn.setText(getString(R.string.album_phototext));
        mRecBtn.setText(getString(R.string.album_Videotext));
        // The dialog is not reopened when one is already showing; onSetAptList closes it once the
        // first rebuild finishes.
        if (mDialog.isShowing() == false) {
            mDialog.showLoad(this, this, eDialogWaitFlash, 10000L, null);
        }

        // The disk scan runs off the UI thread; onLoadLcFile locks each list while it fills it,
        // and the grids are built only after both lists are loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String lcPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();//操作线程,获取 本地相册路径(手机SD卡，沙盒中)
                Log.d(TAG,"LCPATH=="+lcPath);
                getExternalFilesDir("").getPath();

                // From API 29 on, each list is loaded only when its folder holds at least one
                // image or video.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //当 相册内没有 内容，则不去加载此文件夹
                    if (cybeRel.hasImgVideo(lcPath) > 0)
                        onLoadLcFile(mLcList, lcPath, false, 2);//加载文件
                    // The SD folder comes from getSDPath, which creates it when missing; it is
                    // loaded only if it holds an image or video, and without clearing, so entries
                    // already added by onFileListCbk are kept.
                    if (cybeRel.hasImgVideo(getSDPath(ActHAlbum.this)) > 0)
                        onLoadLcFile(mSdList, getSDPath(ActHAlbum.this), false, 2);//加载文件
                } else {
                    // Below API 29 the local list is cleared first (putHeader true) and both lists
                    // are read from the paths lgPro reports; the SD list is appended to rather
                    // than cleared.
                    onLoadLcFile(mLcList, lgPro.getLCPath(ActHAlbum.this), true,2);//加载文件
                    onLoadLcFile(mSdList, lgPro.getSdPath(ActHAlbum.this), false,2);//加载文件
                }
                // onSetAptList creates and attaches views, so it has to run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSetAptList();
                    }
                });
            }
        }).start();

    }

    //设置按键的点击背景
    private void onBtnClickAnimal() {
        // Every bottom and top button gets the same press drawable, btn_click_v for the
        // main-screen entry and btn_click_h otherwise.
        mDeleteBtn.setBackgroundResource(AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        mShareBtn.setBackgroundResource(AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        mSelAllBtn.setBackgroundResource(AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        sdIcon.setBackgroundResource(AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        mPicBtn.setBackgroundResource(AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
        mRecBtn.setBackgroundResource(AlbumFromAct == eAlbumFromMain ? R.drawable.btn_click_v : R.drawable.btn_click_h);
    }

    /**
     * Called on each onResume; it hides the free button and its figure, and from then on MyThread
     * only ever hides them again.
     */
    private void onFreeBtnVit(){
        sysLan1=lgLocal.getSysLanguage(this);
        ActMain.AppLanguage.equals(sysLan);
        Log.i(TAG,"QAAAAAA "+ mPro.CntState()+"   false  sysLan:"+sysLan+"  "+YesNum+"  "+EnterNum);
        FreeBtn.setVisibility(View.GONE);
        figrue.setVisibility(View.GONE);
    }

    /**
     * 加载本地路径文件
     *
     * @param list      存放容器
     * @param lcPath    本地文件夹路径
     * @param putHeader 是否先清空容器
     * @param fileType  0:图片 1:视频 其他:全部
     */
    public int onLoadLcFile(List<lxFileItem> list, String lcPath, boolean putHeader,int fileType) {
        // Returns -1 for a null or empty path, -2 if the path does not exist, -3 if it is not a
        // directory, -4 if listing fails, and 0 otherwise. Only names that match fileType and are
        // not yet in the list are added; for example, with fileType 2 a folder holding x.mp4 and
        // y.txt adds only x.mp4.
        if (lcPath == null || lcPath.equals("")) return -1;
        //容器不为空
        list = list == null ? new ArrayList<lxFileItem>() : list;
        synchronized (list) {
            if (putHeader)
                list.clear();
            //判断文件路径是否合理 与存在
            Log.i(TAG, "路径: " + lcPath + " [" + lcPath + "]");
            if (!LgFile.IsExists(lcPath)) {//本地路径是否 存在
                Log.e(TAG, "文件夹路径 异常/不存在：" + lcPath);
                return -2;
            }
            File folder = new File(lcPath);
            if (!folder.isDirectory()) {//是否为文件夹
                Log.e(TAG, "不是文件夹路径：" + lcPath);
                return -3;
            }
            //文件合法，将文件列表保存
            String String_list[] = folder.list();
            if (String_list == null) {
                return -4;
            }
            Log.i(TAG, "   文件夹: [" + String_list.length + "] : " + lcPath);
            for (String fileName : String_list) {
                boolean check1 = true;//类型正确的检索
                // fileType 0 accepts jpg, jpeg and png; 1 accepts mov and mp4; any other value
                // accepts all of these plus avi.
                check1 = fileType==0?cybeRel.checkFType1(fileName, ".jpg", ".jpeg", ".png"):fileType==1?cybeRel.checkFType1(fileName, ".mov", ".mp4"):cybeRel.checkFType1(fileName, ".mov", ".mp4", ".avi", ".jpg", ".jpeg", ".png");
                if (!check1)
                    continue;
                lxFileItem item = new lxFileItem(fileName, lcPath);//创建 列表
                // Matching is by file name alone, so a name that is already present, for example
                // one added earlier from the camera list, is not added twice.
                if(checkIsExists(list,fileName)==0)
                    list.add(item);//添加
            }
        }
        Log.i(TAG, "list.size(): " + list.size());

        return 0;
    }

    /**
     * 按日期分组本地文件
     *
     * @param files     文件列表
     * @param putHeader true:取图片 false:取视频
     */
    private int FileTime( List<lxFileItem> files, boolean putHeader) {
        // Rebuilds lists from files and returns the number of day groups: -1 for a null input, and
        // 0 with lists emptied for an empty input. Two photos whose names share one eight-digit
        // day prefix end up in one group, while a third photo with another prefix starts a second
        // group.
        synchronized (lists) {
            if (files == null) return -1;
            //结果容器
            if (lists.size() > 0)
                lists.clear();

            //容器不为空
            if (files.size() == 0)
                return 0;
            Log.d(TAG,"加载列表长度: "+ files.size());

            //合法
            boolean newlazy = true;
            for (int i = 0; i < files.size(); i++) {
                lxFileItem item = files.get(i);
                // putHeader true keeps only type-0 items and false keeps only type-1 items, so a
                // single call never mixes photos and videos.
                boolean check = putHeader ? item.getFtype() == 0 : item.getFtype() == 1;
                if (!check) {//不是 本选择 的类型
                    continue;
                }
                Log.d("ActHAlbum","  文件类型："+item.getFtype()+"  文件名称："+item.fName+"   index:"+i);
                //1.如果容器为空，则直接添加第一项
                if (lists.size() == 0) {
                    List<lxFileItem> list_zero = new ArrayList<>();
                    list_zero.add(item);
                    lists.add(list_zero);
                    continue;
                }else{
                    //2.如果新的item 时间不符合则重新建立一个新的容器，否则加入当前的list中
                    //确定存放到哪一个容器中
                    for (int j = 0; j < lists.size(); j++) {
                        // Each item is compared only with the first entry of every existing group,
                        // so the grouping key is the day timestamp from getTimes.
                        List<lxFileItem> items = lists.get(j);
                        //2.1当此数组长度为0时，不进行比较
                        if (items.size() == 0) {
                            continue;
                        }
                        //2.2items的第一项与item的时间相同，说明属于同一个列表中，加入，退出循环
                        boolean b=getTimes(item) == getTimes(items.get(0));
                        Log.d(TAG, "文件分类: " + b + " j:" + j + "  items:" + items.get(0).fName + "  item:" + item.fName);
                        if (b) {
                            items.add(item);
                            newlazy = false;
                            break;
                        } else if (j == lists.size() - 1) {
                            newlazy = true;
                        }
                    }
                    //2.3比较到了最后也没有 找到 相同时间戳，就要新建列表，放进去
                    if (newlazy) {
                        List<lxFileItem> list_add = new ArrayList<>();
                        list_add.add(item);
                        lists.add(list_add);
                        newlazy = false;
                    }
                }
            }//end for

            for (List<lxFileItem> item : lists) {
                Log.d(TAG, "排序前  timeMs: " + getTimes(item.get(0))+"  name:"+item.get(0).fName);
            }
            //3.各个列表排序(从大到小)：按各列表第一个文件的时间戳，大的排在最前面，小的排在最后面
            sort(lists);

            for (List<lxFileItem> item : lists) {
                Log.d(TAG, "排序后 timeMs: " + getTimes(item.get(0))+"  name:"+item.get(0).fName);
            }

            return lists.size();
        }
    }

    /**
     * 二维数组排序
     *
     * @param datas 二维数组
     */
    private void sort(List<List<lxFileItem>> datas) {
        // Bubble sort, descending by each group's first timestamp. It swaps the contents of the
        // inner lists rather than the list objects. For example, first timestamps 1, 3, 2 become
        // 3, 1, 2 after the first compare, and then 3, 2, 1.
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < datas.size() - i - 1; j++) {
                long timeMS = getTimes(datas.get(j).get(0));
                if (timeMS < getTimes(datas.get(j + 1).get(0))) {
                    List<lxFileItem> now = new ArrayList<>();//思想三个容器，当前容器，下一个容器，保存容器
                    now.addAll(datas.get(j));
                    datas.get(j).clear();//清除当前容器
                    datas.get(j).addAll(datas.get(j + 1));//当前容器装入下一个容器的全部元素
                    datas.get(j + 1).clear();//清除下一个容器
                    datas.get(j + 1).addAll(now);//再将已经保存的容器数组装入下一个容器
                }
            }
        }
    }

    /**
     * @param item 文件item
     * @return 获取时间戳, 文件名以 yyyyMMdd 开头
     */
    private long getTimes(lxFileItem item) {
        // Takes up to the first eight characters of the name. It returns -1 when
        // cybeRel.isValidDate rejects them, otherwise midnight of that day in the default time
        // zone in milliseconds, and 0 if parsing still throws.
        String dateString = item.fName.substring(0, Math.min(8, item.fName.length()));//取 yyyyMMdd
        if(!cybeRel.isValidDate(dateString))//判断 时间格式是否正确
            return -1;
        long timeMS = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sdf.parse(dateString);
            timeMS = date.getTime();
        }catch (ParseException e1){
            e1.printStackTrace();
        }
        return timeMS;
    }

    //检查 是否 存在 重复的 item
    private int checkIsExists(List<lxFileItem> items,String fName){
        // Returns -1 for a null list or an empty name, 1 when an item with the same name exists,
        // and 0 otherwise; callers add only on 0, so an empty name is never added.
        if(items==null||TextUtils.isEmpty(fName))
            return -1;
        for (lxFileItem item : items) {
            if(fName.equals(item.fName))
                return 1;
        }
        return 0;
    }


    /**
     * Switches between photos and videos: it recolours the two tab texts, and onSetSdList then
     * moves the underline and rebuilds the grids for the new type. Edit mode is closed last.
     */
    private void onSetAlbumModel(AlbumModel model) {
        mAlbumModel = model;
        if (AlbumFromAct == eAlbumFromMain) {
            mPicBtn.setTextColor(model == AlbumModel.Pic ? 0xff535353 : 0xffa1a1a1);//图片按键字色
            mRecBtn.setTextColor(mAlbumModel == AlbumModel.Rec ? 0xff535353 : 0xffa1a1a1);//视频按键字色
        } else {
            mPicBtn.setTextColor(model == AlbumModel.Pic ? 0xffe8e8e8 : 0xff666666);//图片按键字色
            mRecBtn.setTextColor(mAlbumModel == AlbumModel.Rec ? 0xffe8e8e8 : 0xff666666);//视频按键字色
        }
        Log.d(TAG, "onSetAlbumModel: ");
        // FromBtn false means an active edit is closed and the switch still goes ahead.
        onSetSdList(isSD, false);
        onSetGridAptEditState(false);//关闭编辑
    }

    //相册事件响应初始化
    private void onSetListenerCbk() {
        {
            //返回键
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button checks, in order: edit mode on, then leave edit; SD view
                    // open, then return to the local view; otherwise leave the album.
                    if (mEditBtn.getSel()) {//编辑则 退出编辑
                        onSetGridAptEditState(false);
                    } else {
                        if (isSD) {//SD卡界面 回到 本地界面
                            onSetSdList(false, true);//返回本地界面
                        } else {
                            onReturn(false);//退出相册
                        }
                    }
                }
            });
        }
        //本相册 ：图片选项
        mPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already active tab does nothing, which avoids a needless rebuild.
                if (mAlbumModel != AlbumModel.Pic) {
                    onSetAlbumModel(AlbumModel.Pic);//设置相册模式
                }
            }
        });
        //本相册 ：视频选项
        mRecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlbumModel != AlbumModel.Rec) {
                    onSetAlbumModel(AlbumModel.Rec);//设置相册模式
                }
            }
        });

        //删除选项
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection across all adapters, only a message is shown.
                if (getSel() == 0) {//未选有选项
                    cybeRel.lgShowMsg(ActHAlbum.this, getString(R.string.ShowMsg_hasNotSel));
                    return;
                }
                if (isAptEdit()) {//确认是否删除文件
                    // Deletion waits for confirmation; the confirm arrives in onlxDialogCommit
                    // with eDialogMsgDel.
                    mDialog.showPrompt(ActHAlbum.this, ActHAlbum.this, eDialogMsgDel, getString(R.string.lgDPrompt_MakeSureDelFile));
                } else {//进入编辑模式
                    onSetGridAptEditState(true);
                }
            }
        });
        //分享选项
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getSel() == 0) {//没有被选
                    cybeRel.lgShowMsg(ActHAlbum.this, getString(R.string.ShowMsg_hasNotSel));//显示 文件没有被选中
                    return;
                }
                // Both path lists are cleared before collecting, so the paths of an earlier share
                // cannot leak in; onShareFile shares images in preference to videos.
                imgPaths.clear();
                recPaths.clear();
                getSelPath(imgPaths,recPaths);//获取选中文件的路径
                Log.d(TAG,"分享   视频："+recPaths.size()+"   图片："+imgPaths.size());
                onShareFile();//分享文件
                onSetGridAptEditState(false);
            }
        });
        {
            //编辑选项
            mEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSetGridAptEditState(!mEditBtn.getSel());//相反的编辑状态
                }
            });
            // The long press only acts in edit mode: it passes 3 to every adapter's setAllSel,
            // then turns the select-all button on only if no adapter reports an unselected item.
            mEditBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {//长按 切换状态
                    if (isAptEdit()) {
                        setAllSel(3);
                        mSelAllBtn.setSel(!hasNotSel());//boolean 变量取反
                        return true;
                    }
                    return false;
                }
            });
        }
        //全选选项
        mSelAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all toggle is ignored outside edit mode; when turned on it passes 1
                // to all adapters, and 0 when turned off.
                if(isAptEdit()){
                    mSelAllBtn.setSel(!mSelAllBtn.getSel());
                    setAllSel(mSelAllBtn.getSel()?1:0);
                }
            }
        });
        //SD卡图标
        sdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the SD view; onSetSdList hides this icon while the SD view is shown, and
                // the back button leads back to the local view.
                onSetSdList(true, false);
            }
        });

        // Opens the centred popup; both arguments lead to the same popup, whose confirm button
        // picks the email by language itself.
        FreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("en".equals(sysLan)){
                    InitPopWindowSendMsg(MainV,true);
                }else{
                    if("de".equals(sysLan)){
                        InitPopWindowSendMsg(MainV,false);
                    }else{
                        InitPopWindowSendMsg(MainV,false);
                    }
                }
                // EnterNum is decremented and saved once per activity instance, while YesNum is
                // incremented and saved on every tap; MyThread hides the button once YesNum is at
                // least 5 or EnterNum is above 10.
                if(havedel){
                    havedel=false;
                    EnterNum--;
                    putInt(eEnterKey,EnterNum);
                }
                YesNum++;
                putInt(eYesKey,YesNum);

            }
        });
    }

    /**
     * 选择SD 或 本地相册显示
     *
     * @param isn_sd 是否是SD
     */
    private void onSetSdList(boolean isn_sd, boolean FromBtn) {
        // Switches between the SD and local sources. When called from the back button while
        // editing, it only leaves edit mode and keeps the current source. Otherwise it relabels
        // the tabs, moves the 3-pixel underline under the active tab, shows the SD icon only in
        // the local view, and rebuilds the grids.
        if (isAptEdit() && FromBtn == false) {
            onSetGridAptEditState(false);
        } else if (isAptEdit() && FromBtn) {
            onSetGridAptEditState(false);
            return;
        }
        Log.d(TAG, "onSetSdList: "+this.isSD);
        this.isSD = isn_sd;
        mPicBtn.setText(getString(isn_sd ? R.string.album_SD_phototext : R.string.album_phototext));
        mRecBtn.setText(getString(isn_sd ? R.string.album_SD_Videotext : R.string.album_Videotext));
        // The underline width equals the measured width of the active tab's text.
        float picw = mPicBtn.getPaint().measureText(getString(isn_sd ? R.string.album_SD_phototext : R.string.album_phototext));
        float picv = mRecBtn.getPaint().measureText(getString(isn_sd ? R.string.album_SD_Videotext : R.string.album_Videotext));
        float ofx;
        // In the portrait layout Vy is the horizontal extent. Example with Vx 1000, btnW 200 and
        // Pic text 80 wide: the Pic tab spans 300 to 500, ofx is 500 - 100 - 40 = 360, and the
        // 80-wide line is centred at 400.
        if (AlbumFromAct == eAlbumFromMain) {
            ofx = mAlbumModel != AlbumModel.Pic ? Vy / 2f + btnW / 2f : Vy / 2f - btnW / 2f;
            ofx -= mAlbumModel == AlbumModel.Pic ? picw / 2f : picv / 2f;
        } else {
            ofx = mAlbumModel != AlbumModel.Pic ? Vx / 2f + btnW / 2f : Vx / 2f - btnW / 2f;
            ofx -= mAlbumModel == AlbumModel.Pic ? picw / 2f : picv / 2f;
        }
        // The line sits in the last 3 pixels of the top bar, at y topH - 3.
        cybeRel.setViewFLayout(ofx, topH - 3f, mAlbumModel == AlbumModel.Pic ? picw : picv, 3f, mLine);
        sdIcon.setVisibility(isn_sd ? View.GONE : View.VISIBLE);
        onSetAptList();//文件列表设置
    }

    /**
     * 分享文件
     */
    private void onShareFile() {
        // Only one kind is shared per call: any selected images win, otherwise two or more videos
        // go through ShareVideos1 and a single video through ShareVideos. Exceptions from the
        // video helpers are swallowed, and the list that was used is cleared.
        if(imgPaths.size()>0){
            String path = imgPaths.get(0);
            cybeRel.ShareImages(this,imgPaths, getString(R.string.AlbumChooserTitle_ShareImg)+" : "+imgPaths.size(),ShareRequestCode);
            imgPaths.clear();
        }else if(recPaths.size()>1){
            String path = recPaths.get(0);
            try {
                File file = new File(path);
                Log.d(TAG, "onShareFile: "
                        +cybeRel.ShareVideos1(this,recPaths, getString(R.string.AlbumChooserTitle_ShareRec)+" : "+file.getName(),ShareRequestCode));
            }catch (Exception e){

            }
            recPaths.clear();
        }else if(recPaths.size()==1){
            String path = recPaths.get(0);
            try {
                File file = new File(path);
                Log.d(TAG, "onShareFile: "
                        +cybeRel.ShareVideos(this,path, getString(R.string.AlbumChooserTitle_ShareRec)+" : "+file.getName(),ShareRequestCode));
            }catch (Exception e){

            }
            recPaths.clear();
        }
    }

    /**
     * 初始化grid列表
     */
    private void initGrid() {
        // Creates one CustomGridView and lgGridApt per day group in lists order, after clearing
        // the previous ones. Each adapter gets this activity as its button and filter callback and
        // receives its group's items.
        if (gridViews.size() > 0)//栅格 视图
            gridViews.clear();
        if (gridApts.size() > 0)//栅格 列表
            gridApts.clear();
        for (List<lxFileItem> items : lists) {
            CustomGridView gridView = new CustomGridView(this);
            // Column count: 4 on a pad and 3 otherwise for the main-screen entry, and 5 on a pad
            // and 4 otherwise for the landscape entry.
            gridView.setNumColumns(AlbumFromAct == eAlbumFromMain ? cybeRel.isPad(this) ? 4 : 3 : cybeRel.isPad(this) ? 5 : 4);
            gridView.setHorizontalSpacing((int) (idx));
            gridView.setVerticalSpacing((int) (Idn * 2f));
            gridView.setOnItemLongClickListener(this);//长按
            gridView.setOnItemClickListener(this);//短按
            gridView.setOnScrollListener(this);
            lgGridApt gridApt = new lgGridApt(ActHAlbum.this, gridView);
            gridApt.mDlBtnCbk = this;//相册事件处理函数
            gridApt.setFilterCbk(this);
            Log.d(TAG, "initGrid: "+items.get(0).fName);
            gridApt.setList(items, false);
            gridView.setAdapter(gridApt);//设置adapt
            gridApts.add(gridApt);
            gridViews.add(gridView);
        }
    }

    /**
     * Forwards resetStopingItem to every adapter; onDlStateCbk calls it when a download-stop
     * result arrives.
     */
    private void resetStopingItem(){
        for (lgGridApt gridApt : gridApts) {
            gridApt.resetStopingItem();
        }
    }

    /**
     * Applies the same select-all state to every group, so selection covers the whole album and
     * not just one day.
     */
    private void setAllSel(int stete){
        for (lgGridApt gridApt : gridApts) {
            gridApt.setAllSel(stete);
        }
    }

    /**
     * True when at least one adapter reports an unselected item; the select-all button shows the
     * negation.
     */
    private boolean hasNotSel(){
        boolean ret=false;
        for (lgGridApt gridApt : gridApts) {
            if(gridApt.hasNotSel())
                ret=true;
        }
        return ret;
    }
    /**
     * Total selected count across all groups; the delete and share buttons refuse to act on 0.
     */
    private int getSel(){
        int count=0;
        for (lgGridApt gridApt : gridApts) {
            count+=gridApt.getSelCount();
        }
        return count;
    }

    /**
     * Total item count across groups, used to decide whether editing makes sense.
     */
    private int getCount(){
        int count=0;
        for(int i=0;i<gridApts.size();i++){
            count+=gridApts.get(i).getCount();
        }
        return count;
    }

    /**
     * Concatenates each adapter's paths in group order, newest day first, into one array for
     * ActPhoto; empty if there are no adapters.
     */
    private String[] getPathArray(){
        List<String> path=new ArrayList<>();
        for (lgGridApt gridApt : gridApts) {
            String[] paths = gridApt.getPathArray();
            for (String s : paths) {
                path.add(s);
            }
        }
        String[] pathArray=new String[path.size()];
        for(int i=0;i<path.size();i++){
            pathArray[i]=path.get(i);
        }
        return pathArray;
    }

    /**
     * Applies filter 0 for photos or 1 for videos to every adapter.
     */
    private void upFilter(int modle){
        for (lgGridApt gridApt : gridApts) {
            gridApt.upFilter(modle);
        }
    }

    /**
     * True when any adapter is in edit mode; it decides the behaviour of back, delete and the
     * download thread.
     */
    private boolean isAptEdit(){
        boolean ret=false;
        for (lgGridApt gridApt : gridApts) {
            if(gridApt.isEdit())
                ret=true;
        }
        return ret;
    }

    /**
     * Returns the first item with this name found in group order, or null; onDlStateCbk uses it to
     * map a download report back to its item.
     */
    private lxFileItem getDlItem(String fName){
        lxFileItem item=null;
        for (lgGridApt gridApt : gridApts) {
            item = gridApt.getDlItem(fName);
            if(item!=null){
                break;
            }
        }
        return item;
    }

    /**
     * Refreshes only the adapters whose timeMs equals the item's day timestamp, that is, the group
     * that holds the item.
     */
    private void updataRlvItem(lxFileItem item){
        for (lgGridApt gridApt : gridApts) {
            if(gridApt.timeMs==getTimes(item)){
                gridApt.updataRlvItem(item);
            }
        }
    }

    /**
     * Removing the selected items from the backing source list first keeps the next onSetAptList
     * rebuild from bringing them back; each adapter then drops its own selected items.
     */
    private void delSelItem(){
        (isSD ? mSdList : mLcList).removeIf(it -> it.IsSel);
        for (lgGridApt gridApt : gridApts) {
            gridApt.delSelItem();
        }
    }

    /**
     * Collects image and video paths from all selected items into the two caller-supplied lists,
     * in group order.
     */
    private void getSelPath(ArrayList<String> imgpaths,ArrayList<String> recpaths){
        for (lgGridApt gridApt : gridApts) {
            gridApt.getSelPath(imgpaths,recpaths);
        }
    }

    /**
     * Returns the first download candidate found in group order, newest day first, or null when no
     * adapter has one.
     */
    private lxFileItem getNeedDlItem(){
        lxFileItem item=null;
        for (lgGridApt gridApt : gridApts) {
            item = gridApt.getNeedDlItem();
            if(item!=null)
                break;
        }
        return item;
    }

    /**
     * Removes the given paths from every adapter and then from the active source list; a null
     * array is passed to the adapters but skipped in the source list loop.
     */
    private void delItem(String[]paths){
        for(lgGridApt gridApt : gridApts){
            gridApt.delItem(paths);
        }
        if (paths != null) for (String p : paths) (isSD ? mSdList : mLcList).removeIf(it -> it.equalsPath(p));
    }

    /**
     * Called when scrolling stops, so adapters can resume the work they paused.
     */
    private void onAptResume(){
        for (lgGridApt gridApt : gridApts) {
            gridApt.resume();
        }
    }

    /**
     * Called while scrolling, so adapters can hold back work until the list settles.
     */
    private void onAptPause(){
        for (lgGridApt gridApt : gridApts) {
            gridApt.pause();
        }
    }

    /**
     * Sets edit mode on every adapter and switches the back icon and the bottom toolbar with it;
     * leaving edit mode also clears the select-all button.
     */
    private void onSetGridAptEditState(boolean isEdit) {
        for (lgGridApt gridApt : gridApts) {
            gridApt.setEdit(isEdit);
        }
        mBackBtn.Init(false, isEdit ? R.mipmap.h_exit_edit : R.mipmap.back_h, isEdit ? R.mipmap.h_exit_edit : R.mipmap.back_h);//返回按键状态
        botBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mDeleteBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mShareBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mSelAllBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mEditBtn.setSel(isEdit);
        if (isEdit == false)
            mSelAllBtn.setSel(false);
    }

    //手机，PAD，屏幕方向初始化
    private void lgSetLayout() {
        // Fixes the orientation and places the bars, then calls onSetAlbumModel, whose rebuild
        // runs before the scan finishes; the scan thread's later onSetAptList builds the grids
        // with the real data.
        setRequestedOrientation(AlbumFromAct == eAlbumFromMain ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (AlbumFromAct == eAlbumFromMain) {//竖屏界面（lgSetVLayout)
            lgSetVLayout();
        } else {
            lgSetHLayout();
        }
        // Applies the initial model from the intent; this also positions the tab underline for the
        // first time.
        onSetAlbumModel(mAlbumModel);//设置模型
    }

    /**
     * Shared geometry set by the layout methods: topH is the top bar height, btnW a tab width, idx
     * the grid margin, and ofy the running y offset that the grid layout and its pre-draw
     * listeners advance.
     */
    float topH = 0;
    float btnW = 0;
    float ofy = 0;
    float idx = 0;

    //横列初始化
    private void lgSetHLayout() {
        // Landscape layout. Example with Vy 600 and Vx 1000: h 60, h13 78, w = (1000 - 156) * 0.6
        // = 506.4, btnW 253.2, sdw = 500 - 253.2 - 78 = 168.8, idx 66. The bottom bar is split
        // into three equal-width buttons.
        float h = Vy * 0.1f;
        float h13 = h * 1.3f;

        float bh = 0.6f * h;
        float w = (Vx - h13 * 2) * 0.6f;//图片视频按键总宽
        float btnW = w / 2;
        float sdw = Vx / 2f - w / 2 - h13;

        float Freew = Vx * 0.15f;
        float Freeh = h * 0.5f;
        float Figureh_w = h;
        float idx=h*1.1f;

        topH = h;
        // The locals btnW and idx shadow the fields, so they must be copied back here for
        // onSetSdList and the grid layout to see them.
        this.btnW = btnW;
        this.idx = idx;

        cybeRel.setViewFLayout(0, 0, Vx, h, TopBar);

        cybeRel.setViewFLayout(0, (h - bh) / 2.0f, h13, bh, mBackBtn);
        cybeRel.setViewFLayout(h13, h/4, Freew*1.2f, Freeh, FreeBtn);
        cybeRel.setViewFLayout(h13+Freew*0.95f, h/4, Figureh_w, Figureh_w, figrue);
        cybeRel.setViewFLayout(Vx - h, 0.2f * h, bh, bh, mEditBtn);

        //图片视频 TopBar
        cybeRel.setViewFLayout(Vx / 2f - btnW, 0, btnW, h, mPicBtn);
        cybeRel.setViewFLayout(Vx / 2f , 0, btnW, h, mRecBtn);
        cybeRel.setViewFLayout(Vx / 2f + btnW, (h - bh) / 2.0f, sdw, bh, sdIcon);
        FreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,Freeh/2);
        cybeRel.setRadius(0xEFC5B22D,1,0xEFC5B22D,Freeh,FreeBtn);

        float icon_x = Vy * 0.4f;//无文件图标边长
        cybeRel.setViewFLayout((Vx - icon_x) * 0.5f, (Vy - h - icon_x) * 0.5f, icon_x, icon_x, icon);
        cybeRel.setViewFLayout(0, Vy - idx, Vx, idx, botBar);
        cybeRel.setViewFLayout(0, 0, Vx / 3f, idx, mShareBtn);
        cybeRel.setViewFLayout(Vx / 3f, 0, Vx / 3f, idx, mSelAllBtn);
        cybeRel.setViewFLayout(Vx * 2f / 3f, 0, Vx / 3f, idx, mDeleteBtn);
        int set = (int) (Idn / 2f);
        mDeleteBtn.setPadding(set, set, set, set);
    }


    /**
     * Rebuilds the grids and stacks each date header and its grid inside GridVGroup within the
     * scroll view. Group 0 is placed right away. Every later group waits for the previous grid's
     * pre-draw, because a grid's height is known only after it has been laid out.
     */
    private void onSetGridHLayout() {
        initGrid();//grid列表初始化
        float gridView_vy = Vy - topH - idx*2;
        float gridView_vx = Vx-idx*2;
        GridVGroup.removeAllViews();//移除所有控件
        Log.d(TAG,"清除所有控件: ");
        //grid组先确定宽阔
        cybeRel.setViewFLayout( idx , topH+idx, gridView_vx, gridView_vy, mSclView);
        cybeRel.setViewFLayout(0, 0, gridView_vx, gridView_vy, GridVGroup);

        float textTopBarH=Vy*0.07f;
        // The offset restarts at 0 on every rebuild; the listeners of the previous rebuild have
        // already removed themselves.
        ofy=0;
        for (int i = 0; i < lists.size(); i++) {//逐个添加组头
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  EEEE", lgLocal.getLocale(this));
            Date date = new Date(getTimes(lists.get(i).get(0)));
            String str = formatter.format(date);//时间分组头

            TextView topTextView=new TextView(this);
            GridVGroup.addView(topTextView);//传入组头
            GridVGroup.addView(gridViews.get(i));//逐个添加组内
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topTextView.getLayoutParams();
            layoutParams.gravity= Gravity.CENTER;
            topTextView.setTextColor(0xFFA1A1A1);
            topTextView.setText(str);
            topTextView.setGravity(Gravity.CENTER);
            topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textTopBarH*0.6f);
            topTextView.setLayoutParams(layoutParams);
            topTextView.getPaint().setFakeBoldText(true);

            Log.d(TAG, "onSetGridHLayout: "+lists.get(i).get(0).fName);

            // The first header sits at the top, and its grid starts idx / 4 plus one header height
            // below it.
            if (i == 0) {
                cybeRel.setViewFLayout(0, 0, gridView_vx, textTopBarH, topTextView);
                ofy += idx/4.0f + textTopBarH;//更新 顶部 y轴间距
                cybeRel.setViewFLayout(0, ofy, gridView_vx, gridView_vy, gridViews.get(i));
            }
            // Each listener runs once: it removes itself and then advances the shared ofy by the
            // previous grid's height plus idx, places the header, and advances by the header
            // height plus idx / 2 before placing its own grid.
            if (i >= 1) {
                final int index = i;
                ViewTreeObserver vto = gridViews.get(i - 1).getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        gridViews.get(index - 1).getViewTreeObserver().removeOnPreDrawListener(this);
                        int gridView_h = gridViews.get(index - 1).getHeight();//获取到上一组的高度
                        ofy += gridView_h + idx;
                        Log.d(TAG, "onPreDraw: " + gridViews.get(index - 1).getHeight());
                        cybeRel.setViewFLayout(0, ofy, gridView_vx, textTopBarH, topTextView);
                        ofy += textTopBarH + idx*0.5f;
                        cybeRel.setViewFLayout(0, ofy, gridView_vx, gridView_vy, gridViews.get(index));
                        return true;
                    }
                });
            }
            gridApts.get(i).setVw(gridView_vx);
            // Photos map to filter 0 and videos to filter 1, matching the type FileTime kept.
            upFilter(mAlbumModel==AlbumModel.Pic?0:1);
            Log.d(TAG, "onSetGridHLayout: "+str);
        }//end for

    }

    /**
     * Portrait layout with Vy as the horizontal extent. Example with Vy 1000: h 100, h13 130, w =
     * (1000 - 260) * 0.6 = 444, btnW 222, bh 60, sdw = 500 - 222 - 130 = 148, and idx equals bh,
     * 60.
     */
    private void lgSetVLayout() {
        float h = Vy * 0.1f;
        float h13 = h * 1.3f;
        float w = (Vy - h13 * 2) * 0.6f;
        float btnW = w / 2;
        float bh = h * 0.6f;
        float sdw = Vy / 2f - btnW - h13;
        idx = bh;
        topH = h;
        this.btnW = btnW;
        cybeRel.setViewFLayout(0, 0, Vy, h, TopBar);
        cybeRel.setViewFLayout(0, (h - bh) / 2.0f, h13, bh, mBackBtn);
        //免费获取电池按键
        cybeRel.setViewFLayout(h13, Idn+h, btnW, bh, FreeBtn);
        //图片
        float figureheight=(0.1f) * h + Idn+h;
        float figure=0.7f*h;
        cybeRel.setViewFLayout(h13+btnW*0.75f, figureheight, figure, figure, figrue);

        //图片视频 TopBar
        cybeRel.setViewFLayout(Vy / 2f - btnW, 0, btnW, h, mPicBtn);
        cybeRel.setViewFLayout(Vy / 2f, 0, btnW, h, mRecBtn);
        //编辑按键
        cybeRel.setViewFLayout(Vy - h, 0.2f * h, bh, bh, mEditBtn);
        cybeRel.setViewFLayout(Vy / 2f + btnW, (h - bh) / 2.0f, sdw, bh, sdIcon);


        //图标
        float icon_x = Vy * 0.4f;
        cybeRel.setViewFLayout((Vy - icon_x) * 0.5f, (Vx - icon_x - h) * 0.5f, icon_x, icon_x, icon);
        Log.d(TAG, "lgSetVLayout:  Vy:" + Vy + "   Vx:" + Vx + "   ofx:" + (Vy - icon_x) * 0.5f + "   ofy:" + (Vx - icon_x - h) * 0.5f);
        cybeRel.setViewFLayout(0, Vx - topH, Vy, topH, botBar);
        cybeRel.setViewFLayout(0, 0, Vy / 3f, topH, mShareBtn);
        cybeRel.setViewFLayout(Vy / 3f, 0, Vy / 3f, topH, mSelAllBtn);
        cybeRel.setViewFLayout((Vy * 2f) / 3f, 0, Vy / 3f, topH, mDeleteBtn);


        FreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,bh*0.30f);
        cybeRel.setRadius(0xEFC5B22D,1,0xEFC5B22D,h*0.5f,FreeBtn);

    }

    /**
     * Same stacking as onSetGridHLayout, but the scroll view starts at twice topH and leaves room
     * for the bottom bar at Vx - topH.
     */
    private void onSetGridVLayout() {
        initGrid();
        // Height left after one topH above the bar row, one for the free-button row and one for
        // the bottom bar.
        float gridView_vy = Vx - topH * 3;
        float gridView_vx = Vy -idx*2;
        GridVGroup.removeAllViews();
        Log.d(TAG,"清除所有控件: ");
        cybeRel.setViewFLayout( idx , topH*2, gridView_vx, gridView_vy, mSclView);
        cybeRel.setViewFLayout(0, 0, gridView_vx, gridView_vy, GridVGroup);
        float textTopBarH=Vy*0.07f;
        ofy=0;
        for (int i = 0; i < lists.size(); i++) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  EEEE", lgLocal.getLocale(this));
            Date date = new Date(getTimes(lists.get(i).get(0)));
            String str = formatter.format(date);

            TextView topTextView=new TextView(this);
            GridVGroup.addView(topTextView);//传入组头
            GridVGroup.addView(gridViews.get(i));//逐个添加组内
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topTextView.getLayoutParams();
            layoutParams.gravity= Gravity.CENTER;
            topTextView.setTextColor(0xFFA1A1A1);
            topTextView.setText(str);
            topTextView.setGravity(Gravity.CENTER);
            topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textTopBarH*0.6f);
            topTextView.setLayoutParams(layoutParams);
            topTextView.getPaint().setFakeBoldText(true);

            Log.d(TAG, "onSetGridHLayout: "+lists.get(i).get(0).fName);

            if (i == 0) {
                cybeRel.setViewFLayout(0, 0, gridView_vx, textTopBarH, topTextView);
                ofy += idx/4.0f + textTopBarH;//更新 顶部 y轴间距
                cybeRel.setViewFLayout(0, ofy, gridView_vx, gridView_vy, gridViews.get(i));
            }
            if (i >= 1) {
                final int index = i;
                ViewTreeObserver vto = gridViews.get(i - 1).getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        gridViews.get(index - 1).getViewTreeObserver().removeOnPreDrawListener(this);
                        int gridView_h = gridViews.get(index - 1).getHeight();//获取到上一组的高度
                        ofy += gridView_h + idx;
                        Log.d(TAG, "onPreDraw: " + gridViews.get(index - 1).getHeight());
                        cybeRel.setViewFLayout(0, ofy, gridView_vx, textTopBarH, topTextView);
                        ofy += textTopBarH + idx*0.5f;
                        cybeRel.setViewFLayout(0, ofy, gridView_vx, gridView_vy, gridViews.get(index));
                        return true;
                    }
                });
            }
            gridApts.get(i).setVw(gridView_vx);
            upFilter(mAlbumModel==AlbumModel.Pic?0:1);
            Log.d(TAG, "onSetGridHLayout: "+str);
        }//end for
    }


    //文件列表配置
    private void onSetAptList() {
        // Runs on the UI thread. Holding mAllList keeps MyThread from starting a download while
        // the groups and adapters are being replaced. It copies the chosen source, regroups it,
        // shows the empty-album icon when there are no groups, rebuilds the grids, and closes any
        // open dialog.
        synchronized (mAllList) {
            mAllList.clear();
            mAllList.addAll(isSD ? mSdList : mLcList);
            Log.d(TAG, "onSetAptList: "+FileTime(mAllList, mAlbumModel == AlbumModel.Pic)+"   isSD:"+ isSD+"   Play:"+(AlbumFromAct ==eAlbumFromPlay));
            onSetEditBtnEnable(getCount()>0);
            icon.setVisibility(lists.size() == 0 ? View.VISIBLE : View.GONE);//若文件夹为0个则显示默认logo图标，否则不显示
            if (AlbumFromAct == eAlbumFromMain) {
                onSetGridVLayout();
            } else {
                onSetGridHLayout();
            }
            if (mDialog.isShowing())
                mDialog.close();
        }
    }


    //编辑按键使能，暂不处理
    private void onSetEditBtnEnable(boolean enable) {
    }

    /**
     * At most one worker exists; startMThread stops any earlier one before creating the next.
     */
    private MyThread mThread = null;

    /**
     * stopMThread runs first, so mThread is always null at the check and a fresh thread starts.
     */
    private void startMThread() {
        stopMThread();
        if (mThread == null) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    /**
     * Sets the exit flag and interrupts; an interrupt during a sleep makes run return at once, and
     * otherwise the flag ends the loop at its next check.
     */
    private void stopMThread() {
        if (mThread != null) {
            mThread.IsExit = true;
            mThread.interrupt();
            mThread = null;
        }
    }


    /**
     * Returns true only when interrupted, so callers can return from run right away.
     */
    private boolean delay(long ms) {
        try {
            Thread.sleep(ms);
            return false;
        } catch (InterruptedException e) {
            return true;
        }
    }


    /**
     * Guards item download state shared by MyThread, the lgPro callbacks, item clicks and the
     * deletion thread.
     */
    private final Object DlLock = new Object();//线程 锁

    //线程
    public class MyThread extends Thread {
        /**
         * Wait in milliseconds before retrying after a busy reply from SdDlStart.
         */
        private final static long eDlayTime = 100;
        /**
         * Flags written from the UI thread: IsExit ends the loop, and isPause skips the download
         * part of each pass.
         */
        public boolean IsExit = false;
        public boolean HasSdCar = false;//可插入sd卡
        public boolean isPause = true;//暂停

        @Override
        public void run() {
            while (IsExit == false) {
                //增加线程停止响应
                if (delay(10))
                    return;

                //检查SD卡存储
                boolean hsc = mPro.sdCarIsOnline();
                // Mirrors sdCarIsOnline on every pass; downloads are tried only while it is true.
                if (hsc != HasSdCar) HasSdCar = hsc;
                //延时
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                // For the en, ja and de language values, once YesNum is at least 5 or EnterNum is
                // above 10, the free button and figure are hidden on the UI thread on every pass.
                if("en".equals(sysLan)&&(YesNum>=5||EnterNum>10)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            figrue.setVisibility(View.GONE);
                            FreeBtn.setVisibility(View.GONE);
                        }
                    });
                }else{
                    if("ja".equals(sysLan)&&(YesNum>=5||EnterNum>10)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                figrue.setVisibility(View.GONE);
                                FreeBtn.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        if("de".equals(sysLan)&&(YesNum>=5||EnterNum>10)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    figrue.setVisibility(View.GONE);
                                    FreeBtn.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }

                Log.d(TAG, "连接状态: " + (mPro == null ? 0 : mPro.CntState() == 5 ? 1 : 0));

                //下载操作
                if (isPause || HasSdCar == false || lists.size() == 0) {//不处于 稳定状态（工作状态）
                    continue;
                }

                // Reached only when the thread is unpaused, the SD card is online and at least one
                // group exists. Holding mAllList keeps the groups from being rebuilt while a
                // download starts, and nothing is downloaded in edit mode.
                synchronized (mAllList) {
                    if (isAptEdit())//编辑中 不下载
                        continue;
                    //SD卡：图片窗，视频窗 进入分别 下载
                    if (mAlbumModel == AlbumModel.Pic && isSD) {
                        // In the photo view only the first candidate counts; if it is not a photo,
                        // this pass ends without trying others.
                        lxFileItem dlFitem = getNeedDlItem();

                        if(dlFitem!=null){
                            if(dlFitem.isPic()!=1){
                                continue;
                            }
                        }
                        else
                            continue;

                        //有需要加入的列表中
                        synchronized (DlLock) {
                            // Rechecked under DlLock because a click can cancel the item, setting
                            // -1, between selection and start.
                            if (dlFitem.DlState == -1)//已取消
                                continue;
                            // A busy reply leaves DlState unchanged so the item is picked again;
                            // any other reply sets 1 for a started download (non-negative) and 0
                            // to queue it again.
                            dlFitem.dlRet = mPro.SdDlStart(1, dlFitem.fName, dlFitem.fPath, dlFitem.fOffset);//下载 图片
                            //启动成功：1 下载中，否则 0
                            if (dlFitem.dlRet != lgPro.eidDownloadBusy())
                                dlFitem.DlState = dlFitem.dlRet >= 0 ? 1 : 0;
                        }
                        //下载忙: 等待延迟，重新进入循环
                        if (dlFitem.dlRet == lgPro.eidDownloadBusy()) {
                            // Busy: the thread waits eDlayTime ms and retries the same item on a
                            // later pass.
                            if (delay(eDlayTime)) return;//延迟
                            continue;
                        }
                        Log.i(TAG, "PIC 需下载文件:  " + dlFitem.toString());

                        synchronized (DlLock) {
                            // Only a started download refreshes the item's cell, posted to the UI
                            // thread because views may be touched only there.
                            final lxFileItem DlFitem = dlFitem.dlRet >= 0 ? dlFitem : null;
                            if (DlFitem != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updataRlvItem(DlFitem);
                                    }
                                });
                            }
                        }
                        //SD卡：图片窗，视频窗 进入分别 下载
                    } else if (mAlbumModel == AlbumModel.Rec && isSD) {
                        // In the video view the first candidate must be a video; its thumbnail is
                        // fetched before the full file.
                        lxFileItem dlFitem = getNeedDlItem();
                        if(dlFitem!=null){
                            if(dlFitem.isRec()!=1){
                                continue;
                            }
                        }else
                            continue;

                        // Thumbnail download: ThumState becomes 1 on a started download and 0
                        // otherwise; a busy reply retries after eDlayTime ms.
                        if(dlFitem.checkThDl()) {
                            //有需要加入的列表中
                            dlFitem.dlRet = mPro.SdDlStart(0, dlFitem.fName, dlFitem.fPath, dlFitem.fOffset);//下载 小图
                            //下载忙: 等待延迟，重新进入循环
                            if (dlFitem.dlRet == lgPro.eidDownloadBusy()) {
                                if (delay(eDlayTime)) return;//延迟
                                continue;
                            }
                            //启动成功：1 下载中，否则 0
                            dlFitem.ThumState = dlFitem.dlRet >= 0 ? 1 : 0;
                            Log.i(TAG, "THI 需下载文件:  " + dlFitem.toString());
                        } else if(dlFitem.checkFlDl()){
                            dlFitem.dlRet = mPro.SdDlStart(2, dlFitem.fName, dlFitem.fPath, dlFitem.fOffset);//下载 视频文件
                            //下载忙: 等待延迟，重新进入循环
                            if (dlFitem.dlRet == lgPro.eidDownloadBusy()) {
                                if (delay(eDlayTime)) return;//延迟
                                continue;
                            }
                            //启动成功：1 下载中，否则 -1
                            dlFitem.DlState = dlFitem.dlRet >= 0 ? 1 : -1;
                            Log.i(TAG, "REC 需下载文件:  " + dlFitem.toString());
                        }
                        synchronized (DlLock) {
                            // As in the photo branch, the cell is refreshed only when the start
                            // succeeded.
                            final lxFileItem DlFitem = dlFitem.dlRet >= 0 ? dlFitem : null;
                            if (DlFitem != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updataRlvItem(DlFitem);
                                    }
                                });
                            }
                        }
                    }
                }
            }//end while
        }
    }


    /**************************************************************************************************/

    /**
     * 相册项按钮回调函数
     *
     * @param apt   gridView
     * @param item 文件项
     */
    @Override
    public void onlgGridAptDlBtnClick(lgGridApt apt, lxFileItem item) {
        Log.w(TAG, "onlgGridAptDlBtnClick: " + item.toString());
    }


    /**
     * 相册下载项:短击
     * @param parent grid视图
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken under DlLock so a state change by the click cannot interleave with MyThread or
        // onDlStateCbk updating the same item.
        synchronized (DlLock) {
            lxFileItem item = (lxFileItem) parent.getAdapter().getItem(position);
            onItemClick((lgGridApt) parent.getAdapter(), item);
        }
    }

    /**
     * 相册下载项:短击
     *  @param apt   grid 适配器
     * @param item 文件项
     */
    private void onItemClick(lgGridApt apt, lxFileItem item) {
        // In edit mode a click only toggles selection and syncs the select-all button. Otherwise a
        // local or fully downloaded item (state 2) opens the viewer, and any other state follows
        // the download cycle: -1 becomes queued 0, 0 becomes cancelled -1, and 1 stops the
        // transfer and becomes -1.
        if (apt == null || item == null)
            return;
        if (apt.isEdit()) {//编辑模式
            item.IsSel = !item.IsSel;
            apt.updataRlvItem(item);
            mSelAllBtn.setSel(!hasNotSel());
            Log.i(TAG, "GridAdp 编辑:   " + item.toString());
            return;
        }

        Log.w(TAG, "onItemClick 1: " + item.DlState);
        //1.本地文件或已下载完成,直接启动播放
        if (item.IsLcd || item.DlState == 2) {
            // Downloads pause while the viewer is open; onResume clears the flag on return.
            mThread.isPause = true;//暂停
            Bundle bundle = null;//要传入播放器的参数
            //获取照片地址,组成列表
            try {
                bundle = new Bundle();
                bundle.putBoolean("eHasBtmBtnKey", false);
                bundle.putBoolean("eIsLocadFile", true);
                bundle.putString("eCurSelItem", item.fPath);
                bundle.putSerializable("ePathListKey", getPathArray());//下载过的 本地列表
            } catch (Exception e) {
                e.printStackTrace();
            }
            cybeRel.GotoActivityRs(ActHAlbum.this, ActPhoto.class, bundle, ActPhotoRequestCode);
            //2.未下载文件,开始下载
        } else {
            // Queuing clears IsStopDl so onDlStateCbk accepts reports for this item again.
            if (item.DlState == -1) {//未下载，则设置为待下载状态
                item.IsStopDl = false;
                item.DlState = 0;
                apt.updataRlvItem(item);
            } else if (item.DlState == 0) {//待下载，则 取消
                item.DlState = -1;
                apt.updataRlvItem(item);
            } else if (item.DlState == 1) {//在下载，则 申请停止
                // IsStopDl makes onDlStateCbk ignore late reports for this item after SdDlStop.
                item.IsStopDl = true;
                item.DlState = -1;
                mPro.SdDlStop();
                apt.updataRlvItem(item);
            }
        }
        Log.w(TAG, "onItemClick 2: " + item.toString());
    }

    //长按事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no click follows it.
        lxFileItem item = (lxFileItem) parent.getAdapter().getItem(position);
        Log.w(TAG, "LongClick: " + item.toString());
        return true;
    }

    //回调是否有文件 列表
    @Override
    public void onFilterResults(int hasFiles) {
        // Forwards the adapter's filter result to the edit-button enabler.
        onSetEditBtnEnable(hasFiles > 0);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 相册 界面 滚动监听回调
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Adapters pause while the user scrolls and resume only when the list is idle.
        if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            onAptResume();
        }else{
            onAptPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode+"   requestCode:"+requestCode);
        // Only the viewer's result is handled; its DelPaths extra lists the files deleted there,
        // and it is null when no data came back.
        if (requestCode == ActPhotoRequestCode) {
            String[] pathlists=null;//在图片界面删除的文件列表
            pathlists = data != null ? data.getStringArrayExtra("DelPaths") : null;
            delItem(pathlists);//通过列表 删除
        }

    }

    /**
     * 用浏览器打开链接
     * @param s 链接
     */
    public void openBrowser(String s){
        // Starts a view intent for the URL only when some activity can handle it, and otherwise
        // shows a message.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(s);
        intent.setData(uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.resolveActivity(getPackageManager());
            startActivity(intent);
        } else {
            cybeRel.lgShowMsg(this, getString(R.string.ShowMsg_NoBrowser));
        }
    }

    //7moor 在线客服链接
    public String linkStr = "https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=http://app.example&urlTitle=FenroNor&language=EN&otherParams=%7B%22agent%22:%22YOUR_AGENT_ID%22,%22peerId%22:%22YOUR_PEER_ID%22%7D";

    private String getSDPath(Context context){
        // From API 29 on it uses the app-specific Picture_SD folder; below that it uses
        // lgPro.getSdPath, but only when the pictures folder is available, and otherwise returns
        // null. In both cases a missing folder is created.
        String path=null;
        boolean BigVersion;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            BigVersion=true;
        }else {
            BigVersion=false;
        }
        if(!BigVersion){
            path = getExternalFilesDir("Picture_SD").getAbsolutePath();
            File f = new File(path);
            if(!f.exists())
                f.mkdirs();
        }else{
            if(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!=null) {
                path =lgPro.getSdPath(this);
                File f = new File(path);
                if(!f.exists())
                    f.mkdirs();
            }
        }
        Log.d(TAG,"LU1111"+path);

        return path;
    }

    @Override
    public void onlxDialotChose(int i, Map.Entry<String, Integer> entry) {

    }

    @Override
    public void onlxDialogTimeOut(int i) {

    }

    @Override
    public void onlxDialogCancel(int i) {

    }

    @Override
    public void onlxDialogDismiss(int i) {
        // Dismissing the email dialog shows the figure again.
        if(i==eDialogSendEmail){
            figrue.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * @param i 对话框标志
     */
    @Override
    public void onlxDialogCommit(int i) {
        // Acts on the confirm of a dialog id: eDialogMsgDel deletes on a background thread,
        // eDialogSendEmail sends the language-specific email, and any other id just closes the
        // dialog.
        switch (i) {
            case eDialogMsgDel: {//删除
                Log.i(TAG, "lxHTextBtnOnClick: 删除");
                // The removal runs under DlLock off the UI thread; the rebuild and the dialog
                // close are then posted back to the UI thread, also under DlLock.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DlLock) {
                            delSelItem();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (DlLock) {
                                    onSetGridAptEditState(false);
                                    onSetEditBtnEnable(getCount()>0?true:false);
                                    onSetAptList();
                                    mDialog.close();
                                }
                            }
                        });
                    }
                }).start();
                // The wait dialog opens right after the thread starts; the posted runnable closes
                // it once the rebuild is done.
                mDialog.showLoad(ActHAlbum.this, ActHAlbum.this, eDialogWaitFlash, 10000L, null);
                break;
            }
            // Email per language: en uses address 0 with text 0, ja address 1 with text 1, and de
            // address 0 with text 2; other languages send nothing but still show the figure and
            // close the dialog.
            case eDialogSendEmail:{
                if("en".equals(sysLan)){//联系我们
                    Log.d(TAG,"sendEmail: en");
                    cybeRel.sendEmail(this,address[0],Contents[0],Contents[0]);
                }else {
                    if("ja".equals(sysLan)){
                       Log.d(TAG,"sendEmail: ja");
                        cybeRel.sendEmail(this,address[1],Contents[1],Contents[1]);
                    }else {
                        if("de".equals(sysLan)){
                            Log.d(TAG,"sendEmail: ge");
                            cybeRel.sendEmail(this,address[0],Contents[2],Contents[2]);
                        }
                    }
                }
                figrue.setVisibility(View.VISIBLE);
                mDialog.close();
                break;
            }
            default: {
                mDialog.close();
                break;
            }
        }
    }

    /**************************************************************************************************/

    /**
     * 相机连接
     *
     * @param pro       lgPro
     * @param isConnect 连接状态
     */
    @Override
    public void onCntStateCbk(lgPro pro, int isConnect) {
        // State 5 with the SD card online requests directory listing type 2, which onFileListCbk
        // accepts alongside 3.
        Log.e(TAG, "onCntStateCbk: "+isConnect );
        if (isConnect == 5&&mPro.sdCarIsOnline())
            mPro.GetSdDir(2);//SD匹配

        // oldState only tracks the last reported state for logging.
        if(oldState!=  isConnect) {
            oldState =  isConnect;
            Log.e(TAG, "onCntStateCbk: "+isConnect);
        }
    }
    private int oldState =-1;

    @Override
    public void onHwInFoCbk(lgPro pro, lgPro.lgHwInFo hwInFo) {
    }

    @Override
    public void onDevInFoCbk(lgPro pro, lgPro.lgDevInFo devInFo) {
    }

    @Override
    public void onCfgCbk(lgPro pro, int cfg, int isOK, String source) {
    }

    @Override
    public void onCaptureCbk(lgPro pro, int isOK, String CapturePath) {
    }

    @Override
    public void onSrlDataCbk(lgPro pro, byte[] bytes) {
    }

    @Override
    public void onStreamCbk(lgPro pro, lgPro.lgFrameInFo frameInFo) {
    }

    @Override
    public void onBoradCastCbk(lgPro pro, lgPro.lgBroadCast broadCast) {
    }


    /**
     * 文件列表
     *
     * @param pro      lgPro
     * @param isOK     0 为成功
     * @param DirType  目录类型
     * @param FileList 文件列表
     */
    @Override
    public void onFileListCbk(lgPro pro, int isOK, int DirType, lgPro.lgFileItem[] FileList) {
        // Only a successful reply (isOK 0) for directory type 3 or 2 is processed.
        if (pro == null) return;
        if (isOK != 0 || (DirType != 3 && DirType != 2)) return;

        // 当跟相机连接之后,获取的列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Under DlLock so that new items are not added while MyThread or a click changes
                // download state.
                synchronized (DlLock) {
                    long t1=System.currentTimeMillis();
                    List<String> list2 = null;
                    // The names already in the local SD folder are listed once and handed to each
                    // new lxFileItem; the list is null when the folder is missing or cannot be
                    // read.
                    File file = new File(lgPro.getSdPath(ActHAlbum.this));
                    if (file.isDirectory()) {
                        String String_list[] = file.list();
                        list2 = String_list==null?null:Arrays.asList(String_list);
                        Log.d(TAG, "onFileListCbk: "+(list2==null?-1:list2.size()));
                    } else {
                        Log.e(TAG, "不是文件夹路径：" + lgPro.getSdPath(ActHAlbum.this));
                    }
                    synchronized (mSdList){
                        long t2=System.currentTimeMillis();
                        // Entries are read from mPro.mFileList rather than the FileList argument,
                        // and a name already in mSdList is skipped, so repeated listings do not
                        // duplicate items.
                        for (lgPro.lgFileItem files : mPro.mFileList) {
                            Log.d(TAG, "文件类型: " + files.Name);
                            if(checkIsExists(mSdList,files.Name)==0){
                                mSdList.add(new lxFileItem(files.Name, files.Size, getSDPath(ActHAlbum.this),files,list2));
                            }
                        }
                        long t3=System.currentTimeMillis();
                        Log.d(TAG,"onFileListCbk 0: "+(t2-t1)+"  "+(t3-t2)+"  "+(t3-t1));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                onSetAptList();// 文件列表设置
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * 　下载状态回调
     *
     * @param pro    lgPro
     * @param ret    结果
     * @param DlItem 下载项
     */
    @Override
    public void onDlStateCbk(lgPro pro, int ret, lgPro.lgDlState DlItem) {
        if (gridApts.size() == 0) return;
        // Ignored while no grids exist. A stop result resets every adapter's stopping item.
        // Otherwise the report is matched to an item by name, and reports for unknown or
        // user-stopped items are dropped.
        synchronized (DlLock) {
            //Error Msg
            String ErrMsg = null;
            //Get The DlItem
            if (ret == lgPro.eidStopDownload()) {//申请重新下载
                resetStopingItem();
                ErrMsg = String.format(Locale.ENGLISH, "Error:%s", lgPro.GetEidInFo(ret));//显示错误
            } else {
                //1. Get The DlItem
                lxFileItem fItem = getDlItem(DlItem != null ? DlItem.Name : null);
                Log.d(TAG, "onDlStateCbk:  state:" + ret + "   DlState:" + (DlItem == null));
                //1.Succsful ： 直接添加，如果已经添加则只做更新
                if (fItem != null&&fItem.IsStopDl==false) {
                    //正常添加
                    if (ret == 0 && DlItem != null) {//正常使用添加
                        // Package type 2 or 3 marks the end of a transfer: progress becomes 100,
                        // and a state of 1 (downloading) moves to 2 (done); other states are left
                        // alone.
                        if (DlItem.PkgType == 2 || DlItem.PkgType == 3) {//完成
                            if(DlItem.FType==1||DlItem.FType==2)
                                fItem.updataPath(this);
                            fItem.DlPercent = 100f;//进度为100%
                            // Only an item still marked as downloading is completed, so a cancel
                            // that already set it to -1 is not overridden.
                            fItem.DlState = fItem.DlState == 1 ? 2 : fItem.DlState;//如果正在下载中则变为 已下载完
                            fItem.ThumState = fItem.ThumState == 1 ? 2 : fItem.ThumState;//如果正在下载中则变为 已下载完
                        } else {//下载中
                            // Progress as a float percentage, for example 512 of 2048 bytes gives
                            // 25; a Size of 0 yields Infinity or NaN instead of an exception,
                            // because the division is float.
                            fItem.DlPercent = DlItem.Receive * 100f / DlItem.Size;//下载百分比
                        }
                        // For FType 1 or 2 the real size, offset and continue flag come from the
                        // report, and the offset is later passed back to SdDlStart.
                        if (DlItem.FType == 1 || DlItem.FType == 2) {//文件
                            fItem.fSize = DlItem.Size;//更新真实大小
                            fItem.SizeStr = cybeRel.getSizeStr(fItem.fSize);//更新真实大小
                            fItem.fOffset = DlItem.Offset;
                            fItem.IsContinue = DlItem.IsContinue;
                        }

                        //3.Error : 将对应项设置为 重新下载
                    } else {
                        //将对应项设置为 重新下载
                        int ft = fItem.getFtype();
                        // On error a photo still downloading is queued again (0) so MyThread
                        // retries it, while a video drops back to -1 and its downloading thumbnail
                        // is queued again.
                        if(ft==0){
                            fItem.DlState = fItem.DlState == 1 ? 0 : fItem.DlState;
                        }else if(ft==1){
                            fItem.DlState = fItem.DlState == 1 ? -1 : fItem.DlState;
                            fItem.ThumState = fItem.ThumState == 1 ? 0 : fItem.ThumState;
                        }
                        ErrMsg = String.format(Locale.ENGLISH, "Error:%s", lgPro.GetEidInFo(ret));
                    }
                    updataRlvItem(fItem);
                }
            }
            if (TextUtils.isEmpty(ErrMsg)==false) Log.d(TAG, "onDlStateCbk: " + ErrMsg);
        }
    }


    /**
     * 从中间弹出popwindow
     *
     * @param view 显示区域
     */
    private void InitPopWindowSendMsg(View view,boolean isEng) {
        // Shows a centred popup from lx_dialogok; the first button only dismisses it, and the
        // second sends the language-specific email and then dismisses.
        View contentView = LayoutInflater.from(this).inflate(R.layout.lx_dialogok, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView freeBtn1 = (TextView) contentView.findViewById(R.id.freebtn1);
        TextView freeBtn2 = (TextView) contentView.findViewById(R.id.freebtn2);
        LinearLayout dialogView = (LinearLayout) contentView.findViewById(R.id.lxDialogPromptView);
        cybeRel.setRadius(0xffffffff,0,0x00000000,20,dialogView);
        freeBtn1.setOnClickListener(new View.OnClickListener() {//取消

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // en uses Contenten[0] with address 0, ja uses Contents[1] with address 1, and every other
        // language uses Contents[2] with address 0.
        freeBtn2.setOnClickListener(new View.OnClickListener() {//确认

            @Override
            public void onClick(View v) {
                if("en".equals(sysLan)){//联系我们
                    cybeRel.sendEmail(ActHAlbum.this,address[0],Contenten[0],Contenten[0]);
                }else {
                    if("ja".equals(sysLan)){
                        cybeRel.sendEmail(ActHAlbum.this,address[1],Contents[1],Contents[1]);
                    }else {
                        cybeRel.sendEmail(ActHAlbum.this,address[0],Contents[2],Contents[2]);
                    }
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);//是否能点击
        // Focusable so the popup takes input and the back key dismisses it; outside touches do
        // not.
        popupWindow.setFocusable(true);//是否具有获取焦点的能力
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();//刷新状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        // The colour's alpha byte is zero, so the background is fully transparent and only the
        // rounded dialog view is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000C23));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);//显示在中心
    }

}
