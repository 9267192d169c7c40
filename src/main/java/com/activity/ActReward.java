/*
 * Shows a flight-log summary screen: onCreate loads the record list from FlyLog and the lxGps
 * list, reads the metric setting, then finds views, sizes them and wires clicks, in that order.
 * Totals (minutes, distance, record count) and maxima (distance, height, speed) are computed by
 * scanning the shared Infos list, converted with lxConfigureView.getUnitVl and written into
 * labels. In the totals row, a span makes the number inserted at a template's "*" larger and bold.
 * Two buttons open ActMap with the last record's JSON or open ActFlyLog.
 */
package com.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.elveNia.lxImg;
import com.velneRia.FlyLog;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxConfigureView;
import com.fenronor.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class ActReward extends ActBasic {
    private static final String TAG  = "ActReward";
    private              FlyLog mFlyLog = FlyLog.getInstance();
    /**
     * Filled once in onCreate from mFlyLog.getList(); every total, maximum and the Search click
     * read this same list.
     */
    private List<FlyLog.RecInFo> Infos = null;
    /**
     * Read once in onCreate and passed to every unit conversion and unit suffix on this screen.
     */
    private              boolean mIsMetric       ;
    private lxGps city = new lxGps();

    private lxImg AllLog, Search, bkBtn;
    private TextView AllLogTx, SearchTx,title;
    private ImageView AreaImg;
    private FrameLayout TopBar, Log, MaxLog;
    private ImageView mMileImg;
    private ImageView mHeightImg;
    private ImageView mSpeedImg;
    private ImageView tMinIcon;
    private ImageView tMileIcon;
    private View      line1;
    private View      line2;
    private View      line3;
    private View      line4;
    private TextView  AreaTx;
    private TextView  AreaVl;
    private TextView  mMileTx;
    private TextView  mHeightTx;
    private TextView  mMileVl;
    private TextView  mHeightVl;
    private TextView  mSpeedTx;
    private TextView  mSpeedVl;
    private ImageView tCountIcon;
    private TextView  tMinTx ;
    private TextView  tCountTx;
    private TextView  tMileTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reward);

        // Both inits come before getList and before onFindView, which reads city.getList() to fill
        // the area value.
        mFlyLog.init(this);
        city.init(this);
        Infos = mFlyLog.getList();
        mIsMetric = lgConfigureEISView.isMetric(ActReward.this);
        android.util.Log.d(TAG, "onCreate: "+mIsMetric);

        // onFindView must run first: onSetLayout and onSetClick use the fields it assigns, and
        // onSetLayout also reads Infos for the totals.
        onFindView();
        onSetLayout();
        onSetClick();
    }

    private void onSetClick() {
        bkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no records a message is shown instead, since the index below would
                // otherwise be -1.
                if (Infos.size()==0){
                    cybeRel.lgShowMsg(ActReward.this,getString(R.string.log_hasNoRec));
                    return;
                }
                Bundle b = new Bundle();
                // Only the last entry of the list is sent, serialized as JSON under the key
                // RecInfo.
                b.putString("RecInfo", Infos.get(Infos.size()-1).getJson());
                cybeRel.GotoActivity(ActReward.this, ActMap.class,b);
            }
        });
        AllLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cybeRel.GotoActivity(ActReward.this,ActFlyLog.class,null);
            }
        });
    }

    private void onFindView() {
        TopBar = findViewById(R.id.ActRewardTopBar);
        title = findViewById(R.id.ActRewardTitle);
        bkBtn = findViewById(R.id.ActRewardBackBtn);
        bkBtn.Init(false,R.mipmap.guide_back,R.mipmap.guide_back);
        Log = findViewById(R.id.ActRewardFlyLog);
        tMinIcon = findViewById(R.id.ActRewardTotalMinIcon);
        tMinTx = findViewById(R.id.ActRewardTotalMinTx);
        tMileIcon = findViewById(R.id.ActRewardTotalMileIcon);
        tMileTx = findViewById(R.id.ActRewardTotalMileTx);
        tCountIcon = findViewById(R.id.ActRewardTotalCountIcon);
        tCountTx = findViewById(R.id.ActRewardTotalCountTx);
        MaxLog = findViewById(R.id.ActRewardMaxLog);
        AreaImg = findViewById(R.id.ActRewardAreaImg);
        mMileImg = findViewById(R.id.ActRewardMaxMileImg);
        mHeightImg = findViewById(R.id.ActRewardMaxHeightImg);
        mSpeedImg = findViewById(R.id.ActRewardMaxSpeedImg);
        AreaTx = findViewById(R.id.ActRewardAreaTx);
        mMileTx = findViewById(R.id.ActRewardMaxMileTx);
        mHeightTx = findViewById(R.id.ActRewardMaxHeightTx);
        mSpeedTx = findViewById(R.id.ActRewardMaxSpeedTx);
        AreaVl = findViewById(R.id.ActRewardAreaVl);
        mMileVl = findViewById(R.id.ActRewardMaxMileVl);
        mHeightVl = findViewById(R.id.ActRewardMaxHeightVl);
        mSpeedVl = findViewById(R.id.ActRewardMaxSpeedVl);
        line1 = findViewById(R.id.ActRewardLine1);
        line2 = findViewById(R.id.ActRewardLine2);
        line3 = findViewById(R.id.ActRewardLine3);
        line4 = findViewById(R.id.ActRewardLine4);
        Search = findViewById(R.id.ActRewardSearch);
        Search.Init(false,R.mipmap.search_drone,R.mipmap.search_drone);
        AllLog = findViewById(R.id.ActRewardAllLog);
        AllLog.Init(false,R.mipmap.all_log_nor,R.mipmap.all_log_sel);
        SearchTx = findViewById(R.id.ActRewardSearchTx);
        AllLogTx = findViewById(R.id.ActRewardAllLogTx);

        tCountIcon.setBackgroundResource(R.mipmap.log_count);
        tMileIcon.setBackgroundResource(R.mipmap.log_mile);
        tMinIcon.setBackgroundResource(R.mipmap.log_time);
        AreaImg.setBackgroundResource(R.mipmap.area_icon);
        mMileImg.setBackgroundResource(R.mipmap.mile_icon);
        mHeightImg.setBackgroundResource(R.mipmap.height_icon);
        mSpeedImg.setBackgroundResource(R.mipmap.speed_icon);

        title.setText(getString(R.string.guide_flylog));
        AreaTx.setText(getString(R.string.log_Area));
        mMileTx.setText(getString(R.string.log_MaxMile));
        mHeightTx.setText(getString(R.string.log_MaxHeight));
        mSpeedTx.setText(getString(R.string.log_MaxSpeed));
        // Every "*" in the area template becomes the size of the lxGps list, e.g. a list of 4
        // entries puts 4 in its place.
        String text = getString(R.string.log_AreaVl).replaceAll("\\*",city.getList().size()+"");
        AreaVl.setText(text);
        // One decimal place for the three maxima, e.g. 123.456 becomes 123.5; each is followed by
        // the unit string, and speed also by "/s".
        DecimalFormat format= new DecimalFormat("0.0");
        mMileVl.setText(String.format(Locale.ENGLISH,"%s%s",format.format(getMaxMile()),lxConfigureView.getUnit(mIsMetric)));
        mHeightVl.setText(String.format(Locale.ENGLISH,"%s%s",format.format(getMaxHeight()),lxConfigureView.getUnit(mIsMetric)));
        mSpeedVl.setText(String.format(Locale.ENGLISH,"%s%s/s",format.format(getMaxSpeed()),lxConfigureView.getUnit(mIsMetric)));
        SearchTx.setText(getString(R.string.log_SearchDrone));
        AllLogTx.setText(getString(R.string.log_AllLog));
    }
    /**
     * Takes a template with a "*" placeholder; max is the placeholder's index before replacement,
     * so text before it keeps Size while the inserted number and everything after it is 1.3 times
     * larger and bold. Example: "Total *" with Vl 12 and Size 20 gives "Total 12", with 0..6 at 20
     * px and 6..8 at 26 px bold. The template must contain "*", because max is used directly as a
     * span bound.
     */
    private void setSpanText(String text,TextView textView,int Size,long Vl){
        int big = (int) (Size*1.3f);
        int max = text.indexOf("*");
        text = text.replaceAll("\\*",Vl+"");
        Spannable span = new SpannableStringBuilder(text);

        span.setSpan(new AbsoluteSizeSpan(Size),0,max, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(big),max,span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD),max,span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(span);
    }
    /**
     * Same span layout as the long overload, used for int values; for tMileTx only, the
     * upper-cased unit string is appended after the number, so it falls in the large bold range.
     */
    private void setSpanText(String text,TextView textView,int Size,int Vl){
        int big = (int) (Size*1.3f);
        int max = text.indexOf("*");
        text = text.replaceAll("\\*",Vl+"");
        if (textView==tMileTx) text+=lxConfigureView.getUnit(mIsMetric).toUpperCase();
        Spannable span = new SpannableStringBuilder(text);

        span.setSpan(new AbsoluteSizeSpan(Size),0,max, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(big),max,span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD),max,span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(span);
    }

    private void onSetLayout(){
        // The top bar is 6% of Vx tall and the back button is a square 40% of that, centred by
        // (height - size)/2; with height 60 that is a side of 24 at offset 18.
        float height = Vx*0.06f;
        float size = height * 0.4f;
        cybeRel.setViewFLayout(0,0,Vy,height,TopBar);
        cybeRel.setViewFLayout(Idn,(height - size)*0.5f,size,size,bkBtn);
        cybeRel.setViewFLayout(0,0,Vy,height,title);
        float t = Vx*0.07f;
        float tc = t*1.3f;
        float fy = Vx*0.1f;
        // The totals row is three columns each Vy/3 wide; fp centres an icon of side t in its
        // column, while tCountIcon, 1.3 times wider, is centred using tc instead.
        float fp = (Vy/3.0f - t)*0.5f;
        cybeRel.setViewFLayout(0,height,Vy,Vx-height,Log);
        // The icons' top offset uses the same formula as fp, so the gap above them matches the
        // side gap.
        float yy = (Vy/3.0f - t)*0.5f;
        cybeRel.setViewFLayout(fp,yy,t,t,tMinIcon);
        cybeRel.setViewFLayout(Vy/3.0f+fp,yy,t,t,tMileIcon);
        cybeRel.setViewFLayout(Vy*2.0f/3.0f + (Vy/3.0f - tc)*0.5f,yy,tc,t,tCountIcon);

        // Each total's text sits directly below its icon and spans the full column.
        cybeRel.setViewFLayout(0,yy+t,Vy/3.0f,fy,tMinTx);
        cybeRel.setViewFLayout(Vy/3.0f,yy+t,Vy/3.0f,fy,tMileTx);
        cybeRel.setViewFLayout(Vy/3.0f*2,yy+t,Vy/3.0f,fy,tCountTx);

        // Moves below the totals text plus a gap of 5% of Vx, where the max-values panel starts.
        yy+=(t+fy+Vx*0.05f);
        float hh = Vx*0.6f;
        // Panel width leaves Idn*2 on each side, matching its Idn*2 offset; all shrinks it again
        // for inner margins, and TxW is 40% of that.
        float w = Vy - Idn*4;

        // Rows of the max-values panel, each elh high
        float elh = w*0.11f;
        float all = w - Idn*4;
        float element = elh*0.45f;
        float TxW = all*0.4f;
        cybeRel.setViewFLayout(Idn*2,yy,w,hh,MaxLog);
        // Rows start at elh*0.5, 1.5, 2.5 and 3.5; each icon is 45% of elh and centred in its row
        // by (elh - element)/2, labels follow the icon, and values sit in the rightmost TxW of the
        // row.
        cybeRel.setViewFLayout(Idn*2,elh*0.5f + (elh-element)*0.5f,element,element,AreaImg);
        cybeRel.setViewFLayout(Idn*2+Idn*2+element,elh*0.5f,TxW,elh,AreaTx);
        cybeRel.setViewFLayout(Idn*2+(all - TxW),elh*0.5f,TxW,elh,AreaVl);
        cybeRel.setViewFLayout(Idn*2+(all - TxW),elh*1.5f,TxW,elh,mMileVl);
        cybeRel.setViewFLayout(Idn*4+element,elh*1.5f,TxW,elh,mMileTx);
        cybeRel.setViewFLayout(Idn*2,elh*1.5f + (elh-element)*0.5f,element,element,mMileImg);
        cybeRel.setViewFLayout(Idn*2+(all - TxW),elh*2.5f,TxW,elh,mHeightVl);
        cybeRel.setViewFLayout(Idn*4+element,elh*2.5f,TxW,elh,mHeightTx);
        cybeRel.setViewFLayout(Idn*2,elh*2.5f + (elh-element)*0.5f,element,element,mHeightImg);
        cybeRel.setViewFLayout(Idn*2+(all - TxW),elh*3.5f,TxW,elh,mSpeedVl);
        cybeRel.setViewFLayout(Idn*4+element,elh*3.5f,TxW,elh,mSpeedTx);
        cybeRel.setViewFLayout(Idn*2,elh*3.5f + (elh-element)*0.5f,element,element,mSpeedImg);

        // Separators of height 1 end exactly at elh*1.5, 2.5, 3.5 and 4.5, the lower boundaries of
        // the four rows.
        cybeRel.setViewFLayout(Idn*2,elh*1.5f - 1,all,1,line1);
        cybeRel.setViewFLayout(Idn*2,elh*2.5f - 1,all,1,line2);
        cybeRel.setViewFLayout(Idn*2,elh*3.5f - 1,all,1,line3);
        cybeRel.setViewFLayout(Idn*2,elh*4.5f - 1,all,1,line4);

        // Both buttons are 4.8 rows wide and centred in the panel by P; AllLog sits two rows below
        // Search, and each text view shares its button's position and size.
        float W = elh*4.8f;
        float P = (w - W)*0.5f;
        float S = elh*2;
        cybeRel.setViewFLayout(P,elh*6.0f,W,elh,Search);
        cybeRel.setViewFLayout(P,elh*6.0f,W,elh,SearchTx);
        cybeRel.setViewFLayout(P,elh*6.0f+S,W,elh,AllLog);
        cybeRel.setViewFLayout(P,elh*6.0f+S,W,elh,AllLogTx);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        SearchTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.36f*height);
        AllLogTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.36f*height);

        // English text uses 30% of the bar height, other languages 35%; e.g. height 60 gives 18 or
        // 21 px, and setSpanText draws the value at 23 or 27 px.
        setSpanText(getString(R.string.log_totalTime),tMinTx
                ,(int)(lgLocal.isEn(ActReward.this)?height*0.3f:height*0.35f)
                ,getTotalMin());
        setSpanText(getString(R.string.log_totalMile),tMileTx
                ,(int)(lgLocal.isEn(ActReward.this)?height*0.3f:height*0.35f)
                ,getTotalMile());
        // The count uses Infos.size() directly, with no unit conversion.
        setSpanText(getString(R.string.log_totalCount),tCountTx
                ,(int)(lgLocal.isEn(ActReward.this)?height*0.3f:height*0.35f)
                ,Infos.size());
    }

    /**
     * Sums Distance over all records in an int, then converts the total with getUnitVl and
     * truncates to int; an empty list returns 0 without conversion.
     */
    private int getTotalMile(){
        if (Infos.size()==0) return 0;
        int mile = 0;
        for (FlyLog.RecInFo info : Infos) {
            mile+=info.Distance;
        }
        return (int) lxConfigureView.getUnitVl(mIsMetric, mile);
    }
    /**
     * Adds each record's duration in ms and divides by 60000 with integer truncation, e.g. 150000
     * ms in total gives 2 minutes.
     */
    private long getTotalMin(){
        if (Infos.size()==0) return 0;
        long min = 0;
        for (FlyLog.RecInFo info : Infos) {
            min+=info.getdTimeMs();
        }
        return min/(60*1000);
    }
    /**
     * Seeds max from the first record, so the result is the true maximum even if every distance is
     * negative, then converts it to the selected unit.
     */
    private double getMaxMile(){
        if (Infos.size()==0) return 0;
        double max = 0;
        for (int i = 0 ; i < Infos.size() ; i++){
            if (i==0) max = Infos.get(i).Distance;
            if (Infos.get(i).Distance > max) max = Infos.get(i).Distance;
        }
        return lxConfigureView.getUnitVl(mIsMetric,(float) max);
    }
    /**
     * Same scan as getMaxMile, over High.
     */
    private double getMaxHeight(){
        if (Infos.size()==0) return 0;
        double max = 0;
        for (int i = 0 ; i < Infos.size() ; i++){
            if (i==0) max = Infos.get(i).High;
            if (Infos.get(i).High > max) max = Infos.get(i).High;
        }
        return lxConfigureView.getUnitVl(mIsMetric,(float) max);
    }
    /**
     * Same scan as getMaxMile, over Speed.
     */
    private double getMaxSpeed(){
        if (Infos.size()==0) return 0;
        double max = 0;
        for (int i = 0 ; i < Infos.size() ; i++){
            if (i==0) max = Infos.get(i).Speed;
            if (Infos.get(i).Speed > max) max = Infos.get(i).Speed;
        }
        return lxConfigureView.getUnitVl(mIsMetric,(float) max);
    }

}
