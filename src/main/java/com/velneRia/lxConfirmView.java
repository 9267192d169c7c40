/*
 * A confirmation panel built around lxConfirmSlider, with a top image, a close button, two tip
 * lines, the slider, a Cancel button, an optional Set button and a bottom text strip. The Init
 * overloads fill in the content and decide whether SetBtn is shown. setLayoutParams then sizes
 * every child proportionally to the panel, choosing the button arrangement from SetBtn's
 * visibility, so Init should come first. Close and Cancel, a confirmed slider swipe, and Set are
 * all reported through a single Callback, as BtnId 0, 1 and 2 respectively.
 */
package com.velneRia;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.cybeRel.lxImageSpan;
import com.elveNia.lxBtn;
import com.fenronor.R;

import java.util.Locale;

public class lxConfirmView extends FrameLayout implements View.OnClickListener, lxConfirmSlider.Callback
{
    private static final String TAG = "lxConfirmView";



    private Context  Cntx  = null;
    private View MainV = null;

    private ImageView  TopImg  = null;
    private lxBtn     CloseImg = null;


    private TextView Tip1 = null;
    private TextView Tip2 = null;
    private lxConfirmSlider mSlider = null;
    private TextView SetBtn = null;
    private TextView CancelBtn = null;

    private FrameLayout TipView = null;
    private TextView  BtomText  = null;
    private TextView  TipL  = null;
    private ImageView TipImg = null;
    private TextView  TipR  = null;



    public static interface Callback
    {
        public void onlxConfirmViewCbk(lxConfirmView view, int BtnId);
    }
    /**
     * Receives BtnId 0 from Close or Cancel, 1 when the slider is confirmed, and 2 from Set.
     */
    public Callback Interface = null;


    public void setCallback(Callback callback)
    {
        Interface = callback;
    }

