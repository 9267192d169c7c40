package com.activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lgProLib.lgPro;
import com.cybeRel.cybeRel;
import com.cybeRel.lxImageSpan;
import com.elveNia.DelaySetopView;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lgHraeSlider;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxEISSclSlider;
import com.elveNia.lxHTextBtn;
import com.elveNia.lxImg;
import com.elveNia.lxPtzSlider;
import com.elveNia.lxSclSlider;
import com.elveNia.lxStrokeText;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxConfigureView;
import com.fenronor.R;
import java.util.Locale;

public class ActStPlay extends ActBasic implements lgPro.Callback,lxDialog.Callback {

    private FrameLayout CtrlView, DelayFunview, GpsEditView, ImgFunView, ImgFunView1, ChanglView;
    private ImageView flightNotice;
    private lxImg flightNoticBtn;
    private ImageView DelayBackBtn, Recmodeimg, GeoWLogo;
    private TextView RecPowertx, RecTime, GeoWTx, StateTipText, StateReturnTipText, CloseText, mSclText;
    private lxStrokeText GpsInFoText;

    private lxBtn LampBtn, MsgBtn, ModelBtn, ComBackBtn, TakeOffLandBtn, LockBtn, PhotoBtn, ImgSetBtn, ImgSetBtn1, RecodeBtn,
            TrackBtn, PointBtn, PathBtn, LocationBtn;
    private SimpleDraweeView MapOpenBtn, MapClosBtn;

    private lxHTextBtn GpsDeleteBtn, GpsSubmitBtn;
    private lgHraeSlider LHraeSl, RHraeSl;
    private FilletFrameLayout mMapView;
    private View GpsViewLine;
    private lxSclSlider mSclSlider;
    private lxPtzSlider mPtzSlider;
    private lxEISSclSlider mESclSlider;
    private FrameLayout GeoWarnMsg;
    private lxImg sclImg;

    private FrameLayout MapTypeView, StartRecLayout;
    private FrameLayout MapWxBtn, MapNorBtn;

    private lxBtn AlbumBtn, RecModeBtn, FreedomDelay, RecessDelay, SteepDelay, CricleDelay, AlbumBtn1, DelayModeBtn;
    private DelaySetopView DelaySetView1;

    private PathModel mPathModel = PathModel.Close;

    private lgConfigureEISView mConFigureEISView;

    boolean model = true;
    private float TopViewH = 0f, idn = 0f, BtnH = 0f, BtnW = 0f, BtnY = 0f, LitVW = 0f, LitVH = 0f, TipImgH = 40;
    float GMsgW = 0f;


    private void onSetCtrlViewLaout() {
        float ViewH = Vy - TopViewH;
        // _l is three buttons with two gaps between them. _s is one button with a gap on each
        // side.
        float _l = BtnH * 3 + idn * 2;
        float _s = idn * 2 + BtnH;
        // Scales a 90-unit row to a 1063-unit height, e.g. Vy = 1080 gives about 91.4.
        float VH = Vy * 90 / 1063;

        cybeRel.setViewFLayout(0, TopViewH, Vx, ViewH, CtrlView);
        cybeRel.setViewFLayout(0, 0, Vx / 2, ViewH, LHraeSl);
        cybeRel.setViewFLayout(Vx / 2, 0, Vx / 2, ViewH, RHraeSl);
        cybeRel.setViewFLayout(idn, 0, BtnH, BtnH, LampBtn);
        cybeRel.setViewFLayout(idn, 0, BtnH, BtnH, MsgBtn);
        cybeRel.setViewFLayout(idn, idn + BtnH + 0, BtnH, BtnH, ModelBtn);
        cybeRel.setViewFLayout(idn, idn + BtnH + (idn + BtnH), BtnH, BtnH, ComBackBtn);
        cybeRel.setViewFLayout(idn, idn + BtnH + (idn + BtnH) * 2, BtnH, BtnH, TakeOffLandBtn);
        cybeRel.setViewFLayout(idn, idn + BtnH + (idn + BtnH) * 3, BtnH, BtnH, LockBtn);
        // Centres the three-button column (_l) on the full screen height, then subtracts TopViewH
        // because CtrlView children are measured from below the top bar.
        float mTop = (Vy - _l) / 2 - TopViewH;

        float mGLogoW = GMsgW * 0.03f, _H = BtnH * 0.8f;
        cybeRel.setViewFLayout(idn + BtnH, TopViewH + (BtnH * 0.10f), GMsgW, _H, GeoWarnMsg);
        cybeRel.setViewFLayout(mGLogoW, 0, BtnH, _H, GeoWLogo);
        cybeRel.setViewFLayout(mGLogoW + BtnH, 0, GMsgW - mGLogoW - BtnH - 5, _H, GeoWTx);
        GeoWTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, _H * 0.35f);

