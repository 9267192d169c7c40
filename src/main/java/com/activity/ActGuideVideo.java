/*
 * Lists four lgGuideVItem rows (Btn720, Btn720E, Btn710, Btn700E) under a top bar; tapping one
 * opens a video link in an external viewer through an ACTION_VIEW intent. Each click handler reads
 * lgLocal.getSysLanguage at tap time and picks a link for "en", "de" or "ja". For other languages
 * url stays an empty string. onSetLayout stacks the rows in that order below a divider line. For
 * "ja" it hides Btn710 and lets Btn700E take its slot.
 */
package com.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.velneRia.lgGuideVItem;
import com.fenronor.R;

public class ActGuideVideo extends ActBasic {
    private static  final int    eRequestCodeActWeb         = 101;

    private FrameLayout  TopBar;

    private lxImg        backBtn;
    private TextView     title;
    private View         line0;

    private lgGuideVItem   Btn710;
    private lgGuideVItem   Btn720;
    private lgGuideVItem   Btn720E;
    private lgGuideVItem   Btn700E;
    private WebView        webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guidevideo);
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

        Btn720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The language is read on each tap rather than once when the activity is created.
                String user_Sys = lgLocal.getSysLanguage(ActGuideVideo.this);
                String url = "";
                // A switch on a String throws NullPointerException when the value is null, so
                // getSysLanguage must return a non-null value here.
                switch (user_Sys){
                    case "en":url = "https://youtu.be/09xUAqSSAk0";
                        break;
                    case "de":url ="https://youtu.be/qJ6sMVDNmYU";
                        break;
                    case "ja":url ="https://youtu.be/tcTyMBhafQQ";
                        break;
                }
                Intent startWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(startWeb);
            }
        });

        Btn720E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String user_Sys = lgLocal.getSysLanguage(ActGuideVideo.this);
                String url = "";
                switch (user_Sys){
                    case "en":url = "https://youtu.be/5386XoK5F-I";
                        break;
                    case "de":url ="https://youtu.be/xiJ8o-ed9kU";
                        break;
                    case "ja":url ="https://youtu.be/XTRerTMj60o";
                        break;
                }
                Intent startWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(startWeb);
            }
        });

        Btn710.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String user_Sys = lgLocal.getSysLanguage(ActGuideVideo.this);
                String url = "";
                switch (user_Sys){
                    case "en":url = "https://youtu.be/J4c3lKWhzXQ";
                        break;
                    case "de":url ="https://youtu.be/4oJTOKxDynM";
                        break;
                    case "ja":url ="";
                        break;
                }
                // Btn710 has no "ja" link, so this empty check keeps the tap from firing an intent
                // with an empty Uri. The other three handlers call startActivity without such a
                // check.
                if (!url.equals(""))
                {
                    Intent startWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(startWeb);
                }
            }
        });

        Btn700E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String user_Sys = lgLocal.getSysLanguage(ActGuideVideo.this);
                String url = "";
                switch (user_Sys){
                    case "en":url = "https://youtu.be/ALP3eFBzjPQ";
                        break;
                    case "de":url ="https://youtu.be/xBoxE8Y7kVA";
                        break;
                    case "ja":url ="https://youtu.be/GyP98u5j4dk";
                        break;
                }
                Intent startWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(startWeb);
            }
        });

    }
    private void onFindView(){
        TopBar      = (FrameLayout)findViewById(R.id.ActGuideVideoTopBar);
        backBtn     = (lxImg)findViewById(R.id.ActGuideVideoBack);
        backBtn.Init(false,R.mipmap.guide_back,R.mipmap.guide_back);
        title       = (TextView)findViewById(R.id.ActGuideVideoTitle);
        Btn710      = (lgGuideVItem)findViewById(R.id.ActGuideVideoHS710Btn);
        // Btn710's label is a literal, while the other three labels come from string resources;
        // each setModelTx call also receives the activity.
        Btn710.setModelTx("HS 710",this);
        Btn720      = (lgGuideVItem)findViewById(R.id.ActGuideVideoHS720Btn);
        Btn720.setModelTx(getString(R.string.Function_HS720),this);
        Btn720E     = (lgGuideVItem)findViewById(R.id.ActGuideVideoHS720EBtn);
        Btn720E.setModelTx(getString(R.string.Function_HS720E),this);
        Btn700E     = (lgGuideVItem)findViewById(R.id.ActGuideVideoHS700EBtn);
        Btn700E.setModelTx(getString(R.string.Function_HS700E),this);
        webView     = (WebView)findViewById(R.id.ActGuideVideoWeb);
        line0       = findViewById(R.id.ActGuideVideoLine0);
    }

    private void onSetLayout(){
        float topBarSize = Vx * 0.06f;
        float backIconSize = topBarSize * 0.4f;
        float titleTxSize = topBarSize * 0.6f;

        cybeRel.setViewFLayout(0,0,Vy,topBarSize,TopBar);
        cybeRel.setViewFLayout(Idn,(topBarSize-backIconSize)*0.5f,backIconSize,backIconSize,backBtn);
        cybeRel.setViewFLayout(0,(topBarSize-titleTxSize)*0.5f,Vy,titleTxSize,title);

        Log.d("", "onSetLayout: "+topBarSize);

        // Rows are 0.11 of Vx tall. With Vx=1000 and Idn=10 the top bar is 60 and the line sits at
        // 60, so the rows start at 70 (Btn720), 180 (Btn720E) and 290. Btn710 takes 290 and
        // Btn700E 400, except for "ja", where Btn700E takes 290.
        float itemH = Vx*0.11f;

        cybeRel.setViewFLayout(0,topBarSize,Vy,Idn,line0);
        float sy = topBarSize+Idn;
        cybeRel.setViewFLayout(0,sy,Vy,itemH,Btn720);
        sy = sy + itemH;
        cybeRel.setViewFLayout(0,sy,Vy,itemH,Btn720E);
        sy = sy + itemH;

        String user_Sys = lgLocal.getSysLanguage(ActGuideVideo.this);
        // For "ja", Btn710 is set to GONE and sy is not advanced, so Btn700E is placed directly
        // under Btn720E. equals here also throws if user_Sys is null.
        if (user_Sys.equals("ja"))
        {
            Btn710.setVisibility(FrameLayout.GONE);
        }else
            {
                cybeRel.setViewFLayout(0,sy,Vy,itemH,Btn710);
                sy = sy + itemH;
            }
        cybeRel.setViewFLayout(0,sy,Vy,itemH,Btn700E);

        // The title text uses backIconSize; titleTxSize only sets the height of the title's box.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, backIconSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
