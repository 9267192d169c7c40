/*
 * Shows the files in the local storage folder from lgPro.getSdPath as a grid and opens a tapped
 * file in ActPhoto. A long press switches to an edit mode in which items are selected and a bottom
 * bar offers delete and share. Edit-mode changes go through the host's FrgmBase.Cbk when one is
 * set, otherwise straight to setEdit. Sharing runs as a sequence: selected image and video paths
 * are collected into two lists, onShareFile sends one batch and clears it, and each later
 * onActivityResult call sends the next until both are empty, which ends edit mode. Layout sizes
 * come from the screen metrics and PagerH, which must be set before the view is created.
 */
package com.quarevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.adapter.lgGridApt;
import com.adapter.lxFileItem;
import com.talviVan.lgphotoview.ActPhoto;
import com.lgProLib.lgPro;
import com.cybeRel.cybeRel;
import com.elveNia.lxDialog;
import com.elveNia.lxEmptyView;
import com.elveNia.lxHTextBtn;
import com.fenronor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class FrgmAlbum extends FrgmBase implements lxDialog.Callback, lxHTextBtn.OnClick, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private static final String  TAG                ="FrgmAlbum";
    /**
     * Tag passed to lxDialog for the delete prompt and checked again in onlxDialogCommit.
     */
    private static final int DialogMsgDel           =300;
    /*--------------------------------------------------------------------------------------------*/
    private Activity mAct                                   =null;
    private lxEmptyView mEmptyV                             =null;
    public GridView mGridView                               =null;
    private lgGridApt mGridApt                              =null;
    private FrameLayout BtmView                             =null;
    private View TLine                                      =null;
    private lxHTextBtn LBtn                                 =null;
    private lxHTextBtn RBtn                                 =null;
    /**
     * Height of the bottom bar; it is set in InitBtmView and used to shrink the grid while the bar
     * is visible.
     */
    private float BtyH                                      =0f;
    /**
     * Pending share batches, filled by getSelPath and drained by onShareFile.
     */
    private final ArrayList<String> imgPaths                =new ArrayList<>();
    private final ArrayList<String> recPaths                =new ArrayList<>();
    /**
     * Dialog used for the delete prompt; it is closed after every commit.
     */
    private lxDialog mDialog                                =lxDialog.getInstance();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here and used as the context for layout, dialogs and sharing.
        mAct =this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: " );
        View mV =inflater.inflate(R.layout.frgm_album,container,false);
        DisplayMetrics Dm=this.getResources().getDisplayMetrics() ;
        float vW=Dm.widthPixels;
        float vH=Dm.heightPixels;
        // Margin unit of 2.5% of the screen height; e.g. a 2000 px high screen gives 50, so the
        // views get a 25 px inset on each side and a width of vW-50.
        float mTop=vH*(0.025f);
        /*-----------------------------------------------------------------------------------------  本地区*/
        InitBtmView(mV,vW,PagerH);
        /*-----------------------------------------------------------------------------------------*/
        mEmptyV=mV.findViewById(R.id.FrgmAlbumEmptyView);
        // The empty view and the grid share the same frame; onSetEmptyViewState shows one of them
        // at a time.
        cybeRel.setViewFLayout(mTop/2,mTop/2,vW-mTop,PagerH-mTop,mEmptyV);
        /*-----------------------------------------------------------------------------------------*/
        mGridView=mV.findViewById(R.id.FrgmAlbumGridView);
        cybeRel.setViewFLayout(mTop/2,mTop/2,vW-mTop,PagerH-mTop,mGridView);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setOnItemClickListener(this);
        // Three columns on tablets, two otherwise.
        mGridView.setNumColumns(cybeRel.isPad(mAct)?3:2);
        mGridView.setHorizontalSpacing((int)(mTop/2));
        mGridView.setVerticalSpacing(0);
        mGridApt =new lgGridApt(mAct,mGridView);
        // The width is set before loading so the adapter has the grid's usable width from the
        // start.
        mGridApt.setVw(vW-mTop);
        // Items are loaded before setAdapter, so the first layout already has them.
        mGridApt.loadItem(lgPro.getSdPath(getContext()),true,2);
        mGridView.setAdapter(mGridApt);
        Log.w(TAG, "InitGridView: ["+this.mTag+"] 加载列表:"+mGridApt.getCount() );
        /*-----------------------------------------------------------------------------------------*/
        onSetBtyViewState(false);
        return mV;
    }
    /*--------------------------------------------------------------------------------------------*/
    private void InitBtmView(View v,float vW,float vH){
        // Without a view, or with negative sizes, nothing is bound and the bar fields stay null.
        if(v==null||vW<0||vH<0){
			return;
		}
        // The bar height is 13% of the pager height; e.g. PagerH 1500 gives 195 px, placed at the
        // bottom from y=1305.
        BtyH=vH*0.13f;
        BtmView=v.findViewById(R.id.FrgmAlbumBtmView);
        TLine   =v.findViewById(R.id.FrgmAlbumBtmTLine);
        LBtn    =v.findViewById(R.id.FrgmAlbumBtmLBtn);
        RBtn    =v.findViewById(R.id.FrgmAlbumBtmRBtn);

        int mNor  =cybeRel.getColor(mAct,R.color.colorBlack3);
        int mSel  =cybeRel.getColor(mAct,R.color.colorGreen);
        LBtn.Set(R.mipmap.deletep_nor,R.mipmap.deletep_sel,getString(R.string.BotmView_DeleteBtn),mNor,mSel);
        RBtn.Set(R.mipmap.set_sharpness_icon,R.mipmap.set_sharpness_icon,getString(R.string.BotmView_ShareBtn),mNor,mSel);
        /*-----------------------------------------------------------------------------------------*/
        cybeRel.setViewFLayout(0f,vH-BtyH,vW,BtyH,BtmView);
        // A 1 px divider runs along the top of the bar; the buttons start below it and split the
        // width in half.
        cybeRel.setViewFLayout(0f,0f,vW,1f,TLine);
        cybeRel.setViewFLayout(0f,1f,vW/2,BtyH,LBtn);
        cybeRel.setViewFLayout(vW/2,1f,vW/2,BtyH,RBtn);
        /*-----------------------------------------------------------------------------------------*/
        LBtn.Interface =this;
        RBtn.Interface =this;
    }

    @Override
    public void onResume() {
        // Refreshes the empty state and redraws the cells before the superclass resume, so files
        // changed while away are picked up.
        onSetEmptyViewState();
        if(mGridApt!=null){
            mGridApt.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // A long press toggles edit mode and consumes the event, so no click follows it.
        boolean IsEdit =!mGridApt.isEdit();
        // With a host callback, the host decides how the edit state changes; otherwise the change
        // is applied here.
        if(mCbk!=null){
            mCbk.onUpdataEditList(FrgmAlbum.this,IsEdit);
        }
        else{
            setEdit(IsEdit);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Log.i(TAG, "onItemClick: " +position);
        // Logging only; a view without a VHolder tag is caught here and does not stop the click.
        try{
            lgGridApt.VHolder vH=(lgGridApt.VHolder)v.getTag();
            if(vH!=null){
                Log.w(TAG, "onItemClick V: "+vH.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        lxFileItem item=(lxFileItem) mGridApt.getItem(position);
        if(item==null){
            return;
        }
        // In edit mode a tap toggles selection, and the bar buttons are enabled only while
        // something is selected.
        if(mGridApt.isEdit()){
            item.IsSel=!item.IsSel;
            mGridApt.updataRlvItem(item);
            onSetBtyViewEnable(mGridApt.hasSel());
            Log.i(TAG,"GridAdp 编辑: "+position+"  "+item.toString());
        }
        else{
            // The viewer gets the tapped path and all grid paths so it can page through them; if
            // building the bundle throws, whatever was built is still passed on.
            Bundle bundle=null;
            try
            {
                bundle    = new Bundle();
                bundle.putBoolean("eHasBtmBtnKey",false);
                bundle.putBoolean("eIsLocadFile",true);
                bundle.putString("eCurSelItem", item.fPath);
                bundle.putSerializable("ePathListKey",mGridApt.getPathArray());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            /*--------------------------------------------------------------------------------------------*/
            cybeRel.GotoActivity(mAct, ActPhoto.class, bundle);
        }
    }
    /**
     * Only refreshes which of the grid and the empty view is shown; it does not reload the list.
     */
    public void onReload(){
        if(mGridApt==null){
            return;
        }
        /*--------------------------------------------------------------------------------------------*/
        onSetEmptyViewState();
    }


    private void onSetEmptyViewState(){
        // Shows the grid when the adapter has items and the empty view otherwise, then lets the
        // host refresh its edit controls.
        int count=mGridApt.getCount() ;
        boolean IsOk=count>0;
        mEmptyV.setVisibility(IsOk?View.GONE:View.VISIBLE);
        mGridView.setVisibility(IsOk?View.VISIBLE:View.GONE);
        if(mCbk!=null){
            mCbk.onUpdataEdit(FrgmAlbum.this);
        }
    }

    public void onShowItem(lxFileItem item){
        Log.i(TAG, "onShowItem: "+item.toString());
    }

    /**
     * Returns 0 before the view exists.
     */
    public int getItemCount() {
        return mGridApt==null? 0:mGridApt.getCount();
    }

    public boolean getEdit() {
        boolean IsEdit=false;
        if(mGridApt!=null) {
            IsEdit = mGridApt.isEdit();
        }
        return IsEdit;
    }

    public void setEdit(boolean IsEdit) {
        Log.i(TAG, "setEdit: "+IsEdit);
        if(mGridApt==null){
            return;
        }
        // The adapter mode and the bar visibility change together, so the grid height matches the
        // bar.
        mGridApt.setEdit(IsEdit);
        onSetBtyViewState(IsEdit);
    }

    private void onSetBtyViewEnable(boolean IsEN){
        LBtn.setEnableTouch(IsEN);
        RBtn.setEnableTouch(IsEN);
    }

    private void onSetBtyViewState(boolean IsShow){
        BtmView.setVisibility(IsShow?View.VISIBLE:View.GONE);
        // The buttons are disabled on every show or hide, so a new edit session starts with
        // nothing enabled until a selection is made.
        onSetBtyViewEnable(false);
        DisplayMetrics Dm=this.getResources().getDisplayMetrics() ;
        float vW=Dm.widthPixels;
        float vH=Dm.heightPixels;
        float mTop=vH*(0.025f);
        // The grid loses BtyH in height while the bar is shown; e.g. PagerH 1500, BtyH 195 and
        // mTop 50 give 1255.
        float mbtm=IsShow?BtyH:0f;
        cybeRel.setViewFLayout(mTop/2,mTop/2,vW-mTop,PagerH-mbtm-mTop,mGridView);
    }



    @Override
    public lgGridApt getApt(){
        return mGridApt;
    }

    @Override
    public void turnAllSel(){
        if(mGridApt!=null){
            // setAllSel receives 1 while some item is unselected and 0 once none is, and the
            // buttons then follow the resulting selection.
            int isHas=mGridApt.hasNotSel()?1:0;
            mGridApt.setAllSel(isHas);
            onSetBtyViewEnable(mGridApt.hasSel());
        }
    }
    /*--------------------------------------------------------------------------------------------*/
    private void onShareFile(){
        // Images go first as one batch; videos wait for the next call.
        if(imgPaths.size()>0){
            cybeRel.lgShowMsg(mAct,getString(R.string.AlbumChooserTitle_ShareImg));
            cybeRel.ShareImages(mAct,imgPaths,getString(R.string.AlbumChooserTitle_ShareImg),200);
            imgPaths.clear();
        }
        else if(recPaths.size()==1){
            String vFile=recPaths.get(0);
            try {
                File fFile=new File(vFile);
                boolean ret=cybeRel.ShareVideos(mAct,vFile ,getString(R.string.AlbumChooserTitle_ShareRec)+" : "+fFile.getName(),200);
                Log.d(TAG, "onShareFile: "+ret);
            } catch (Exception ignored) {
            }
            // The list is cleared even when sharing throws, so the sequence never resends the same
            // batch.
            recPaths.clear();
        }
        else if(recPaths.size() >0){
            String vFile=recPaths.get(0);
            cybeRel.ShareVideos1(mAct , recPaths,getString(R.string.AlbumChooserTitle_ShareRec)+" : vedio",200);
            try {
                File fFile=new File(vFile);
                cybeRel.lgShowMsg(mAct,getString(R.string.AlbumChooserTitle_ShareRec)+":"+fFile.getName());
            } catch (Exception ignored) {
            }
            recPaths.clear();
        }
        else {
            // Both lists are empty, so the sequence is over and edit mode is left.
            Log.i(TAG, "分享: 结束");
            if(mCbk!=null){
                mCbk.onUpdataEditList(FrgmAlbum.this,false);
            }
            else{
                setEdit(false);
            }
        }
    }

    public void lxHTextBtnOnClick(lxHTextBtn tBtn) {
        if(tBtn==RBtn) {
            Log.i(TAG, "lxHTextBtnOnClick: 分享");
            // The lists are rebuilt from the current selection on each share press.
            imgPaths.clear();
            recPaths.clear();
            mGridApt.getSelPath(imgPaths, recPaths);
            onShareFile();
        }
        else if(tBtn==LBtn){
            // Delete waits for the user's answer, which arrives in onlxDialogCommit with this tag.
            mDialog.showPrompt(mAct,FrgmAlbum.this,DialogMsgDel
                    ,getString(R.string.lgDPrompt_MakeSureDelFile));
        }
    }

    public void onActivityResult(int ret,Intent data){
        // Each return from a share chooser sends the next batch, or ends edit mode when none is
        // left.
        onShareFile();
        Log.i(TAG, "onActivityResult: 分享图片回来 "+" ret:"+ret);
    }
    @Override
    public void onlxDialogCommit(int msgTag) {
        // After a confirmed delete, leaves edit mode and recomputes the empty view.
        if(msgTag==DialogMsgDel){
            Log.i(TAG, "lxHTextBtnOnClick: 删除");
            if(mCbk!=null){
                mCbk.onUpdataEditList(FrgmAlbum.this,false);
            }
            else{
                setEdit(false);
            }
            onSetEmptyViewState();
        }
        // The dialog is closed for every tag, not just the delete prompt.
        mDialog.close();
    }
    @Override
    public void onlxDialogCancel(int msgTag) {

    }
    @Override
    public void onlxDialogTimeOut(int msgTag) {
    }
    @Override
    public void onlxDialotChose(int E, Map.Entry<String,Integer> Entry) {

    }
    @Override
    public void onlxDialogDismiss(int msgTag) {
    }
}
