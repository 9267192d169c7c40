/*
 * Shows a closable card with an image on top and two lines of tip text below it. The constructors
 * inflate the layout and hook up the close button. One of the public Init overloads then supplies
 * the image and texts, optionally with a Callback, and setLayoutParams sizes the parts from the
 * pixel size. Only the close button reports to the callback, with code 0.
 */
package com.velneRia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.elveNia.lxBtn;
import com.fenronor.R;

public class lxCalibrationView extends FrameLayout  implements View.OnClickListener {
    private static final  String TAG = "lxCalibrationView";
    public interface  Callback{
        void      lxCalibrationViewCbk(lxCalibrationView calibrationView , int mgs);//mgs: 0 close
    }

    private     Context        Cntx = null;
    private     View           MainV = null;
    private     ImageView      TopImg = null;
    private     lxBtn          CloseImg = null;
    private     TextView       Tip1 = null;
    private     TextView       Tip2 = null;
    public      Callback       Interface = null;

    /**
     * Replaces any Callback set earlier, including one passed to the four-argument Init.
     */
    public void  setCallback(Callback interfaces){
        Interface = interfaces;
    }
    public lxCalibrationView(Context context) {
        super(context);
        Init(context);
    }

    public lxCalibrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxCalibrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private  void   Init(Context context){
        Cntx = context;
        MainV = LayoutInflater.from(Cntx).inflate(R.layout.lx_calibration_view,this,true);
        TopImg = (ImageView) MainV.findViewById(R.id.lxCalibrationViewTopImg);
        CloseImg = (lxBtn) MainV.findViewById(R.id.lxCalibrationViewCloesBtn);
        Tip1      = (TextView)MainV.findViewById(R.id.lxCalibrationViewTip1);
        Tip2      = (TextView)MainV.findViewById(R.id.lxCalibrationViewTip2);
        CloseImg.setOnClickListener(this);
        CloseImg.Init(false,R.mipmap.tipclose_nor,R.mipmap.tipclose_sel);
    }
    /**
     * Keeps the current Interface; use the four-argument overload or setCallback to set one.
     */
    public  void   Init(int topImgRid,String Tip1Tex,String Tip2Tex){
        TopImg.setImageResource(topImgRid);
        Tip1.setText(Tip1Tex);
        Tip2.setText(Tip2Tex);
    }
    public  void   Init(int topImgRid,String Tip1Tex,String Tip2Tex,Callback interfaces){
        TopImg.setImageResource(topImgRid);
        Tip1.setText(Tip1Tex);
        Tip2.setText(Tip2Tex);
        Interface = interfaces;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Negative sizes such as MATCH_PARENT or WRAP_CONTENT skip the layout below.
        if ((params.width < 0) || (params.height < 0))
            return;
        float vw = params.width;
        float vh = params.height;
        // The height is split into a 10% top margin, a 40% image band, and a tip area that takes
        // the rest minus a second 10%. For vw=300 and vh=200: ofs=20, imW=80, TipH=80, and the
        // close button is a 40 pixel square in the top right corner.
        float ofs = vh*0.1F;
        float imW = vh*0.4F;
        float TipH = vh-ofs*2-imW;
        float CloseBtnW = 0.2F*vh;
        // Tip1 takes 30% of the tip area and Tip2 the rest, 24 and 56 pixels for TipH=80. Both get
        // text size 15.6, derived from Tip1's height, so the two lines match.
        float tiph = 0.3F*TipH;
        cybeRel.setViewFLayout(vw-CloseBtnW,0,CloseBtnW,CloseBtnW,CloseImg);
        cybeRel.setViewFLayout(0,ofs,vw,imW,TopImg);
        cybeRel.setViewFLayout(0,imW+ofs,vw,tiph,Tip1);
        cybeRel.setViewFLayout(0,imW+ofs+tiph,vw,TipH-tiph,Tip2);
        Tip1.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.65f*tiph);
        Tip2.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.65f*tiph);
        cybeRel.setRadius(0xDD000000,1,0xFF999999,0.07F*vh,MainV);
        // Horizontal padding is half of Tip1's height, 12 pixels in the example.
        int b = (int) (tiph/2);
        Tip1.setPadding(b,0,b,0);
        Tip2.setPadding(b,0,b,0);

    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and only the close button is registered with this
        // listener.
        switch (v.getId()){
            case  R.id.lxCalibrationViewCloesBtn:
                if(Interface!=null)
                    Interface.lxCalibrationViewCbk(this , 0);
                break;
            default:
                break;
        }
    }
}
