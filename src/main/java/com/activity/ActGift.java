/*
 * Builds a screen of four tappable gift rows (sdCard, Package, Mat, Paddle), each a FrameLayout
 * with an icon, a caption and a next arrow. onCreate inflates the layout and calls onFindView,
 * which binds the views and attaches click handlers. It then calls lgSetLayout, which sizes and
 * stacks the rows from the inherited Vx and Vy values, so onFindView must run first or the fields
 * are still null. Tapping a row calls cybeRel.sendEmail with a recipient, subject and body chosen
 * by the inherited sysLan: Japanese text for "ja", English for "en". For any other sysLan value
 * the tap sends nothing.
 */
package com.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.fenronor.R;

public class ActGift extends ActBasic {
    private lxImg back;
    private TextView title;
    private FrameLayout topBar;
    private FrameLayout sdCardItem;
    private FrameLayout PackageItem;
    private FrameLayout PaddleItem;
    private FrameLayout MatItem;
    private ImageView MatIcon;
    private TextView MatTx;
    private ImageView MatNextBtn;
    private ImageView sdCardNextBtn;
    private ImageView PackageNextBtn;
    private ImageView PaddleBtn;

    private TextView Gift_SdcardTx;
    private TextView PackageTx;
    private TextView PaddleTx;
    private ImageView sdCardIcon;
    private ImageView PackageIcon;
    private ImageView PaddleIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gift);
        onFindView();
        lgSetLayout();
    }
    private void onFindView(){
        topBar           = (FrameLayout)findViewById(R.id.ActGiftTopBar);
        back             = (lxImg)findViewById(R.id.ActGiftBack);
        back.Init(false,R.mipmap.back,R.mipmap.back);
        title            = (TextView)findViewById(R.id.ActGiftTopBarTitle);
        //卡包
        sdCardItem         = (FrameLayout)findViewById(R.id.SdcardLayout);
        Gift_SdcardTx      = (TextView)findViewById(R.id.SdcardTx);
        sdCardIcon       = (ImageView)findViewById(R.id.SdcardIcon);
        sdCardNextBtn      = (ImageView)findViewById(R.id.Sdcardbtn);
        //包装
        PackageItem        = (FrameLayout) findViewById(R.id.PackageLayout);
        PackageTx          = (TextView)findViewById(R.id.PackageTx);
        PackageIcon        = (ImageView)findViewById(R.id.PackageIcon);
        PackageNextBtn     = (ImageView)findViewById(R.id.Packagebtn);
        MatItem         = (FrameLayout)findViewById(R.id.Gift_MatLayout);
        MatIcon      = (ImageView)findViewById(R.id.Gift_MatIcon);
        MatTx        = (TextView)findViewById(R.id.Gift_MatTx);
        MatNextBtn       = (ImageView)findViewById(R.id.Gift_Matbtn);
        //螺旋
        PaddleItem      = (FrameLayout)findViewById(R.id.Gift_PaddleLayout);
        PaddleIcon      = (ImageView)findViewById(R.id.Gift_PaddleIcon);
        PaddleTx        = (TextView)findViewById(R.id.Gift_PaddleTx);
        PaddleBtn       = (ImageView)findViewById(R.id.Gift_Paddlebtn);

        // The "ja" branch alone forces the Paddle row visible and swaps the sdCard icon to
        // baticon; for other languages both keep whatever the layout file gives them.
        if("ja".equals(sysLan)){
            PaddleItem.setVisibility(View.VISIBLE);
            sdCardIcon.setImageResource(R.mipmap.baticon);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The Paddle handler has only a "ja" branch, so for "en" or any other language the tap
        // does nothing.
        PaddleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("ja".equals(sysLan)){
                    // The subject is repeated as the first body line, followed by a blank line and
                    // a closing sentence, the same shape the English messages use.
                    cybeRel.sendEmail(ActGift.this,"battery-jp@shop.example","無料でプロペラセットをもらう", "無料でプロペラセットをもらう\n" +
                            "\n" +
                            "もし何かご不明な点や情報がご希望の場合、こちらにメッセージをご記入ください。");
                }
            }
        });
        MatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("ja".equals(sysLan)){
                    cybeRel.sendEmail(ActGift.this,"battery-jp@shop.example","無料でランディングパッドをもらう", "無料でランディングパッドをもらう\n" +
                            "\n" +
                            "もし何かご不明な点や情報がご希望の場合、こちらにメッセージをご記入ください。");
                }
                // These are separate if blocks, not else-if, but sysLan can equal at most one of
                // the two literals, so a tap sends at most one email.
                if ("en".equals(sysLan)){
                    // The English subject doubles as the first body line, followed by a blank line
                    // and a request for more details below.
                    cybeRel.sendEmail(ActGift.this,"battery@shop.example","FREE LANDING PAD", "FREE LANDING PAD\n" +
                            "\n" +
                            "If you have any questions or need to provide more information, please share below:");

                }
            }
        });
        PackageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("ja".equals(sysLan)){
                    cybeRel.sendEmail(ActGift.this,"battery-jp@shop.example","無料で防爆バッグをもらう", "無料で防爆バッグをもらう\n" +
                            "\n" +
                            "もし何かご不明な点や情報がご希望の場合、こちらにメッセージをご記入ください。");
                }

                if ("en".equals(sysLan)){
                    cybeRel.sendEmail(ActGift.this,"battery@shop.example","FREE Lipo BAG", "FREE Lipo BAG\n" +
                            "\n" +
                            "If you have any questions or need to provide more information, please share below:");

                }
            }
        });
        // Follows the same two-language pattern as the Package row, with its own subject for each
        // language.
        sdCardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("ja".equals(sysLan)){
                    cybeRel.sendEmail(ActGift.this,"battery-jp@shop.example","半額でバッテリーを購入", "半額でバッテリーを購入\n" +
                            "\n" +
                            "もし何かご不明な点や情報がご希望の場合、こちらにメッセージをご記入ください。");
                }
                if ("en".equals(sysLan)){
                    cybeRel.sendEmail(ActGift.this,"battery@shop.example","FREE TF CARD", "FREE TF CARD\n" +
                            "\n" +
                            "If you have any questions or need to provide more information, please share below:");

                }
            }
        });

    }

    private void lgSetLayout(){
        // Vertical sizes are derived from Vx and horizontal ones from Vy. With Vx=1000: topBarSize
        // 60, backSize 24, first row sy 75, ItemH 84, IconSize 67.2, BtnSize_ 20.16 and
        // TxTitleSize 18.
        float topBarSize = Vx * 0.06f;
        float backSize   = topBarSize * 0.4f;

        float sy = topBarSize * 1.25f;
        float sx = Vy*0.10f;
        float ItemW = Vy*0.80f;
        float ItemH = 1.4f * topBarSize;
        float IconSize = ItemH * 0.8f;
        float TxW_r = Vy*0.72f;
        // The caption width leaves room for the icon area and the arrow. With Vy=600, sx is 60 and
        // TxW_r is 432, so TxW_l = 432-(55.2+150) = 226.8. The caption starts at sx*0.46+Vy*0.25 =
        // 177.6 and ends at 404.4, before rx_Btnnext (432) where the arrow is placed.
        float TxW_l = TxW_r-(sx*0.46f*2f+Vy*0.25f);
        float BtnSize_ = IconSize * 0.3f;
        float rx_Btnnext = Vy*0.72f;

        float TxTitleSize = topBarSize * 0.3f;

        cybeRel.setViewFLayout(0,0,Vy,topBarSize,topBar);
        // The back icon is centred vertically in the top bar: (60-24)*0.5 = 18 with Vx=1000.
        cybeRel.setViewFLayout(Idn,(topBarSize-backSize)*0.5f,backSize,backSize,back);
        //SD
        cybeRel.setViewFLayout(sx,sy,ItemW,ItemH,sdCardItem);
        // The icon is centred in a slot a quarter of Vy wide and vertically within the row. With
        // Vy=600 and IconSize 67.2, that gives (150-67.2)*0.5 = 41.4 and (84-67.2)*0.5 = 8.4.
        cybeRel.setViewFLayout((Vy*0.25f-IconSize)*0.5f,(ItemH-IconSize)*0.5f,IconSize,IconSize,sdCardIcon);
        // Passes the MATCH_PARENT constant (-1) instead of a pixel height for the caption.
        cybeRel.setViewFLayout(sx*0.46f+Vy*0.25f,0,TxW_l,ViewGroup.LayoutParams.MATCH_PARENT,Gift_SdcardTx);
        cybeRel.setViewFLayout(rx_Btnnext,(ItemH-BtnSize_)*0.5f,BtnSize_,BtnSize_,sdCardNextBtn);

        //Package
        sy = sy + (topBarSize * 0.25f + ItemH);
        cybeRel.setViewFLayout(sx,sy,ItemW,ItemH,PackageItem);
        cybeRel.setViewFLayout((Vy*0.25f-IconSize)*0.5f,(ItemH-IconSize)*0.5f,IconSize,IconSize,PackageIcon);
        cybeRel.setViewFLayout(sx*0.46f+Vy*0.25f,0,TxW_l,ViewGroup.LayoutParams.MATCH_PARENT,PackageTx);
        cybeRel.setViewFLayout(rx_Btnnext,(ItemH-BtnSize_)*0.5f,BtnSize_,BtnSize_,PackageNextBtn);

        //MADE
        sy = sy + (topBarSize * 0.25f + ItemH);
        cybeRel.setViewFLayout(sx,sy,ItemW,ItemH,MatItem);
        cybeRel.setViewFLayout((Vy*0.25f-IconSize)*0.5f,(ItemH-IconSize)*0.5f,IconSize,IconSize,MatIcon);
        cybeRel.setViewFLayout(sx*0.46f+Vy*0.25f,0,TxW_l,ViewGroup.LayoutParams.MATCH_PARENT,MatTx);
        cybeRel.setViewFLayout(rx_Btnnext,(ItemH-BtnSize_)*0.5f,BtnSize_,BtnSize_,MatNextBtn);

        //PADDLE
        sy = sy + (topBarSize * 0.25f + ItemH);
        // The Paddle row always takes the fourth slot, whether or not the "ja" branch in
        // onFindView made it visible.
        cybeRel.setViewFLayout(sx,sy,ItemW,ItemH,PaddleItem);
        cybeRel.setViewFLayout((Vy*0.25f-IconSize)*0.5f,(ItemH-IconSize)*0.5f,IconSize,IconSize,PaddleIcon);
        cybeRel.setViewFLayout(sx*0.46f+Vy*0.25f,0,TxW_l,ViewGroup.LayoutParams.MATCH_PARENT,PaddleTx);
        cybeRel.setViewFLayout(rx_Btnnext,(ItemH-BtnSize_)*0.5f,BtnSize_,BtnSize_,PaddleBtn);

        // The title text uses backSize, the same value as the back icon's size, while all four
        // captions use TxTitleSize. Both are in pixels because of COMPLEX_UNIT_PX.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, backSize);
        PaddleTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, TxTitleSize);
        Gift_SdcardTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, TxTitleSize);
        PackageTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, TxTitleSize);
        MatTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, TxTitleSize);
    }
}
