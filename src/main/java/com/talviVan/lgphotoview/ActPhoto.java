/*
 * Shows a swipeable page for each photo or video path passed in the launch intent. Tapping a page
 * toggles the top toolbar. The toolbar can show a popup of file details, share the current file,
 * or remove it after a confirm dialog. onCreate reads the extras, then lgFindView binds the views
 * and wires the clicks, then onUpdataLayout sizes the toolbar and pager, and finally the adapter
 * is filled and the start page chosen. Confirmed removals are collected in mDelList and handed
 * back as the "DelPaths" result by onReturnBtn when the activity finishes.
 */
package com.talviVan.lgphotoview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.activity.ActBasic;
import com.activity.lgApplication;
import com.cybeRel.cybeRel;
import com.elveNia.lxDialog;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * 预览相册图片、视频的view页面
 * */
public class ActPhoto extends ActBasic implements lxDialog.Callback
{
    private static final String TAG = "ActPhoto";
    //类成员变量



    public static final String ePathListKey = "ePathListKey";
    /**
     * Boolean extra read into HasBtmBtn; it is false when absent or when there is no intent.
     */
    public static final String eHasBtmBtnKey = "eHasBtmBtnKey";
    /**
     * Boolean extra read into IsLocadFile; a missing extra gives true, but a null intent gives
     * false.
     */
    public static final String eIsLocadFile = "eIsLocadFile";
    /**
     * String extra naming the path to open first; onCreate looks it up in the list with the
     * adapter's getIndex.
     */
    public static final String eCurSelItem = "eCurSelItem";

    /**
     * Request code given to lxDialog.showPrompt for the delete prompt and matched again in
     * onlxDialogCommit, so both uses must stay the same value.
     */
    private static final int eDialogMsgDel = 101;

    //功能最大子控件
    private FrameLayout mMainView = null;

    //本类成员变量
    private boolean HasBtmBtn = false; //是否有底部按钮
    private String CurSelItem = null;  //当前选中项
    private String[] PathList = null;  //路径列表
    private boolean IsLocadFile = true;  //预览的文件是否为本地文件 - true *** 否则，预览缓存到本地的非本地文件 false

    //子控件
    private lxImg mDelBtn;
    private lxImg mFinfoBtn;
    private lxImg mShareBtn;
    private lxImg mReturnBtn;
    private FrameLayout TopView = null;
    private TextView TopTitle = null;
    private lgPicViewPager mViewPager = null;
    private lgPhotoAdapter mAdapter = null;
    /**
     * Each confirmed path appears once, in the order it was removed, and the list is returned as
     * "DelPaths".
     */
    private final List<String> mDelList = new ArrayList<>();  //删除文件列表

    //功能实现（2个：显示文件信息，删除文件）
    private PopupWindow mFileInFoWindow = null;
    /**
     * Toolbar height in pixels, set by onUpdataLayout to 11% of the shorter window side.
     */
    private float mTvH = 0;

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
    /**
     * Shared dialog instance; it is closed in onDestroy, after a commit and on timeout.
     */
    private lxDialog mDialog = lxDialog.getInstance();  //dialog面板 - 获取实例

