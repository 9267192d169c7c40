/*
 * A process-wide singleton that keeps the device on Wi-Fi and steers it toward networks whose SSID
 * starts with one of a set of configured prefixes. onCreate registers a broadcast receiver and
 * starts a background thread that requests a scan about once a second, unless paused or location
 * permission is missing. Each scan-results broadcast runs onResultsWifiInfo, which filters the
 * results by prefix and may start a connection. A connection attempt pauses scanning, and later
 * network-state broadcasts resume it. The isCanCntWiFi flag allows one attempt until Wi-Fi is
 * re-enabled or the link drops. onDestroy reverses the setup.
 */
package com.cybeRel;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class lxWiFiUtil {
    private static final String TAG = "lxWiFiUtil";
    /**
     * Created eagerly, so every getInstance caller shares this one object and all of its state,
     * including the target SSID and the prefix list.
     */
    private static final lxWiFiUtil mWiFiUtil = new lxWiFiUtil();
    /**
     * Holds the application context set by registerWiFi; unregistering must use the same context
     * the receiver was registered with.
     */
    private Context Cntx=null;                                              // 上下文
    private WifiManager mWifiManager = null;
    /**
     * Guarded by its own monitor because setPrefixSsids and cleanSet replace it while
     * onResultsWifiInfo iterates it.
     */
    private final List<String> prefixSsids = new ArrayList<>();             // 连接时需要筛选的前缀名
    /**
     * When set, scan handling connects to this exact SSID, whether or not it passed the prefix
     * filter; when null or empty, it falls back to the first filtered scan result.
     */
    public  String CntWiFiSsid = null;                                      // 需要连接的id
    private WifiBroadcastReceiver wifiReceiver = null;
    /**
     * Gates connection attempts: an attempt that starts clears it, and it is set again only on the
     * Wi-Fi-enabled or disconnected broadcasts, so each such event allows at most one new attempt.
     */
    private boolean isCanCntWiFi = true;                                    // 是否可以连接WiFi
    /**
     * Starts at -1, which matches no WifiManager state constant, so the first Wi-Fi state
     * broadcast is always handled.
     */
    private int WiFiActinState = -1;                                        // WiFi操作状态
    private NetworkInfo.State mNWState = NetworkInfo.State.UNKNOWN;         // WiFi网络状态
    /**
     * Kept-versus-total count text built after each scan, for example "(3/10)".
     */
    private String mScanInFoStr = null;
    private final List<ScanResult> mWiFiList = new ArrayList<>();
    private MyThread mThread = null;

// -------------------------------------------------------------------------------------------------------------------------------------------------

    private lxWiFiUtil() {
    }

    public static lxWiFiUtil getInstance() {
        return mWiFiUtil;
    }

    // 生命周期 onCreate
    public void onCreate(Context context){
        // Must run before the other lifecycle calls, because it creates the receiver, the
        // WifiManager and the scan thread.
        registerWiFi(context,true);
    }

    // 生命周期 onResume
    public void onResume(){
        if (mThread != null){
            // Only toggles the scan thread; the broadcast receiver stays registered while paused.
            mThread.IsPause = false;
        }
    }

    // 生命周期 onPause
    public void onPause(){
        if (mThread != null){
            mThread.IsPause = true;
        }
    }

    // 生命周期 onDestroy
    public void onDestroy(){
        // Reuses the stored context, so onCreate must have run first; it also clears the target
        // SSID and the prefixes.
        registerWiFi(Cntx,false);
    }

    /**
     * 设置连接时候需要检索的前缀集合
     * @param ssids 前缀集合
     */
    public void setPrefixSsids(String ... ssids){
        // Replaces the whole prefix set. Passing nothing or a null array leaves it empty, and an
        // empty set makes the scan filter drop every result.
        synchronized (prefixSsids){
            prefixSsids.clear();
            if(ssids != null) prefixSsids.addAll(Arrays.asList(ssids));
        }
    }

    /**
     * 清空wifi设置的集合
     */
    public void cleanSet(){
        mWiFiUtil.CntWiFiSsid = null;
        synchronized (prefixSsids){
            prefixSsids.clear();
        }
    }

// -------------------------------------------------------------------------------------------------------------------------------------------------

    // 注册对象
    private void registerWiFi(Context context, boolean isRegister) {
        // Keeps the application context rather than the caller's, so the registration outlives any
        // single Activity and the same context is used to unregister.
        Cntx = context.getApplicationContext();
        if (isRegister) {
            mWifiManager = (WifiManager) Cntx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiReceiver = new WifiBroadcastReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            Cntx.registerReceiver(wifiReceiver, mFilter);
            // Scanning starts only after the receiver is registered, so the first scan results are
            // not missed.
            startMThread();
        }
        else {
            cleanSet();
            // 停止wifi 刷新
            stopMThread();
            // 取消注册
            Cntx.unregisterReceiver(wifiReceiver);
            // Cleared after unregistering, so onScanWiFi becomes a no-op even if called again.
            mWifiManager = null;
        }
    }

    // 设置WiFi状态
    private String onSetWiFiState(NetworkInfo.DetailedState detailedState){
        // Maps a detailed network state to a Chinese label used only in the log line of the
        // receiver.
        String res = null;
        switch (detailedState){
            case IDLE:
                res = "空闲";
                break; // 空闲
            case SCANNING:
                res = "正在扫描";
                break; // 正在扫描
            case CONNECTING:
                res = "连接中";
                break; // 连接中
            case AUTHENTICATING:
                res = "正在身份验证";
                break; // 正在身份验证
            case OBTAINING_IPADDR:
                res = "获取Ip地址";
                break; // 获取Ip地址
            case CONNECTED:
                res = "已连接";
                break; // 已连接
            case SUSPENDED:
                res = "已暂停";
                break; // 已暂停
            case DISCONNECTING:
                res = "正在断开连接";
                break; // 正在断开连接
            case DISCONNECTED:
                res = "已断开";
                break; // 已断开
            case FAILED:
                res = "失败";
                break; // 失败
            case BLOCKED:
                res = "已阻止";
                break; // 已阻止
            case VERIFYING_POOR_LINK:
                res = "暂时关闭";
                break; // 暂时关闭
        }
        // Returns null for any detailed state not listed in the switch.
        return res;
    }

    // 设置是否刷新信息
    private void onSetRefreshState(boolean states){
        // True pauses both periodic scans and scan-result handling, since the receiver also checks
        // IsPause.
        if(mThread !=null) mThread.IsPause = states;
    }

    // 开始刷新
    private void onScanWiFi(){
        // 进行wifi扫描，看结果注册的接收器
        if (mWifiManager != null) mWifiManager.startScan();
    }

    // 扫描WiFi 回调
    private void onResultsWifiInfo(){
        // 列表保护
        synchronized (mWiFiList){
            // The list is cleared and refilled in place under its lock, so readers never see a
            // half-filtered list.
            List<ScanResult> tmp = mWifiManager.getScanResults();
            int cnt = tmp == null ? -1 : tmp.size();
            mWiFiList.clear();
            if(tmp != null) mWiFiList.addAll(tmp);
            // Drops results with an empty SSID and keeps an entry only if its SSID starts with
            // some prefix. For example, with prefixes "CAM_" and "UAV", "CAM_01" is kept and
            // "Home" is removed.
            if (mWiFiList.size() > 0){
                synchronized (prefixSsids){
                    for (Iterator<ScanResult> iterator = mWiFiList.iterator(); iterator.hasNext(); ) {
                        ScanResult value = iterator.next();
                        if (TextUtils.isEmpty(value.SSID)) {
                            iterator.remove();
                            continue;
                        }
                        boolean cantype = false;
                        for (String prefixSsid : prefixSsids) {
                            if(!value.SSID.startsWith(prefixSsid)) continue;
                            cantype = true;
                            break;
                        }
                        if(!cantype) iterator.remove();
                    }
                }
            }
            // cnt is -1 when the manager returned no list, giving "(0/-1)"; 10 results with 3
            // matching give "(3/10)".
            mScanInFoStr = "(" + mWiFiList.size() + "/" + cnt + ")";
            // 寻找匹配的WiFi
            String myssid = cybeRel.getWiFiName(Cntx);
            // 当指定的WiFi不为空时
            final boolean isNoSetWiFi = TextUtils.isEmpty(CntWiFiSsid);
            // An explicit target overrides the prefix choice: nothing happens if already on it or
            // if an attempt is still pending, otherwise one attempt is made.
            if(!isNoSetWiFi){
                // 当已连接的WiFi已经是指定的WiFi时
                if(CntWiFiSsid.equals(myssid)) return;
                // 是否可以连接WiFi，如果不能，那么退出
                if(!isCanCntWiFi) return;
                // connectWifi returns 0 once it starts an attempt, which clears the flag; -1
                // (empty or already-current SSID) leaves it set.
                isCanCntWiFi = connectWifi(CntWiFiSsid,null,"OPEN") != 0;
                return;
            }
            // 如果当前连接的wsid已经存在 那么不连接
            if(mWiFiList.size() <=0 || TextUtils.isEmpty(myssid)) return;
            // If the current network is one of the filtered results, the device is already on an
            // acceptable network and nothing changes.
            for (ScanResult scanResult : mWiFiList) if (myssid.equals(scanResult.SSID)) return;
            // The first filtered entry is used as given by the scan, with no ranking by signal
            // strength.
            if(isCanCntWiFi) isCanCntWiFi = connectWifi(mWiFiList.get(0).SSID,null,"OPEN") != 0;
        }
    }

    // 启动更新
    private void startMThread(){
        // Any previous thread is stopped first, so mThread is always null here and each call
        // starts a fresh thread.
        stopMThread();
        if (mThread == null) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    // 停止更新
    private void stopMThread(){
        if (mThread != null) {
            mThread.IsRun = false;
            // The interrupt wakes the thread from its sleep, whose catch exits the loop at once
            // instead of waiting for the next IsRun check.
            mThread.interrupt();
            mThread = null;
        }
    }

    // 检测是否有权限
    private boolean checkWiFiPermission(){
        // Fine location is what the loop requires before it requests scans; without it no scans
        // are started.
        int res = ContextCompat.checkSelfPermission(Cntx, Manifest.permission.ACCESS_FINE_LOCATION);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    //调用这个方法通过ssid来连接。加密类型只支持wpa和wep和无密码三种
    private int connectWifi(final String ssid, final String password, final String enc_type){
        final String in_ssid = ssid;
        final String in_password = password;
        final String in_enc_type = enc_type;
        String wiFiName = cybeRel.getWiFiName(Cntx);
        // Returns -1 without side effects for an empty SSID or the network already reported as
        // current.
        if(TextUtils.isEmpty(in_ssid) || in_ssid.equals(wiFiName)) return -1;
        // Scanning is paused before the worker starts, so new scan results cannot trigger a second
        // attempt; network-state broadcasts later resume it.
        onSetRefreshState(true);
        new Thread(new Runnable(){
            @Override
            public void run(){
                long tms = System.currentTimeMillis();
                // WifiConfiguration expects a text SSID wrapped in double quotes, and the lookup
                // below compares against this quoted form.
                final String ssidstr = "\"" + in_ssid + "\"";
                final String passwordstr = "\"" + in_password + "\"";
                final String enc_typestr = in_enc_type;
                Log.i(TAG, "开始连接wifi: " + ssidstr);
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = ssidstr;
                // Any other type string leaves the configuration without key-management settings.
                switch (enc_typestr) {
                    case "WPA":
                        config.preSharedKey = passwordstr;
                        break;
                    case "WEP":
                        config.wepKeys[0] = passwordstr;
                        config.wepTxKeyIndex = 0;
                        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                        break;
                    case "OPEN":
                        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        break;
                }
                WifiManager mWifiManager = (WifiManager) Cntx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                mWifiManager.addNetwork(config);
                List<WifiConfiguration> configuredWifiList = mWifiManager.getConfiguredNetworks();
                // The added network is located by its quoted SSID among the saved networks to get
                // its networkId. Disconnect, enableNetwork with true (which disables other saved
                // networks) and reconnect then force the switch.
                for (WifiConfiguration wifiConfig : configuredWifiList) {
                    if (wifiConfig.SSID != null && wifiConfig.SSID.equals(ssidstr)) {
                        mWifiManager.disconnect();
                        mWifiManager.enableNetwork(wifiConfig.networkId, true);
                        mWifiManager.reconnect();
                        break;
                    }
                }
                Log.d(TAG, "connectWifi: " + (System.currentTimeMillis() - tms));
            }
        }).start();
        // Returns 0 as soon as the worker starts; the result of the connection arrives later
        // through the network-state broadcast.
        return 0;
    }


// -------------------------------------------------------------------------------------------------------------------------------------------------

    // wifi广播类
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // 状态未变化时不处理
                if (WiFiActinState == wifiState) return;
                // Repeated broadcasts of the same Wi-Fi state are ignored because of this stored
                // value.
                WiFiActinState = wifiState;
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.i(TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.i(TAG, "已经关闭");
                        // Turning Wi-Fi back on here keeps the device's radio enabled whenever it
                        // is switched off.
                        mWifiManager.setWifiEnabled(true);
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.i(TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.i(TAG, "已经打开");
                        // Re-enabling Wi-Fi grants a new connection attempt, and a scan is
                        // requested right away instead of waiting for the thread's next tick.
                        isCanCntWiFi = true;
                        onScanWiFi(); // WiFi 打开后重新扫描一次
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.i(TAG, "未知状态");
                        break;
                }
            }
            // 广播接收WiFi状态改变的变化
            else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                String netstate = onSetWiFiState(mNetworkInfo.getDetailedState());
                // Deduplicates on the coarse state; the detailed label is only logged, so changes
                // within one coarse state are ignored.
                if (mNWState == mNetworkInfo.getState()) return;
                mNWState = mNetworkInfo.getState();
                Log.i(TAG, "NetworkInfo : " + netstate + " " + mNetworkInfo.getState() + "  " + mNetworkInfo.toString());
                //WiFi连接状态变化
                switch (mNetworkInfo.getState()) {
                    case DISCONNECTED:
                        Log.i(TAG, "wifi 已 断开连接");
                        // A dropped link permits a new attempt and resumes scanning, so the next
                        // scan results can reconnect.
                        isCanCntWiFi = true;
                        onSetRefreshState(false);
                        break;
                    case CONNECTED:
                        cybeRel.getWiFiName(Cntx);
                        onSetRefreshState(false);
                        break;
                    case CONNECTING:
                        Log.i(TAG, "wifi 正在连接");
                        // Scanning stays paused while connecting, so its results are not acted on
                        // mid-connection.
                        onSetRefreshState(true);
                        break;
                }
            }
            // 开始刷新wifi 列表
            else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // Results are ignored once the thread has stopped or while paused, for example
                // during a connection attempt.
                if(mThread == null || mThread.IsPause) return;
                onResultsWifiInfo();
            }
        }
    }


    // 刷新WiFi 线程
    private class MyThread extends Thread {
        public boolean IsRun = true;
        public boolean IsPause = false;
        private long TimeOutMs = 0;
        private long GpsTimeOut = 0;
        private int ststate = -1;
        private long updebugtextTime = 0;
        private long oldtms = 0, dtms = 0;
        private final String[] cntstr = {"断开","连接中","已经连接","校验中","校验错误","校验成功","未定义"};
        private final String[] ftype = {"h264","jpeg","yuv420","未知"};
        private final String[] stste = {"未图传","停止中","图传中"};

        @Override
        public void run() {
            while (IsRun) {
                try {
                    // The 10 ms sleep keeps the loop cheap, and an interrupt ends the thread
                    // through this catch.
                    Thread.sleep(10);
                } catch (Exception ignored) {
                    break;
                }
                long tms = System.currentTimeMillis(); // 当前时间
                // A scan is requested only when not paused, permission is granted and more than
                // 1000 ms have passed since the last request, so at most about one scan per
                // second.
                if (IsPause || !checkWiFiPermission() || tms - TimeOutMs <= 1000) continue;
                TimeOutMs = tms;
                onScanWiFi();
            }
        }
    }
}
