package com.activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.Lg;
import com.cybeRel.cybeRel;
import com.elveNia.lgHraeSlider;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxImg;
import com.elveNia.lxPtzCheckTips;
import com.elveNia.lxPtzRollView;
import com.velneRia.NoGpsTipsView;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lgWifiTipsView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;
import com.velneRia.lxTextImg;
import com.fenronor.R;


public class ActStPlay extends ActBasic implements lgPro.Callback,lxDialog.Callback{

    private lgPro                   mPro = lxSigPro.getLogicInstance();
    //**>>>>>>> [ui控件] <<<<<<<<**//
    private FrameLayout                 CtrlMainView;
    private lxImg                       ReturnBtn;                      //返回键
    private                             lxImg SetBtn;                   //设置
    private                             lxImg FunBtn0;
    private                             lxImg HiddenBtn;
    private                             lxImg FlipBtn;
    private                             lxImg Vr3DBtn;
    private                             View FunLine1;
    private                             View FunLine2;
    private FrameLayout                 FunBtnsBgView;
    private FrameLayout                 FunBtnsView;
    private                             lgXxhView  mPlyView;
    private                             lgHraeSlider LHraeSl;
    private                             lgHraeSlider RHraeSl;
    private                             ImageView  mCapturedView;
    private                             TextView RecText;
    private                             TextView debugtext;
    private                             View       TopLine;
    private                             FrameLayout TopBarView;
    private lxTextImg                   GpsStateImg;                    //gps状态
    private lxTextImg                   DroneStateImg;
    private lxTextImg                   CtrlStateImg;
    private lxTextImg                   SigStateImg;
    private lxTextImg                   WiFiStateImg;
    private TextView                    StateText;
    private NoGpsTipsView               tipsView;
    private                             lxSettingView mSettingView ;
    private lxSettingEISView            mESettingView ;//视频防抖页面
    private lgConfigureEISView          mConFigureEISView;//视频防抖 ----标定页面
    private lxPtzRollView               PtzRollView;
    private MapScaleView                mScaleView;
    private lgWifiTipsView              wfTips;
    private lxPtzCheckTips              mPtzCheckTips;
    private                             lxBtn ImgSetBtn1;
    private                             lxBtn RecodeBtn;                    //开始录像按钮
    private                             lxBtn RecModeBtn;
    private                             lxBtn DelayModeBtn;
    private                             TextView CloseText;
    private                             ImageView DelayBackBtn;
    private FrameLayout                 DelayFunview;

    private float                       TopViewH = 0.0f;
    private float                       idn = 0.0f;
    private float                       BtnH = 0.0f;
    float                               GMsgW = 0.0f;


    //**>>>>>>> [ui] layout <<<<<<<<**//
    private void InitStartDelayUI(boolean sel) {//是否选中
        // Selected hides the shooting controls and shows the back button and close text.
        // Unselected shows the controls again.
        if (sel) {
            DelayModeBtn.setVisibility(View.GONE);
            RecModeBtn.setVisibility(View.GONE);
            ImgSetBtn1.setVisibility(View.GONE);
            RecodeBtn.setVisibility(View.GONE);
            DelayBackBtn.setVisibility(View.VISIBLE);
            DelayFunview.setVisibility(View.GONE);
            CloseText.setVisibility(View.VISIBLE);
        } else {
            DelayModeBtn.setVisibility(View.VISIBLE);
            RecModeBtn.setVisibility(View.VISIBLE);
            ImgSetBtn1.setVisibility(View.VISIBLE);
            RecodeBtn.setVisibility(View.VISIBLE);
            DelayBackBtn.setVisibility(View.GONE);
            CloseText.setVisibility(View.GONE);
        }
    }

    private void InitRecBtn() {
        // An unselected mode button means photo mode and uses the picture images. Otherwise the
        // video images are used.
        if (!RecModeBtn.getSel()) {
            RecodeBtn.Init(false,R.mipmap.pic_nor,R.mipmap.pic_sel);
        } else {
            RecodeBtn.Init(false, true,R.mipmap.video_nor,R.mipmap.video_sel);
        }
    }


    private void onSetHraeSlBgImg(int layOut){
        // Layout 1 swaps the left and right slider backgrounds. Any other value keeps the default
        // sides.
        if (layOut == 1){
            LHraeSl.setBgImg(R.mipmap.slider_rbg);
            RHraeSl.setBgImg(R.mipmap.slider_lbg);
        }else{
            LHraeSl.setBgImg(R.mipmap.slider_lbg);
            RHraeSl.setBgImg(R.mipmap.slider_rbg);
        }
    }

    private void initLgLib() {
        // The callback is set before Connect, so any callback from the connection reaches this
        // activity.
        mPro.Interface = this;
        mPro.Connect("172.16.11.1");
    }
    /**
     * TopViewH, idn and BtnH must be set before the sub-layout calls below, which all read them.
     */
    private void onSetLayout() {
        Lg.d("ActStPlay", "横屏 WxH:%.0fx%.0f", Vx, Vy);
        TopViewH = 0.07f * Vy;
        idn = 0.02f * Vy;
        // Scales with height so that BtnH is 122 px when Vy is 1063.
        BtnH = 122f * Vy / 1063f;
        cybeRel.setViewFLayout(0, 0, Vx, Vy, CtrlMainView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mESettingView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mSettingView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mConFigureEISView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mCapturedView);
        // A BtnH square in the bottom-right corner, left of two button widths and two gaps.
        cybeRel.setViewFLayout(Vx - BtnH*2 - idn*2, Vy - BtnH, BtnH, BtnH, mScaleView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, tipsView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, wfTips);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mPtzCheckTips);
        cybeRel.setViewFLayout(0,0,Vx,Vy,PtzRollView);

