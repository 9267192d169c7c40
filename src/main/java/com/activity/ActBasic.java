/*
 * Base activity that the app's screens extend. Before creation and again on start and on
 * configuration change, it applies the stored app language. It keeps the screen on, hides the
 * system bars, and adds itself to the app-wide activity list, which it leaves in onDestroy.
 * lgSetLayout writes the static screen sizes Vx, Vy and Idn, which subclasses use to place their
 * views in pixels. It also caches the storage and location permission flags and holds one
 * messaging service per process, created the first time any subclass runs onCreate.
 */
package com.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Service.SampleMessagingService;
import com.cybeRel.Lg;
import com.cybeRel.lgLocal;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActBasic extends AppCompatActivity {

    private final static String TAG = "ActBasic";

    /**
     * GetMessageCount, SetMessageCount and Test call through this field, so they need an ActBasic
     * onCreate to have run first; before that the field is null.
     */
    private static SampleMessagingService myFirebaseService;	// 使用静态，只建立一次
    public int GetMessageCount( ) {  return myFirebaseService.GetMessageCount(); }
    public void SetMessageCount( int value ) {  myFirebaseService.SetMessageCount(value); }

    public void Test(Context context){ myFirebaseService.SenBrodcast(context); }


    /**
     * These formatters use a fixed English locale, so their output does not follow the default
     * locale that loadAppLanguage changes.
     */
    public static SimpleDateFormat folderFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    public static SimpleDateFormat nameFormat   = new SimpleDateFormat("HHmmssSSS", Locale.ENGLISH);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.ENGLISH);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

    /**
     * lgSetLayout sets Vx to the long side and Vy to the short side in real pixels, and Idn to 2%
     * of Vy. For example, 1080x2400 gives Vx 2400, Vy 1080 and Idn 21.6. These are statics, so
     * every activity reads the values from the last layout pass.
     */
    public static float Vx = 0.0f;
    public static float Vy = 0.0f;
    public static float Idn = 0.0f;
    public static int MessageCount = 0;

    public String sysLan;
    /**
     * These request codes let onRequestPermissionsResult tell which of the two flags to set.
     */
    private static final int CodeWriteExternalId  = 1;
    private static final int CodeAccessFineLocationId  = 2;
    /**
     * Starts at 0, so the first reported rotation that differs from 0 counts as a change.
     */
    private int CurOrientation = 0;
    protected OrientationEventListener mOrientationListener = null;
    private boolean AccessFineLocation = false;
    private boolean WRiteExternalEnable = false;
    public static final int eRequestCodeShareLog  = 1000;
    boolean isNS = false;

    public float getBarH() { return barH; }

    float barH = 0.0f;

    /**
     * Returns true only when the permission is already granted. With bEnable true it also opens
     * the system dialog, but it does not wait: the answer comes later through
     * onRequestPermissionsResult.
     */
    private boolean RequestPower(String ApPomiss, int code, boolean bEnable)
    {
        int p = ContextCompat.checkSelfPermission(this, ApPomiss); // 获得权限
        boolean bR = false;		// return
        // 权限等于0说明有权限
        if ( p == PackageManager.PERMISSION_GRANTED) { // 拥有权限
            Log.e( TAG, "RequestPower: 拥有权限，执行操作" + ApPomiss);
            bR = true;
        } else {
            Log.e( TAG, p + "RequestPower: 没有权限，向用户请求权限" + ApPomiss);
            if( bEnable ) { ActivityCompat.requestPermissions(this, new String[]{ApPomiss}, code); }
        }
        return( bR );
    }

    @Override
    public void onRequestPermissionsResult( int code, String[] permissions, int[] pResult )
    {
        super.onRequestPermissionsResult(code, permissions, pResult);

        // The flag for the request code is set as soon as any permission in the result is granted,
        // and the loop then stops. For the API 33 storage request, a grant of any one of the three
        // media permissions is enough. Denials never clear a flag here.
        for (int i = 0; i < permissions.length; i++) {
            //循环获取用户权限结果，grantResults[i] 是 -1 代表失败
            if (pResult[i] == PackageManager.PERMISSION_GRANTED) {
                switch (code) {
                    case CodeWriteExternalId:   {         WRiteExternalEnable = true; break; }
                    case CodeAccessFineLocationId:{ AccessFineLocation = true; break; }
                }
                break;
            }
        }
    }
    // 我的权限
    // 定位权限
    public boolean hasAccessFineLocationPermission() { return( AccessFineLocation ); }
    // 请求定位权限
    public boolean checkAccessFineLocationPermission( boolean bEnable )
    {
        // Overwrites the flag with the current grant state, so a revoked permission resets it to
        // false.
        AccessFineLocation = RequestPower( Manifest.permission.ACCESS_FINE_LOCATION, CodeAccessFineLocationId, bEnable );
        return( AccessFineLocation );
    }
    // 读写权限
    public boolean hasWriteExternalPermission( ) { return( WRiteExternalEnable ); }
    // 请求读写权限
    public boolean checkWriteExternalPermission( boolean bEnable )
    {
        // On API 33 and later, a READ_MEDIA_IMAGES grant counts as storage access. The request
        // goes out only when bEnable is true. If nothing is granted, the flag keeps its previous
        // value.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            // Only READ_MEDIA_IMAGES is checked here, although the request below asks for three
            // media permissions.
            if( ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES ) == PackageManager.PERMISSION_GRANTED ) {
                WRiteExternalEnable = true;
                Log.d("ActBasic", "权限申请" );
            }else {
                Log.d("ActBasic", "权限申请无" );
                if( bEnable ) ActivityCompat.requestPermissions(this,
                        new String[]{ Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_VIDEO }, CodeWriteExternalId );
            }

        }else {
            Log.d("ActMain", "无1111111");
            // Below API 33 the flag always takes the current WRITE_EXTERNAL_STORAGE state.
            WRiteExternalEnable = RequestPower( Manifest.permission.WRITE_EXTERNAL_STORAGE, CodeWriteExternalId, bEnable );
        }
        return( WRiteExternalEnable );
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate so the chosen locale is already in the resources when this
        // activity and its subclasses inflate views and read strings.
        loadAppLanguage();
        super.onCreate(savedInstanceState);

        // 设置屏幕常亮
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setImmersiveFullScreen();

        // Paired with finishActivity in onDestroy; without it the activity would stay in the app
        // list after it is destroyed.
        lgApplication.getInstance().addActivity(this);
        sysLan = lgLocal.getSysLanguage( this );

        // The listener is only built here. Subclasses decide when to enable it, and get landscape
        // changes through onSetLayoutLandBtnFrame.
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            //当orientation的值发生变化时调用该方法
            //这个方法就是系统是否屏幕旋转的回调
            public void onOrientationChanged(int orientation) {  //调用多次
                //判断当前是横屏还是竖屏
                //获取当前屏幕旋转方向，1 或 3 为横屏
                int r = ((WindowManager) ActBasic.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

                // The callback fires many times for small tilts; returning on an unchanged
                // rotation runs the hook once per real change.
                if( CurOrientation == r ) return;    // 没有改动
                CurOrientation = r;

                // Only rotations 1 and 3 call the hook, with true for 3. A change to 0 or 2 just
                // updates CurOrientation.
                if (r == 1 || r == 3) { onSetLayoutLandBtnFrame(r == 3); }

            }
        };
        mOrientationListener.disable(); // 监听默认关闭

        // Passing false only checks the current state, so no permission dialog appears at startup.
        checkWriteExternalPermission(false);
        checkAccessFineLocationPermission( false );

        // Runs inside onCreate, so Vx, Vy and Idn are ready when a subclass lays out its views
        // after super.onCreate.
        lgSetLayout();
        Lg.d("ActBasic" ,"onCreate");

        // A static null check, so the token is registered only by the first ActBasic created in
        // the process.
        if( myFirebaseService == null )
        {
            myFirebaseService = new SampleMessagingService();
            // 注册
            myFirebaseService.registerToken
                (
                    new SampleMessagingService.SuccessCallback() {
                        @Override
                        public void onSuccess() { Log.d("消息接收","注册成功"); } },
                    new SampleMessagingService.FailureCallback() {
                        @Override
                        public void onFailure() { Log.d("消息接收","注册失败"); }
                    }
                );
        }
    }

    // 设置全面屏模式
    private void setImmersiveFullScreen() {
        // 隐藏状态栏和导航栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Activity 适应系统窗口布局（稳定布局）
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 保持 隐藏状态/导航栏 状态
        );
    }

    /**
     * Empty by default. Subclasses override it to lay out for landscape; bInverse is true for
     * rotation 3.
     */
    protected void onSetLayoutLandBtnFrame(boolean bInverse) { }

    protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); }

    protected void onStart() {
        // Re-applies the stored language, for example after another activity changed it, before
        // the activity becomes visible.
        loadAppLanguage();    // 重新加载语言设置
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Locale locale_cn = Locale.SIMPLIFIED_CHINESE;
        String lan_cn = locale_cn.getLanguage();
        Locale locale_zh = Locale.CHINESE;
        String lan_zh = locale_zh.getDisplayName();
        Locale locale_tw = Locale.TRADITIONAL_CHINESE;
        String lan_tw = locale_tw.getCountry();
        Log.i(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause: ");
        super.onPause();
    }


    @Override
    protected void onDestroy()
    {
        Log.i(TAG, "onDestroy: ");
        lgApplication.getInstance().finishActivity(this); // 这里比较关键，将记录的对象解除
        super.onDestroy();
    }

    // 获取应用语言：
    public void loadAppLanguage() {
        // An empty or null stored value falls back to English.
        String locale = lgLocal.getLanguage( this );
        Log.d(TAG, "loadAppLanguage: "+TextUtils.isEmpty(locale) );
        if(TextUtils.isEmpty(locale)) {
            locale = Locale.ENGLISH.getLanguage();
        }
        Locale newLocal = new Locale(locale);
        // The default locale follows the choice, so lgLocal's checks see it.
        Locale.setDefault(newLocal);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = newLocal;
        // Updates this activity's resources, so later getString calls use the new language. Views
        // that are already inflated keep their text.
        resources.updateConfiguration(config, dm);
    }

    // 修改 APP 语言，会重建 Activity
    public void setAppLanguage(String locale) {
        // An empty value is ignored: nothing is saved and the activity is not recreated.
        if(TextUtils.isEmpty(locale)) {
            return;
        }
        lgLocal.setLanguage(this, locale);
        // 重加载语言并且重启Activity
        loadAppLanguage();
        // Recreating rebuilds the views so that already-inflated text picks up the new language.
        this.recreate();
    }

	// 检测屏幕语言环境改变时
    // 当系统语言环境改变时会执行，此时应用程序语言已经改变，需要重新加载应用程序语言
    public void onConfigurationChanged(android.content.res.Configuration newConfig)
    {

        // The new configuration can carry the system locale, so the app language is applied again.
        // lgSetLayout then refreshes Vx and Vy for the new size.
        loadAppLanguage();
        lgSetLayout();

        super.onConfigurationChanged(newConfig);
    }

    private void lgSetLayout()
    {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the system-bar areas, which matches the immersive full-screen
        // window set in onCreate.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        Vx = dm.widthPixels;
        Vy = dm.heightPixels;
        // Vy 取两者较小值
        float min = Math.min( Vx, Vy );
        Vx = Math.max( Vx, Vy );
        Vy = min;
        Idn = Vy * 0.02f;
    }

    /**
     * Reads the platform dimen named navigation_bar_height; returns 0 if the resource cannot be
     * found.
     */
    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private void lgSetLayoutPort( float dpWidth, float dpHeight) { Lg.d(TAG,"竖屏 WxH:%.0fx%.0f",dpWidth,dpHeight); }
    private void lgSetLayoutLand( float dpWidth, float dpHeight) { Lg.d(TAG,"横屏 WxH:%.0fx%.0f",dpWidth,dpHeight); }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
