/*
 * Screen with two tip lines, twelve labelled icon buttons in three rows of four, and a Next
 * button. Every size is computed in pixels from ActBasic's Vx, Vy and Idn, scaled from a 1890x1063
 * reference. The order is super.onCreate, which fills those values, then setContentView,
 * onFindView and lgSetLayout, because each step needs the one before. Next starts ActIntro for a
 * result; when that result comes back, this screen closes.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.elveNia.lxVTextBtn;
import com.fenronor.R;

public class ActEvenTip extends ActBasic {

    private static final String TAG = "ActEvenTip";
    /**
     * Passed with the ActIntro launch and checked in onActivityResult.
     */
    private static final int eRequestCodeIntro = 109;

    private TextView Tip1;
    private TextView Tip2;
    private FrameLayout NextView;
    private TextView NextBtn;
    private lxVTextBtn mSkyscraper;         /* 超高楼 */
    private lxVTextBtn mCrowds;             /* 人群 */
    private lxVTextBtn mTrees;              /* 树木 */
    private lxVTextBtn mSNpole;
    private lxVTextBtn mWind;               /* 风 */
    private lxVTextBtn mRain;               /* 雨 */
    private lxVTextBtn mSandstorm;          /* 沙尘 */
    private lxVTextBtn mSnow;               /* 雪 */
    private lxVTextBtn mBaseStation;        /* 基站 */
    private lxVTextBtn mHighVoltage;        /* 高压 */
    private lxVTextBtn mWaters;             /* 水 */
    private lxVTextBtn mNoFlyZone;          /* 禁飞区 */

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.act_eventip );

        // onFindView must come first, because lgSetLayout sizes the fields it fills.
        onFindView();
        lgSetLayout();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void onFindView()
    {
        Tip1 = (TextView)findViewById(R.id.ActEvenTipTip1);
        Tip2 = (TextView)findViewById(R.id.ActEvenTipTip2);

        mSkyscraper = (lxVTextBtn)findViewById(R.id.ActEvenTipSkyscraper);
        // Each of the twelve buttons gets its icon and label from resources in the same way; a new
        // item needs a view id, a field, this call, setImgSel and a slot in lgSetLayout.
        mSkyscraper.Set( R.mipmap.ev_skyscraper, getString(R.string.ev_Skyscraper), -1 );

        mCrowds = (lxVTextBtn)findViewById(R.id.ActEvenTipCrowds);
        mCrowds.Set( R.mipmap.ev_crowds, getString(R.string.ev_Crowds), -1 );

        mTrees = (lxVTextBtn)findViewById(R.id.ActEvenTipTrees);
        mTrees.Set( R.mipmap.ev_trees, getString(R.string.ev_Trees), -1 );

        mSNpole = (lxVTextBtn)findViewById(R.id.ActEvenTipSN_Pole);
        mSNpole.Set( R.mipmap.ev_sn_pole, getString(R.string.ev_SN_pole), -1 );

        mWind = (lxVTextBtn)findViewById(R.id.ActEvenTipWind);
        mWind.Set( R.mipmap.ev_wind, getString(R.string.ev_Wind), -1 );

        mRain = (lxVTextBtn)findViewById(R.id.ActEvenTipRain);
        mRain.Set( R.mipmap.ev_rain, getString(R.string.ev_Rain), -1 );

        mSandstorm = (lxVTextBtn)findViewById(R.id.ActEvenTipSandstorm);
        mSandstorm.Set( R.mipmap.ev_sandstorm, getString(R.string.ev_Sandstorm), -1 );

        mSnow = (lxVTextBtn)findViewById(R.id.ActEvenTipSnow);
        mSnow.Set( R.mipmap.ev_snow, getString(R.string.ev_Snow), -1 );

        mBaseStation = (lxVTextBtn)findViewById(R.id.ActEvenTipBaseStation);
        mBaseStation.Set( R.mipmap.ev_basestation, getString(R.string.ev_BaseStation), -1 );

        mHighVoltage = (lxVTextBtn)findViewById(R.id.ActEvenTipHighVoltage);
        mHighVoltage.Set( R.mipmap.ev_highvoltage, getString(R.string.ev_HighVoltage), -1 );

        mWaters = (lxVTextBtn)findViewById(R.id.ActEvenTipWaters);
        mWaters.Set( R.mipmap.ev_waters, getString(R.string.ev_Waters), -1 );

        mNoFlyZone = (lxVTextBtn)findViewById(R.id.ActEvenTipNoFlyZone);
        mNoFlyZone.Set( R.mipmap.ev_noflyzone, getString(R.string.ev_NoFlyZone), -1 );

        NextView = (FrameLayout)findViewById(R.id.ActEvenTipNextView);
        NextBtn = (TextView)findViewById(R.id.ActEvenTipNextBtn);

        mSkyscraper.setImgSel( 0.75f );
        mCrowds.setImgSel( 0.75f );
        mTrees.setImgSel( 0.75f );
        mSNpole.setImgSel( 0.75f );
        mWind.setImgSel( 0.75f );
        mRain.setImgSel( 0.75f );
        mSandstorm.setImgSel( 0.75f );
        mSnow.setImgSel( 0.75f );
        mBaseStation.setImgSel( 0.75f );
        mHighVoltage.setImgSel( 0.75f );
        mWaters.setImgSel( 0.75f );
        mNoFlyZone.setImgSel( 0.75f );

        NextBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The result of this launch arrives in onActivityResult under eRequestCodeIntro.
                cybeRel.GotoActivityRs(ActEvenTip.this, ActIntro.class, null, eRequestCodeIntro );
            }
        });

    }

    // 本页面布局

    private void lgSetLayout()
    {
        // This private method is separate from ActBasic's private lgSetLayout, which
        // ActBasic.onCreate still calls. Heights scale from 1063 and widths from 1890. With Vx
        // 2400 and Vy 1080: fTipH1 91.44, fTipH2 152.4, fBtnH 182.88 and fStepW 469.84.
        float fTipH1 = Vy * 90 / 1063;
        float fTipH2 = Vy * 150 / 1063;
        float fBtnH = Vy * 180 / 1063;
        float fStepW = Vx * 370 / 1890;

        //  __________________
        // |     Head Tip     |
        // |__________________|
        // |__________________|
        // |                  |
        // |     Btn Area     |
        // |__________________|
        // |  [ Next Btn ]    |
        // |__________________|
        float fTipRB = 0.0f;
        // fTipRB is 0, so both tip lines span the full width from x 0.
        cybeRel.setViewFLayout( 0, Idn,                          Vx-fTipRB, fTipH1,               Tip1 );
        cybeRel.setViewFLayout( 0, Idn+fTipH1,                   Vx-fTipRB, fTipH2,               Tip2 );

        // 12个 Item 布局，每行 4 个
        float fStartX = (Vx-fStepW*4) / 2;
        // The first row sits below both tips with an Idn gap above each: 21.6 + 91.44 + 152.4 +
        // 21.6 = 287.04.
        float fStartY = Idn+fTipH1+(fTipH2+Idn);

        cybeRel.setViewFLayout( fStartX,             fStartY,       fStepW, fBtnH,               mSkyscraper );  /* 超高楼 */
        cybeRel.setViewFLayout( fStartX+(fStepW),    fStartY,       fStepW, fBtnH,               mCrowds );      /* 人群 */
        cybeRel.setViewFLayout( fStartX+(fStepW*2),  fStartY,       fStepW, fBtnH,               mTrees );
        cybeRel.setViewFLayout( fStartX+(fStepW*3),  fStartY,       fStepW, fBtnH,               mSNpole );

        fStartX = (Vx-fStepW*4) / 2;
        // Each new row moves down by one button height plus one Idn gap: 491.52 for the second row
        // and 696.0 for the third.
        fStartY += Idn + fBtnH;
        cybeRel.setViewFLayout( fStartX,             fStartY,       fStepW, fBtnH,               mWind );            /* 风 */
        cybeRel.setViewFLayout( fStartX+(fStepW),    fStartY,       fStepW, fBtnH,               mRain );            /* 雨 */
        cybeRel.setViewFLayout( fStartX+(fStepW*2),  fStartY,       fStepW, fBtnH,               mSandstorm );       /* 沙尘 */
        cybeRel.setViewFLayout( fStartX+(fStepW*3),  fStartY,       fStepW, fBtnH,               mSnow );            /* 雪 */

        fStartX = (Vx-fStepW*4) / 2;
        fStartY += Idn+fBtnH;
        cybeRel.setViewFLayout( fStartX,             fStartY,       fStepW, fBtnH,               mBaseStation );     /* 基站 */
        cybeRel.setViewFLayout( fStartX+(fStepW),    fStartY,       fStepW, fBtnH,               mHighVoltage );     /* 高压 */
        cybeRel.setViewFLayout( fStartX+(fStepW*2),  fStartY,       fStepW, fBtnH,               mWaters );          /* 水 */
        cybeRel.setViewFLayout( fStartX+(fStepW*3),  fStartY,       fStepW, fBtnH,               mNoFlyZone );

        // 底部 Next 按钮，在剩余高度中居中
        float fBtn_H = Vy*85/1063;
        float fBtnW = Vx * 540 / 1890;
        // The Next button is centered in the height left under the third row. With the numbers
        // above, the rows end at 878.88 and fBtn_H is 86.36, so y = 878.88 + (1080 - 878.88 -
        // 86.36) / 2 = 936.26.
        cybeRel.setViewFLayout((Vx-fBtnW)/2, fStartY+fBtnH+(Vy-fStartY-fBtnH-fBtn_H)/2, fBtnW, fBtn_H, NextView );
        // An offset of 2 and a size 4 smaller leave an even 2 px margin on each side, measured
        // against NextView's size.
        cybeRel.setViewFLayout( 2, 2, fBtnW-4, fBtn_H-4,      NextBtn );

        // A corner value of half the height gives the button fully rounded ends.
        cybeRel.setRadius( 0xFF2B3238, 0, 0, fBtn_H/2, NextView );
        cybeRel.setRadius( 0, 2, 0xFFFFFFFF, fBtn_H/2, NextBtn );

        // Both tip text sizes derive from fTipH1: 54.9 px and 32.9 px for a Vy of 1080.
        Tip1.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTipH1*0.6f);
        Tip2.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTipH1*0.36f);

        NextBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,fBtn_H*0.6f);

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: 请求:"+requestCode+"  结果:"+resultCode);
        // Any result for the intro request closes this screen, whatever the resultCode.
        if( requestCode == eRequestCodeIntro ) { finish(); }
    }

}