        onSetPlayViewLayout();
        onSetTopBarViewLaout();
        onSetCtrlViewLaout();
        onsetMapViewLaout();
    }
    private void onSetPlayViewLayout(){
        float recTextTextSize = 0.05f * Vy;
        float debugTextTextSize = 0.035f * Vy;
        {
            //预览界面调整
            cybeRel.setViewFLayout(0, 0, Vx, Vy, mPlyView);
            // RecText and debugtext share the same top, right under the top bar.
            cybeRel.setViewFLayout(0, TopViewH, Vx, recTextTextSize, RecText);
            // The box is two lines tall, and the text is set smaller on a pad.
            cybeRel.setViewFLayout(0, TopViewH, Vx, debugTextTextSize*2, debugtext);

            // The text fills 70% of its box height.
            RecText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, recTextTextSize * 0.7f);
            RecText.setPadding(0, 0, (int)idn, 0);

            debugtext.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, debugTextTextSize * (cybeRel.isPad(this) ? 0.5f : 0.7f));
            debugtext.setPadding((int)idn, 0, (int)idn, 0);
        }
    }
    private void onSetTopBarViewLaout(){
        float backW = BtnH + idn*2;//返回按钮 + 间隔
        float setW = BtnH + idn*2;//设置按钮 + 间隔
        // Half of the width that remains after the back button.
        float stateTextW = (Vx - backW) / 2;
        // Icons keep a 110:80 width to height ratio. At Vy = 1080, TopViewH = 75.6 and iconw is
        // about 103.95.
        float iconw = 110f*TopViewH/80f;//图标按钮宽
        {
            cybeRel.setViewFLayout(0, 0, Vx, TopViewH, TopBarView);
            // A 1 px line along the bottom edge, inside the bar.
            cybeRel.setViewFLayout(0, TopViewH - 1, Vx, 1, TopLine);
            cybeRel.setViewFLayout(0, 0, backW, TopViewH, ReturnBtn);
            cybeRel.setViewFLayout(0+backW, 0, stateTextW, TopViewH, StateText);

            // Six icon widths are reserved: GPS, drone, controller, signal, WiFi and FunBtn0, plus
            // setW, so SetBtn ends exactly at Vx. GPS grows leftwards by gpsExtra, so the icons
            // after it stay on the iconw grid.
            float sl = Vx - iconw*6 - setW;
            float gpsExtra = TopViewH*0.3f;
            float gpsW = gpsExtra + iconw;
            cybeRel.setViewFLayout(sl -= gpsExtra, 0, gpsW, TopViewH, GpsStateImg);
            cybeRel.setViewFLayout(sl += gpsW, 0, iconw, TopViewH, DroneStateImg);
            cybeRel.setViewFLayout(sl += iconw, 0, iconw, TopViewH, CtrlStateImg);
            cybeRel.setViewFLayout(sl += iconw, 0, iconw, TopViewH, SigStateImg);
            cybeRel.setViewFLayout(sl += iconw, 0, iconw, TopViewH, WiFiStateImg);
            sl += iconw;
            // Width from the left edge to one gap and one button height before FunBtn0.
            GMsgW = sl - idn - BtnH;
            cybeRel.setViewFLayout(sl, 0, iconw, TopViewH, FunBtn0);
            cybeRel.setViewFLayout(sl + iconw, 0, setW, TopViewH, SetBtn);

            float diff = iconw * 0.1f;
            float linew = iconw - diff * 2;
            cybeRel.setViewFLayout(0, 0, Vx, Vy, FunBtnsBgView);
            // the drop-down function panel sits right under FunBtn0
            cybeRel.setViewFLayout(sl, TopViewH, iconw, TopViewH*3, FunBtnsView);
            float starth = 0;
            cybeRel.setViewFLayout(0, starth, iconw, TopViewH, HiddenBtn);
            starth += TopViewH;
            // The divider is inset by diff on both sides and sits on the boundary between rows.
            cybeRel.setViewFLayout(diff, starth, linew, 1, FunLine1);
            cybeRel.setViewFLayout(0, starth, iconw, TopViewH, Vr3DBtn);
            starth += TopViewH;
            cybeRel.setViewFLayout(diff, starth, linew, 1, FunLine2);
            cybeRel.setViewFLayout(0, starth, iconw, TopViewH, FlipBtn);
            // Only the last four radius values are non-zero, and each is diff.
            float[] radius = {0, 0, 0, 0, diff, diff, diff, diff};
            cybeRel.setRadius(0x99999999, 0, 0,radius, FunBtnsView);

            {
                int padding = (int)(0.2f*TopViewH);
                StateText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 0.5f * TopViewH);
                StateText.setPadding(padding, 0, padding, 0);
            }
        }
    }
}
