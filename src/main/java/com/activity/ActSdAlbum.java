/*
 * Lists the pictures or the recordings on a device's SD card in a grid, and lets the user switch
 * between the two modes, open an item, or select and delete items. On resume the activity
 * registers as the lgPro callback, requests the folder listing for the current mode and starts
 * MyThread. onFileListCbk fills SdPicList or SdRecList, keeping only files with matching
 * extensions, and hands that list to the adapter. Every 50 ms MyThread uses getNeedDlItem to pick
 * an item and start its download. onDlStateCbk then updates that item through CurDlFitem, under
 * DlLock.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.adapter.lgGridApt;
import com.adapter.lxFileItem;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.cybeRel;
import com.talviVan.lgphotoview.ActPhoto;
import com.elveNia.lxDialog;
import com.elveNia.lxHTextBtn;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActSdAlbum extends ActBasic
		implements AdapterView.OnItemClickListener, lxDialog.Callback, lgGridApt.FilterCbk, lgPro.Callback {

	/**
	 * Intent extra that picks the starting mode; any value other than eAlbumModelPic selects Rec.
	 */
	public static final String eAlbumModelKey = "AlbumTypeKey";
	public static final int eAlbumModelPic = 0, eAlbumModelRec = 1;
	public static final int ShareLogRequestCode = 201;
	/**
	 * Dialog IDs passed to lxDialog, so the shared callbacks can tell which dialog fired.
	 */
	private static final int eDialogMsgGetSdDir = 200, eDialogMsgDel = 300;

	public FModel mAlbumModel = FModel.Pic;
	public GridView mGridView = null;
	private lgGridApt mGridApt = null;

	private static final String TAG = "ActSdAlbum";
	private lgPro mPro = lxSigPro.getLogicInstance();

	private lxImg mBackBtn, mReturnBtn, mDeleteBtn;
	private lxHTextBtn mPicBtn, mRecBtn;
	private View mLine;

	/**
	 * Written by both the UI thread and MyThread; the thread compares it with a fresh query to
	 * notice the card coming online.
	 */
	boolean HasSdCar = false;
	public static final int ShareRequestCode = 200, ActPhotoRequestCode = 202, GotoCntWiFiRequestCode = 108;

	private MyThread mThread = null;
	/**
	 * DlLock guards CurDlFitem, the item whose transfer onDlStateCbk currently reports progress
	 * for.
	 */
	private final Object DlLock = new Object();
	private lxFileItem CurDlFitem = null;

	private lxDialog mDialog = lxDialog.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sdalbum);
		//
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With no extra this defaults to 0, giving Pic; a value of 1, or any other number such
			// as 7, gives Rec.
			int val = extras.getInt(eAlbumModelKey, eAlbumModelPic);
			this.mAlbumModel = val == eAlbumModelPic ? FModel.Pic : FModel.Rec;
		}
		this.onFindView();
		this.onSetListenerCbk();
		this.lgSetLayout();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The list may have changed while paused; the delete button is enabled only when the grid
		// has items.
		mGridApt.notifyDataSetChanged();
		this.onSetDeleteBtnState(mGridApt.getCount() > 0);

		//
		this.mPro.Interface = this;
		this.HasSdCar = this.mPro.sdCarIsOnline();
		if (this.HasSdCar == true)
			this.mPro.GetSdDir(this.mAlbumModel == FModel.Pic ? 1 : 2);
		this.startMThread();
	}


	@Override
	protected void onPause() {
		// Stopping here means no new downloads are started while the activity is not in front.
		this.stopMThread();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		this.stopMThread();
		if (this.mPro != null) this.mPro.SdDlStop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		this.onReturn(false);
	}


	/**
	 * The home button passes true, giving result code 1; other exits give 0. In edit mode, back
	 * only leaves edit mode.
	 */
	private void onReturn(boolean eIsWiFiBtn) {
		if (mGridApt.isEdit()) {
			this.onSetGridAptEditState(false);
		} else {
			this.setResult(eIsWiFiBtn ? 1 : 0, null);
			this.finish();
		}
	}

	private void onFindView() {
		this.mBackBtn = (lxImg) super.findViewById(R.id.ActSdAlbumBackBtn);
		this.mBackBtn.Init(false, R.mipmap.home_nor, R.mipmap.home_sel);

		this.mReturnBtn = (lxImg) super.findViewById(R.id.ActSdAlbumReturnBtn);
		this.mReturnBtn.Init(false, R.mipmap.folderbackbtn_nor, R.mipmap.folderbackbtn_sel);

		this.mPicBtn = (lxHTextBtn) super.findViewById(R.id.ActSdAlbumPicBtn);
		this.mPicBtn.Set(R.mipmap.pic_h_icon, R.mipmap.pic_l_icon, null, -1721342362, Color.WHITE);

		this.mRecBtn = (lxHTextBtn) super.findViewById(R.id.ActSdAlbumRecBtn);
		this.mRecBtn.Set(R.mipmap.video_h_icon, R.mipmap.video_l_icon, null, -1721342362, Color.WHITE);

		this.mLine = super.findViewById(R.id.ActSdAlbumLine);

		this.mDeleteBtn = (lxImg) findViewById(R.id.ActSdAlbumItemDel);
		this.mDeleteBtn.Init(false, R.mipmap.deletep_nor, R.mipmap.deletep_sel);


		this.mGridView = (GridView) super.findViewById(R.id.ActSdAlbumGridView);
		this.mGridView.setOnItemClickListener(this);
		this.mGridApt = new lgGridApt(this, this.mGridView);
		this.mGridApt.setFilterCbk(this);
		this.mGridView.setAdapter(mGridApt);
		Log.w(TAG, "InitGridView: [" + this.mAlbumModel + "] 加载列表:" + this.mGridApt.getCount());

		this.onSetAlbumModel(this.mAlbumModel);
	}

	/**
	 * Shows the cached list for the new mode at once, then asks for a fresh listing. A positive
	 * return opens a loading dialog with a 5 s timeout; anything else, including -1 when no card
	 * is present, shows an error.
	 */
	private void onSetAlbumModel(FModel md) {
		this.mAlbumModel = md;
		this.mPicBtn.Select(mAlbumModel == FModel.Pic);
		this.mRecBtn.Select(mAlbumModel == FModel.Rec);
		this.mGridApt.setList(mAlbumModel == FModel.Pic ? SdPicList : SdRecList, true);
		//
		HasSdCar = this.mPro.sdCarIsOnline();
		int reType = HasSdCar ? this.mPro.GetSdDir(mAlbumModel == FModel.Pic ? 1 : 2) : -1;
		if (reType > 0)
			mDialog.showLoad(ActSdAlbum.this, ActSdAlbum.this, eDialogMsgGetSdDir, 5000L, this.getString(R.string.ShowMsg_Loading));
		else
			cybeRel.lgShowMsg(this, getString(R.string.ShowMsg_Error));
	}

	private void onSetListenerCbk() {
		this.mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReturn(true);
			}
		});
		this.mReturnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReturn(false);
			}
		});

		this.mPicBtn.setOnClick(new lxHTextBtn.OnClick() {
			@Override
			public void lxHTextBtnOnClick(lxHTextBtn view) {
				// The guard skips a needless re-request when the current mode is tapped again.
				if (mAlbumModel != FModel.Pic) onSetAlbumModel(FModel.Pic);
			}
		});
		this.mRecBtn.setOnClick(new lxHTextBtn.OnClick() {
			@Override
			public void lxHTextBtnOnClick(lxHTextBtn view) {
				if (mAlbumModel != FModel.Rec) onSetAlbumModel(FModel.Rec);
			}
		});

		this.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first tap enters edit mode; a second tap asks for confirmation, and deletion
				// happens in onlxDialogCommit.
				if (mGridApt.isEdit()) {
					mDialog.showPrompt(ActSdAlbum.this, ActSdAlbum.this, eDialogMsgDel,
							getString(R.string.lgDPrompt_MakeSureDelFile));
				} else {
					onSetGridAptEditState(true);
				}
			}
		});
	}

	private void onSetDeleteBtnState(boolean Enabled) {
		this.mDeleteBtn.setEnable(Enabled);
	}


	/**
	 * While editing, the navigation and mode buttons are disabled, so the selection cannot be lost
	 * by leaving or switching modes.
	 */
	private void onSetGridAptEditState(boolean State) {
		this.mGridApt.setEdit(State);
		this.mBackBtn.setEnable(!State);
		this.mReturnBtn.setEnable(!State);
		this.mPicBtn.setEnableTouch(!State);
		this.mRecBtn.setEnableTouch(!State);
	}

	/**
	 * Sizes are fractions of Vy and Vx. For example, with Vx=1000 and Vy=600: h=60, sideW=78,
	 * btnW=0.6*(1000-156)/2=253.2, margin=66, gy=540 and gx=868. Rec sits just left of centre and
	 * Pic just right.
	 */
	private void lgSetLayout() {
		final float h = 0.1f * Vy;
		final float sideW = 1.3f * h;
		final float btnW = 0.6f * (Vx - sideW * 2) / 2;
		final float margin = 1.1f * h;
		final float gy = Vy - h;
		final float gx = Vx - 2 * margin;
		//
		cybeRel.setViewFLayout(0, 0, sideW, h, this.mBackBtn);
		cybeRel.setViewFLayout(Vx - sideW, 0, sideW, h, this.mReturnBtn);
		cybeRel.setViewFLayout(Vx / 2.0f - btnW, 0, btnW, h, this.mRecBtn);
		cybeRel.setViewFLayout(Vx / 2.0f, 0, btnW, h, this.mPicBtn);
		// Draws a 1-pixel line along the bottom edge of the top bar.
		cybeRel.setViewFLayout(0, h - 1.0f, Vx, 1.0f, this.mLine);

		// With the numbers above, the delete button is placed at (934,534) with size 60, in the
		// bottom-right corner.
		cybeRel.setViewFLayout(Vx - margin, Vy - margin, h, h, this.mDeleteBtn);

		cybeRel.setViewFLayout(margin, h + margin, gx, gy - 2 * margin, mGridView);
		boolean isPad = cybeRel.isPad(this);
		this.mGridView.setNumColumns(isPad ? 4 : 3);
		this.mGridView.setHorizontalSpacing((int) (margin));
		this.mGridView.setVerticalSpacing((int) (2 * Idn));
		// The adapter gets the grid width so it can size its cells.
		this.mGridApt.setVw(gx);
		int pad = (int) (Idn / 2.0f);
		this.mDeleteBtn.setPadding(pad, pad, pad, pad);
	}

	public enum FModel {Pic, Rec}

	private final List<lxFileItem> SdPicList = new ArrayList<>();
	private final List<lxFileItem> SdRecList = new ArrayList<>();

	private void startMThread() {
		// Stopping first guarantees that only one polling thread exists, so the null check below
		// always passes.
		this.stopMThread();
		if (this.mThread == null) {
			this.mThread = new MyThread();
			this.mThread.start();
		}
	}

	private void stopMThread() {
		if (this.mThread != null) {
			// The flag ends the loop, and interrupt cuts the 50 ms sleep short. Clearing the
			// reference lets the next start create a new thread.
			this.mThread.IsExit = true;
			this.mThread.interrupt();
			this.mThread = null;
		}
	}


	/**
	 * Returns null while any item has a thumbnail or full download in state 1. Otherwise it
	 * returns the first item needing a full download, or else the first needing a thumbnail. For
	 * [A needs thumbnail, B needs full], it returns B; an empty list gives null.
	 */
	public lxFileItem getNeedDlItem(List<lxFileItem> mList) {
		lxFileItem thFitem = null, flFitem = null;
		for (lxFileItem fItem : mList) {
			// a download is still running: nothing new to start
			if (fItem.ThumState == 1 || fItem.DlState == 1) {
				return null;
			}
			if (fItem.checkThDl() && thFitem == null) thFitem = fItem;
			if (fItem.checkFlDl() && flFitem == null) flFitem = fItem;
		}
		return flFitem == null ? thFitem : flFitem;
	}

	public class MyThread extends Thread {
		public boolean IsExit = false;

		@Override
		public void run() {
			while (!IsExit) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
				final boolean onLine = mPro.sdCarIsOnline();
				// When the card comes back, the listing for the current mode is requested again.
				if (onLine != HasSdCar) {
					HasSdCar = onLine;
					if (HasSdCar)
						mPro.GetSdDir(mAlbumModel == FModel.Pic ? 1 : 2);
				}
				if (HasSdCar) {
					if (mAlbumModel == FModel.Pic) {
						// Holding the list lock keeps onFileListCbk from replacing the list while
						// an item is chosen and started.
						synchronized (SdPicList) {
							final lxFileItem fItem = getNeedDlItem(SdPicList);
							if (fItem == null) continue;
							fItem.dlRet = mPro.SdDlStart(1, fItem.fName, fItem.fPath);
							// Pictures use transfer type 1. A negative return from SdDlStart marks
							// the item -1; otherwise it is marked 1 (running).
							fItem.DlState = fItem.dlRet < 0 ? -1 : 1;
							synchronized (DlLock) {
								// CurDlFitem is set only when the start succeeded. The grid
								// refresh is posted because adapter views must be touched on the
								// UI thread.
								CurDlFitem = fItem.dlRet < 0 ? null : fItem;
								if (CurDlFitem != null)
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mGridApt.updataRlvItem(fItem);
										}
									});
							}
						}
					} else if (mAlbumModel == FModel.Rec) {
						synchronized (SdRecList) {
							final lxFileItem fItem = getNeedDlItem(SdRecList);
							if (fItem == null) continue;
							// Recordings fetch the thumbnail first (type 0), then the full file
							// (type 2); each poll starts at most one transfer.
							if (fItem.checkThDl()) {
								fItem.dlRet = mPro.SdDlStart(0, fItem.fName, fItem.fPath);
								fItem.ThumState = fItem.dlRet < 0 ? -1 : 1;
							} else if (fItem.checkFlDl()) {
								fItem.dlRet = mPro.SdDlStart(2, fItem.fName, fItem.fPath);
								fItem.DlState = fItem.dlRet < 0 ? -1 : 1;
							}
							synchronized (DlLock) {
								CurDlFitem = fItem.dlRet < 0 ? null : fItem;
								if (CurDlFitem != null)
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mGridApt.updataRlvItem(fItem);
										}
									});
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// In edit mode a tap toggles the item's selection. Otherwise ActPhoto opens on the tapped
		// path, along with the adapter's full path list.
		lxFileItem fItem = (lxFileItem) adapterView.getAdapter().getItem(position);
		if (this.mGridApt.isEdit()) {
			fItem.IsSel = !fItem.IsSel;
			this.mGridApt.updataRlvItem(fItem);
			this.mGridApt.hasSel();
			Log.i(TAG, "GridAdp 编辑: " + position + "  " + fItem.toString());
		} else {
			Bundle bundle = null;
			try {
				bundle = new Bundle();
				bundle.putBoolean("eHasBtmBtnKey", false);
				bundle.putBoolean("eIsLocadFile", true);
				bundle.putString("eCurSelItem", fItem.fPath);
				bundle.putSerializable("ePathListKey", this.mGridApt.getPathArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result comes back to onActivityResult, which only logs it.
			cybeRel.GotoActivityRs(this, com.talviVan.lgphotoview.ActPhoto.class, bundle, ActPhotoRequestCode);
		}
	}

	@Override
	public void onFilterResults(int count) {
		this.onSetDeleteBtnState(count > 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult: " + resultCode + "   requestCode:" + requestCode);

	}

	@Override
	public void onlxDialotChose(int dialogID, Map.Entry<String, Integer> entry) {
	}

	@Override
	public void onlxDialogTimeOut(int dialogID) {
		// Only the listing dialog has a timeout action: it closes the dialog and shows a timeout
		// message.
		if (dialogID == eDialogMsgGetSdDir) {
			mDialog.close();
			cybeRel.lgShowMsg(ActSdAlbum.this, this.getString(R.string.ShowMsg_Timeout));
		}
	}

	@Override
	public void onlxDialogCommit(int dialogID) {
		if (dialogID == eDialogMsgDel) {
			Log.i(TAG, "lxHTextBtnOnClick: 删除");
			// Deletes the selected items, leaves edit mode, and enables the delete button only if
			// items remain.
			mGridApt.delSelItem();
			ActSdAlbum.this.onSetGridAptEditState(false);
			this.onSetDeleteBtnState(mGridApt.getCount() > 0);
		}
		// The dialog is closed for any dialog ID, not only for deletion.
		this.mDialog.close();
	}

	@Override
	public void onlxDialogCancel(int dialogID) {
	}

	@Override
	public void onlxDialogDismiss(int dialogID) {
	}

	@Override
	public void onFileListCbk(lgPro LgPro, int err, int pkgType, lgPro.lgFileItem[] fileList) {
		// Only error-free replies of package type 3 are handled. Entries come from LgPro.mFileList
		// and go into the list for the mode active now; for example, "a.jpg" is kept in Pic mode
		// and "b.mp4" in Rec mode.
		if (err == 0 && (LgPro != null) && pkgType == 3) {
			if (this.mAlbumModel == FModel.Pic) {
				synchronized (SdPicList) {
					SdPicList.clear();
					for (lgPro.lgFileItem lgf : LgPro.mFileList) {
						if (cybeRel.checkFType1(lgf.Name, ".jpg", ".jpeg", ".pen"))
							SdPicList.add(new lxFileItem(lgf.Name, lgf.Size, lgPro.SdCarPath, lgf, null));
					}
					this.mGridApt.setList(SdPicList, true);
				}
			} else {
				synchronized (SdRecList) {
					SdRecList.clear();
					for (lgPro.lgFileItem lgf : LgPro.mFileList) {
						if (cybeRel.checkFType1(lgf.Name, ".mov", ".avi", ".mp4"))
							SdRecList.add(new lxFileItem(lgf.Name, lgf.Size, lgPro.SdCarPath, lgf, null));
					}
					this.mGridApt.setList(SdRecList, true);
				}
			}
			// Closing the dialog here keeps the 5 s timeout from showing a message after the data
			// arrived.
			this.mDialog.close();
			this.mGridApt.notifyDataSetChanged();
			this.onSetDeleteBtnState(mGridApt.getCount() > 0);
		}
	}

	@Override
	public void onCaptureCbk(lgPro LgPro, int stateCode, String filePath) {
	}

	@Override
	public void onCfgCbk(lgPro LgPro, int type, int value, String fileName) {
	}

	@Override
	public void onCntStateCbk(lgPro LgPro, int State) {
	}

	@Override
	public void onDevInFoCbk(lgPro LgPro, lgPro.lgDevInFo inFo) {
	}

	@Override
	public void onDlStateCbk(lgPro LgPro, int errType, lgPro.lgDlState sta) {
		// Ignores calls that arrive before the adapter is created in onFindView.
		if (mGridApt == null) return;

		synchronized (this.DlLock) {
			if (this.CurDlFitem != null) {
				if (errType == 0) {
					if (sta == null) return;
					// Types other than 2 and 3 report progress: Receive 512 of Size 2048 gives
					// 25%. Types 2 and 3 mean completion, moving running states from 1 to 2.
					if (sta.PkgType != 2 && sta.PkgType != 3)
						this.CurDlFitem.DlPercent = (sta.Receive * 100.0f) / sta.Size;
					else {
						this.CurDlFitem.DlPercent = 100.0f;
						if (this.CurDlFitem.DlState == 1)
							this.CurDlFitem.DlState = 2;
						if (this.CurDlFitem.ThumState == 1)
							this.CurDlFitem.ThumState = 2;
					}
				} else {
					// On an error, any running state becomes -1, and the next poll can then choose
					// another item.
					if (this.CurDlFitem.DlState == 1) this.CurDlFitem.DlState = -1;
					if (this.CurDlFitem.ThumState == 1) this.CurDlFitem.ThumState = -1;
				}
				// CurDlFitem is not cleared after completion; getNeedDlItem proceeds once no state
				// is 1.
				this.mGridApt.updataRlvItem(this.CurDlFitem);
			}
		}
	}

	@Override
	public void onHwInFoCbk(lgPro LgPro, lgPro.lgHwInFo inFo) {
	}

	@Override
	public void onSrlDataCbk(lgPro LgPro, byte[] data) {
	}

	@Override
	public void onStreamCbk(lgPro LgPro, lgPro.lgFrameInFo Info) {
	}


}
