package com.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lgProLib.lgPro;
import com.cybeRel.cybeRel;
import com.cybeRel.lxImageSpan;
import com.elveNia.lxBtn;
import com.elveNia.lxCtrlView.lxCtrlSetView;
import com.elveNia.lxDialog;
import com.elveNia.lxVTextBtn;
import com.velneRia.lxCalibrationView;
import com.velneRia.lxConfirmView;
import com.velneRia.lxSubmitView;
import com.fenronor.R;
import java.util.Locale;

/**
 * Activity that shows its dialogs as PopupWindows sized from the screen metrics and centred over
 * mMainView.
 */
public class ActStPlay extends ActBasic  implements lgPro.Callback, lxDialog.Callback {
    private boolean isShowing;

    //region ======================================== member ========================================
    private FrameLayout  mMainView;
    //endregion member

    //region =========================================================================================
    private boolean bHandless       = false;
    private int mCtrlMode   = 2;
    /**
     * When false, the mode menu drops its last slot.
     */
    boolean              model          = true;
    //endregion =========================================================================================

    //region ======================================== 外观大小 ========================================
    private float                       idn         = 0.0f;
    private float                       BtnH        = 0.0f;
    private lxBtn                       ModelBtn;
    private lxBtn                       DelayModeBtn;
    /**
     * Holds the last tip popup shown. A new one replaces the reference.
     */
    private PopupWindow                 mCheckTipWindow             = null;
    /**
     * Shared by every confirm-style popup. Each show replaces the reference, so dismiss() acts on
     * the most recent one.
     */
    private PopupWindow                 mConfirmPWindow             = null;
    private PopupWindow                 mModeSelectionWindow        = null;
    private boolean                     ModeSelectionIsShow         = false;
    private int                         mGeoCheckMode               = -1;
    private boolean                     DelayEnable                 = true;
    private boolean                     isShowCruiseWd              = false;
    private boolean                     isHraeEnable                = false;

    /**
     * Its hasContrler result decides whether the controller slot appears in the mode menu.
     */
    private final lgPro.lgExtendCfg.Mjx mSetCfig                    = new lgPro.lgExtendCfg.Mjx();

    //region =============================== 方法函数 ==============================