    public lxConfirmView(Context context)
    {
        super(context);
        Init(context);
    }
    public lxConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }
    public lxConfirmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private  void Init(Context context)
    {
        Cntx  = context;
        MainV = LayoutInflater.from(Cntx).inflate(R.layout.lx_confirm_view, this, true);
        TopImg = (ImageView)MainV.findViewById(R.id.lxConfirmViewTopImg);
        CloseImg = (lxBtn)MainV.findViewById(R.id.lxConfirmViewCloesBtn);
        Tip1  = (TextView)MainV.findViewById(R.id.lxConfirmViewTip1);
        Tip2  = (TextView)MainV.findViewById(R.id.lxConfirmViewTip2);
        mSlider = (lxConfirmSlider) MainV.findViewById(R.id.lxConfirmViewSliderView);
        SetBtn = (TextView)MainV.findViewById(R.id.lxConfirmViewSetBtn);
        CancelBtn = (TextView)MainV.findViewById(R.id.lxConfirmViewCancelBtn);

        TipView  = (FrameLayout) MainV.findViewById(R.id.lxConfirmViewBtomView);
        BtomText = (TextView) MainV.findViewById(R.id.lxConfirmViewBtomText);
        TipL = (TextView) MainV.findViewById(R.id.lxConfirmViewBtomViewTextL);
        TipImg = (ImageView) MainV.findViewById(R.id.lxConfirmViewBtomViewImg);
        TipR = (TextView) MainV.findViewById(R.id.lxConfirmViewBtomViewTextR);

        CloseImg.setOnClickListener(this);
        SetBtn.setOnClickListener(this);
        CancelBtn.setOnClickListener(this);
        // The slider's confirmation is relayed by onlxConfirmSliderCbk as BtnId 1.
        mSlider.Interface = this;

        CloseImg.Init(false, R.mipmap.tipclose_nor,R.mipmap.tipclose_sel);
    }


    /**
     * A variant layout that is not the override. It uses a taller top band (0.3h), a narrower
     * slider (0.5w) and a bottom strip of 0.1h, and leaves a gap of half of w3 between Set and
     * Cancel.
     */
    public  void setLayoutParams1(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        if(params.width<0 || params.height<0){return;}

        float w = params.width;
        float h = params.height;

        float w1 = w*0.5f;
        float h1 = h*0.3f;
        float w3 = w*0.2f;


        float h3 = h * 0.2f;
        float h4 = h1;
        float h5 = h4*0.3f;
        float h6 = h4 - h5;

        float b6 = h-h1-h4*2;

        float fwh = h4*0.1f;
        cybeRel.setViewFLayout(0, 0-fwh, w, h1,  TopImg);
        float th1 = fwh + h4*0.15f;

        cybeRel.setViewFLayout(w-h3, 0, h3, h3,  CloseImg);

        float ty = h1;
        cybeRel.setViewFLayout(0,  ty-th1,    w,  h5, Tip1);
        ty+=h5;
        cybeRel.setViewFLayout(0,  ty-th1,    w,  h6+th1, Tip2);
        ty+=h6;

        cybeRel.setViewFLayout((w-w1)/2,  h4*0.03f + ty,w1, h4*0.52f, mSlider);
        ty+=h4;
        // Without Set, Cancel is centred alone; the buttons' bottom edge sits 5 px above the
        // bottom strip.
        if(SetBtn.getVisibility()==GONE)
        {
            cybeRel.setViewFLayout((w-w3)/2,ty-h5-5,w3, h5, CancelBtn);
        }
        else {
            float w3A = (w-w3*3.5f)/2;
            cybeRel.setViewFLayout(w3A,ty-h5-5,w3*2, h5, SetBtn);
            cybeRel.setViewFLayout(w-w3A-w3,ty-h5-5,w3, h5, CancelBtn);
        }

        cybeRel.setViewFLayout(0,ty, w, b6,   BtomText);
        cybeRel.setViewFLayout(0,ty, w, b6,   TipView);
        BtomW  = w;
        BtomH = b6;

        Tip1.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.65f*h5);
        Tip2.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.65f*h5);
        TipL.setTextSize(TypedValue.COMPLEX_UNIT_PX,BtomH*0.5f);
        TipR.setTextSize(TypedValue.COMPLEX_UNIT_PX,BtomH*0.5f);
        CancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.7f*h5);
        BtomText.setTextSize(TypedValue.COMPLEX_UNIT_PX,b6*0.5f);


        cybeRel.setRadius(0xdd000000,1,0xff999999,h*0.07f, MainV);
        cybeRel.setRadius(0,2,0xff3fb2dc,h5*0.3f,CancelBtn);

        int ww = (int)(h5/2);
        int fw = (int)(BtomH*0.1f);
        Tip1.setPadding(ww,0,ww,0);
        Tip2.setPadding(ww,0,ww,0);
        TipImg.setPadding(fw,fw,fw,fw);

        onUpdataBtomView();
    }

    @Override
    public  void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        if(params.width<0 || params.height<0){return;}

        float w = params.width;
        float h = params.height;

        float h1 = h*0.28f;
        float w2 = w*0.58f;
        float w3 = w*0.2f;


        float h3 = h * 0.2f;
        float h4 = h1;
        float h5 = h4*0.3f;
        float h6 = h4 - h5;

        // The top band plus two h4 bands plus b6 equal h, so the bottom strip ends at the panel's
        // bottom edge: h=500 gives h1=h4=140, h5=42, h6=98 and b6=80.
        float b6 = h-h1-h4*2;


        float fwh = h4*0.1f;
        cybeRel.setViewFLayout(0, 0-fwh, w, h1,  TopImg);
        float th1 = fwh + h4*0.15f;

        cybeRel.setViewFLayout(w-h3, 0, h3, h3,  CloseImg);

        float ty = h1;
        cybeRel.setViewFLayout(0,  ty-th1,    w,  h5, Tip1);
        ty+=h5;
        // Both tip lines are raised by th1 (35 px when h=500) into the lower part of the top
        // image. Tip2 is lengthened by the same amount, so its bottom still ends at h1+h4.
        cybeRel.setViewFLayout(0,  ty-th1,    w,  th1+h6, Tip2);
        ty+=h6;

        // The slider is 58% of the width, centred, starting 3% of h4 below the tips, and 52% of h4
        // tall.
        cybeRel.setViewFLayout((w-w2)/2,  h4*0.03f + ty,w2, h4*0.52f, mSlider);
        ty+=h4;
        if(SetBtn.getVisibility()==GONE)
        {
            cybeRel.setViewFLayout((w-w3)/2,ty-h5-5,w3, h5, CancelBtn);
        }
        else {
            // Set (2·w3 wide) and Cancel (w3 wide) are centred as a group with a gap of h5 between
            // them: w=1000 and h=500 put Set at 179..579 and Cancel at 621..821.
            float w3A = (w-w3*3-h5)/2;
            cybeRel.setViewFLayout(w3A,ty-h5-5,w3*2, h5, SetBtn);
            cybeRel.setViewFLayout(w-w3A-w3,ty-h5-5,w3, h5, CancelBtn);
        }

        cybeRel.setViewFLayout(0,ty, w, b6,   BtomText);
        cybeRel.setViewFLayout(0,ty, w, b6,   TipView);
        BtomW  = w;
        // Stored for onUpdataBtomView, which lays out the strip's children using these.
        BtomH = b6;

        Tip1.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.65f*h5);
        Tip2.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.63f*h5);
        TipL.setTextSize(TypedValue.COMPLEX_UNIT_PX,BtomH*0.5f);
        TipR.setTextSize(TypedValue.COMPLEX_UNIT_PX,BtomH*0.5f);
        SetBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.7f*h5);
        CancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.7f*h5);
        BtomText.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.5f*h5);


        cybeRel.setRadius(0xdd000000,1,0xff999999,h*0.07f, MainV);
        cybeRel.setRadius(0,2,0xff3fb2dc,h5*0.3f,SetBtn);
        cybeRel.setRadius(0,2,0xff3fb2dc,h5*0.3f,CancelBtn);

        // Horizontal padding of half the button height on the tip lines; the tip image gets 10% of
        // the strip height on every side.
        int ww = (int)(h5/2);
        int fw = (int)(BtomH*0.1f);
        Tip1.setPadding(ww,0,ww,0);
        Tip2.setPadding(ww,0,ww,0);
        TipImg.setPadding(fw,fw,fw,fw);

        onUpdataBtomView();
    }


    @Override
    public void onClick(View v)
    {
        // Close and Cancel share BtomId 0, so the receiver cannot tell them apart.
        if(v.getId()==R.id.lxConfirmViewCloesBtn || v.getId()==R.id.lxConfirmViewCancelBtn){
            if (Interface != null) {
                Interface.onlxConfirmViewCbk(this,0);
            }
        }
        else if(v.getId()==R.id.lxConfirmViewSetBtn){
            if (Interface != null) {
                Interface.onlxConfirmViewCbk(this,2);
            }
        }
    }


    @Override
    public void onlxConfirmSliderCbk(lxConfirmSlider view)
    {
        if (Interface != null) {
            Interface.onlxConfirmViewCbk(this,1);
        }
    }



    /**
     * Fills the panel without a Set button. When pic2 is non-zero, the bottom line becomes t4, the
     * pic2 image, then t5 in BtomText; when pic2 is 0, BtomText keeps its previous text.
     */
    public void  Init(int pic1 ,String t1,String t2,String t3,String t4,String t5,int pic2)
    {
        TopImg.setImageResource(pic1);
        Tip1.setText(t1);
        Tip2.setText(t2);
        mSlider.setText(t3);
        SetBtn.setVisibility(GONE);


        if(pic2 !=0){
            TipImg.setImageResource(pic2);
        }
        TipImg.setVisibility((pic2 !=0)?VISIBLE:GONE);
        TipL.setVisibility((pic2 !=0)?VISIBLE:GONE);
        TipR.setVisibility((pic2 ==0)?GONE:VISIBLE);
        TipL.setText(t4);
        TipR.setText(t5);

        // The strip children are laid out while visible and then hidden again just below, so only
        // BtomText shows the bottom line.
        onUpdataBtomView();

        TipImg.setVisibility(GONE);
        TipL.setVisibility(GONE);
        TipR.setVisibility(GONE);
        if(pic2 !=0){
            // The image span replaces the first '*' in "t4*t5", so a '*' inside t4 would move the
            // image there. A null t4 or t5 is formatted as the text "null".
            String str = String.format(Locale.ENGLISH, "%s*%s",t4,t5);
            int index1 = str.indexOf("*");
            lxImageSpan imgSpan = new lxImageSpan(Cntx,pic2);
            SpannableString mString = new SpannableString(str);
            mString.setSpan(imgSpan, index1, index1+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            BtomText.setText(mString);
        }

    }
    /**
     * Same as the seven-argument Init, and also sets the Callback.
     */
    public void  Init(int pic1 ,String t1,String t2,String t3,String t4,String t5,int pic2, Callback callback )
    {
        TopImg.setImageResource(pic1);
        Tip1.setText(t1);
        Tip2.setText(t2);
        mSlider.setText(t3);
        Interface = callback;
        SetBtn.setVisibility(GONE);


        if(pic2 !=0){
            TipImg.setImageResource(pic2);
        }
        TipImg.setVisibility((pic2 !=0)?VISIBLE:GONE);
        TipL.setVisibility((pic2 !=0)?VISIBLE:GONE);
        TipR.setVisibility((pic2 ==0)?GONE:VISIBLE);
        TipL.setText(t4);
        TipR.setText(t5);

        onUpdataBtomView();

        TipImg.setVisibility(GONE);
        TipL.setVisibility(GONE);
        TipR.setVisibility(GONE);
        if(pic2 !=0){
            String str = String.format(Locale.ENGLISH, "%s*%s",t4,t5);
            int index1 = str.indexOf("*");
            lxImageSpan imgSpan = new lxImageSpan(Cntx,pic2);
            SpannableString mString = new SpannableString(str);
            mString.setSpan(imgSpan, index1, index1+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            BtomText.setText(mString);
        }

    }
    /**
     * Shows the Set button and puts the already styled t4 straight into BtomText. Its layout only
     * changes on the next setLayoutParams, because the button arrangement is chosen there.
     */
    public void  Init(int pic1 ,String t1, SpannableString t2, String t3, SpannableString t4, Callback callback)
    {
        TopImg.setImageResource(pic1);
        Tip1.setText(t1);
        Tip2.setText(t2);
        mSlider.setText(t3);
        Interface = callback;
        SetBtn.setVisibility(VISIBLE);

        TipImg.setVisibility(GONE);
        TipL.setVisibility(GONE);
        TipR.setVisibility(GONE);

        BtomText.setText(t4);

    }



    private float BtomW = 0;
    private float BtomH = 0;
    /**
     * Lays out TipL, a square TipImg of side BtomH, and TipR in a row, using the widths that
     * cybeRel.RefitText reports for the two texts.
     */
    private void onUpdataBtomView()
    {
        float tw1 = cybeRel.RefitText(TipL);
        float tw2 = cybeRel.RefitText(TipR);
        float tth = BtomH;
        // bl is TipL's measured width plus half of the space the row leaves free. Example:
        // BtomW=1000, tth=80, tw1=200 and tw2=300 leave 420 free, so bl=410, the image spans
        // 410..490, and TipR fills the rest.
        float bl  = tw1 + (BtomW - tw1 - tw2 - tth)/2.0f;

        cybeRel.setViewFLayout(0,     0, bl,    tth,  TipL);
        cybeRel.setViewFLayout(bl+0,  0, tth,   BtomH, TipImg);
        cybeRel.setViewFLayout(bl+tth,0, BtomW-bl-tth,   BtomH, TipR);

    }

}
