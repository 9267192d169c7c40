/*
 * Shows a rounded tip panel. Its top bar holds a don't-remind toggle with its text, a title and a
 * close button. Below it, a body holds a schematic image on the left and an explanation on the
 * right. Init inflates the layout, sets the texts, picks the schematic by language and then wires
 * the clicks to Interface. setLayoutParams lays out the whole panel from the given pixel size,
 * with some text sizes and offsets chosen per language.
 */
package com.velneRia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lxBtn;
import com.elveNia.lxImg;
import com.fenronor.R;

public class lgWifiTipsView extends FrameLayout {
    private static final  String TAG = "lgWifiTipsView";
    private     Context        Cntx;

    private     FilletFrameLayout  MainV;
    private     FrameLayout  TopBar;
    private     FrameLayout  Body;
    private     lxBtn       RemindBtn;
    private     TextView    RemindTx;
    private     TextView    title;
    private     lxImg      CancelBtn;
    private     ImageView  ScheImg;
    private     TextView   ExplainTx;
    public CallBack  Interface = null;
    /**
     * Both methods are called only when Interface is set. onRemindBtnClick receives the button
     * after its selection has already been flipped.
     */
    public interface  CallBack{

        void  onCancelBtnClick(View cancelBtn);
        void  onRemindBtnClick(lxBtn remindBtn);

    }


    public lgWifiTipsView(Context context) {
        super(context);
        Init(context);
    }

    public lgWifiTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lgWifiTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private  void  Init(Context context){
        Cntx = context;
        View V = LayoutInflater.from(Cntx).inflate(R.layout.lg_wifitips_view,this,true);
        MainV = (FilletFrameLayout) V.findViewById(R.id.lgWifiTipsViewMainV);
        TopBar = (FrameLayout) V.findViewById(R.id.lgWifiTipsViewTopBar);
        Body = (FrameLayout) V.findViewById(R.id.lgWifiTipsViewBody);
        RemindBtn = (lxBtn) V.findViewById(R.id.lgWifiTipsViewNotRemindBtn);
        RemindBtn.Init(false,R.mipmap.set_eis_awb_nor,R.mipmap.set_eis_awb_sel);
        RemindTx  = (TextView) V.findViewById(R.id.lgWifiTipsViewNotRemindTx);
        title     = (TextView) V.findViewById(R.id.lgWifiTipsViewTitle);
        CancelBtn = (lxImg) V.findViewById(R.id.lgWifiTipsViewCancelBtn);
        CancelBtn.Init(false,R.mipmap.tipclose_nor,R.mipmap.tipclose_sel);
        ScheImg   = (ImageView) V.findViewById(R.id.lgWifiTipsViewSchematic);
        ExplainTx = (TextView) V.findViewById(R.id.lgWifiTipsViewExplainTx);
        // The checks run in this order and the first match wins. Any language outside the four
        // falls back to the same image as English.
        if(lgLocal.isZh(Cntx)){
            ScheImg.setBackgroundResource(R.mipmap.wifi_tips);
        }else if(lgLocal.isEn(Cntx)){
            ScheImg.setBackgroundResource(R.mipmap.en_wifitips);
        }else if(lgLocal.isJp(Cntx)){
            ScheImg.setBackgroundResource(R.mipmap.jp_wifitips);
        }else if(lgLocal.isKo(Cntx)){
            ScheImg.setBackgroundResource(R.mipmap.ko_wifitips);
        }else{
            ScheImg.setBackgroundResource(R.mipmap.en_wifitips);
        }
        RemindTx.setText(Cntx.getString(R.string.lg_wifiTips_NotRemind));
        title.setText(Cntx.getString(R.string.lg_wifiTips_title));
        ExplainTx.setText(Cntx.getString(R.string.lg_wifiTips_Explain));
        onClick();


    }
    private  void   onClick(){
        CancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Interface!=null){
                    Interface.onCancelBtnClick(CancelBtn);
                }
            }
        });
        // The button and its text behave the same way: tapping either flips the selection and then
        // reports the button, so a listener reads the already flipped state.
        RemindBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindBtn.setSel(!RemindBtn.getSel());
                if(Interface!=null){
                    Interface.onRemindBtnClick(RemindBtn);
                }
            }
        });
        RemindTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindBtn.setSel(!RemindBtn.getSel());
                if(Interface!=null){
                    Interface.onRemindBtnClick(RemindBtn);
                }
            }
        });


    }




    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative, so only exact pixel sizes are laid out.
        if ((params.width < 0) || (params.height < 0))
            return;
        float vw = params.width;
        float vh = params.height;
        // The panel takes 80% of each side and is centred, and the top bar is 12% of the panel
        // height. For vw=1000 and vh=500 this gives an 800 by 400 panel at (100, 50) and TH=48.
        float mw = vw*0.8F;
        float mh = vh*0.8F;
        float tw= mw*0.4F;
        float TH = mh*0.12F;
        // The toggle is 60% of the bar height and centred vertically in it: a 28.8 square at 9.6
        // for TH=48. Its text starts 1.2 toggle widths further on, at 44.16.
        float RemindBtnW = TH*0.6F;
        float RemindBtnOfs = (TH-RemindBtnW)/2;
        cybeRel.setViewFLayout(  (vw-mw)/2,(vh-mh)/2,mw,mh,MainV);
        cybeRel.setViewFLayout(0,0,mw,TH,TopBar);
        cybeRel.setViewFLayout(RemindBtnOfs,RemindBtnOfs,RemindBtnW, RemindBtnW,RemindBtn);
        cybeRel.setViewFLayout(RemindBtnOfs+RemindBtnW*1.2F,0,mw*0.3F,TH,RemindTx);
        cybeRel.setViewFLayout((mw-tw)/2,0,tw,TH,title);
        // The close button is a TH square whose right edge sits 0.2*TH in from the panel's right
        // edge, giving left 742.4 for mw=800.
        cybeRel.setViewFLayout(mw-TH*1.2F,0,TH,TH,CancelBtn);
        float BodyH = mh-TH;
        // The schematic is centred in the left half of the body, and the explanation fills the
        // right half minus TH. For BodyH=352 the image is 330.88 wide at left 34.56.
        float schW = BodyH*0.94F;
        cybeRel.setViewFLayout(0,TH,mw,BodyH,Body);
        cybeRel.setViewFLayout(((mw*0.5F)-schW)/2,TH,schW,BodyH,ScheImg);
        // In the isGe case the explanation starts at 4% of the full view height rather than at the
        // bottom of the bar.
        cybeRel.setViewFLayout(mw/2,lgLocal.isGe(Cntx)?vh*0.04F:TH,(mw/2)-TH,BodyH,ExplainTx);

        Log.d(TAG, "setLayoutParams: Vw:"+mw+"  Vh:"+mh+"  Cbh:"+TH+"  ofx:"+(mw-TH)+" ofy:"+BodyH/2);
        // The corner radius is 8% of the panel height, which is 32 for mh=400.
        MainV.setRound(0.08F*mh, 0.08F*mh);
        // Text sizes are fractions of TH, smaller in the isJp and isGe cases.
        RemindTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx)?0.25F*TH:0.40F*TH);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx)?0.28F*TH:lgLocal.isGe(Cntx)?0.45F*TH:0.50F*TH);
        ExplainTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, (lgLocal.isJp(Cntx)||lgLocal.isGe(Cntx))?0.38F*TH:0.40F*TH);


    }
}
