/*
 * Activity that shows a grid of local pictures or recordings and lets the user open an item in
 * ActPhoto or select several and delete them. onCreate reads the mode extra, then finds the views
 * and fills the lgGridApt adapter from lgPro.LocalPath and lgPro.SdCarPath, then wires the
 * listeners, lays out the screen and starts a background thread. The Pic/Rec buttons change
 * mAlbumModel and the adapter filter, and the adapter reports the filtered count back through
 * onFilterResults. The delete button first turns on edit mode and only on a second press asks for
 * confirmation, and onlxDialogCommit deletes the selected items.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.adapter.lgGridApt;
import com.adapter.lxFileItem;
import com.lgProLib.lgPro;
import com.cybeRel.cybeRel;
import com.talviVan.lgphotoview.ActPhoto;
import com.elveNia.lxDialog;
import com.elveNia.lxHTextBtn;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.util.Map;

/**
 * DESC： 本地相片列表界面
 * 备注： .  返回 resultCode: 1:回主界面  0:返回上一界面
 */
public class ActLcAlbum extends ActBasic implements AdapterView.OnItemClickListener, lxDialog.Callback,
                                                    lgGridApt.FilterCbk {
    private final static String TAG = "ActLcAlbum";

    /**
     * Message id given to showPrompt; onlxDialogCommit compares against it to recognise the delete
     * confirmation.
     */
    private final static int eDialogMsgDel = 300;
    /**
     * Used when launching ActPhoto; onActivityResult only logs whatever comes back.
     */
    public static final int ActPhotoRequestCode = 202;  // 打开图片/录像查看界面
    public static final int GotoCntWiFiRequestCode = 108;
    public static final int ShareLogRequestCode = 201;
    public static final int ShareRequestCode = 200;
    /*      外部参数        */
    public final static String eAlbumModelKey = "AlbumTypeKey"; // 值:int  获取  相片/录像  模式
    public final static int eAlbumModelPic = 0;                 // 本地相册 相片模式
    public final static int eAlbumModelRec = 1;                 // 本地相册 录像模式

    public enum AlbumModel {
        Pic,    // 相片模式
        Rec     // 录像模式
    }

    /*         主界面控件          */
    private lxImg mBackBtn;
    private lxImg mReturnBtn;
    private lxHTextBtn mPicBtn;
    private lxHTextBtn mRecBtn;
    private View mLine;
    private lxImg mDeleteBtn;

    /**
     * Starts as Pic, so an intent without extras shows pictures.
     */
    public AlbumModel mAlbumModel = AlbumModel.Pic;//当前 显示是 照片/录像
    public GridView mGridView = null;
    private lgGridApt mGridApt = null;
    /**
     * Created by startMThread and cleared by stopMThread; null while no thread runs.
     */
    private MyThread mThread = null;
    private lxDialog mDialog = lxDialog.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lcalbum);
        Bundle bd = getIntent().getExtras();    // IntentGet
        if (bd != null) {//取数据
            int model = bd.getInt(eAlbumModelKey, eAlbumModelPic);
            mAlbumModel = model == eAlbumModelPic ? AlbumModel.Pic : AlbumModel.Rec;
        }
        // onFindView must run first because the listener and layout steps use the fields it
        // assigns.
        onFindView();
        onSetListenerCbk();
        lgSetLayout();
        startMThread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid each time the activity returns to the foreground, and an empty list
        // disables the delete button.
        mGridApt.notifyDataSetChanged();
        onSetDeleteBtnState(mGridApt.getCount() > 0);//更新删除按钮状态
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // The thread is stopped before the superclass tears the activity down.
        stopMThread();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Behaves like the return button, so in edit mode Back only leaves edit mode.
        onReturn(false);
    }

    /**
     * 返回 且携带返回数据
     */
    private void onReturn(boolean isOk) {
        // While editing, the first return press just cancels selection and no result is set.
        if(mGridApt.isEdit()){
            onSetGridAptEditState(false);
        }else{// 关闭当前界面
            // Result 1 comes from the home button (isOk true), 0 from the return button or Back.
            int finishId = isOk?1:0;
            setResult(finishId,null);
            finish();
        }
    }
    //获取View并设置
    private void onFindView() {
        //Bar  加载View
        mBackBtn = (lxImg) findViewById(R.id.ActLcAlbumBackBtn);
        mBackBtn.Init(false, R.mipmap.home_nor, R.mipmap.home_sel);

        mReturnBtn = (lxImg) findViewById(R.id.ActLcAlbumReturnBtn);
        mReturnBtn.Init(false, R.mipmap.folderbackbtn_nor, R.mipmap.folderbackbtn_sel);

        mPicBtn = (lxHTextBtn) findViewById(R.id.ActLcAlbumPicBtn);
        mPicBtn.Set(R.mipmap.pic_h_icon, R.mipmap.pic_l_icon, null, 0x99666666, 0xFFFFFFFF);
        mRecBtn = (lxHTextBtn) findViewById(R.id.ActLcAlbumRecBtn);
        mRecBtn.Set(R.mipmap.video_h_icon, R.mipmap.video_l_icon, null, 0x99666666, 0xFFFFFFFF);
        mLine = (View) findViewById(R.id.ActLcAlbumLine);
        // 删除按钮
        mDeleteBtn = (lxImg) findViewById(R.id.ActLcAlbumItemDel);
        mDeleteBtn.Init(false, R.mipmap.deletep_nor, R.mipmap.deletep_sel);
        // Thumbs 加载View
        mGridView = (GridView) findViewById(R.id.ActLcAlbumGridView);
        mGridView.setOnItemClickListener(this);
        //GridView 设置适配器  加载列表
        mGridApt = new lgGridApt(this,mGridView);

        // Registered before onSetAlbumModel below calls upFilter, so the filtered count can reach
        // onFilterResults.
        mGridApt.setFilterCbk(this);// 设置 过滤监听器
        // 添加本地相册列表，默认加载相册
        mGridApt.loadItem(lgPro.LocalPath, true, 2);
        // 添加 SD卡相册列表
        mGridApt.loadItem(lgPro.SdCarPath, false, 2);
        mGridView.setAdapter(mGridApt);
        Log.w(TAG, "InitGridView: [" +  mAlbumModel + "] 加载列表:" + mGridApt.getCount());
        // Applies the mode read from the intent once the adapter is attached.
        onSetAlbumModel(mAlbumModel);
    }

    //设置 相册模式
    private void onSetAlbumModel(AlbumModel newModel) {
        mAlbumModel = newModel;
        // Exactly one of the two buttons shows as selected.
        mPicBtn.Select(mAlbumModel==AlbumModel.Pic);// 相片按钮是否选中
        mRecBtn.Select(mAlbumModel==AlbumModel.Rec);// 录像按钮是否有选中
        //显示 相片/录像 列表
        mGridApt.upFilter(mAlbumModel == AlbumModel.Pic ? 0 : 1);
    }

    //回调事件  start
    private void onSetListenerCbk() {
        //返回主界面
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReturn(true);
            }
        });
        //返回上一界面
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReturn(false);
            }
        });
        // 点击 filter 相片
        mPicBtn.setOnClick(new lxHTextBtn.OnClick() {
            @Override
            public void lxHTextBtnOnClick(lxHTextBtn View) {
                // Pressing the already-active mode does nothing, so the filter is not rerun.
                if(mAlbumModel != AlbumModel.Pic){
                    onSetAlbumModel(AlbumModel.Pic);
                }
            }
        });
        // 点击 filter 录像
        mRecBtn.setOnClick(new lxHTextBtn.OnClick() {
            @Override
            public void lxHTextBtnOnClick(lxHTextBtn View) {
                if(mAlbumModel != AlbumModel.Rec){
                    onSetAlbumModel(AlbumModel.Rec);
                }
            }
        });

        // 点击 删除 按钮，去弹框提示是否删除选中项
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-step delete: outside edit mode the press only enters edit mode, and inside
                // it the press opens the confirmation prompt.
                if(mGridApt.isEdit()){
                    mDialog.showPrompt(ActLcAlbum.this,ActLcAlbum.this, eDialogMsgDel, getString(R.string.lgDPrompt_MakeSureDelFile));
                }else{
                    onSetGridAptEditState(true);
                }
            }
        });

    }

    /**
     * 触发删除状态
     * */
    private void onSetDeleteBtnState(boolean IsEnable){
        mDeleteBtn.setEnable(IsEnable);
    }

    /**
     * 设置编辑状态
     * */
    private void onSetGridAptEditState(boolean IsEdit){
        // While editing, home, return and the mode buttons are disabled, so the page and filter
        // cannot change with items selected.
        mGridApt.setEdit(IsEdit);
        mBackBtn.setEnable(!IsEdit);
        mReturnBtn.setEnable(!IsEdit);
        mPicBtn.setEnableTouch(!IsEdit);
        mRecBtn.setEnableTouch(!IsEdit);
    }

    //回调事件  end
    /**
     * 布局
     * */
    private void lgSetLayout(){
        //BarView      set Btn1,2,3,4,5 layout
        float ubtnh = Vy*0.1f;//UpBtnHeight 顶部栏高度
        // Worked example: if Vy is 1000, ubtnh is 100, ubtnw 130, h 900 and pl 110.
        float ubtnw = ubtnh * 1.3f;
        float h = Vy - ubtnh;
        float pl = 1.1f * ubtnh;
        // With Vx 1800, bbtnW is (1800-260)*0.6/2 = 462, so Rec spans 438..900 and Pic spans
        // 900..1362, meeting at Vx/2 without overlap.
        float bbtnW = (Vx - 2 * ubtnw) * 0.6f / 2;//中间两个按钮共占剩余宽度60%不重叠

        cybeRel.setViewFLayout(0, 0, ubtnw, ubtnh, mBackBtn);
        cybeRel.setViewFLayout(Vx - ubtnw, 0, ubtnw, ubtnh, mReturnBtn);
        cybeRel.setViewFLayout(Vx / 2 - bbtnW, 0, bbtnW, ubtnh, mRecBtn);
        cybeRel.setViewFLayout(Vx / 2, 0, bbtnW, ubtnh, mPicBtn);
        // One-unit line on the bottom row of the top bar.
        cybeRel.setViewFLayout(0, ubtnh - 1, Vx, 1, mLine);
        // A ubtnh square offset pl from the right and bottom; since pl is 1.1*ubtnh this leaves a
        // 0.1*ubtnh gap, 10 in the example.
        cybeRel.setViewFLayout(Vx - pl, Vy -pl, ubtnh ,ubtnh , mDeleteBtn);//删除 按钮
        //宫格列表加载 宫格式列表
        cybeRel.setViewFLayout(pl, ubtnh + pl, Vx - 2 * pl, h - 2 * pl, mGridView);
        //是否为 平板
        int cnum = cybeRel.isPad(this)?4:3;
        mGridView.setNumColumns(cnum);
        mGridView.setHorizontalSpacing((int)pl);
        mGridView.setVerticalSpacing((int) (Idn * 2));
        float w = Vx - pl * 2;
        // Adapter receives the same width the grid was laid out with, Vx minus both pl insets.
        mGridApt.setVw(w);

        // Idn/2 truncated to an int for the delete icon's padding.
        int pb = (int)(Idn/2);
        mDeleteBtn.setPadding(pb, pb, pb, pb);
    }

    /*      线程管理      */
    //开启线程  --宫格
    private void startMThread() {
        //可能在前个等待过程中重复调用/重复启动
        stopMThread();
        if (mThread == null) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    //结束线程 --宫格
    private void stopMThread() {
        if (mThread != null) {
            // The flag ends the loop on its next check, and interrupt wakes it from sleep at once.
            mThread.IsExit = true;
            mThread.interrupt();
            mThread = null;
        }
    }
    public class MyThread extends Thread{

        public  boolean IsExit = false;
        @Override
        public void run() {
            // The loop only sleeps in 100 ms steps until IsExit is set or it is interrupted.
            while (!IsExit) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Item comes from the GridView's adapter at the clicked position, so it refers to the
        // filtered list shown.
        lxFileItem Itm = (lxFileItem) (adapterView.getAdapter().getItem(position));

        if(mGridApt.isEdit()){//编辑状态
            // XOR with true flips the selection flag.
            Itm.IsSel ^= true;
            mGridApt.updataRlvItem(Itm);
            mGridApt.hasSel();//更新 选中状态
            Log.i(TAG, "GridAdp 编辑: "+position + "  " + Itm.toString());
        }else{
            Bundle dt = null;
            try {
                //开启新的页面 图片/录像
                dt = new Bundle();
                // Extras for ActPhoto are the clicked item's path plus the adapter's whole path
                // array, so the viewer receives the full list along with the current item.
                dt.putBoolean("eHasBtmBtnKey",false);
                dt.putBoolean("eIsLocadFile",true);
                dt.putString("eCurSelItem", Itm.fPath);
                dt.putSerializable("ePathListKey", mGridApt.getPathArray());
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            //开启查看 图片/录像 界面 GoActPhoto
            cybeRel.GotoActivityRs(this, ActPhoto.class, dt, ActPhotoRequestCode);
        }
    }

    @Override
    public void onFilterResults(int FileCounts) {
        // A filtered count of zero disables the delete button, a positive count enables it.
        onSetDeleteBtnState(FileCounts > 0);//更新删除按钮状态
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode + "   requestCode:" + requestCode);
    }

    // 弹框 MessageBox 点击确定
    @Override
    public void onlxDialogCommit(int msgID) {
        // Only the delete prompt triggers deletion; edit mode then ends and the delete button is
        // re-evaluated from the remaining count.
        if (msgID == eDialogMsgDel) {//点击弹出框中的 `确定`
            Log.i(TAG, "lxHTextBtnOnClick: 删除");
            mGridApt.delSelItem();
            onSetGridAptEditState(false);
            onSetDeleteBtnState(mGridApt.getCount() > 0);

        }
        // The dialog is closed for every message id, not only for the delete prompt.
        mDialog.close();
    }
    @Override
    public void onlxDialogCancel(int msgID) {

    }
    @Override
    public void onlxDialotChose(int msgID, Map.Entry<String, Integer> e) {

    }
    @Override
    public void onlxDialogDismiss(int msgID) {

    }
    @Override
    public void onlxDialogTimeOut(int msgID) {

    }
}
