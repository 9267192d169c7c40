package com.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.cybeRel;
import com.cybeRel.lxWiFiUtil;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxEISSclSlider;
import com.elveNia.lxImg;
import com.elveNia.lxPtzSlider;
import com.elveNia.lxSclSlider;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxTextImg;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {

    private lgXxhView mPlyView;

    private FrameLayout ImgFunView;
    private FrameLayout ImgFunView1;
    private lxImg sclImg;
    private TextView mSclText;
    private lxTextImg WiFiStateImg;
    private lxEISSclSlider mESclSlider;
    private lxSclSlider mSclSlider;
    private lxPtzSlider mPtzSlider;


    private long isPlaytime;
    private lgPro mPro = lxSigPro.getLogicInstance();

    public DelayModel RecMode =  DelayModel.Normal;
    private final lxMjxRule mRule = new lxMjxRule();
    private lxWiFiUtil mWiFiUtil = null;

    private lxTextImg DroneStateImg;
    private lxTextImg CtrlStateImg;
    private lxTextImg GpsStateImg;
    private lxBtn RecModeBtn;
    private lxBtn RecodeBtn;
    private lxBtn PhotoBtn;
    private lxBtn AlbumBtn;
    private lxBtn ModelBtn;

    private lxBtn LampBtn;
    private lxBtn LockBtn;
    private FrameLayout HraeView;

    private boolean showUnEisTips = false;
    private FrameLayout MapTypeView;

    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();

    private boolean isShowing;
    private lxSettingEISView mESettingView;
    private lgConfigureEISView mConFigureEISView;
    private boolean isFirstLoadAPP = true;
    boolean model = true;
    private long upsigstaTime;

    private final MyHandler mHandler = new MyHandler(this);
    private float TopViewH = 0;
    private boolean isRecing = false;
    private boolean hasGpsInFoCbk = false;



    private boolean firstUp = true;
    private float lyaw = -1;
    private float lFence = -1;
    private double lLat = -1;
    private double lLon = -1;


    private boolean isDelayRec = false;
    private boolean isRecFlag = false;
    private boolean isHraeEnable = false;

    private boolean isyuntai;
    private lxDialog mDialog = lxDialog.getInstance();

    /**
     * This does nothing until sclImg, mSclText and mESclSlider all exist.
     */
    private void upDateScl(boolean CanSaveScl) {
        if (sclImg == null) {
            return;
        }
        if (null == mSclText) {
            return;
        }
        if (null == mESclSlider){
            return;
        }
        float sclTW = 0.068055555f * Vy;
        float rW = 0.033733133f * Vx;
        float lMarginB = 0.44227886f * Vx;
        float mW = rW;
        float mH = sclTW;
        float rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.0125f;
        // These resolutions override only the top margin, and the 2048x1536 branch also changes
        // the height. 2260x1080 gives the same result as the default.
        if ((Vy == 1080) && (Vx == 1920)) {
            mW = rW;
            mH = sclTW;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.023611112f;
        } else if ((Vy == 1080) && (Vx == 2260)) {
            mW = rW;
            mH = sclTW;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.0125f;
        } else if ((Vy == 720) && (Vx == 1280)) {
            mW = rW;
            mH = sclTW;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.023611112f;
        } else if ((Vx == 2048) && (Vy == 1536)) {
            mW = rW;
            mH = 0.055555556f * Vy;
            lMarginB = 0.44227886f * Vx;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.036111113f;
        }
        // With EIS, the label sits at a fixed left offset and zoom is capped at 1.5. Without EIS,
        // it is centred in the area below TopViewH and zoom is capped at 5.
        if (mPro.mStreamCfig.hasEis()) {
            cybeRel.setViewFLayout(lMarginB, rMarginTop, mW, mH, mSclText);
            mPlyView.setMaxScale(1.5F);
        }else {
            // For example, at Vx 1920, mW is about 64.8, so x is about (1920 - 64.8) / 2 = 927.6.
            cybeRel.setViewFLayout((Vx - mW) * 0.5f, (Vy - TopViewH - mH) * 0.5f, mW, mH, mSclText);
            mPlyView.setMaxScale(5F);
        }
        mESclSlider.setVisibility(mPro.mStreamCfig.hasEis() ? View.VISIBLE : View.GONE);
        mSclSlider.setVisibility(mPro.mStreamCfig.hasEis() ? View.GONE : View.VISIBLE);
        // The image needs both CanSaveScl and EIS, while the text needs only CanSaveScl.
        sclImg.setVisibility(CanSaveScl && mPro.mStreamCfig.hasEis() ? View.VISIBLE : View.GONE);
        mSclText.setVisibility(CanSaveScl ? View.VISIBLE : View.GONE);
        // The slider value is rounded to a whole number. Locale.ENGLISH keeps the digits ASCII.
        mSclText.setText(String.format(Locale.ENGLISH, "%.0f", mESclSlider.showValue(mESclSlider.getPercent())));
    }

    private void onSetGdMapType(boolean IsMx) {
        MapTypeView.setBackgroundResource(IsMx ? com.fenronor.R.mipmap.map_wx_type : com.fenronor.R.mipmap.map_nom_type);
        mMapUtil.setMapMode(IsMx);
    }

    private int mFlipCount = 0;
    private int mW = 0, mH = 0;

    private void setCtrlShowState(boolean show) {
        Log.d("ActStPlay", "onSetLockBtnVisibility 0: " + show);

        // The lock button follows the GPS lock state, not the show argument.
        HraeView.setVisibility(mSetCfig.hasContrler() && show ? View.VISIBLE : View.GONE);
        onSetLockBtnVisibility(mRule.mGpsInFo.isLock());
        onSetLampBtnVisibility(show);
        onSetPtzViewVisibility(show);
        Log.d("ActStPlay", "onSetLockBtnVisibility 1: " + (LockBtn.getVisibility() == View.VISIBLE));
    }

    private void onSetLockBtnVisibility(boolean show) {
        // The button is visible only with show, a controller and isHraeEnable all true.
        LockBtn.setVisibility(show && mSetCfig.hasContrler() && isHraeEnable ? View.VISIBLE : View.GONE);
    }

    private void onSetLampBtnVisibility(boolean show) {
        LampBtn.setVisibility(show && mSetCfig.hasContrler() && isHraeEnable ? View.VISIBLE : View.GONE);
    }

    private void onSetPtzViewVisibility(boolean show) {
        mPtzSlider.setVisibility(View.GONE);
    }

    /**
     * Null data is ignored.
     */
    private void onParseSrlDataCbk(byte[] data) {
        if (data == null) {
            return;
        }
        mRule.onParseAckData(data);
    }

    private int isSetCfigFlag = 1;
    private final lgPro.lgExtendCfg.Mjx mSetCfig = new lgPro.lgExtendCfg.Mjx();

    /**
     * This resets isSetCfigFlag so the next support-state reply pushes the SD resolution back
     * once. The stream config request goes out 500 ms later, and its reply is what ends the retry
     * loop.
     */
    private void onGetDevConfig() {
        isSetCfigFlag = 1;
        String setCmdData = lgPro.lgExtendCfg.getSetCmdData(lgPro.lgExtendCfg.keyRealtimeSet, cybeRel.TimeLong2Str("yyyyMMdd-HHmmssSS", lgPro.SystemTimeMs()));
        mPro.SetCfg(lgPro.lgExtendCfg.getKId(), setCmdData);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPro.GetExtendCfg(lgPro.lgExtendCfg.eSupState);
                mPro.GetCfg(lgPro.lgStrSet.getKId());

            }
        }, 500);
        int ret = mPro.GetCfg(lgPro.lgSdCarCfg.getKId());
        mPro.ListCount = 7;
        Log.i("ActStPlay", "\u83b7\u53d6\u914d\u7f6e:  " + ret + " " + setCmdData);
    }

    @Override
    public void onCntStateCbk(lgPro pro, int i) {
        Log.i("ActStPlay", "onCntStateCbk: " + i + "  " + lgPro.GetEidInFo(i) + "  " + mPro.CntState());

        onUpdateStatusBar();
        boolean iscnt = false;
        // State 5 is the only one treated as connected. Every other state clears hasGpsInFoCbk.
        if (i == 5) {
            if (null != mWiFiUtil) {
                mWiFiUtil.CntWiFiSsid = cybeRel.getWiFiName(this);
            }
            pro.StPlay(-1);
            Log.i("ActStPlay", "\u6253\u5f00\u6d41: " + i);
            iscnt = true;
            // This is cleared on every connect so the retry loop below runs again until a stream
            // config reply sets it in onCfgCbk.
            ReceiveEis = false;
            // keep requesting the device config every second until the stream config arrives
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (ReceiveEis) {
                        return;
                    }

                    onGetDevConfig();
                    mHandler.postDelayed(this, 1000);
                }
            }, 100);
            mMapUtil.searchAircraftClean();
            if(isFirstLoadAPP){
                onAddCmdInFoTime("\u8bbe\u7f6e\u56f4\u680f", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte) 15, (short) 15, (byte) 15, mSetCfigCbk));
                onAddCmdInFoTime("\u8bbe\u7f6e\u73af\u7ed5\u534a\u5f84", 430, lxMjxRule.MsgId.SetRadius, mRule.setRadius((short) 5, mSetCfigCbk));
            }
            onSetPtzViewVisibility(mSetCfig.hasPtz());
            // If the device is already recording, the UI enters the recording state, and mode and
            // photo are disabled.
            if(mPro.lastFrame != null && mPro.lastFrame.RecTimes > 0){
                isrecord = true;
                RecModeBtn.setEnable(false);
                PhotoBtn.setEnable(false);
                RecodeBtn.setSel(true);
            }
        } else {
            hasGpsInFoCbk = false;
        }
        // isCnt changes only once ModelBtn and its mObj exist. Until then, the same state
        // difference is seen again on the next callback.
        if(isCnt != iscnt){
            if (ModelBtn != null && ModelBtn.mObj != null) {
                isCnt = iscnt;
                if (!iscnt) {
                    // upsigstaTime is set to 2000 only when it is still 0.
                    if(upsigstaTime == 0L){
                        upsigstaTime = 2000;
                    }
                    onSetTakeOffLandState(true, false);
                    // The last stored aircraft position is put back on the map only after at least
                    // one position update.
                    if (!firstUp) {
                        mMapUtil.setAircraftLatLng(lLat, lLon, lFence, lyaw);
                    }
                    GpsStateImg.setState(0);
                    GpsStateImg.setText("N/A");
                    DroneStateImg.setState(0);
                    CtrlStateImg.setState(0);
                    WiFiStateImg.setState(0);
                    isRecing = false;
                }
            }
        }
        // Image settings are enabled only while the state is 5.
        onSetImgSetEnable(i == 5);
        mConFigureEISView.onInitCheckState(mRule.mGpsInFo,  i == 5, mSetCfig.hasPtz());
        mESettingView.onSetPtzEnableState(isCnt && mRule.mGpsInFo != null && mRule.mGpsInFo.isLock());
    }

    private boolean isrecord;

    private boolean ReceiveEis = false;
    @Override
    public void onStreamCbk(lgPro pro, final lgPro.lgFrameInFo frameInFo) {
        Log.e("ActStPlay", frameInFo.FrameType + "   onStreamCbk: " + frameInFo.toString());
        if (pro == null || frameInFo == null || mPlyView == null) {
            return;
        }
        // signal strength from the interval between frames
        if(isPlaytime == 0){
            isPlaytime = System.currentTimeMillis();
        }else{
            long mSystemTime = System.currentTimeMillis();
            // The thresholds apply to the gap since the previous frame. A 450 ms gap gives state
            // 3, and anything over 1000 ms gives 0. The first frame only stores the time.
            if (mSystemTime - isPlaytime > 1000) {
                WiFiStateImg.setState(0);
            }else if(mSystemTime - isPlaytime > 800){
                WiFiStateImg.setState(1);
            }else if(mSystemTime - isPlaytime > 500){
                WiFiStateImg.setState(2);
            }else if(mSystemTime - isPlaytime > 300){
                WiFiStateImg.setState(3);
            }else{
                WiFiStateImg.setState(4);
            }
            isPlaytime = mSystemTime;
        }
        // Frames skipped here still update the WiFi timing above, so the signal icon keeps moving
        // while mFlipCount counts down.
        if (mFlipCount > 0) {
            mFlipCount--;
            return;
        }
        {
            // A change in frame size resets the view to its default scale.
            if (mW != frameInFo.W || mH != frameInFo.H) {
                mW = frameInFo.W;
                mH = frameInFo.H;
                mPlyView.setDefScale();
            }
        }
        // Type 0 is H.264, type 1 is an encoded image decoded by BitmapFactory, type 2 is a raw
        // buffer drawn with W and H, and type 3 is H.265. Any other type is ignored.
        if (frameInFo.FrameType == 0) {
            mPlyView.lgHwDecoderH264(frameInFo.FrameBuf, frameInFo.W, frameInFo.H, frameInFo.Pts);
        } else if (frameInFo.FrameType == 1) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frameInFo.FrameBuf, 0, frameInFo.FrameBuf.length);
            mPlyView.onDrawFrame(bitmap);
        } else if (frameInFo.FrameType == 2){
            mPlyView.onDrawFrame(frameInFo.FrameBuf, frameInFo.W, frameInFo.H);
        } else if (frameInFo.FrameType == 3){
            if (null != mPlyView){
                mPlyView.lgHwDecoderH265(frameInFo.FrameBuf, frameInFo.W, frameInFo.H, frameInFo.Pts);
            }
        }
    }

    @Override
    public void onCfgCbk(lgPro pro, int state, int kid, String cfg) {
        Log.i("ActStPlay", String.format(Locale.ENGLISH, "aaaaaState:0x%08x  Kid:0x%08x  JSon:%s", state, kid, cfg));
        // Replies with a nonzero state or an empty payload are ignored entirely.
        if (state != 0) {
            return;
        }
        if(TextUtils.isEmpty(cfg)){
            return;
        }
        if(isFirstLoadAPP){
            onAddCmdInFoTime("\u8bbe\u7f6e\u56f4\u680f", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte) 15, (short) 15, (byte) 15, mSetCfigCbk));
            onAddCmdInFoTime("\u8bbe\u7f6e\u73af\u7ed5\u534a\u5f84", 430, lxMjxRule.MsgId.SetRadius, mRule.setRadius((short) 5, mSetCfigCbk));
        }
        // This reply ends the config retry loop started in onCntStateCbk.
        if(kid == lgPro.lgStrSet.getKId()){
            ReceiveEis = true;
            Log.d("ActStPlay", "CfgJson: " + cfg + "   \n kid==" + kid);
            // In Freedom mode, recording starts as soon as the stream config is confirmed. In
            // other modes, isRecFlag is only set.
            if (RecMode == DelayModel.Freedom ) {
                isDelayRec = false;
                isRecFlag = false;
                mDialog.close();
                InitStartDelayUI(true);
                onStartRecode();
            }else{
                Log.e("onCfgCbk", "\u5ef6\u65f6\u5f55\u50cf\u8bbe\u7f6e\u6210\u529f\uff1f");
                isRecFlag = true;
            }
        }
        if (lgPro.lgExtendCfg.getKId() == kid) {
            try {
                JSONObject mJson = new JSONObject(cfg);
                // A missing cmd or result reads as -1, so the result check below returns. A
                // missing data object is passed to parse as null.
                int currentCmd = mJson.has(lgPro.lgExtendCfg.keyCmd) ? mJson.getInt(lgPro.lgExtendCfg.keyCmd) : -1;
                int currentResult = mJson.has(lgPro.lgExtendCfg.keyResult) ? mJson.getInt(lgPro.lgExtendCfg.keyResult) : -1;
                JSONObject data = mJson.has(lgPro.lgExtendCfg.keyData) ? mJson.getJSONObject(lgPro.lgExtendCfg.keyData) : null;
                Log.d("ActStPlay", "onCfgCbkCMD: " + currentCmd);
                if (currentResult != 0) {
                    return;
                }
                if (currentCmd == lgPro.lgExtendCfg.eSupState) {
                    Log.d("ActStPlay", "onCfgCbk22: "+cfg);
                    mSetCfig.parse(data);
                    Log.w("ActStPlay", String.format(Locale.ENGLISH, "\u6269\u5c55 \u914d\u7f6e\u56de\u8c03: cmd:0x%08x  %s", currentCmd, mSetCfig.toString()));
                    Log.d("ActStPlay", "onCfgCbk0: "+mSetCfig.hasContrler());
                    // The SD resolution is sent back only once per onGetDevConfig call, not on
                    // every support-state reply.
                    if (isSetCfigFlag != 0) {
                        isSetCfigFlag = 0;
                        String setCmd = lgPro.lgExtendCfg.Mjx.getSetSdRltCmd(mSetCfig.curSdRlt);
                        int ret = mPro.SetCfg(lgPro.lgExtendCfg.getKId(), setCmd);
                        Log.i("ActStPlay", String.format(Locale.ENGLISH, "\u540c\u6b65\u8bbe\u7f6eSd\u5361\u5206\u8fa8\u7387: ret = %d   %s", ret, mSetCfig.curSdRlt));
                    }
                    if(!mSetCfig.hasContrler()){
                        isHraeEnable = false;
                        setCtrlShowState(false);
                    }
                    mConFigureEISView.InitPhoto(mSetCfig);
                    try {
                        Log.d("ActStPlay", "++\u98de\u673a\u578b\u53f7--11111111");
                        JSONObject jsonObject = new JSONObject(cfg);
                        JSONObject data1 = new JSONObject(jsonObject.getString("data"));
                        // If curActuator is absent, this throws before curmodel is read, so the
                        // model check is skipped.
                        data1.getString("curActuator");
                        String curmodel = data1.getString("curmodel");
                        // Only these two model strings switch to the alternate function panel and
                        // hide the album button.
                        if (TextUtils.equals("2.4G_B1",curmodel) || TextUtils.equals("5G_B2",curmodel)){
                            Log.d("ActStPlay", "++\u98de\u673a\u578b\u53f7--11111111"+curmodel);
                            model = false;
                            AlbumBtn.setVisibility(View.GONE);
                            ImgFunView1.setVisibility(View.VISIBLE);
                            ImgFunView.setVisibility(View.GONE);
                            InitRecBtn();
                            if(mPro.lastFrame != null && mPro.lastFrame.RecTimes > 0){
                                RecModeBtn.setSel(true);
                                RecodeBtn.setEnable(false);
                                RecodeBtn.Init(false,true,com.fenronor.R.mipmap.video_nor,
                                        com.fenronor.R.mipmap.video_sel);
                                RecodeBtn.setSel(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (currentCmd == lgPro.lgExtendCfg.eSetState) {
                    if(mDialog != null && mDialog.isShowing()){
                        mDialog.close();
                        Toast.makeText(this,getString(com.fenronor.R.string.set_tip_Ok), Toast.LENGTH_LONG).show();
                    }
                    mSetCfig.updata(cfg);
                    Log.d("ActStPlay", "onCfgCbk11: "+cfg);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mESettingView.onSetDataInFo(mSetCfig, mPro);
                        }
                    }, 20);

                    Log.w("ActStPlay", String.format(Locale.ENGLISH, "\u6269\u5c55 \u8bbe\u7f6e\u56de\u590d: cmd:0x%08x  %s", currentCmd, mSetCfig.toString()));
                }
                Log.d("ActStPlay", "onCfgCbk1: "+mSetCfig.hasContrler());
                // This also runs for set-state replies. If "data" or "curActuator" is missing, the
                // outer catch swallows the exception and the gimbal controls keep their previous
                // visibility.
                JSONObject jsonObject = new JSONObject(cfg);
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                String isyun =  TextUtils.equals("yes",jsonData.getString("curActuator"))?  "yes":"No";
                if (TextUtils.equals("yes",isyun)){
                    isyuntai = true;
                    Log.d("ActStPlay", "\u4e91\u53f0\u5fae\u8c03\u5b58\u5728");
                    mESettingView.setshow();
                }else {
                    isyuntai = false;
                    Log.d("ActStPlay", "\u4e91\u53f0\u5fae\u8c03BU\u5b58\u5728");
                    mESettingView.sethide();
                }
            } catch (Exception ex) {

            }
        } else if (lgPro.lgStrSet.getKId() == kid) {
            int mirror = pro.mStreamCfig.StMirrorImg;
            Log.d("ActStPlay", "vl\u914d\u7f6e: " + cfg);
            if (!TextUtils.isEmpty(cfg)) {
                if (mPro.mStreamCfig.hasEis()) {
                    mSetCfig.updata(cfg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mESettingView.onSetDataInFo(mSetCfig, mPro);
                            Log.d("ActStPlay", "\u8bbe\u7f6e\u7126\u8ddd: " + mSetCfig.curFovZoom);
                            if (mPro.mStreamCfig.hasEis()) {
                                mPlyView.setScale(mESclSlider.getPercent());
                            }
                            mSclText.setText(String.format(Locale.ENGLISH, "%.0f", mESclSlider.showValue(mESclSlider.getPercent())));
                        }
                    }, 10);
                }
            }
            // The next 6 frames after this reply are dropped in onStreamCbk. showUnEisTips turns
            // on only 1.5 s later.
            mFlipCount = 6;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUnEisTips = true;
                }
            }, 1500);
        }
    }

    public enum DelayModel {
        Normal,
        Freedom,
        Recess,
        Steep,
        Cricle,
    }

    private boolean isCnt = false;


    // firmware version: high byte is the main version, low byte the minor one
    private int getEISSatu(int CodeVersion){
        // Returns 1 when the main byte is 0 and the minor byte is below 100, 2 when main is above
        // 4 and minor above 1, and 0 otherwise. For example, 0x0063 gives 1, 0x0502 gives 2 and
        // 0x0501 gives 0.
        int Main = CodeVersion >> 8 & 0xFF;
        int Min = CodeVersion &  0xFF;
        Log.d("ActStPlay", "\u56fa\u4ef6\u7248\u672cMain: "+Main+"  min: "+Min);
        if (Min >= 0 && Min < 100 && Main == 0) {
            return 1;
        } else if (Main > 4 && Min > 1){
            return 2;
        }else{
            return 0;
        }
    }

}
