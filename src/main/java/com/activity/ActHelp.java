/*
 * Shows a help screen with a title bar, a middle block holding an image and a caption, and a
 * bottom block with a phone line, a divider and the app version. Chinese locales get the QR image
 * and hide the phone row and divider, and other locales get the email icon and show them.
 * onFindView binds the views and applies the language mode. lgSetLayout then sizes everything from
 * Vx, Vy and Idn, and reads the locale again so the heights match the mode chosen.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.fenronor.R;

public class ActHelp extends ActBasic {
    public static final String TAG = "ActHelp";

    private FrameLayout
            topBar,    //上
            middle,//中
            bottom;//下

    private lxImg
            back;
    private TextView
            title,
            AppVer,
            phone,
            QRTx;
    private ImageView QR;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help);
        onFindView();
        lgSetLayout();
    }

    private void onFindView() {
        topBar = findViewById(R.id.ActHelpTopBar);
        back = findViewById(R.id.ActHelpBack);
        back.Init(false, R.mipmap.back, R.mipmap.back);
        title = findViewById(R.id.ActHelpTopBarTitle);
        middle = findViewById(R.id.ActHelpMiddle);

        QR = findViewById(R.id.ActHelpQRImg);
        // This background is overwritten by onMidViewMode below, which picks the QR or email image
        // by locale.
        QR.setBackgroundResource(R.mipmap.help_qr);

        QRTx = findViewById(R.id.ActHelpQRTx);
        bottom = findViewById(R.id.ActHelpBottom);
        phone = findViewById(R.id.ActHelpPhone);
        AppVer = findViewById(R.id.ActHelpAppVer);
        line = findViewById(R.id.ActHelpLine);

        boolean zh=lgLocal.isZh(this);
        onMidViewMode(zh);

        // The version text is a fixed literal appended to the localized label, so it must be kept
        // in step with the build by hand.
        String ver = getString(R.string.help_appver) + "5.9.1(151)";
        AppVer.setText(ver);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActHelp.this.finish();
            }
        });
    }

    private void onMidViewMode(boolean zh) {
        Log.d(TAG, "onMidViewMode: "+zh);
        QRTx.setText(getString(zh?R.string.help_QR:R.string.help_Email));
        QR.setBackgroundResource(zh?R.mipmap.help_qr:R.mipmap.email_icon);
        phone.setVisibility(zh?View.GONE:View.VISIBLE);
        line.setVisibility(zh?View.GONE:View.VISIBLE);
    }

    private void lgSetLayout() {
        float topH = Vx * 0.060f;
        float topHCol0 = topH * 0.4f;
        cybeRel.setViewFLayout(0, 0, Vy, topH, topBar);
        cybeRel.setViewFLayout(Idn, (topH - topHCol0) * 0.5f, topHCol0, topHCol0, back);//返回按鈕

        float w = 0, h = 0, ox0, oy0;
        // The middle block starts 2*Idn below the bar and is 0.45*Vx tall. The caption height is
        // 0.15*Vx for English and 0.05*Vx otherwise.
        float
                typMargin2 = Idn * 2,
                oy2 = topH + typMargin2,
                t2sacle1 = 0.4f,
                H2 = Vx * 0.45f,
                txH1 = lgLocal.isEn(this)?Vx * 0.150f:Vx * 0.050f;
        h = H2 * t2sacle1;
        cybeRel.setViewFLayout(0, oy2, Vy, H2, middle);
        w = h;
        h += txH1;
        // The image square and the caption below it are centred as one block inside the middle
        // area. For example, Vx=1000 in Chinese gives H2=450, a side of 180 and h=230, so the
        // image sits at y=110 and the caption at y=290.
        ox0 = (Vy - w) * 0.5f;
        oy0 = (H2 - h) * 0.5f;
        cybeRel.setViewFLayout(ox0, oy0, w, w, QR);
        oy0 += w;
        cybeRel.setViewFLayout(0, oy0, Vy, txH1, QRTx);

        // The bottom block begins after the middle block plus a 2*Idn gap. It is 6% of Vx tall for
        // Chinese and 12% for other locales.
        oy2 = oy2 + (H2 + typMargin2);
        float t2sacle2=0.06f;
        if(lgLocal.isZh(this)){
            t2sacle2=0.06f;
        }else {
            t2sacle2=0.12f;
        }
        H2 = Vx * t2sacle2;


        float lineH=1;
        ox0=Idn;
        cybeRel.setViewFLayout(0, oy2, Vy, H2, bottom);

        // For Chinese the phone row gets zero height, so the divider lands at y=-1. Otherwise the
        // phone takes the top half, and the 1 px divider sits on that half's bottom edge.
        oy0=lgLocal.isZh(this)?0:H2*0.5f;
        cybeRel.setViewFLayout(ox0, 0, Vy-Idn*2, oy0, phone);
        oy0-=lineH;
        Log.d(TAG, "Vx: "+Vx+"  Vy:"+Vy+" ofy:"+oy0+" botH:"+H2);
        cybeRel.setViewFLayout(ox0, oy0, Vy-Idn*2, lineH, line);
        // The version text starts 5 px below the divider and fills the whole bottom height in
        // Chinese, but only the lower half otherwise.
        oy0+=5;
        cybeRel.setViewFLayout(ox0, oy0, Vy-Idn*2, lgLocal.isZh(this)?H2:H2*0.5f, AppVer);

        QRTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, topH * 0.35f);
        AppVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, topH * 0.3f);
        phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, topH * 0.3f);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, topHCol0);
    }
}