    private void showConfirmWindow(int iconID , String Tp1, String Tp2, String sueBt, String chancelBt, String downTs, int alignment, lxConfirmView.Callback Cbk){
        FrameLayout      mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxConfirmView    ConView    = new lxConfirmView(this);
        mm.addView(ConView);

        ConView.Init(iconID, Tp1, Tp2, sueBt, chancelBt, downTs, alignment);
        ConView.setCallback(Cbk);

        DisplayMetrics dm           = getResources().getDisplayMetrics();

        float w                     = dm.widthPixels;
        float h                     = dm.heightPixels;

        h                           = h * 0.6f;
        // Keeps a 1000:640 ratio at 60% of screen height, with no width limit. A 1080px-high
        // screen gives h=648, w=1012.5.
        w                           = 1000 * h / 640;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        // A transparent background leaves only the content view visible. With focus and outside
        // touch on, back or a touch outside closes the popup.
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // All confirm-style popups share this listener. If the mode-selection menu was
                // open before them, it reopens when they close.
                if(isShowCruiseWd)
                {
                    isShowCruiseWd = false;
                }
                if(ModeSelectionIsShow)
                {
                    showModeSelectionWindow();
                }
            }
        });

        // PopupWindow offsets are measured from the anchor's bottom-left corner. Pulling the popup
        // up by the full screen height and then down by half the leftover height centres it,
        // provided mMainView's bottom is at the screen's bottom.
        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }

    private void showConfirmWindowCtrl(lxConfirmView.Callback cbk){
        FrameLayout      mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxConfirmView    ConView    = new lxConfirmView(this);
        mm.addView(ConView);

        String str_Txt              = this.getString(R.string.confirm_view_ctrl_point_tip2);
        SpannableString spannableString = new SpannableString(str_Txt);
        // The string must contain a newline. Otherwise idx_Str is -1 and setSpan throws. The red
        // span runs from the newline to the end of the text.
        int idx_Str                 = str_Txt.indexOf("\n");


        ForegroundColorSpan redSpan=new ForegroundColorSpan(Color.RED);
        //将指定的字符设置为红色
        spannableString.setSpan(redSpan, idx_Str, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        int[] resid = new int[]{R.mipmap.ctrl_s_icon,R.mipmap.tipsappctl_s_icon};

        String str_Push = this.getString(R.string.confirm_view_ctrl_botm);
        SpannableString spant = new SpannableString(str_Push);
        Log.i("ActStPlay", "onSetExplainTip: "+str_Push);
        {
            // Replaces the first "*1" and "*2" in the text with the matching icons in resid. A
            // placeholder that is absent is skipped.
            for(int i = 0; i < 2; i ++){
                String id = String.format(Locale.ENGLISH, "*%d", i + 1);
                int idStart = str_Push.indexOf(id);
                if(idStart >= 0){
                    Log.i("ActStPlay", "onSetModeTip: " + String.valueOf(idStart));
                    spant.setSpan(new lxImageSpan(this, resid[i]), idStart, idStart + id.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        ConView.Init(R.mipmap.tipsappctl_rl_top, this.getString(R.string.confirm_view_ctrl_point_tip1),
                spannableString, this.getString(R.string.confirm_view_ctrl_point_slider), spant, cbk);

        DisplayMetrics dm           = getResources().getDisplayMetrics();

        float w                     = dm.widthPixels;
        float h                     = dm.heightPixels;

        h                           = h * 0.6f;
        // Keeps a 980:620 ratio at 60% of screen height. A 1080px-high screen gives h=648,
        // w≈1024.3.
        w                           = 980 * h / 620;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isShowCruiseWd)
                {
                    isShowCruiseWd = false;
                }
                if(ModeSelectionIsShow)
                {
                    showModeSelectionWindow();
                }
            }
        });

        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }

    private void showConfirmWindowCtrlSet(lxCtrlSetView.ClickListener cbk){
        FrameLayout         mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxCtrlSetView       ConView    = new lxCtrlSetView(this);
        mm.addView(ConView);
        ConView.mClickListener          = cbk;

        DisplayMetrics dm               = getResources().getDisplayMetrics();

        float w                         = dm.widthPixels;
        float h                         = dm.heightPixels;

        h                               = h * 0.8f;
        // Keeps a 1560:915 ratio at 80% of screen height. If that is too wide, it uses 80% of
        // screen width instead. For example, with 1440x1080, h=864 gives w=1473, which is too
        // wide, so it becomes w=1152, h=675.7.
        w                               = h * 1560 / 915;

        if(w >= dm.widthPixels){
            w                           = dm.widthPixels * 0.8f;
            h                           = w * 915 / 1560;
        }

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isShowCruiseWd)
                {
                    isShowCruiseWd = false;
                }
                if(ModeSelectionIsShow)
                {
                    showModeSelectionWindow();
                }
            }
        });

        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }

    private void onShowSetCtrlMode(){
        // Must be set before the popup is shown, so its dismiss listener reopens the
        // mode-selection menu.
        ModeSelectionIsShow = true;
        showConfirmWindowCtrlSet(new lxCtrlSetView.ClickListener() {
            @Override
            public void onClose(lxCtrlSetView lx) {
                mConfirmPWindow.dismiss();
            }

            @Override
            public void onModeChange(lxCtrlSetView lx, int mode){
                mCtrlMode       = mode;
                // The new mode takes effect at once, while the popup stays open.
                onSetHraeSlBgImg(mCtrlMode);
                Log.d("ActStPlay", "onModeChange: " + String.valueOf(mode));
            }
        });
    }

    private void showGeoCheckWindow(int mode){
        Log.i("ActStPlay", "showGeoCheckWindow 0: " + String.valueOf(mGeoCheckMode) + "  " + String.valueOf(mode));

        // Repeating the same mode is ignored, so a tip the user closed stays closed until the mode
        // changes. The first call always passes because mGeoCheckMode starts at -1.
        if(mGeoCheckMode == mode) return;
        mGeoCheckMode               = mode;

        // Only the low two bits decide whether a tip is shown. A mode with just higher bits set is
        // treated like 0 and closes the tip.
        if((mode & 3) == 0){
            if(mCheckTipWindow != null && mCheckTipWindow.isShowing()) mCheckTipWindow.dismiss();
        }
        else{
            // Only an exact value of 2 picks the v image and text. A mode of 1, 3, or any value
            // with higher bits set falls through to the h resources.
            int horizontal_0        = mode == (1 << 1) ? 1 : 0;

            if(mCheckTipWindow != null && mCheckTipWindow.isShowing()) mCheckTipWindow.dismiss();
            int Img                 = horizontal_0 != 0 ? R.mipmap.tipcalib_v_icon : R.mipmap.tipcalib_h_icon;
            int strid               = horizontal_0 != 0 ? R.string.calibration_v_tp2 : R.string.calibration_h_tp2;
            showCalibrationWindow(Img, null, this.getString(strid), new lxCalibrationView.Callback() {
                @Override
                public void lxCalibrationViewCbk(lxCalibrationView lx, int Enable) {
                    // Dismisses whichever tip window the field currently refers to.
                    mCheckTipWindow.dismiss();
                }
            });
        }
        Log.i("ActStPlay", "showGeoCheckWindow 1: " + String.valueOf(mode));
    }

    private void showCalibrationWindow(int iconID, String Tp1, String Tp2, lxCalibrationView.Callback cbk){
        // Without an anchor view nothing is shown, and cbk is never called.
        if(mMainView == null) return;

        FrameLayout             mm           = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxCalibrationView       ConView      = new lxCalibrationView(this);
        mm.addView(ConView);

        ConView.Init(iconID, Tp1, Tp2, cbk);

        DisplayMetrics dm               = getResources().getDisplayMetrics();

        // Long and short sides are taken so the size does not depend on orientation. The popup is
        // always 2:1 at half the short side.
        float sw                        = Math.max(dm.widthPixels, dm.heightPixels);
        float sh                        = Math.min(dm.widthPixels, dm.heightPixels);

        float h                         = sh * 0.5f;
        float w                         = 1000 * h / 500;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mCheckTipWindow =  new PopupWindow(mm, (int)w, (int)h);
        mCheckTipWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mCheckTipWindow.setFocusable(true);
        mCheckTipWindow.setOutsideTouchable(true);
        mCheckTipWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mCheckTipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Centring uses the long side as width, which matches the screen only in landscape.
        mCheckTipWindow.showAsDropDown(mMainView, (int)(sw - w) / 2 ,(int)(-sh + (sh - h) / 2.0f));
    }

    private enum SelMode{Nil, Follow, Point};

    private void showModeSelectionWindow(){
        // The delay button stays disabled while the menu is open. The menu's dismiss listener
        // re-enables it.
        DelayEnable = false;
        DelayModeBtn.setEnable(false);
        FrameLayout ms      = (FrameLayout)getLayoutInflater().inflate(R.layout.lx_modesel_window, null);
        FrameLayout mm      = (FrameLayout)ms.findViewById(R.id.ActStPlayModeSelMainView);
        TextView title      = (TextView)ms.findViewById(R.id.ModeSelViewTitleText);
        View     v1         = ms.findViewById(R.id.ModeSelViewTopLene);
        View     v2         = ms.findViewById(R.id.ModeSelViewMidLene1);
        View     v3         = ms.findViewById(R.id.ModeSelViewMidLene2);
        View     v4         = ms.findViewById(R.id.ModeSelViewMidLene3);

        lxVTextBtn mHstBtn  = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewCtrlBtn);
        mHstBtn.Interface   = mModeSelectionCbk;

        lxVTextBtn mFwBtn   = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewFollowBtn);
        mFwBtn.Interface    = mModeSelectionCbk;

        lxVTextBtn mHbBtn   = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewPointBtn);
        mHbBtn.Interface    = mModeSelectionCbk;

        lxVTextBtn HlsBtn   = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewHeadlessBtn);
        HlsBtn.Interface    = mModeSelectionCbk;

        {
            String st1          = this.getString(R.string.act_stplay_modesel_ctrl);
            SpannableString spt = new SpannableString(st1);

            String id1          = String.format(Locale.ENGLISH, "*%d", 1);
            // No check for a missing "*1" here. If the string lacks it, start is -1 and setSpan
            // throws.
            int start           = st1.indexOf(id1);
            spt.setSpan(new lxImageSpan(this, R.mipmap.tipsappctl_s_icon), start, start + id1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE );
            mHstBtn.Set(R.mipmap.tipsappctl_nor, R.mipmap.tipsappctl_sel, spt, -1,0xff3fb2dc);
        }

        mFwBtn.Set(R.mipmap.tipsfollow_nor, R.mipmap.tipsfollow_sel, ActStPlay.this.getString(R.string.act_stplay_modesel_follow), -1,0xff3fb2dc);
        mHbBtn.Set(R.mipmap.tipsround_nor, R.mipmap.tipsround_sel, ActStPlay.this.getString(R.string.act_stplay_modesel_point), -1,0xff3fb2dc);
        HlsBtn.Set(R.mipmap.tipnohead_nor, R.mipmap.tipnohead_sel, ActStPlay.this.getString(R.string.act_stplay_modesel_headless), -1,0xff3fb2dc);

        // Anything in mObj that is not a SelMode counts as Nil, so neither follow nor point is
        // preselected.
        SelMode selMode         = ModelBtn.mObj instanceof SelMode ? (SelMode)ModelBtn.mObj : SelMode.Nil;

        mHstBtn.setSelectTextstatus(false);
        mHstBtn.Select(isHraeEnable);
        mFwBtn.Select(selMode == SelMode.Follow);
        mHbBtn.Select(selMode == SelMode.Point);
        HlsBtn.Select(bHandless);

        mHstBtn.setTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ActStPlay", "onClick: ctrl");
                // Cleared before dismissing. onShowSetCtrlMode then sets it, so closing the
                // control-set popup brings this menu back.
                ModeSelectionIsShow = false;
                mModeSelectionWindow.dismiss();

                onShowSetCtrlMode();
            }
        });

        DisplayMetrics dm       = getResources().getDisplayMetrics();

        float w                 = Math.max(dm.widthPixels, dm.heightPixels);
        float h                 = Math.min(dm.widthPixels, dm.heightPixels);
        boolean display         = mSetCfig.hasContrler();

        // Total height is three button heights plus two gaps. The top 22% is the title strip and
        // the rest is the square slot size. For example, BtnH=100 and idn=10 give 320, mh=70.4,
        // h=249.6, and w=998.4 with a controller or 748.8 without.
        h                       = BtnH * 3 + idn * 2;
        float mh                = h * 0.22f;
        h                       = h - mh;
        w                       = (( display ? 4 : 3 ) * h);

        mHstBtn.setImgSel(0.85f);
        mHstBtn.setOffsetTextY(-h * 0.1f, 1.8f);

        mFwBtn.setImgSel(0.85f);
        mFwBtn.setOffsetTextY(-h * 0.1f);

        mHbBtn.setImgSel(0.85f);
        mHbBtn.setOffsetTextY(-h * 0.1f);

        HlsBtn.setImgSel(0.85f);
        HlsBtn.setOffsetTextY(-h * 0.1f);

        cybeRel.setViewFLayout(0,0,w, h + mh, mm);
        cybeRel.setViewFLayout(0,0,w, mh, title);
        cybeRel.setViewFLayout(0,mh,w,1, v1);

        // Collapses the controller button to zero size, so it takes no space unless the branch
        // below gives it a slot.
        cybeRel.setViewFLayout(0, mh,0,0, mHstBtn);
        float x         = 0;

        // the controller button only takes a slot when a controller is present
        if(display)
        {
            cybeRel.setViewFLayout(x, mh, h, h, mHstBtn);
            x += h;
        }
        // Dividers are 1px wide at the right edge of the previous slot. Without a controller, x is
        // 0 and this one sits just left of the window.
        cybeRel.setViewFLayout(x - 1 , mh, 1, h, v2);
        cybeRel.setViewFLayout(x, mh, h, h, mFwBtn);
        x += h;
        cybeRel.setViewFLayout(x - 1, mh, 1, h, v3);

        cybeRel.setViewFLayout(x, mh, h, h, mHbBtn);
        x += h;
        cybeRel.setViewFLayout(x - 1, mh, 1, h, v4);
        cybeRel.setViewFLayout(x, mh,0,0, HlsBtn);

        cybeRel.setViewFLayout(x, mh, h, h, HlsBtn);

        // With model false, the window is one slot narrower, so the last slot (headless) is cut
        // off. HlsBtn is also collapsed to zero size.
        if(!model)
        {
            cybeRel.setViewFLayout(x, mh,0,0, HlsBtn);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mh * 0.4f);

            x           = w - h;
            cybeRel.setViewFLayout(0,0,x,h + mh, mm);
            cybeRel.setViewFLayout(0,0,x,mh, title);
            // Corner radius is 7% of the full window height, including the title strip.
            cybeRel.setRadius(0xdd000000, 1, 0xff999999, (h + mh) * 0.07f, mm);
            mModeSelectionWindow =  new PopupWindow(ms, (int)x, (int)(h + mh));
        }
        else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mh * 0.4f);
            cybeRel.setRadius(0xdd000000, 1, 0xff999999, (h + mh) * 0.07f, mm);
            mModeSelectionWindow =  new PopupWindow(ms, (int)w, (int)(h + mh));
        }

        mModeSelectionWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mModeSelectionWindow.setFocusable(true);
        mModeSelectionWindow.setOutsideTouchable(true);
        mModeSelectionWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mModeSelectionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DelayEnable = true;
                DelayModeBtn.setEnable(true);

            }
        });

        // 获得屏幕的宽度、高度，以便计算出需要设置的坐标，
        // 在WindowManager窗口的中心去显示
        mModeSelectionWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - (model ? w : w / 2)) / 2 , (int)(-dm.heightPixels + (dm.heightPixels - h - mh) / 2.0f));
        // Cleared after showing, so closing a confirm popup does not reopen this menu. Only
        // onShowSetCtrlMode sets it again.
        ModeSelectionIsShow = false;
    }

    private void showSubmitErrorWindow(lxSubmitView.Callback Cbk){
        FrameLayout     mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window,null);
        lxSubmitView    ConView    = new lxSubmitView(this);
        mm.addView(ConView);

        ConView.Init(this.getString(R.string.gps_upload_again), Cbk);

        DisplayMetrics dm          = getResources().getDisplayMetrics();

        float w                    = dm.widthPixels;
        float h                    = dm.heightPixels;

        h                          = h * 0.5f;
        // 2:1 ratio at half the screen height, with no width limit.
        w                          = 1000 * h / 500;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }
    //endregion 方法函数
}
