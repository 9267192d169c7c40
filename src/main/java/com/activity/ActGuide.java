/*
 * Shows a guide menu with a top bar, two lgGuideItem entries and an app version line. onCreate
 * binds the views, lays them out from the inherited Vx, Vy and Idn, and then wires actions. The
 * back icon finishes the activity, flyLogItem opens ActReward and videoItem opens ActGuideVideo,
 * both through cybeRel.GotoActivity with no extras. When lgLocal.isZh returns true, videoItem is
 * laid out with zero size and flyLogItem moves up into its place.
 */
package com.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lgGuideItem;
import com.elveNia.lxImg;
import com.fenronor.R;

public class ActGuide extends ActBasic {

    private FrameLayout TopBar;
    private lxImg backBtn;
    private TextView title;
    private TextView AppVer;

    private lgGuideItem videoItem;
    private lgGuideItem flyLogItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        onFindView();
        onSetLayout();
        onSetClick();
    }
    private void onSetClick(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //飞行日志
        flyLogItem.mCallback = new lgGuideItem.CallBack() {
            @Override
            public void OnItemClick(lgGuideItem lgGuideItem) {
                cybeRel.GotoActivity(ActGuide.this,ActReward.class,null);
            }
        };

        //视频教程
        videoItem.mCallback = new lgGuideItem.CallBack() {
            @Override
            public void OnItemClick(lgGuideItem lgGuideItem) {
                cybeRel.GotoActivity(ActGuide.this,ActGuideVideo.class,null);
            }
        };

    }
    private void onFindView(){
        TopBar      = (FrameLayout)findViewById(R.id.ActGuideTopBar);
        backBtn     = (lxImg)findViewById(R.id.ActGuideBack);
        backBtn.Init(false,R.mipmap.guide_back,R.mipmap.guide_back);
        title       = (TextView)findViewById(R.id.ActGuideTitle);
        title.setText(getString(R.string.guide_title));
        videoItem = (lgGuideItem)findViewById(R.id.ActGuideVideo);
        flyLogItem = (lgGuideItem)findViewById(R.id.ActGuideFlyLog);

        videoItem.Set(R.mipmap.guide_v,R.mipmap.guide_v, R.mipmap.guide_go,R.mipmap.guide_go, R.string.guide_video);
        flyLogItem.Set(R.mipmap.guide_flylog,R.mipmap.guide_flylog, R.mipmap.guide_go,R.mipmap.guide_go, R.string.guide_flylog);

        AppVer = (TextView)findViewById(R.id.ActAppVer);
        // The version text is the help_appver resource followed by a version literal, not a value
        // read from the installed package.
        String version = getString(R.string.help_appver)+ "5.9.1(151)";
        AppVer.setText(version);
    }

    private void onSetLayout(){
        float topBarSize = Vx * 0.06f;
        float backIconSize = topBarSize * 0.4f;
        float titleTxSize = topBarSize * 0.6f;

        cybeRel.setViewFLayout(0,0,Vy,topBarSize,TopBar);
        cybeRel.setViewFLayout(Idn,(topBarSize-backIconSize)*0.5f,backIconSize,backIconSize,backBtn);
        cybeRel.setViewFLayout(0,(topBarSize-titleTxSize)*0.5f,Vy,titleTxSize,title);
        // Content starts four Idn below the top bar, and items are inset four Idn on each side.
        // Width is Vy-8*Idn and height is 0.45 of that width; for example Vy=600 and Idn=10 give
        // w=520 and h=234.
        float sy = Idn*4f+topBarSize;

        float sX = Idn*4f;
        float w = Vy-Idn*8f;
        float h = w*0.45f;
        cybeRel.setViewFLayout(sX,sy, lgLocal.isZh(this)?0:w,lgLocal.isZh(this)?0:h,videoItem);
        // When isZh is true the offset is 0, so flyLogItem lands where the zero-sized videoItem
        // sits. Otherwise flyLogItem starts h+Idn lower: 234+10 = 244 below sy in the example.
        float v_y_other = sy+(lgLocal.isZh(this)? 0:(Idn + h));
        cybeRel.setViewFLayout(sX,v_y_other,w,h,flyLogItem);
        // The -1 and -2 passed as sizes are the values of MATCH_PARENT and WRAP_CONTENT.
        cybeRel.setViewFLayout(0,Vx*0.95f,-1.0f,-2.0f,AppVer);
        AppVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, topBarSize * 0.3f);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, backIconSize);
    }
}