    /**
     * Keeps the "current/total" title in step with paging; only onPageSelected does any work.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int arg0, float arg1, int arg2) {	//滑动中。。。

        }

        public void onPageSelected(int arg0) {	//滑动后调用。。。
            if(mAdapter == null) return;
            //界面更新
            String tIndex = String.format(Locale.ENGLISH, "%d/%d", arg0 + 1, mAdapter.getCount());
            // Page indexes are zero-based, so page 0 of 5 shows as "1/5".
            TopTitle.setText(tIndex);
            Log.w(TAG, "onPageSelected: " + mAdapter.getList().get(arg0));
        }

        public void onPageScrollStateChanged(int arg0) {  //滑动状态改变

        }
    };


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toolbar and pager are resized for the new orientation; this callback only fires when
        // the activity handles the configuration change itself.
        super.onConfigurationChanged(newConfig);
        //更新布局
        onUpdataLayout();

        Log.i(TAG, "onConfigurationChanged: "+(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        //接受传入的数据
        if (intent != null) {
            // Only the stored intent is replaced; the extras are read in onCreate, so a new intent
            // does not reload the list while this instance lives.
            setIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //界面创建
        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //锁屏时显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.act_photo);

        //界面传递数据 *** 底部类型 *** 当前选中项 *** 列表数据
        Intent intent = getIntent();
        // With a null intent there are no bottom buttons, no selected item and no list, and
        // IsLocadFile is false.
        HasBtmBtn = intent != null && intent.getBooleanExtra(eHasBtmBtnKey, false);  //是否存在底部按钮控制
        CurSelItem = (intent == null) ? null : intent.getStringExtra(eCurSelItem);  //当前选中项
        PathList = (intent == null) ? null : intent.getStringArrayExtra(ePathListKey);  //列表数据
        IsLocadFile = intent != null && intent.getBooleanExtra(eIsLocadFile, true);  //是否为本地文件

        //获取所有子控件
        lgFindView();

        //设置布局
        onUpdataLayout();

        //设置当前项
        mDelList.clear();
        Log.i(TAG, "CurSelItem:"+CurSelItem + "  "+(PathList == null ? 0 : PathList.length));
        // With no paths the adapter stays empty, the title is not set here, and the buttons are
        // disabled below.
        if(PathList != null && PathList.length > 0) {
            mAdapter.setList(Arrays.asList(PathList), null);
            int nowItem = mAdapter.getIndex(CurSelItem);
            // The index is clamped into 0..length-1; for example, with 3 paths a negative index
            // opens page 0 and an index of 5 opens page 2.
            if (nowItem < 0) {
                nowItem = 0;
            } else if (nowItem >= PathList.length) {
                nowItem = PathList.length - 1;
            }
            // The title is set directly because setCurrentItem on the page the pager already shows
            // does not fire onPageSelected.
            String tStr = nowItem + 1 + "/" + PathList.length;
            TopTitle.setText(tStr);
            mViewPager.setCurrentItem(nowItem);
        }
        //按钮状态
        setBtmViewEnable((mAdapter.getCount() <= 0) ? false : true);

    }

    @Override
    public void onBackPressed() {
        // Back goes through onReturnBtn so the removed paths are returned as the result here too.
        onReturnBtn();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    @Override
    protected void onDestroy()
    {
        Log.i(TAG, "onDestroy: ");
        //关闭提示框
        mDialog.close();

        cybeRel.lgMsgCancel();  //取消消息执行
        lgApplication.getInstance().finishActivity(ActPhoto.this);
        super.onDestroy();
    }

    /**
     * Binds the views from act_photo, gives each toolbar button its normal and pressed images,
     * creates the adapter and installs the click handlers. onUpdataLayout and the rest of onCreate
     * rely on these fields being set first.
     */
    private void lgFindView()
    {

        //获取主控件
        mMainView = findViewById(R.id.ActPhotoMainView);
        //获取顶部子控件 - 工具栏
        TopView = findViewById(R.id.ActPhotoTopView);  //顶部控件
        TopTitle = findViewById(R.id.ActPhotoTitleText);
        mDelBtn = findViewById(R.id.ActPhotoDelBtn);
        mDelBtn.Init(false, R.mipmap.deletep_nor, R.mipmap.deletep_sel);
        mFinfoBtn = findViewById(R.id.ActPhotoFileInFoBtn);
        mFinfoBtn.Init(false, R.mipmap.fileinfor_nor, R.mipmap.fileinfor_sel);
        mShareBtn = findViewById(R.id.ActPhotoShareBtn);
        mShareBtn.Init(false, R.mipmap.share_photo_nor, R.mipmap.share_photo_sel);
        //返回
        mReturnBtn = findViewById(R.id.ActPhotoReturnBtn);
        mReturnBtn.Init(false, R.mipmap.folderbackbtn_nor, R.mipmap.folderbackbtn_sel);

        //文件整体显示控件
        mViewPager = findViewById(R.id.ActPhotoViewPager);
        mAdapter = new lgPhotoAdapter(this);
        mViewPager.setAdapter(mAdapter);
        //滑动监听
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        //控件点击隐藏\显示工具栏
        mAdapter.mClickCbk = new lgPhotoAdapter.OnClickListener()
        {
            @Override
            public void OnClickListener(String path)
            {
                // Any state other than VISIBLE becomes VISIBLE, and VISIBLE becomes GONE.
                TopView.setVisibility(TopView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            }


        };


        //删除
        mDelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This only opens the confirm prompt; the removal happens in onlxDialogCommit
                // under eDialogMsgDel.
                mDialog.showPrompt(ActPhoto.this, ActPhoto.this, eDialogMsgDel, getString(R.string.lgDPrompt_MakeSureDelFile));
            }
        });
        //文件信息
        mFinfoBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The page is read at click time, so the popup describes whichever file is on
                // screen.
                int nowItem = mViewPager.getCurrentItem();
                String path = mAdapter.GetItem(nowItem);
                showFileInFoWindow(path);
            }
        });

        //分享
        mShareBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int nowItem = mViewPager.getCurrentItem();
                String GPath = mAdapter.GetItem(nowItem);
                onShareBtn(GPath);
            }
        });
        mReturnBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onReturnBtn();
            }
        });

    }

    /**
     * Builds a popup with a scrollable white text view and centres it on screen. The text lists
     * the file name, pixel size, byte size, creation and modification times, video duration,
     * bitrate and type when present, and the folder.
     */
    private void showFileInFoWindow(String path)
    {
        //拓展布局
        //获取当前文件的文件信息 - 视频文件、图片文件
        File MF = TextUtils.isEmpty(path) ? null :  new File(path);
        // isFile is false for missing paths and for directories, so an empty path, a folder or a
        // removed file opens no popup.
        if(mMainView == null || MF == null || !MF.isFile() || !MF.exists()) return;   //空文件
        //获取文件信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float w = dm.widthPixels;
        float h = dm.heightPixels;

        float WFH = 2f;
        // All sizes come from the screen height: the popup is h/2 high and h wide. On a 2340 x
        // 1080 screen that is 1080 by 540 px, with Tl 54, corner radius 27 and margin 54.
        float Wl = h / WFH * 2000 / 1000;
        float Tl = h / WFH * 1 / 10;  //高度为主轴
        float WTRl = h / WFH / 20f;  //窗口圆角
        int minMargin = (int)(h / WFH / 10);

        FrameLayout mTips = (FrameLayout)getLayoutInflater().inflate(R.layout.lx_confirm_window, null);

        //p1 - 窗口控件 - 工具栏
        TextView myTips = new TextView(ActPhoto.this);
        mTips.addView(myTips);
        {
            myTips.setVerticalScrollBarEnabled(true);   // 设置垂直滚动显示
            myTips.setMovementMethod(ScrollingMovementMethod.getInstance());
            myTips.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            myTips.setTextColor(Color.WHITE);
            // Text is a third of Tl, about 17.8 px when Tl is 54.
            myTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.33f * Tl);
            myTips.setPadding(minMargin, minMargin / 2, minMargin, minMargin / 2);
            // Line height is a quarter of the font's normal height plus Tl pixels.
            myTips.setLineSpacing(Tl, 0.25f);
            cybeRel.setViewFLayout(0, 0, Wl, h / WFH, myTips);
            cybeRel.setRadius(0x80000000, 2, Color.WHITE, WTRl, myTips);
        }


        //创建窗口显示
        String fileInfo = null;
        try
        {
            // These stay "0" for files matching neither the image nor the video check, so such
            // files show "0x0" and no video lines.
            String width = "0", height = "0";
            if(cybeRel.checkFType(path, "jpg", "png", "jpeg"))   //是图片文件
            {
                BitmapFactory.Options opts=new BitmapFactory.Options();
                // Only the image header is read and no bitmap is allocated; outWidth and outHeight
                // come back as -1 if decoding fails.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);  //获取图片尺寸
                width = "" + opts.outWidth;
                height = "" + opts.outHeight;
            }
            else if(cybeRel.checkFType(path, "mov", "avi", "mp4"))   //是视频文件
            {
                MediaMetadataRetriever retr = null;
                String durationMs = null;
                String bitrate = null;
                String mime = null;
                try
                {
                    // If the retriever cannot open the file, the exception is caught and the
                    // fields stay null; they are defaulted below, so the popup still opens.
                    retr = new MediaMetadataRetriever();
                    //赋值操作
                    retr.setDataSource(MF.getAbsolutePath());
                    //获取视频宽度、高度 MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    //获取视频时长 MediaMetadataRetriever.METADATA_KEY_DURATION
                    durationMs = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    //获取视频类型 MediaMetadataRetriever.METADATA_KEY_MIMETYPE
                    mime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //释放资源
                    if (retr != null) {
                        try {
                            // Released in finally so the native retriever is freed on both success
                            // and failure.
                            retr.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // extractMetadata returns null for a key the file lacks.
                if (width == null) width = "0";
                if (height == null) height = "0";

                //获取视频时长
                int minute = durationMs == null ? 0 : Integer.parseInt(durationMs) / 1000;
                int minute_sec = minute % 60;
                minute /= 60;
                int BR = bitrate == null ? 0 : Integer.parseInt(bitrate);

                fileInfo = getString(R.string.album_file_info_videoDur)
                        + String.format(Locale.ENGLISH, "%02d:%02d", minute, minute_sec) + "\n"
                        + getString(R.string.album_file_info_bitrate) + cybeRel.getSizeStr(BR) + "/s\n"
                        + getString(R.string.album_file_info_mimetype) + (mime == null ? "*" : mime) + "\n";
                Log.d(TAG, "showFileInFoWindow: "+fileInfo);
            }

            //获取文件创建时间、修改时间 - Java NIO操作
            Path fpath = MF.toPath();
            BasicFileAttributeView basicview = Files.getFileAttributeView(fpath, BasicFileAttributeView.class,
                    LinkOption.NOFOLLOW_LINKS);
            BasicFileAttributes attr = basicview.readAttributes();
            String fcreateTime = cybeRel.TimeLong2Str(null, attr.creationTime().toMillis());
            String fmodifiedTime = cybeRel.TimeLong2Str(null, attr.lastModifiedTime().toMillis());

            //获取信息 - 文件名称 + 创建时间
            String tStr = getString(R.string.album_file_info_fname) + MF.getName() + "\n"
                    + getString(R.string.album_file_info_fwh) + width + "x" + height + "\n"
                    + getString(R.string.album_file_info_fsize) + cybeRel.getSizeStr(MF.length()) + "\n"
                    + (fcreateTime != null ? (getString(R.string.album_file_info_fctime) + fcreateTime + "\n") : "")
                    + getString(R.string.album_file_info_fmtime) + fmodifiedTime + "\n"
                    + (fileInfo != null ? fileInfo : "")
                    + getString(R.string.album_file_info_fpath) + MF.getParent() + "\n";
            myTips.setText(tStr);

        }catch (Exception e){e.printStackTrace();}


        //拓展窗口 - 拓展两个控件
        mFileInFoWindow = new PopupWindow(mTips, (int)Wl, (int)(h / WFH));
        // A transparent background drawable is set so that outside touches and back dismiss the
        // popup, while the rounded text view provides what is seen.
        mFileInFoWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mFileInFoWindow.setFocusable(true);
        mFileInFoWindow.setOutsideTouchable(true);
        mFileInFoWindow.update();
        mFileInFoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

            }
        });
        // showAsDropDown offsets from the anchor's bottom-left corner. When the anchor spans the
        // screen, a y of -h + h/4 puts the popup in the middle; with h = 1080 that is -810, so it
        // covers rows 270 to 810. With w = 2340, x is 630.
        int xl = (int)(w - Wl) / 2;
        float yl = -h + (h - h / WFH) / 2;
        mFileInFoWindow.showAsDropDown(mMainView, xl, (int)yl);
    }

    /**
     * Tl is 11% of the shorter window side, and the four buttons are Tl squares ending at the
     * right edge. With a 2340-wide, 1080-high window, Tl is 118.8 and share, info, delete and
     * return start at 1864.8, 1983.6, 2102.4 and 2221.2.
     */
    private void onUpdataLayout()
    {
        float windowL = Vx, windowH = Vy;
        float Btml = Math.min(windowL, windowH), Tl = Btml * 0.11f;
        mTvH = Tl;
        float W = Tl;
        //顶部布局 - mTopView
        float viewTopLeft = windowL - W * 4, viewTopRight = 0, viewTopHeight = W;
        cybeRel.setViewFLayout(0, 0, windowL, Tl, TopView);
        cybeRel.setViewFLayout(0, 0, windowL, Tl, TopTitle);
        cybeRel.setViewFLayout(viewTopLeft, viewTopRight, W, viewTopHeight, mShareBtn);
        viewTopLeft += W; viewTopRight = 0;
        cybeRel.setViewFLayout(viewTopLeft, viewTopRight, W, viewTopHeight, mFinfoBtn);
        viewTopLeft += W; viewTopRight = 0;
        cybeRel.setViewFLayout(viewTopLeft, viewTopRight, W, viewTopHeight, mDelBtn);
        viewTopLeft += W; viewTopRight = 0;
        cybeRel.setViewFLayout(viewTopLeft, viewTopRight, W, viewTopHeight, mReturnBtn);
        Log.d(TAG, "onUpdataLayout: "+W + " "+Btml + " "+getBarH());
        //主体布局
        cybeRel.setViewFLayout(0, 0, windowL, windowH, mViewPager);

        //顶部 - 标题字体大小
        TopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.5f * Tl);
    }

    //设置底部按钮
    private void setBtmViewEnable(boolean state)
    {
        // The return button is not included, so leaving the page always works even when the list
        // is empty.
        mDelBtn.setEnable(state);
        mFinfoBtn.setEnable(state);
        mShareBtn.setEnable(state);
    }
    //点击返回
    private void onReturnBtn()
    {

        //删除结果
        Intent data = new Intent();
        // toArray with a zero-length array returns a new array sized to the list, so an empty list
        // sends an empty array rather than null.
        data.putExtra("DelPaths", mDelList.toArray(new String[]{}));
        // RESULT_OK is sent even when nothing was removed; the caller tells the cases apart by the
        // array length.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A null URI from getPathOfSystem ends with a failure message on every API level. On Android
     * 10 and later the shared URI is built again from the path with FileProvider; earlier versions
     * send getPathOfSystem's URI. Files matching neither the image nor the video extensions do
     * nothing.
     */
    private void onShareBtn(String path)
    {
        if(mAdapter == null || mViewPager == null) return;
        //被分享文件路径
        Log.i(TAG, "分享: " + mViewPager.getCurrentItem() + "  " + path);
        Uri currentUri = cybeRel.getPathOfSystem(ActPhoto.this, path);
        if (currentUri == null) {
            cybeRel.lgShowMsg(ActPhoto.this, getString(R.string.ShowMsg_Fail));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cybeRel.checkFType(path, "jpeg", "jpg", "png", "gif")) {   // 图片分享
                // The authority must match a provider declared in the manifest; a path outside its
                // configured roots makes getUriForFile throw IllegalArgumentException.
                Uri IMG = FileProvider.getUriForFile(this, "com.fenronor.fileprovider", new File(path));
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
                share_intent.setType("image/*");// 设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_STREAM, IMG);// 添加分享内容
                share_intent = Intent.createChooser(share_intent, "photo");
                startActivity(share_intent);
            } else if (cybeRel.checkFType(path, "mov", "mp4", "avi", "3gp")) {  //视频
                Uri IMG = FileProvider.getUriForFile(this, "com.fenronor.fileprovider", new File(path));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //设置分享的内容的类型
                shareIntent.setType("video/*");
                //添加分享内容
                shareIntent.putExtra(Intent.EXTRA_STREAM, IMG);
                shareIntent = Intent.createChooser(shareIntent, "photo");
                startActivity(shareIntent);
            }
        } else {
            if (cybeRel.checkFType(path, "jpeg", "jpg", "png", "gif")) {   // 图片分享
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
                share_intent.setType("image/*");// 设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_STREAM, currentUri);// 添加分享内容
                share_intent = Intent.createChooser(share_intent, getString(R.string.AlbumChooserTitle_ShareImg));
                startActivity(share_intent);
            } else if (cybeRel.checkFType(path, "mov", "mp4", "avi", "3gp")) {  //视频
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //设置分享的内容的类型
                shareIntent.setType("video/*");
                //添加分享内容
                shareIntent.putExtra(Intent.EXTRA_STREAM, currentUri);
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.AlbumChooserTitle_ShareRec));
                startActivity(shareIntent);
            }
        }
    }


    //消息管理实现
    @Override
    public void onlxDialogTimeOut(int SelItem)
    {
        // Closing on timeout leaves the file in place, the same as cancelling.
        mDialog.close();
    }
    @Override
    public void onlxDialotChose(int SelItem, Map.Entry<String, Integer> mChoseItem)
    {
    }
    @Override
    public void onlxDialogCommit(int SelItem)
    {
        switch (SelItem)
        {
            // Fires when the delete prompt is confirmed; it removes the current page from the
            // adapter and records its path.
            case eDialogMsgDel: {  //删除，说的是确定按钮
                if(mViewPager == null)
                {
                    break;
                }
                int nowItem = mViewPager.getCurrentItem();
                //删除 状态
                String path = mAdapter.GetItem(nowItem);
                // The contains check keeps the returned list free of duplicates.
                if(!mDelList.contains(path))
                {
                    mDelList.add(path);
                }
                mAdapter.delItem(nowItem);
                // Setting the adapter again makes the pager rebuild its pages after the removal,
                // and the current page is chosen again below.
                mViewPager.setAdapter(mAdapter);

                int count = mAdapter.getCount();
                if(count > 0)
                {
                    //新的当前项
                    nowItem = nowItem >= count ? count - 1 : nowItem;
                    mViewPager.setCurrentItem(nowItem);
                    //界面更新
                    if (TopTitle != null) {
                        String tStr = nowItem + 1 + "/" + count;
                        TopTitle.setText(tStr);
                    }
                }
                else
                {
                    //界面更新
                    if (TopTitle != null) {
                        // An emptied list shows "0/0", and the toolbar buttons are disabled below.
                        String tStr = "0" + "/" + "0";
                        TopTitle.setText(tStr);
                    }
                }
                //按钮可用状态
                setBtmViewEnable((count <= 0) ? false : true);

                mDialog.close();
            }break;
        }
    }

    @Override
    public void onlxDialogCancel(int SelItem)
    {
    }
    @Override
    public void onlxDialogDismiss(int SelItem)
    {
    }
}
