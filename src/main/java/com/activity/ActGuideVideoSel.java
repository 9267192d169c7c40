/*
 * Shows a guide menu made of a title bar with a back button and three stacked guide items.
 * onCreate inflates the layout, then onFindView binds and fills the views, onSetLayout positions
 * them using the inherited Vx, Vy and Idn, and onSetClick wires the clicks. Only the
 * function-tutorial item has a callback, and it opens ActGuideVideo.
 */
package com.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.elveNia.lgGuideItem;
import com.elveNia.lxImg;
import com.fenronor.R;

public class ActGuideVideoSel extends ActBasic {
    private lgGuideItem
            ManualItem,    //说明书
            SafeItem,//飞行安全
            FunctionItem;//功能教学
    private FrameLayout
            TopBar;//标题栏
    private lxImg
            backBtn;
    private TextView
            title;//标题栏


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide_v_sel);
        // This must run first because onSetLayout and onSetClick dereference the fields it
        // assigns, and would throw NullPointerException on null views otherwise.
        onFindView();
        onSetLayout();
        onSetClick();
    }

    private void onSetClick() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActGuideVideoSel.this.finish();
            }
        });
        // No callback is assigned to ManualItem or SafeItem in this class, so only this item
        // navigates.
        FunctionItem.mCallback = new lgGuideItem.CallBack() {
            @Override
            public void OnItemClick(lgGuideItem lg) {
                cybeRel.GotoActivity(ActGuideVideoSel.this, ActGuideVideo.class, null);
            }
        };
    }

    private void onFindView() {
        TopBar = findViewById(R.id.ActGuideVideoSelTopBar);//标题栏

        backBtn = findViewById(R.id.ActGuideVideoSelBack);
        backBtn.Init(false,
                R.mipmap.guide_back,
                R.mipmap.guide_back);
        title = findViewById(R.id.ActGuideVideoSelTitle);//标题栏
        title.setText(getString(R.string.guide_video));

        ManualItem = findViewById(R.id.ActGuideVideoSelManual);
        SafeItem = findViewById(R.id.ActGuideVideoSelFlySafe);
        FunctionItem = findViewById(R.id.ActGuideVideoSelFunctionTutorial);

        ManualItem.Set(R.mipmap.guide_v_smtx,
                R.mipmap.guide_v_smtx,
                R.mipmap.guide_v_btn,
                R.mipmap.guide_v_btn,
                R.string.guide_v_Manunal);

        SafeItem.Set(R.mipmap.guide_v_safe,
                R.mipmap.guide_v_safe,
                R.mipmap.guide_v_btn,
                R.mipmap.guide_v_btn,
                R.string.guide_v_Safe);

        FunctionItem.Set(R.mipmap.guide_v_function,
                R.mipmap.guide_v_function,
                R.mipmap.guide_v_btn,
                R.mipmap.guide_v_btn,
                R.string.guide_v_Function);

    }

    private void onSetLayout() {
        // The bar height is 6% of Vx, the back icon is 40% of it and the title row is 60%. offsetY
        // centres the icon vertically, e.g. Vx=1000 gives titileH=60, titileCol0=24, titileCol1=36
        // and offsetY=18.
        float
                titileH = Vx * 0.06f,
                titileCol0 = 0.4f * titileH,
                titileCol1 = 0.6f * titileH,
                offsetY = (titileH - titileCol0) * 0.5f;

        cybeRel.setViewFLayout(0, 0, Vy, titileH, TopBar);//标题栏
        cybeRel.setViewFLayout(Idn, offsetY, titileCol0, titileCol0, backBtn);//返回按鈕
        cybeRel.setViewFLayout(0, (titileH - titileCol1) * 0.5f, Vy, titileCol1, title);//标题栏
        // The text size in pixels equals the icon height, e.g. 24 px when Vx=1000.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,titileCol0);

        // The items are inset 4*Idn from the left and below the bar, and each is Vy minus 8*Idn
        // wide and 45% of that tall. For example, Vy=1080, Idn=10 and Vx=1000 give w=1000, h=450
        // and a first y of 100.
        float x=Idn*4;float y=Idn*4+titileH;float h=0;float w= Vy-Idn*8;
        h=0.45f*w;

        cybeRel.setViewFLayout(x,y, w, h, ManualItem);
        // Each next item moves down by one height plus an Idn gap, so the example gives y=560 and
        // then y=1020.
        y+=Idn+h;
        cybeRel.setViewFLayout(x,y, w, h, SafeItem);
        y+=Idn+h;
        cybeRel.setViewFLayout(x,y, w, h, FunctionItem);

    }


}
