/*
 * Draws a button made of an image above a line of text, and reports debounced taps on its main
 * view to Interface. In the default mode the image and text colour switch between two states with
 * the select flag; after the three-argument Set the button is static. setLayoutParams stores a
 * size and calls updateFrame. The padding, offset and scale setters store their value and call
 * updateFrame again, which does nothing until a positive size is known, so they work before or
 * after layout params.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class lxVTextBtn extends FrameLayout implements View.OnClickListener{
    private static final String TAG = "lxVTextBtn";
    private Context	Cntx 		            = null;         // lxVTextBtn Context
    private View 	MainView 	            = null;         // lxVTextBtn View
    private ImageView BtnImg 	            = null;         // lxVTextBtn Image
    private TextView TxView                 = null;
    private boolean  Select                 = false;
    private int      NorImgId               = -1;            // Noselect Tab Image Res Id
    private int      SelImgId               = -1;            // Select Tab Image Res Id
    private int      NorTCol                = 0;
    private int      SelTCol                = 0;
    public  OnClick Interface              = null;         //Click for local
    private int SelMode = 0; //0=SelectView 1=StaticView
    /**
     * When false, Select leaves the text colour alone, and setSelectTextstatus sets it once with
     * the normal colour first.
     */
    private boolean enableSelectStatus = true;

    private float TPd             = 0;
    private float BPd             = 0;
    private float OffsetTextY     = 0;
    private float mTextHscl       = 1.0f;
    private float ImgSel          = 0.6f;
    private float VW = 0, VH = 0;

    private long CikTimes = 0;
    /**
     * This is the minimum gap between accepted clicks, compared with differences of
     * System.currentTimeMillis; the default 0x0A is 10 ms.
     */
    private long TimeOut = 0x0A;

    public lxVTextBtn(Context context) {
        super(context);
        Init(context);
    }

    public lxVTextBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxVTextBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context){
        this.Cntx = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lx_v_text_btn, this, true);
        MainView    = (View)view.findViewById(R.id.lxVTextBtn_mainView);
        BtnImg      = (ImageView)view.findViewById(R.id.lxVTextBtn_img);
        TxView      = (TextView)view.findViewById(R.id.lxVTextBtn_text);

        MainView.setOnClickListener(this);
    }

    /**
     * Returns an empty string rather than null when the text view was not found.
     */
    public String GetText(){
        return TxView == null ? "" : TxView.getText().toString();
    }

    /**
     * The current selection and SelMode are kept, so a button made static by the three-argument
     * Set stays static.
     */
    public void Set(int norImg,int selImg,CharSequence text, int norTCol, int selTCol)
    {
        if(BtnImg != null && TxView != null) {
            NorImgId    = norImg;
            SelImgId    = selImg;
            this.NorTCol = norTCol;
            this.SelTCol = selTCol;
            TxView.setText(text);

            Select(Select);
        }
    }

    /**
     * Both states get the same image and colour, and SelMode becomes 1, so Select ignores its
     * argument from then on.
     */
    public void Set(int Imgid, String txt, int Color) {
        NorImgId    = SelImgId  = Imgid;
        NorTCol     = SelTCol   = Color;

        TxView.setText(txt);
        SelMode = 1;
        Select(Select);
    }

    public boolean isSelect(){
        return Select;
    }

    public void setSelectTextstatus(boolean enableable){
        this.enableSelectStatus = enableable;
        if (!enableable){
            cybeRel.setTextClickClr(Cntx, TxView, NorTCol, SelTCol);
        }
    }

    /**
     * The first resource passed to cybeRel is the one for the current state, so the argument order
     * flips with select.
     */
    public void Select(boolean select) {
        Select	= select;
        if(SelMode == 0) {
            if(select) {
                cybeRel.setViewClickBg(Cntx,BtnImg,SelImgId,NorImgId);
                if(enableSelectStatus){
                    cybeRel.setTextClickClr(Cntx,TxView,SelTCol,NorTCol);
                }
            }
            else {
                cybeRel.setViewClickBg(Cntx,BtnImg,NorImgId,SelImgId);

                if(enableSelectStatus) {
                    cybeRel.setTextClickClr(Cntx,TxView,NorTCol,SelTCol);
                }
            }
        } else {
            BtnImg.setBackgroundResource(NorImgId);
            TxView.setTextColor(NorTCol);
        }
    }

    public void setTBPading(float top, float bottom) {
        TPd = top;
        BPd = bottom;
        updateFrame(VW, VH);
    }

    public void setOffsetTextY(float offset) {
        OffsetTextY = offset;
        updateFrame(VW, VH);
    }

    public void setOffsetTextY(float offset, float Hscl) {
        OffsetTextY = offset;
        mTextHscl   = Hscl;
        updateFrame(VW, VH);
    }

    public void setImgSel(float s) {
        ImgSel = s;
        updateFrame(VW, VH);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // WRAP_CONTENT and MATCH_PARENT are negative, so the last concrete size is kept for later
        // setter calls.
        if(params.width >= 0 && params.height >= 0) {
            VW = params.width;
            VH = params.height;

            updateFrame(VW, VH);
        }
    }

    /**
     * Lays out a square block taken from the shorter side minus padding: ImgSel of it is the image
     * and the rest is the text band. Only TPd plus BPd matters, and the block is centred
     * vertically. With W 200, H 150 and paddings of 10: min is 130, the image is 78 at left 61 and
     * top 10, and the text band is 52 at top 88.
     */
    private void updateFrame(float W, float H) {
        if(W <= 0 || H <= 0)
            return;

        float min  = Math.min(W,H);
        float pad  = TPd + BPd;
        min -= pad;

        float ImgS = min * ImgSel;
        float OH = min-ImgS;

        // mTextHscl stretches the text band. The -(H2-OH)*0.5 below keeps it centred on its
        // unscaled slot, and OffsetTextY shifts it.
        float H2 = mTextHscl * OH;
        float T = (H - min) * 0.5f;
        float L = (W-ImgS)*0.5f;

        cybeRel.setViewFLayout(L, T, ImgS, ImgS, BtnImg);

        T += ImgS+OffsetTextY-(H2-OH)*0.5f;
        // The text spans the whole width W, not just the image's width.
        cybeRel.setViewFLayout(0,T, W, H2, TxView);

        // The size comes from the unscaled band, OH/1.5 in pixels (about 34.7 for a 52 band), so
        // mTextHscl changes the band but not the font.
        TxView.setTextSize(0,OH/1.5f);
    }

    public void setClickTimeOut(long time){
        TimeOut = time;
    }
    /**
     * This starts a fresh debounce window now, so a click within TimeOut of this call is dropped.
     */
    public void resetCikTimes(){
        CikTimes = System.currentTimeMillis();
    }

    public void setTextClick(OnClickListener click){
        // This listener sits on the text view itself, so it bypasses the debounce and Interface.
        TxView.setOnClickListener(click);
    }

    @Override
    public void onClick(View v) {
        long newCik = System.currentTimeMillis();
        // Clicks no more than TimeOut ms after the last accepted one are dropped. The time stamp
        // is updated before the id check.
        if(newCik - CikTimes <= TimeOut){
            return;
        }

        CikTimes = newCik;
        int id = v.getId();
        if(id == R.id.lxVTextBtn_mainView){
            if(Interface != null)
                Interface.lxVTextBtnOnClick(this);
        }
    }

    public interface OnClick {
        void lxVTextBtnOnClick(lxVTextBtn TBtn);
    }
}
