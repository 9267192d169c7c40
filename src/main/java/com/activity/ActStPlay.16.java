package com.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lgHraeSlider;
import com.elveNia.lxDialog;
import com.elveNia.lxPtzSlider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {

    /**
     * elxMsgShowDefBg 显示默认的图片
     */
    private static class MyHandler extends Handler
    {
        public static final int elxMsgLongClick     = 0x1001;

        public static final int elxMsgShowDefBg     = 0x1002;
        public static final int elxMsgSetDefScale     = 0x1003;

        private static final String elxBufKey = "elxBufKey";
        private static final String elxLongKey = "elxLongKey";

        /**
         * Holding the activity weakly lets it be collected while messages are still queued.
         * Messages that arrive after that are dropped.
         */
        private WeakReference<ActStPlay> mObj = null;
        private MyHandler(ActStPlay obj)
        {
            this.mObj = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            ActStPlay obj = this.mObj.get();
            if(obj == null) return;

            if(msg == null) return;
            Bundle bundle = msg.getData();
            if(bundle != null)
                bundle.getByteArray(elxBufKey);
            switch (msg.what)
            {
                case elxMsgSetDefScale:
                    obj.mPlyView.setDefScale();
                    break;

                case elxMsgShowDefBg:
                    // The flag is cleared before drawing, so each request draws the default bitmap
                    // once.
                    if(!obj.isShowDefBg) break;
                    if(obj.mPlyView != null)
                    {
                        obj.isShowDefBg = false;
                        obj.mPlyView.onDrawFrame(obj.mBitmap);
                    }
                    break;

                case elxMsgLongClick:
                    Log.w("ActStPlay","handleMessage: 长按");

                    // A long press toggles the debug text and passes the new visibility on.
                    boolean vBl = obj.debugtext.getVisibility() != View.VISIBLE;
                    obj.debugtext.setVisibility(vBl ? View.VISIBLE : View.GONE);
                    obj.setDebugIsVisb(obj, vBl);

                    break;
            }
        }

        /**
         * arg1 arg2一般用来存放整型，参数较少时使用
         * msg.getData();获取byte数据
         * @param what what
         * @param arg1 arg1
         * @param arg2 arg2
         * @param obj Obj
         * @param buf buf
         */
        public void lxSendMessage(int what, int arg1, int arg2, Object obj, byte[] buf)
        {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            Bundle bundle = new Bundle();
            // A null or empty buffer is left out, so the receiver finds no byte array under
            // elxBufKey.
            if(buf != null && buf.length > 0)
                bundle.putByteArray(elxBufKey, buf);
            message.setData(bundle);
            sendMessage(message);
        }
    }

    /////////////////////////////////////////////////////
    // 属性
    private static int LogState;
    private TextView debugtext;

    private String msg1;
    private Bitmap mBitmap;
    private lgXxhView mPlyView;
    private lgPro mPro = lxSigPro.getLogicInstance();

    private final lxMjxRule mRule = new lxMjxRule();

    private lgHraeSlider LHraeSl;
    private lgHraeSlider RHraeSl;

    private int mCtrlMode = 2;

    private lxPtzSlider mPtzSlider;
    private boolean isShowDefBg = false;
    private boolean IsLockFlag = false;
    private boolean RqFollowFlag = false;    // 请求带标
    private boolean IsLampFlag = false;
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
    private long UpCruiseTimeMs = 0;
    private boolean isShowCruiseWd = false;
    private boolean isHraeEnable = false;
    private final lgPro.lgExtendCfg.Mjx mSetCfig = new lgPro.lgExtendCfg.Mjx();
    /**
     * Stays -1 until the first GPS frame is built.
     */
    private int mhasgps = -1;
    private int cmd= 0;


        public interface SendCmdEndCbk
        {
            /**
             * <p>发送结束的回调</p>
             */
            void onSendCmdEndCbk(lxCmdInFo cmdinfo);
        }

    /**
     * <p>延时模式 发码的时间 （放空避位等</p><br>
     */
    public enum DelayModel
    {
        Normal,
        Freedom,    // 放空
        Recess,     // 避位
        Steep,      // 俯冲
        Cricle,     // 巡航
    }

    private static class FunInFo
    {
        public int nor;
        public int sel;
        public FunMode mode;

        public FunInFo(int n, int s, FunMode m)
        {
            nor = n; sel = s; mode = m;
        }
    }

    private enum FunMode
    {
      Show,
      Hidden,
      Vr3D
    }

    private class CmdThread extends Thread
    {
        private final List<lxCmdInFo> mCmdList = new ArrayList<>();   // 命令列表
        private int CmdIndx = -1;
        private int SendSum = 3;
        public boolean IsRun = true;
        private long cycleTimeMs = 0;
        private long oldTimeMs = 0, ctrlTimeMs = 0;
        private long lockTimeMs = 0;
        private long lampTimeMs = 0;
        private long rqFollowTimeMs = 0;
        private long cruiseTimeMs = 0;
        private byte[] OldCtrl = null;
        @Override
        public void run() {

            while (IsRun)
            {
                try {
                    // An interrupt during the sleep ends the thread. IsRun is the other way to
                    // stop it.
                    Thread.sleep(5);
                } catch (Exception e) {
                    return;
                }

                // Nothing is sent unless CntState() is exactly 5 and AppCtrlSt() is non-zero;
                // while waiting, every timer below is left untouched.
                if(mPro == null || (mPro.CntState() != 5) || (mPro.AppCtrlSt() == 0))
                {
                    LogState = 0;
                    continue;
                }

                long nowtime = System.currentTimeMillis();
                // While no cruise window is set, cruiseTimeMs follows the clock. A positive
                // UpCruiseTimeMs is therefore measured from about when it was set, and is cleared
                // once it has elapsed.
                if(UpCruiseTimeMs > 0)
                {
                    if(nowtime - cruiseTimeMs >= UpCruiseTimeMs)
                    {
                        UpCruiseTimeMs = 0;
                    }
                }
                else
                    cruiseTimeMs = nowtime;

                if(RqFollowFlag)
                {
                    // A follow request that gets no answer within 5000 ms is dropped, so it can be
                    // requested again.
                    if(nowtime - rqFollowTimeMs > 1000 * 5) // 带标不回来 清掉在发送
                    {
                        rqFollowTimeMs = nowtime;
                        RqFollowFlag = false;
                    }
                }
                else
                    rqFollowTimeMs = nowtime;

                // The pacing gap is taken from the previous frame's mCycleTms. It starts at 0, so
                // the first ready loop sends at once.
                if(nowtime - oldTimeMs >= cycleTimeMs)
                {
                    oldTimeMs = nowtime;
                    synchronized (mCmdList)
                    {
                        lxCmdInFo cmdinfo = null;
                        if (mCmdList.size() > 0)
                            cmdinfo = mCmdList.get(0);
                        // A change in the list size restarts the head command's timeout clock. Any
                        // add or remove, even of a later entry, pushes its timeout back.
                        if (CmdIndx != mCmdList.size()) {
                            CmdIndx = mCmdList.size();
                            if (cmdinfo != null)
                                cmdinfo.mTimmingMs = System.currentTimeMillis();
                        }

                        Log.d("ActStPlay", "cmdinfo" + (cmdinfo == null));
                        if (cmdinfo == null)
                        {
                            // 无命令时在巡航等模式下不发GPS数据，本轮跳过
                            if(isShowCruiseWd || UpCruiseTimeMs > 0 ||
                        mRule.mGpsInFo.getFlightMode() == 6 || mRule.mGpsInFo.getFlightMode() == 5)
                                continue;
                            // The GPS frame is also skipped in flight mode 3.
                            if(mRule.mGpsInFo.getFlightMode() == 3)
                                continue;

                            cmd = 1;
                            // This GPS frame is never added to the list and has a timeout of 0. It
                            // is rebuilt and sent once per cycle for as long as the list stays
                            // empty.
                            cmdinfo = new lxCmdInFo(lxCmdInFo.SMode.Times, lxMjxRule.MsgId.GPSInFo);
                            lxGps.lxLoc loc = mMapUtil.getCurLocation();
                            if(loc == null)
                                loc = new lxGps.lxLoc();

                            // With the on-screen sticks enabled, outside mode 4 and with no follow
                            // request, the position is sent with flag 0. Otherwise the flag is 0x3
                            // unless the location is zero or missing.
                            if (isHraeEnable && mRule.mGpsInFo.getFlightMode() != 4 && !RqFollowFlag)
                                mhasgps = 0;
                            else
                                mhasgps = loc.isZero() ? 0x0: 0x3;

                            byte[] gps = mRule.sendGpsInFo(loc.lat, loc.lon, (byte) mhasgps);
                            cmdinfo.init(0, lxCmdInFo.eCycleTime, "GpsData", gps, null);
                            cybeRel.lgShowByteArray(String.format(Locale.ENGLISH, "发码[%d] %s", 0, cmdinfo.mMsg), true, cmdinfo.mData, cmdinfo.mData.length);
                        }
                        else
                        {
                            cmd = 0;
                        }
                        // The switch runs while mCmdList is locked. The end callback locks it
                        // again, which works only because Java monitors are reentrant.
                        cycleTimeMs = cmdinfo.mCycleTms;
                        switch (cmdinfo.mSMode)
                        {
                            case Times:
                                onSendModeTime(cmdinfo);
                                break;

                            case Count:
                                onSendModeCount(cmdinfo);
                                break;
                        }
                    }
                }


                if (mSetCfig.hasContrler() && isHraeEnable)
                {
                    // Stick control frames go out only while no queued command is pending, so
                    // queued commands take priority.
                    if (this.mCmdList.size() == 0)
                    {
                        // Lock and lamp act as pulses: once set, each clears itself after 500 ms.
                        if(IsLockFlag)
                        {
                            if(nowtime - lockTimeMs > 500 )
                            {
                                lockTimeMs = nowtime;
                                IsLockFlag = false;
                            }
                        }
                        else
                            lockTimeMs = nowtime;

                        if (IsLampFlag)
                        {
                            if(nowtime - lampTimeMs > 500)
                            {
                                lampTimeMs = nowtime;
                                IsLampFlag = false;
                            }
                        }
                        else
                            lampTimeMs = nowtime;
                        // Control frames are rate-limited to one every 50 ms at most.
                        if(nowtime - ctrlTimeMs >= 50)
					    {
                            ctrlTimeMs = nowtime;
                            // Mode 1 takes Leve from the left stick and Htro from the right. Any
                            // other value, including the default 2, swaps them. Aile and Rudd
                            // never swap.
                            if (mCtrlMode == 1)
                            {
                                mRule.mCtrl.Leve = LHraeSl.yPercent();
                                mRule.mCtrl.Htro = RHraeSl.yPercent();
                            }
                            else
                            {
                                mRule.mCtrl.Leve = RHraeSl.yPercent();
                                mRule.mCtrl.Htro = LHraeSl.yPercent();
                            }
                            mRule.mCtrl.Aile = RHraeSl.xPercent();

                            mRule.mCtrl.Rudd = LHraeSl.xPercent();
                            mRule.mCtrl.isLock = IsLockFlag;

                            mRule.mCtrl.isHSpeed = false;

                            mRule.mCtrl.isStop = false;
                            // GPS mode is reported only with 7 or more satellites.
                            mRule.mCtrl.isGpsMode = mRule.mGpsInFo.getNumSV() >= 7;
                            mRule.mCtrl.isLightOn = IsLampFlag;

                            // The tilt slider is a three-state switch. Above 0.5 means up, below
                            // means down, and exactly 0.5 sends neither.
                            mRule.mCtrl.isPTZUp = mPtzSlider.getPercent() > 0.5f;
                            mRule.mCtrl.isPTZDonw = mPtzSlider.getPercent() < 0.5f;
                            byte[] ctrl = mRule.setCtrlCmd(mRule.mCtrl);
                            int ret = -1;
                            if (mPro != null)
                                ret = mPro.DataForward(ctrl, 0);
                            Log.d("ActStPlay", "Up:" + (mRule.mCtrl.isPTZUp ? 1 : 0) + "  Down:" + (mRule.mCtrl.isPTZDonw ? 1 : 0) + " " +
                                    mPtzSlider.getPercent());

                            boolean isShow = false;
                            // The frame is logged only when a byte differs from the previous one.
                            // Only the shorter length is compared, and the first frame is never
                            // logged.
                            if(OldCtrl != null)
                                for(int i = 0; i< ctrl.length; i++)
                                {
                                    if(i >= OldCtrl.length) break;
                                    if(OldCtrl[i] != ctrl[i])
                                    {
                                        isShow = true;
                                        break;
                                    }
                                }
                            OldCtrl = ctrl;
                            if(isShow)
                            {
                                String msg = String.format(Locale.ENGLISH, "发码[%d] 操控", ret);
                                cybeRel.lgShowByteArray(msg, true, ctrl, ctrl.length);
                            }

                        }
                    }
                }
            }
        }

        private void onSendModeCount(lxCmdInFo cmdinfo)
        {
            if(cmdinfo == null)
                return;

            // A negative maxCount marks a finished command. The send loop ignores it until it is
            // removed.
            if(cmdinfo.maxCount < 0)
                return;

            // A positive maxCount counts down and ends the command after that many sends. For
            // example, 3 gives three sends and then the end callback. A value of 0 repeats until
            // stopped.
            if(cmdinfo.maxCount > 0)
            {
                cmdinfo.maxCount--;
                onSendCmdData(cmdinfo);
                if(cmdinfo.maxCount == 0)
                {
                    // Set to -1 so a command still held elsewhere is never sent again after it
                    // ends.
                    cmdinfo.maxCount = -1;

                    onSendCmdEndCbk(cmdinfo);
                }
            }
            else
                onSendCmdData(cmdinfo);
        }

        private void onSendModeTime(lxCmdInFo cmdinfo)
        {
            if(cmdinfo == null)
                return;

            if(cmdinfo.mTimeOutMs < 0)
                return;

            long nowTime = System.currentTimeMillis();
            Log.i("ActStPlay", "run: " + cmdinfo.mMsg +"  "+cmdinfo.mTimeOutMs+" "+cmdinfo.mTimmingMs+" "+(nowTime - cmdinfo.mTimmingMs));
            // A timeout of 0 never expires. Otherwise the command is resent each cycle until more
            // than mTimeOutMs has passed since mTimmingMs.
            if(cmdinfo.mTimeOutMs != 0 && (nowTime - cmdinfo.mTimmingMs) > cmdinfo.mTimeOutMs)
            {
                // 超时 发码超时
                cmdinfo.mTimeOutMs = -1;

                onSendCmdEndCbk(cmdinfo);
            }
            else
                onSendCmdData(cmdinfo);
        }

        /**
         * <p>根据信息进行停止 </p>
         * @param id
         */
        public void stopCmd(lxMjxRule.MsgId id)
        {
            synchronized (mCmdList)
            {
                // A null id stops every queued command. Otherwise all entries whose mUObj equals
                // id are removed.
                if(id == null)
                {
                    mCmdList.clear();
                    return;
                }

                Iterator<lxCmdInFo> it = mCmdList.iterator();
                while (it.hasNext())
                {
                    lxCmdInFo x = it.next();
                    if (id.equals(x.mUObj))
                    {
                        it.remove();
                        Log.i("ActStPlay", "stopCmd: "+id);
                    }

                }

            }

        }

        /**
         * <p>发送一个 定时 命令 </p>
         * @param otms   超时时间 0 表示不超时
         * @param msg    消息
         * @param buf    数据
         * @param cbk    回调
         */
        public void sendTime(long otms, String msg, Object uobj, byte[] buf, SendCmdEndCbk cbk)
        {
            synchronized (mCmdList)
            {
                lxCmdInFo cmdinfo = new lxCmdInFo(lxCmdInFo.SMode.Times, uobj);
                cmdinfo.init(otms, lxCmdInFo.eCycleTime, msg, buf, null);
                mCmdList.add(cmdinfo);
            }
        }

        /**
         * <p>发送一个 定次 命令 </p>
         * @param sum    发送次数
         * @param msg    消息
         * @param buf    数据
         * @param cbk    回调
         */
        public void sendCount(int sum, String msg, Object uobj, byte[] buf, SendCmdEndCbk cbk)
        {
            synchronized (mCmdList)
            {
                lxCmdInFo cmdinfo = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
                cmdinfo.init(sum, lxCmdInFo.eSendCount, msg, buf, null);
                mCmdList.add(cmdinfo);
            }
        }

        private void onSendCmdData(lxCmdInFo cmdinfo)
        {
            // Empty payloads are skipped but still count as a send for count mode.
            if(cmdinfo == null || cmdinfo.mData == null || cmdinfo.mData.length == 0)
                return;

            int ret = -1;
            if(mPro != null)
                ret = mPro.DataForward(cmdinfo.mData, 0);
            Log.d("ActStPlay", "onSendCmdData: "+ret);
            // Only a positive result is logged and recorded in msg1.
            if(ret > 0)
            {
                String msg = String.format(Locale.ENGLISH, "发码[%d] %s", ret, cmdinfo.mMsg);
                msg1 = cmdinfo.mMsg;
                cybeRel.lgShowByteArray(msg, true, cmdinfo.mData, cmdinfo.mData.length);
            }
        }

        private void onSendCmdEndCbk(final lxCmdInFo cmdinfo)
        {
            // Removal happens under the list lock, and the callback is posted to the UI thread. A
            // command that was never queued is simply not found.
            synchronized (mCmdList)
            {
                if(cmdinfo != null && mCmdList.size() > 0)
                    mCmdList.remove(cmdinfo);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cmdinfo != null && cmdinfo.Cbk != null)
                        cmdinfo.Cbk.onSendCmdEndCbk(cmdinfo);

                }
            });
        }

    }


}
