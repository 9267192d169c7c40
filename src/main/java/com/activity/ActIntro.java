/*
 * Shows a full-screen intro image chosen by locale. A tap anywhere on it starts ActStPlay for a
 * result, and when that request returns this screen finishes. The decoded bitmap is held in a
 * field so onDestroy can recycle it.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cybeRel.LgFile;
import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.fenronor.R;

public class ActIntro extends ActBasic {
    private static final String TAG = "ActIntro";
    private static final int eRequestCodeStPlay = 0x77;
    private ImageView bg;
    private Bitmap bitmap;
    private lxImg clkBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        onFindView();
        onSetLayout();
    }

    private void onSetLayout() {
        // The button height is Vy*85/1063, its width keeps a 340:84 ratio, and it sits 2.5 heights
        // above Vy, centred on Vx. For example, Vy=1063 gives h=85, w≈344 and y=850.5, and the
        // view is laid out 4 px smaller each way.
        float b = 85;
        float h = Vy * b / 1063f;
        float w = h * 340 / 84f;
        float y = Vy - h * 2.50f;
        cybeRel.setViewFLayout((Vx - w) / 2, y, w - 4, h - 4, clkBtn);
    }

    private void onFindView() {
        bg = findViewById(R.id.ActIntrobg);
        // The locale checks run in order, and English is both the initial value and the fallback
        // for any other language.
        int resid = R.mipmap.en_intro_function;
        if (lgLocal.isZh(getApplicationContext())) {
            resid = R.mipmap.zh_intro_function;
        } else if (lgLocal.isEn(getApplicationContext())) {
            resid = R.mipmap.en_intro_function;
        } else if (lgLocal.isKo(getApplicationContext())) {
            resid = R.mipmap.ko_intro_function;
        } else if (lgLocal.isJp(getApplicationContext())) {
            resid = R.mipmap.ja_intro_function;
        } else if (lgLocal.isGe(getApplicationContext())) {
            resid = R.mipmap.de_intro_function;
        }else {
            resid = R.mipmap.en_intro_function;
        }
        bitmap = LgFile.readBitMap(getApplicationContext(), resid);
        bg.setImageBitmap(bitmap);

        clkBtn = findViewById(R.id.ActIntroClkBtn);
        clkBtn.Init(false, R.mipmap.huoshiclick_nor, R.mipmap.huoshiclick_sel);
        // The button is hidden, so taps go to the background image, which carries the navigation
        // listener.
        clkBtn.setVisibility(View.GONE);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cybeRel.GotoActivityRs(ActIntro.this, ActStPlay.class, null, eRequestCodeStPlay);
            }
        });
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // The bitmap was set in onFindView. This blocks the calling thread for 100 ms, then
        // recycles the bitmap, drops the reference and asks for a GC.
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
        // Only request code 0x77 is handled, and the result code is ignored, so any return from
        // ActStPlay closes this screen.
        switch (requestCode) {
            case eRequestCodeStPlay:
                ActIntro.this.finish();
                break;
        }
    }
}
