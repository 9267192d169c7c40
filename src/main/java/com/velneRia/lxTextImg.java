/*
 * A FrameLayout that shows an icon with optional text, and the icon steps through a list of
 * drawable resources by state index. Set stores the text and the resource list, then shows state
 * 0. setState clamps the index and colors the text red for state 0 and white for any other state.
 * Geometry is computed in setFrame from the size captured in setLayoutParams. setText, setTextScl
 * and setIndScl rerun setFrame, which does nothing until a non-negative size has been set.
 */
package com.velneRia;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.List;

//文字与图片

public class lxTextImg extends FrameLayout {
    private static final String TAG = "lxTextImg";
    private Context Cntx = null;
    private View MainView = null;
    private ImageView BtnImg = null;//图片。
    private TextView TxView = null;//文本视图
    /**
     * The list index is the state number passed to setState.
     */
    private final List<Integer> ImgRids = new ArrayList<>();//图片集合。

    /**
     * mWidth and mHeight stay at -1 until setLayoutParams gives a pixel size, and setFrame returns
     * early while they are negative.
     */
    private float
            mWidth = -1,
            mHeight = -1,
            ih = 0,//图标边长
            th = 0,//文本高度
            TextScl = 0.28f,//文字大小直接等于图标大小的一个比例值。
            IndScl = 0.0f;//图标向左偏移比例。默认为0.0表示不偏移，偏移量为图标大小乘以该值的一半。


    public lxTextImg(Context context) {
        super(context);
        Init(context);
    }

    public lxTextImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxTextImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    //初始化
    private void Init(Context tmpContext) {
        Cntx = tmpContext;
        LayoutInflater inflater = LayoutInflater.from(Cntx);
        View tmpV = inflater.inflate(R.layout.lx_h_text_btn, this, true);
        MainView = tmpV.findViewById(R.id.lxHTextBtn_mainView);
        BtnImg = tmpV.findViewById(R.id.lxHTextBtn_img);
        TxView = tmpV.findViewById(R.id.lxHTextBtn_text);
        //内边距设置
        MainView.setPadding(0,0,0,0);//设置四边内边距
        // Text is anchored to the bottom-start of its box.
        TxView.setGravity(Gravity.START | Gravity.BOTTOM);
    }


    /**
     * Returns an empty string when the text view is missing.
     */
    public String GetText(){return (TxView == null) ? "" : TxView.getText().toString();}


    //设置按钮文本和图标以及颜色。
    public void Set(String text,int color,int... Rids){
        // Set does not call setFrame, so the icon keeps the position from the last layout until
        // setFrame runs again.
        if(BtnImg != null && TxView != null){
            TxView.setText(text);
            TxView.setTextColor(color);
            ImgRids.clear();
            // Rids is null only when a caller passes null explicitly; an empty call gives an empty
            // list, and setState then leaves the image unchanged.
            if(Rids != null){
                for (int Rid : Rids) {
                    ImgRids.add(Rid);
                }
            }
            // When at least one resource is given, setState(0) replaces the color passed in with
            // red.
            setState(0);
        }
    }


    //设置按钮图标
    public void Set(int... Rids){
        if(BtnImg != null && TxView != null){
            // Clears the text and sets a transparent color; setState then turns the text red if
            // any resources were given.
            TxView.setText(null);
            TxView.setTextColor(0);
            ImgRids.clear();
            if(Rids != null){
                for (int Rid : Rids) {
                    ImgRids.add(Rid);
                }
            }
            setState(0);
        }
    }


    //设置状态。0=初始状态，大于0为其它状态，超出范围时取最近的有效值。
    public void setState(int State){
        // With no resources, neither the image nor the text color changes.
        if(ImgRids.size() < 1)return;
        // Clamping example: with 3 resources, state 5 becomes 2 and state -1 becomes 0.
        if(State < 0)State = 0;
        else if(State >= ImgRids.size()) State = ImgRids.size() - 1;
        BtnImg.setImageResource(ImgRids.get(State));
        TxView.setTextColor((State == 0) ? 0xFFFF0000 : 0xFFFFFFFF);
    }



    //重写布局适配器设置
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(params.width >= 0 && params.height >= 0){
            mWidth = params.width;
            mHeight = params.height;
            setFrame(mWidth,mHeight);
        }
    }


    //可以直接设置按钮的文本内容
    public void setText(String text){
        // Rerun layout because icon placement depends on whether the text is empty.
        TxView.setText(text);
        setFrame(mWidth,mHeight);
    }


    //设置文字大小缩放比例，是相对于图片的高。
    public void setTextScl(float scl){
        TextScl = scl;
        setFrame(mWidth,mHeight);
    }


    //设置图标向左偏移比例  0.0表示不偏移
    public void setIndScl(float scl){
        IndScl = scl;
        setFrame(mWidth,mHeight);
    }

    //设置视图大小
    private void setFrame(float w,float h){
        if(BtnImg == null || TxView == null)return;
        if(w < 0 || h < 0)return;
        //控制点计算
        ih = Math.min(w, h);
        ih = Math.min(mWidth, ih);
        th = ih * 0.5f;
        //视图布局
        cybeRel.setViewFLayout(0, (h - th) / 2.0f, w, th, TxView);
        if(TextUtils.isEmpty(TxView.getText())){
            // With no text, the icon is centered and then shifted left by ih * IndScl / 2; IndScl
            // 0.5 gives x = 100 - 25 = 75.
            cybeRel.setViewFLayout((w - ih) / 2.0f - (ih * IndScl)/2.0f, (h - ih) / 2.0f, ih, ih, BtnImg);
        }else {
            // With text, the icon's left edge is w/2 - 0.7 ih (80), so it reaches 0.3 ih past the
            // center; the default TextScl gives a 28-pixel text size.
            cybeRel.setViewFLayout(w / 2.0f - ih * 0.7f, (h - ih) / 2.0f, ih, ih, BtnImg);
            TxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ih * TextScl);
            cybeRel.RefitText(TxView);
            // Left padding of w/2 + 0.3 th, which is 165 pixels in the example.
            TxView.setPadding((int) (w / 2.0f + th * 0.3f), 0, 0, 0);
        }
    }
}
