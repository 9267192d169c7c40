/*
 * Shows a locale-specific intro image with an optional Wi-Fi tips overlay on top. The overlay's
 * visibility comes from the default SharedPreferences key WFTipVisitKey, and its remind button
 * writes that key back. A tap on the background starts ActIntro for a result with request code
 * 0x77. ActIntro finishes after its own ActStPlay request returns, and this screen then finishes
 * on that result, so the whole intro chain unwinds. The background bitmap is recycled in
 * onDestroy.
 */
package com.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cybeRel.LgFile;
import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lxBtn;
import com.elveNia.lxImg;
import com.velneRia.lgWifiTipsView;
import com.fenronor.R;

public class ActIntroState extends ActBasic {
    private static final String TAG = "ActIntroState";
    private static final int eRequestCodeStPlay = 0x77;
    private ImageView bg;
    private Bitmap bitmap;
    private lxImg clkBtn;
    public static final String IntroVISIT = "IntroVISIT";//首次访问介绍页
    public static final String WFTipVisitKey = "WFTipVisitKey";//无线连接提示
    private lgWifiTipsView wfTips;
    /**
     * This stays null until onCreate loads it, and both preference helpers tolerate null.
     */
    private SharedPreferences sharedPreferences = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置横竖屏变换适配
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // The seamless rotation animation is applied to the window before the content is set.
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;

        getWindow().setAttributes(params);

        setContentView(R.layout.act_introsta);
        // This must be loaded before onFindView, because getBoolean would otherwise return false
        // and hide the tips on every launch.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        onFindView();
        onSetLayout();
    }

    private void onSetLayout() {
        float b = 85;
        float h = Vy * b / 1063f;
        float w = h * 340 / 84f;
        float y = Vy - h * 2.50f;
        cybeRel.setViewFLayout((Vx - w) / 2, y, w - 4, h - 4, clkBtn);

        // The tips overlay covers the full Vx by Vy area, above the background.
        cybeRel.setViewFLayout(0, 0, Vx, Vy, wfTips);
    }

    private void onFindView() {
        bg = findViewById(R.id.ActIntroStabg);
        wfTips = findViewById(R.id.ActIntroStaWfTips);

        // WFTipVisitKey means "may show", as ActStPlay reads it. The true default shows them on
        // first run.
        wfTips.setVisibility(getBoolean(WFTipVisitKey,true)?View.VISIBLE:View.GONE);

        // The locale fallback order matches ActIntro, with English used for unmatched languages.
        int resid = R.mipmap.en_intro_state;
        Log.d(TAG, "onFindView: "+lgLocal.getLanguage(this));
        if (lgLocal.isZh(getApplicationContext())) {
            resid = R.mipmap.zh_intro_state;
        } else if (lgLocal.isEn(getApplicationContext())) {
            resid = R.mipmap.en_intro_state;
        } else if (lgLocal.isKo(getApplicationContext())) {
            resid = R.mipmap.ko_intro_state;
        } else if (lgLocal.isJp(getApplicationContext())) {
            resid = R.mipmap.ja_intro_state;
        } else if (lgLocal.isGe(getApplicationContext())) {
            resid = R.mipmap.de_intro_state;
        }else {
            resid = R.mipmap.en_intro_state;
        }
        bitmap = LgFile.readBitMap(getApplicationContext(), resid);
        bg.setImageBitmap(bitmap);

        clkBtn = findViewById(R.id.ActIntroStaClkBtn);
        clkBtn.Init(false, R.mipmap.huoshiclick_nor, R.mipmap.huoshiclick_sel);
        clkBtn.setVisibility(View.GONE);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cybeRel.GotoActivityRs(ActIntroState.this, ActIntro.class, null, eRequestCodeStPlay);

            }
        });

        // 拦截点击，防止穿透到下层
        wfTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Cancel only hides the overlay for this session, while the remind button persists a
        // choice that takes effect on the next launch.
        wfTips.Interface = new lgWifiTipsView.CallBack() {
            @Override
            public void onCancelBtnClick(View view) {
                wfTips.setVisibility(View.GONE);
            }

            @Override
            public void onRemindBtnClick(lxBtn btn) {
                // The stored value is the inverse of the button state. A selected "don't remind"
                // button stores false, so the tips stay hidden next launch.
                putBoolean(WFTipVisitKey,!btn.getSel());
            }
        };
    }


    /**
     * apply() writes asynchronously, and a null preferences object silently drops the write.
     */
    private void putBoolean(String key, boolean bool) {
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, bool);
        editor.apply();
    }

    /**
     * A null preferences object yields false rather than defboolean, so the caller's default
     * applies only once preferences exist.
     */
    private boolean getBoolean(String key, boolean defboolean) {
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean(key, defboolean);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // As in ActIntro, this blocks for 100 ms and then recycles the bitmap loaded in
        // onFindView.
        if (!bitmap.isRecycled()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "bitmapGC ");
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: 请求:" + requestCode + "  结果:" + resultCode);
        // Finishing ActIntro delivers its result here under 0x77, whatever the result code, which
        // closes this screen too.
        switch (requestCode) {
            case eRequestCodeStPlay:
                ActIntroState.this.finish();
                break;
        }
    }
}