        // Map-type buttons keep a 109:75 aspect, and two of them sit side by side in MapTypeView.
        float MapH = BtnH * 0.6f, MapW = MapH * 109 / 75;
        TipImgH = 0.6f * VH * 0.8f;
        cybeRel.setViewFLayout(Vx - (_s) - TopViewH * 100 / 80 - (MapW * 2), idn, MapW * 2, MapH, MapTypeView);
        cybeRel.setViewFLayout(0, 0, MapW, MapH, MapNorBtn);
        cybeRel.setViewFLayout(MapW, 0, MapW, MapH, MapWxBtn);
        cybeRel.setViewFLayout(Vx - idn - BtnH, mTop - idn - BtnH, BtnH, BtnH, AlbumBtn);
        cybeRel.setViewFLayout(Vx - _s * 4.5f, (0), Vx * 0.24f, TopViewH, StartRecLayout);
        cybeRel.setViewFLayout(8, TopViewH * 0.1f, TopViewH * 0.8f, TopViewH * 0.8f, Recmodeimg);
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the width follows the text.
        cybeRel.setViewFLayout(8 + TopViewH * 1.2f, 0, -2, TopViewH, RecPowertx);
        cybeRel.setViewFLayout(8 + TopViewH * 2.5f, 0, Vx * 0.15f, TopViewH, RecTime);
        cybeRel.setViewFLayout(Vx - _s, 0, _s, ViewH, ImgFunView1);
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f, _s * 0.5f, _s * 0.5f, AlbumBtn1);
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f + _s * 0.65f, _s * 0.5f, _s * 0.5f, DelayModeBtn);
        // Shares the slot of DelayModeBtn, so only one of the two is expected to be visible at a
        // time.
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f + _s * 0.65f, _s * 0.5f, _s * 0.5f, DelayBackBtn);
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f + _s * 1.30f, _s * 0.5f, _s * 0.5f, RecModeBtn);
        cybeRel.setViewFLayout(Vx * 0.795f, (ViewH) * 0.1f + _s * 0.67f, Vx * 0.15f, Vy * 0.07f, CloseText);
        CloseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Vx * 0.012f);

        // RecodeBtn's position depends on model: here it goes in the ImgFunView1 column, otherwise
        // below PhotoBtn.
        if (!model) {
            RecodeBtn.Init(false, true, R.mipmap.pic_nor, R.mipmap.video_nor);
            cybeRel.setViewFLayout(Vx - _s + _s * 0.15f, (ViewH) * 0.1f + _s * 1.95f, _s * 0.7f, _s * 0.7f, RecodeBtn);
        }
        cybeRel.setViewFLayout(_s * 0.1f, (ViewH) * 0.1f + _s * 2.7f, _s * 0.75f, _s * 0.75f, ImgSetBtn1);

        cybeRel.setViewFLayout(Vx - _s * 1.75f + 2, mTop - idn - (BtnH * 0.25f), BtnH * 0.85f, BtnH * 4, DelayFunview);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 0.131f, BtnH * 0.65f, BtnH * 0.55f, FreedomDelay);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 1.174f, BtnH * 0.65f, BtnH * 0.55f, RecessDelay);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 2.217f, BtnH * 0.65f, BtnH * 0.55f, SteepDelay);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 3.26f, BtnH * 0.65f, BtnH * 0.55f, CricleDelay);
        // Keeps a 980:620 aspect at 60% of the height, centred. With Vy = 1080 that is 648 high
        // and about 1024.3 wide.
        cybeRel.setViewFLayout((Vx - Vy * 0.6f * 980f / 620f) / 2, Vy * 0.2f, Vy * 0.6f * 980f / 620f, Vy * 0.6f, DelaySetView1);

        // The slider is laid out horizontally as _l long by _l*80/374 thick, then turned -90
        // degrees about its centre. The offsets place that centre at mTop + _l/2, the vertical
        // middle of ImgFunView.
        cybeRel.setViewFLayout(Vx - _s - _l * 80 / 374 - _l / 2, mTop + _l / 2 - _l * 80 / 374 / 2, _l, _l * 80 / 374, mPtzSlider);
        mPtzSlider.setRotation(-90);

        cybeRel.setViewFLayout(Vx - _s + 2, mTop, _s, _l, ImgFunView);
        if (model) {
            cybeRel.setViewFLayout(Vx - _s + 2 + (_s - BtnH) / 2, mTop + BtnH + idn * 2, BtnH, BtnH, RecodeBtn);
        }
        cybeRel.setViewFLayout((_s - BtnH) / 2, idn, BtnH, BtnH, PhotoBtn);
        cybeRel.setViewFLayout((_s - BtnH) / 2, _l - BtnH, BtnH, BtnH, ImgSetBtn);
        // Centres one button in the gap between the bottom of ImgFunView (mTop + _l) and the top
        // of GpsEditView (ViewH - 2*VH). Track, point and path buttons share this slot.
        BtnY = (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2);
        cybeRel.setViewFLayout(Vx - idn - BtnH, (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2), BtnH, BtnH,
                TrackBtn);
        cybeRel.setViewFLayout(Vx - idn - BtnH, (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2), BtnH, BtnH,
                PointBtn);
        cybeRel.setViewFLayout(Vx - idn - BtnH, (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2), BtnH, BtnH,
                PathBtn);

        cybeRel.setViewFLayout(Vx - _s + 2, ViewH - VH * 2, _s, VH * 2, GpsEditView);
        cybeRel.setViewFLayout(0, VH - 0.5f, _s, 1, GpsViewLine);
        cybeRel.setViewFLayout(0, 0, _s, VH, GpsDeleteBtn);
        cybeRel.setViewFLayout(0, VH, _s, VH, GpsSubmitBtn);
        cybeRel.setViewFLayout(0, ViewH - VH, Vx, VH, GpsInFoText);
        cybeRel.setViewFLayout(0, 0, Vx, VH * 0.6f, StateTipText);
        cybeRel.setViewFLayout(0, VH * 0.6f, Vx * 0.8f, VH * 0.6f * 3, StateReturnTipText);

        float imgW = Vx * 0.4970015f;
        float top1 = Vy * 0.08f;
        float imgH = Vx * 0.6402778f;
        float sTxtH = Vy * 0.068055555f;
        float sTxtW = Vx * 0.033733133f;
        float sTxtL = Vx * 0.44227886f;
        float sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.0125f);

        // text offset tuned for a few known screen sizes
        if (Vx == 1920 && Vy == 1080) {
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.023611112f);
        } else if (Vx == 2260 && Vy == 1080) {
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.0125f);
        } else if (Vx == 1280 && Vy == 720) {
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.023611112f);
        } else if (Vx == 2048 && Vy == 1536) {
            sTxtH = Vy * 0.055555556f;
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.036111113f);
        }
        Log.d("ActStPlay", "Vy: " + Vy + "  Vx:" + Vx + "  sIW:" + imgW + "  sIH:" + imgH + "  top1:" + sTxtT + "  left:" + sTxtL
                + "  sTxtH:" + sTxtH);

        float gSlH = VH * 0.8f;
        // Keeps the slider at a 350:80 width-to-height ratio.
        float gSlW = gSlH * 350 / 80;
        cybeRel.setViewFLayout(Vx / 2 + Vx / 4, Vy - top1 * 2 - idn * 0.5f, gSlW, gSlH, mESclSlider);
        cybeRel.setViewFLayout(Vx / 2 + Vx / 4 + top1 / 2, ViewH - top1 * 1.1f, gSlW, gSlH, mSclSlider);
        cybeRel.setViewFLayout(
                (Vx - imgW) * 0.5f, ((Vy - TopViewH) - imgH) * 0.5f, imgW, imgH, sclImg);
        cybeRel.setViewFLayout(sTxtL, sTxtT, sTxtW, sTxtH, mSclText);
        cybeRel.setRadius(0xBB333333, 1, 0xFFB5B5B6, top1 / 4, mSclText);
        mSclText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sTxtH * 0.5f);

        GpsInFoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VH * 0.71f);
        StateTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VH * 0.6f * 0.6f);
        StateReturnTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VH * 0.6f * 0.6f);
        StateTipText.setPadding((int) (BtnH + idn * 2), 0, (int) (idn), 0);
        StateReturnTipText.setPadding((int) (BtnH + idn * 2), 0, (int) (idn), 0);
        // Each layout pass starts with the low-state tip cleared.
        onSetStateTipText(0);

        float Tr = _l * 0.08f, _Ts = VH * 0.1f;
        // Eight values give an x and y radius for each of four corners. Only the first and last
        // pairs are non-zero.
        float[] o_p1 = new float[]{Tr, Tr, 0, 0, 0, 0, Tr, Tr}, o_p2 = new float[]{_Ts, _Ts, 0, 0, 0, 0, _Ts, _Ts};
        cybeRel.setRadius(0xBB333333, 1, 0xFFB5B5B6, o_p1, ImgFunView);
        cybeRel.setRadius(0xBB333333, 0x0, 0x00000000, o_p2, GpsEditView);

        LHraeSl.setMargin(new lgHraeSlider.lgf4(0, 0, idn * 2 + BtnH, 0));
        LHraeSl.setOfst(new lgHraeSlider.lgf2(0, 0));
        LHraeSl.setVirtual(new lgHraeSlider.lgf2(0.06f, 0.06f));

        RHraeSl.setMargin(new lgHraeSlider.lgf4(0, 0, 0, _s));
        RHraeSl.setOfst(new lgHraeSlider.lgf2(0, 0));
        RHraeSl.setVirtual(new lgHraeSlider.lgf2(0.06f, 0.06f));
        onSetGpsPathModelOpen(mPathModel, false, 0);

        //设置飞机提示页面
        BtnH = Vy * 0.60f;
        BtnW = BtnH * 1159 / 724;
        cybeRel.setViewFLayout((Vx - BtnW) / 2, (Vy - BtnH) / 2, BtnW, BtnH, flightNotice);
        // BtnH briefly holds the 0.5 scale factor, then the button height derived from the halved
        // width. After this method BtnH and BtnW no longer hold the control-button size, so any
        // layout that uses the button size must run above this block. With Vy = 1080: 648 by about
        // 1037.3 for the notice, then about 518.7 by 99.7 for its button.
        BtnH = 0.5f;
        BtnW = BtnW * BtnH;
        BtnH = BtnW * 95 / 494;

        cybeRel.setViewFLayout((Vx - BtnW) / 2, (Vy - BtnH) / 2 + BtnH * 2.25f, BtnW, BtnH, flightNoticBtn);

    }

    private void onSetStateTipText(int f) {
        if (f == 1) {
            String tip;
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language.
            // The limits 30 and 100, or 120 and 300 when model is false, pass through getUnitVl so
            // they follow the metric setting.
            tip = !model ? String.format(Locale.ENGLISH, getString(R.string.state_low1_tip), lxConfigureView.getUnitVl
                            (mConFigureEISView.getIsMetric(), 120f),
                    lxConfigureView.getUnit(mConFigureEISView.getIsMetric()), lxConfigureView.getUnitVl
                            (mConFigureEISView.getIsMetric(), 300f),
                    lxConfigureView.getUnit(mConFigureEISView.getIsMetric())) :
                    String.format(Locale.ENGLISH,
                            getString(R.string.state_low1_tip), lxConfigureView.getUnitVl(mConFigureEISView.getIsMetric(), 30f),
                            lxConfigureView.getUnit(mConFigureEISView.getIsMetric()), lxConfigureView.getUnitVl
                                    (mConFigureEISView.getIsMetric(), 100f),
                            lxConfigureView.getUnit(mConFigureEISView.getIsMetric()));
            lxImageSpan imgSpan = new lxImageSpan(this, R.mipmap.state_low1_img);
            SpannableString spanString = new SpannableString(tip);
            // The image span covers only the first character, so each tip string must start with a
            // spare character for the icon to replace. An empty string would make setSpan throw.
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            StateTipText.setText(spanString);
            StateTipText.setTextColor(0xFFFFF100);
        } else
            StateTipText.setText(null);
    }

    private void onSetReturnStateTipText(int f) {
        if (f == 1) {
            String tip;
            tip = getString(R.string.returnslow);
            lxImageSpan imgSpan = new lxImageSpan(this, R.mipmap.state_low1_img);
            SpannableString spanString = new SpannableString(tip);
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            StateReturnTipText.setText(spanString);
            StateReturnTipText.setTextColor(0xFFFFF100);
        } else
            StateReturnTipText.setText(null);
    }

    private void onsetMapViewLaout() {
        // The small map panel is 20% of the height with a 3:2 aspect. Its close button is a third
        // of that height.
        float _h = Vy * 0.2f, _w = 1.5f * _h, _s = _h * 0.333f;
        LitVW = _w;
        LitVH = _h;
        // The open button is half the size of the map panel and sits at its lower-left position.
        cybeRel.setViewFLayout(idn, Vy - TopViewH - idn - _h * 0.5f, LitVW * 0.5f, LitVH * 0.5f, MapOpenBtn);
        cybeRel.setViewFLayout(idn, Vy - idn - _h, _w, _h, ChanglView);
        // Puts the close button in the bottom-left corner of the panel.
        cybeRel.setViewFLayout(0, (_h - _s), _s, _s, MapClosBtn);
        cybeRel.setViewFLayout(idn + _w + idn, Vy - TopViewH - idn - _h, _s, _s, LocationBtn);
        GpsInFoText.setPadding((int) (idn * 2 + _w), 0, 0, 0);
        GpsInFoText.getPaint().measureText(GpsInFoText.getText().toString());

        // Corner radii are 10% of each panel dimension.
        mMapView.setRound(LitVW * 0.10f, LitVH * 0.10f);
    }
}
