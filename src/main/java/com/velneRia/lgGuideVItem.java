/*
 * Builds one guide row: an icon on the left, a caption to its right, a small button under the
 * caption and a thin line along the bottom edge. Init inflates the layout and fills in the fixed
 * icon and button text. setModelTx later fills the caption from a string template. setLayoutParams
 * sizes every child from the given pixel width and height, so the row needs an exact size before
 * its children are placed.
 */
package com.velneRia;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cybeRel.cybeRel;
import com.fenronor.R;

public class lgGuideVItem  extends FrameLayout {
    private Context Cntx;
    private FrameLayout MainV;
    float mWidth,mHeight;
    private SimpleDraweeView  guideVImg;
    private TextView guideVTx;
    private TextView guideVBtn;
    private View line1;
    private String Model;

    public lgGuideVItem(Context context) {
        super(context);
        Init(context);
    }

    public lgGuideVItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lgGuideVItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);

    }
    private  void  Init(Context context){
        Cntx = context;
        // Because the layout is attached to this view, the later findViewById calls without a
        // receiver find the same children as V.findViewById.
        View V = LayoutInflater.from(context).inflate(R.layout.lg_g_v_item,this,true);
        MainV = (FrameLayout) V.findViewById(R.id.lgGuideItemVMainV);
        guideVImg = (SimpleDraweeView) findViewById(R.id.lgGuideItemVHS4KImg);
        guideVTx = (TextView) findViewById(R.id.lgGuideItemVHS4KTx);
        guideVBtn = (TextView) findViewById(R.id.lgGuideItemVHS4KBtn);
        guideVBtn.setText(Cntx.getString(R.string.guide_v_Function));
        line1 = (View) findViewById(R.id.lgGuideItemVLine1);
        Uri uri = Uri.parse("res://com.fenronor/" + R.mipmap.guide_v_icon);
        guideVImg.setImageURI(uri);
    }

    public void setModelTx(String Mdz, Context context){
        // An empty or null name leaves both Model and the current caption unchanged.
        if(TextUtils.isEmpty(Mdz)){
            return;
        }
        Model = Mdz;
        onSetSpanner(context);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative, so only exact pixel sizes reach the layout
        // code below.
        if ((params.width < 0) || (params.height < 0))
            return;
        float vw = params.width;
        float vh = params.height;
        mWidth = params.width;
        mHeight = params.height;

        // All sizes scale with the height. For vh=100 and vw=600, ofs is 10 and the icon is 112 by
        // 80 at top 10. The caption starts at 132, with width 448 and height 40.
        float ofs = vh*0.1F;
        float hs4kTitimgW = vh*0.8F*1.4F;
        cybeRel.setViewFLayout(ofs,(vh-vh*0.8F)/2.F,hs4kTitimgW,vh*0.8F,guideVImg);

        float hs4kTitTxW = vw-ofs*2-hs4kTitimgW-ofs*2;
        cybeRel.setViewFLayout(hs4kTitimgW+ofs+ofs,(vh-vh*0.8F)/2.F,hs4kTitTxW,vh*0.8F*0.5F,guideVTx);

        float hs4kbtnofsLeft = hs4kTitimgW+ofs+ofs;
        // The button sits one tenth of the icon height below the caption. With vh=100 its top is
        // 10+40+8=58 and its height is 24.
        float hs4kbtnofsTop  = (vh-vh*0.8F)/2.F+(vh*0.8F*0.5F+vh*0.8F*0.1F);
        float hs4kBtnW1 = vh*0.8F*0.3F;
        guideVBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.15F*vh);
        // The button width is the value cybeRel.RefitText returns, enlarged by 1.2, so the text
        // size has to be set first.
        float hs4kBtnXw = cybeRel.RefitText(guideVBtn);
        float hs4kBtnW = hs4kBtnXw*1.2F;
        cybeRel.setViewFLayout(hs4kbtnofsLeft,hs4kbtnofsTop,hs4kBtnW,hs4kBtnW1,guideVBtn);

        cybeRel.setViewFLayout(ofs,vh-5,vw-ofs-ofs,5,line1);
        guideVTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.16F*vh);
        cybeRel.setRadius(0xFFEDEDED,1,0xFFEDEDED,0.3F*ofs,guideVBtn);

        Log.d("ddd","gudieV: x:"+vw+"  y:"+vh+ " toph");
    }
    private  void   onSetSpanner(Context context){

        if(TextUtils.isEmpty(Model)){
            Model = "";
        }

        String str = context.getString(R.string.Function_HS4Ktx);
        // Every literal *1 in the template is replaced with the model name, using the context
        // passed in rather than Cntx.
        str = str.replace("*1",Model);
        Log.d("ddd", "onSetSpanner: "+str);
        guideVTx.setText(str);
    }
}
