/*
 * A FrameLayout panel that inflates a title, divider, image, tip text and two buttons, then places
 * them in pixels from the size passed to setLayoutParams. The two public Init overloads pick a
 * mode: mode 0 shows the image with no buttons, and mode 1 shows Yes and No buttons that report to
 * a callback. Mode only takes effect in onUpdateUi, which runs only from setLayoutParams, so call
 * Init before setting layout params. Button clicks reach the callback as 0 for No and 1 for Yes.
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
import com.fenronor.R;

//提交面板
public class lxSubmitView extends FrameLayout implements View.OnClickListener{
    private static final String TAG = "lxCalibrationView";
    private Context Cntx = null;
    private View MainV = null;
    private TextView Title = null;
    private View LineV = null;
    private ImageView TipImg = null;
    private TextView TipText = null;
    private TextView BtnNo = null;
    private TextView BtnYes = null;

    /**
     * Set by setCallback and by both Init overloads; while it is null, button clicks are ignored.
     */
    public Callback Interface = null;
    public interface Callback{
        /**
         * Rid is 0 when No was clicked and 1 when Yes was clicked.
         */
        void lxSubmitViewCbk(lxSubmitView Fd, int Rid);
    }
    private int     mMode = 0;//当前模式，0=图片提示，不显示按钮，1=确定取消按钮都有。
    /**
     * Last non-negative pixel size taken from setLayoutParams.
     */
    private float   Vh = 0,Vw = 0;

    public lxSubmitView(Context context) {
        super(context);
        Init(context);
    }

    public lxSubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxSubmitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    public void setCallback(Callback cb){Interface = cb;}
    private void Init(Context tmpContext){
        Cntx = tmpContext;
        // With attachToRoot true, inflate returns this view, so MainV is the panel itself and
        // takes the rounded background set in onUpdateUi.
        MainV = LayoutInflater.from(tmpContext).inflate(R.layout.lx_submit_view,this,true);
        Title = MainV.findViewById(R.id.lxSubmitViewTipTitle);
        LineV = MainV.findViewById(R.id.lxSubmitViewTopLine);
        TipText = MainV.findViewById(R.id.lxSubmitViewTipText);
        TipImg = MainV.findViewById(R.id.lxSubmitViewTipImg);
        BtnNo = MainV.findViewById(R.id.lxSubmitViewBtnNo);
        BtnYes = MainV.findViewById(R.id.lxSubmitViewBtnYes);
        BtnNo.setOnClickListener(this);
        BtnYes.setOnClickListener(this);
    }



    /**
     * Image mode also drops any callback, so earlier listeners stop firing.
     */
    public void Init(String text,int imgRid){
        TipText.setText(text);
        TipImg.setImageResource(imgRid);
        Interface = null;
        mMode = 0;
    }


    /**
     * Button mode leaves the old image resource in place; the next layout pass hides it.
     */
    public void Init(String text,Callback cb){
        TipText.setText(text);
        Interface = cb;
        mMode = 1;
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Negative values are the MATCH_PARENT and WRAP_CONTENT constants, which give no pixel
        // size, so layout is skipped.
        if(params.width >= 0 && params.height >= 0){
            Vh = params.height ;
            Vw = params.width;
            onUpdateUi(Vw,Vh);
        }
    }


    //更新UI
    private void onUpdateUi(float lineWid, float lineHei) {
        //计算UI控制点
        float titleHei = lineHei / 6.0f;
        // Example for a 600-pixel height: titleHei 100, txtHei 120, imgHei 380, btnWid 300.
        float txtHei = titleHei * 1.2f;
        float imgHei = lineHei - titleHei - txtHei;
        float btnWid = titleHei * 3.0f;
        //视图布局更新
        cybeRel.setViewFLayout(0, 0, lineWid, titleHei, Title);
        // The 2-pixel divider sits at the top edge of the image area.
        cybeRel.setViewFLayout(0, titleHei + 0.0f, lineWid, 2.0f, LineV);
        cybeRel.setViewFLayout(0, titleHei + 0.0f, lineWid, imgHei, TipImg);
        if(mMode == 0){
            cybeRel.setViewFLayout(0, titleHei + imgHei,lineWid,txtHei, TipText);
        }else {
            // In button mode the text fills the space down to the button row, 600 - 250 = 350
            // pixels in the example.
            cybeRel.setViewFLayout(0, titleHei, lineWid, lineHei - titleHei - titleHei * 1.5f, TipText);
        }
        // Both buttons sit in a row at y = lineHei - 1.5 titleHei (450), centered with a
        // half-button gap between them; for width 800, Yes spans 25 to 325 and No spans 475 to
        // 775.
        cybeRel.setViewFLayout(lineWid/2.0f-btnWid * 1.25f, lineHei - titleHei * 1.5f,btnWid,titleHei,BtnYes);
        cybeRel.setViewFLayout(lineWid/2.0f+btnWid * 0.25f, lineHei - titleHei * 1.5f,btnWid,titleHei,BtnNo);
        //文字大小
        Title.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleHei/2.0f);
        TipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleHei/2.0f);
        BtnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleHei/2.0f);
        BtnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleHei/2.0f);
        //背景色
        LineV.setBackgroundColor(0xFF999999);
        // Semi-transparent black fill with a 2-pixel grey border and a corner radius of 7% of the
        // height.
        cybeRel.setRadius(0xCC000000,2,0xFF999999,lineHei * 0.07f,MainV);
        cybeRel.setRadius(0x00000000,2,0xFF700000,titleHei * 0.3f,BtnNo);
        cybeRel.setRadius(0x00000000,2,0xFF00FF00,titleHei * 0.3f,BtnYes);
        //内边距计算与设置
        int padding = (int) (titleHei / 2.0f);
        TipText.setPadding(padding, 0, padding, 0);
        TipImg.setPadding(padding,padding,padding,padding);
        //按钮可用性
        TipImg.setVisibility((mMode == 0) ? VISIBLE : GONE);
        BtnNo.setVisibility((mMode == 1) ? VISIBLE : GONE);
        BtnYes.setVisibility((mMode == 1) ? VISIBLE : GONE);
    }


    @Override
    public void onClick(View view) {
        int BtnInd;
        if(view.getId() == R.id.lxSubmitViewBtnNo){
            BtnInd = 0;
        }else if(view.getId() == R.id.lxSubmitViewBtnYes){
            BtnInd = 1;
        }else{
            return;
        }
        if(Interface != null){
            Interface.lxSubmitViewCbk(this, BtnInd);
        }
    }

}
