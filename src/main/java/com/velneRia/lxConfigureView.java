/*
 * Builds a full-screen settings overlay with three switchable panels: flight limits (sliders plus
 * calibration buttons), sensor self-check status icons, and a flight-log list. Init inflates the
 * layout, binds every child, sets slider limits and wires listeners. setLayoutParams must then
 * receive an exact pixel size, because it positions and sizes every child from that width and
 * height. onInitDate loads values from a GPS record and snapshots them into mOldVl. Hiding the
 * view reports to the Callback whether the sliders differ from that snapshot. The metric/imperial
 * choice is kept in SharedPreferences and rescales slider labels, help text and the drag value
 * bubble.
 */
package com.velneRia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.FlyLogApt;
import com.cybeRel.cybeRel;
import com.cybeRel.lxImageSpan;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lxImg;
import com.elveNia.lxTBSlider;
import com.fenronor.R;

import java.util.Locale;

@SuppressWarnings("ALL")
public class lxConfigureView extends FrameLayout implements lxTBSlider.Callback,
        FlyLogApt.onBtnClick
{
    /**
     * Also used as the SharedPreferences file name, so the instance code and the static isMetric
     * read the same stored unit choice.
     */
    private static final String TAG="lxConfigureView";
    /**
     * Preference key for the unit choice; both readers default to metric (true) when it is absent.
     */
    private static final String eUnitKey="eUnitKey";

    private SharedPreferences mPrefsd=null;
    public enum SMode
    {
        Drone,
        Check,
        Recode
    }

    /**
     * Exactly one panel is visible at a time; setMode keeps this field and the panel visibilities
     * in step.
     */
    private SMode mSMode=SMode.Drone;

    private Context Cntx=null;

    private FrameLayout MainV=null;
    private FrameLayout CtrlV=null;
    private View VLine;
    private View HLine1,HLine2;

    private TextView HelpTipText;
    private View TitleLine;
    private lxImg DroneMode;
    private lxImg CheckMode;
    private lxImg RecodeMode;


    private FrameLayout DroneView;
    private FrameLayout CheckView;
    private FrameLayout RecodeView;

//drone
    private TextView ValueText ;
    private TextView AppUnit ;
    private TextView MetricText ;
    private TextView BritishText ;

    private TextView AltitudeTx;
    private lxTBSlider AltitudeSl;

    private TextView DistanceTx;
    private lxTBSlider DistanceSl;

    private TextView RadiusTx;
    private lxTBSlider RadiusSl;

    private lxTBSlider ReturnHSl;

    private TextView GeoCheckTx;
    private lxImg GeoCheckBtn;

    private TextView GyoCheckTx;
    private lxImg GyoCheckBtn;

    private TextView PTZCheckTx;
    private lxImg PTZCheckBtn;

    private View DLine0,DLine1,DLine2,DLine3,DLine4,DLine5,DLine6,DLine7;

//check
    private TextView CheckTitle;

    private View CLine0,CLine1,CLine2,CLine3,CLine4;


    private TextView GyoStTx;
    private ImageView GyoStIm;

    private TextView BaromStTx;
    private ImageView BaromStIm;

    private TextView GeomStTx;
    private ImageView GeomStIm;

    private TextView GpsStTx;
    private ImageView GpsStIm;



//flyRec
    private static class helpInFo
    {
        public HelpUid uid=HelpUid.Null;

        public helpInFo(HelpUid uid)
        {
            this.uid=uid;
        }
    }
    private HorizontalScrollView mHScorllV=null;

    private lxImg LogHelp;
    private TextView LogTitel;
    private View LogLine1,LogLine2;

    private TextView SearchTx;
    private TextView DateTx;
    private TextView DistTx;
    private TextView HeighTx;
    private TextView LatTx;
    private TextView LongTx;
    private ListView RecListView;
    private FlyLogApt RecApt;

    /**
     * Source of the records shown by RecApt; the adapter is built over getList() once, in
     * onSetRecordList.
     */
    private FlyLog mFlyLog=FlyLog.getInstance();


    public Callback mCallback=null;
    public void setCallback(Callback CallbackIt)
    {
        mCallback=CallbackIt;
    }
    /**
     * Implemented by the host to learn about dismissal, calibration button presses and log
     * searches from this view.
     */
    public interface Callback
    {
        // call on status change
        public void onlxConfirmViewDismissCbk (lxConfigureView lxCView, boolean isChang);
        /**
         * uid is 0, 1 or 2 for the Geo, Gyo and PTZ buttons; only the value returned for uid 0 is
         * used, as a millisecond cooldown before the next Geo press is forwarded.
         */
        public long onlxConfirmViewBtnCbk(lxConfigureView lxCView, int uid);
        public void onlxConfirmViewSearch(lxConfigureView lxCView, FlyLog.RecInFo rec);
    }



    public lxConfigureView(Context context)
    {
        super(context);
        Init(context);
    }
    public lxConfigureView(Context context,AttributeSet set)
    {
        super(context,set);
        Init(context);
    }
    public lxConfigureView(Context context,AttributeSet set,int defStyleAttr)
    {
        super(context,set,defStyleAttr);
        Init(context);
    }

    /**
     * Snapshot of slider values and switch states taken in onInitDate; isChang compares the live
     * sliders against it. It is created by a field initializer, so it exists before Init runs.
     */
    public final InFo mOldVl=new InFo();
    /**
     * GeoClickTimeMs holds when the last forwarded Geo press happened and GeoTimeOut holds the
     * cooldown the callback returned for it; both start at 0, so the first press is always
     * forwarded when a callback is set.
     */
    private long GeoClickTimeMs=0;
    private long GyoClickTimeMs=0;
    private long GeoTimeOut=0;
    private long GyoTimeOut=0;

    /**
     * Runs from every constructor after the superclass constructor and the field initializers, so
     * mOldVl and mFlyLog are ready and the mIsMetric read here is not overwritten by its field
     * initializer.
     */
    private void Init(Context context)
    {
        lxImg img;

        Cntx=context;

        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // every findViewById below searches that tree.
        View view= LayoutInflater.from(context).inflate(R.layout.lx_configure_view,this,true);

        MainV=view.findViewById(R.id.lxConfigureViewMainView);
        CtrlV = view.findViewById(R.id.lxConfigureViewCtrlView);

        VLine=view.findViewById(R.id.lxConfigureViewCtrlVLine);
        HLine1=view.findViewById(R.id.lxConfigureViewCtrlHLine1);
        HLine2=view.findViewById(R.id.lxConfigureViewCtrlHLine2);

        HelpTipText=view.findViewById(R.id.lxConfigureViewHelpTipText);
        // Lets a help text taller than its box be scrolled inside the TextView.
        HelpTipText.setMovementMethod(ScrollingMovementMethod.getInstance());
        TitleLine=view.findViewById(R.id.lxConfigureViewDroneTitleLine);

        img=view.findViewById(R.id.lxConfigureViewDroneMode);
        img.Init(false,R.mipmap.setfly_nor,R.mipmap.setfly_sel);
        DroneMode=img;
        img=view.findViewById(R.id.lxConfigureViewCheckMode);
        img.Init(false,R.mipmap.settestself_nor,R.mipmap.settestself_sel);
        CheckMode=img;
        img=view.findViewById(R.id.lxConfigureViewRecodeMode);
        img.Init(false,R.mipmap.setrecording_nor,R.mipmap.setrecording_sel);
        RecodeMode=img;

        DroneView=view.findViewById(R.id.lxConfigureViewDroneView);
        CheckView=view.findViewById(R.id.lxConfigureViewCheckView);
        RecodeView=view.findViewById(R.id.lxConfigureViewRecordeView);

        ValueText = view.findViewById(R.id.lxConfigureViewValueText);
        // The value bubble stays hidden until a slider reports a touch event in
        // onlx2bSliderValueChange.
        ValueText.setVisibility(GONE);

        AppUnit = view.findViewById(R.id.lxConfigureViewAppUnit);
        MetricText = view.findViewById(R.id.lxConfigureViewMetricText);
        BritishText = view.findViewById(R.id.lxConfigureViewBritishText);

        AltitudeSl = view.findViewById(R.id.lxConfigureViewAltitudeSl);
        AltitudeSl.SetRImg(R.mipmap.set_off,R.mipmap.set_on);
        DistanceSl = view.findViewById(R.id.lxConfigureViewDistanceSl);
        DistanceSl.SetRImg(R.mipmap.set_off,R.mipmap.set_on);
        RadiusSl = view.findViewById(R.id.lxConfigureViewRadiusSl);
        RadiusSl.SetRText(Cntx.getString(R.string.configure_DefaultTx));
        ReturnHSl = view.findViewById(R.id.lxConfigureViewReturnHSl);
        ReturnHSl.SetRText(Cntx.getString(R.string.configure_DefaultTx));

        AltitudeTx = view.findViewById(R.id.lxConfigureViewAltitudeTx);
        DistanceTx = view.findViewById(R.id.lxConfigureViewDistanceTx);
        RadiusTx = view.findViewById(R.id.lxConfigureViewRadiusTx);

        GeoCheckTx = view.findViewById(R.id.lxConfigureViewGeoCheckTx);
        GyoCheckTx = view.findViewById(R.id.lxConfigureViewGyoCheckTx);
        PTZCheckTx = view.findViewById(R.id.lxConfigureViewPTZCheckTx);

        GeoCheckBtn = view.findViewById(R.id.lxConfigureViewGeoCheckBtn);
        GeoCheckBtn.Init(false,R.mipmap.setcalib_nor,R.mipmap.setcalib_sel);
        GyoCheckBtn = view.findViewById(R.id.lxConfigureViewGyoCheckBtn);
        GyoCheckBtn.Init(false,R.mipmap.setcalib_nor,R.mipmap.setcalib_sel);
        PTZCheckBtn = view.findViewById(R.id.lxConfigureViewPTZCheckBtn);
        PTZCheckBtn.Init(false,R.mipmap.setcalib_nor,R.mipmap.setcalib_sel);

        DLine0 =view.findViewById(R.id.lxConfigureViewDLine0);
        DLine1 =view.findViewById(R.id.lxConfigureViewDLine1);
        DLine2 =view.findViewById(R.id.lxConfigureViewDLine2);
        DLine3 =view.findViewById(R.id.lxConfigureViewDLine3);
        DLine4 =view.findViewById(R.id.lxConfigureViewDLine4);
        DLine5 =view.findViewById(R.id.lxConfigureViewDLine5);
        DLine6 =view.findViewById(R.id.lxConfigureViewDLine6);
        DLine7 =view.findViewById(R.id.lxConfigureViewDLine7);

        CLine0=view.findViewById(R.id.lxConfigureViewCLine0);
        CLine1=view.findViewById(R.id.lxConfigureViewCLine1);
        CLine2=view.findViewById(R.id.lxConfigureViewCLine2);
        CLine3=view.findViewById(R.id.lxConfigureViewCLine3);
        CLine4=view.findViewById(R.id.lxConfigureViewCLine4);

        mHScorllV=view.findViewById(R.id.lxConfigureViewHScrollView);

        LogHelp=view.findViewById(R.id.lxConfigureViewLogHelp);
        LogHelp.Init(false,R.mipmap.carmersethelp_nor,R.mipmap.carmersethelp_sel);
        LogTitel=view.findViewById(R.id.lxConfigureViewLogTitle);
        LogLine1=view.findViewById(R.id.lxConfigureViewLogLine1);
        LogLine2=view.findViewById(R.id.lxConfigureViewLogLine2);

        CheckTitle=view.findViewById(R.id.lxConfigureViewCheckTitle);

        GyoStTx=view.findViewById(R.id.lxConfigureViewGyoStTx);
        BaromStTx=view.findViewById(R.id.lxConfigureViewBaromStTx);
        GeomStTx=view.findViewById(R.id.lxConfigureViewGeomStTx);
        GpsStTx=view.findViewById(R.id.lxConfigureViewGpsStTx);

        GyoStIm=view.findViewById(R.id.lxConfigureViewGyoStIm);
        BaromStIm=view.findViewById(R.id.lxConfigureViewBaromStIm);
        GeomStIm=view.findViewById(R.id.lxConfigureViewGeomStIm);
        GpsStIm=view.findViewById(R.id.lxConfigureViewGpsStIm);

        SearchTx=view.findViewById(R.id.lxConfigureViewSearchTx);
        DateTx=view.findViewById(R.id.lxConfigureViewDateTx);
        DistTx=view.findViewById(R.id.lxConfigureViewDistTx);
        HeighTx=view.findViewById(R.id.lxConfigureViewHeightx);
        LatTx=view.findViewById(R.id.lxConfigureViewLatTx);
        LongTx=view.findViewById(R.id.lxConfigureViewLongTx);

        RecListView=view.findViewById(R.id.lxConfigureViewRecListView);



        LogTitel.setText(Cntx.getString(R.string.configure_Title3));
        ValueText.setText("");

        AppUnit.setText(Cntx.getString(R.string.configure_Unit));
        MetricText.setText(Cntx.getString(R.string.configure_Metric));
        BritishText.setText(Cntx.getString(R.string.configure_British));

        AltitudeTx.setText(Cntx.getString(R.string.configure_AltitudeTx));
        DistanceTx.setText(Cntx.getString(R.string.configure_DistanceTx));
        RadiusTx.setText(Cntx.getString(R.string.configure_RadiusTx));

        GeoCheckTx.setText(Cntx.getString(R.string.configure_GeoCheckTx));
        GyoCheckTx.setText(Cntx.getString(R.string.configure_GyoCheckTx));
        PTZCheckTx.setText(Cntx.getString(R.string.configure_PTZCheckTx));


        GyoStTx.setText(Cntx.getString(R.string.configure_GyoStTx));
        BaromStTx.setText(Cntx.getString(R.string.configure_BaromStTx));
        GeomStTx.setText(Cntx.getString(R.string.configure_GeomStTx));
        GpsStTx.setText(Cntx.getString(R.string.configure_GpsStTx));


        SearchTx.setText(Cntx.getString(R.string.configure_SearchTx));
        DateTx.setText(Cntx.getString(R.string.configure_DateTx));
        DistTx.setText(Cntx.getString(R.string.configure_DistTx));
        HeighTx.setText(Cntx.getString(R.string.configure_HeighTx));
        LatTx.setText(Cntx.getString(R.string.configure_LatTx));
        LongTx.setText(Cntx.getString(R.string.configure_LongTx));

        // Reads the stored unit choice, defaulting to metric; labels are not updated until
        // onSetUnitSel runs from setLayoutParams.
        mPrefsd = Cntx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        mIsMetric = mPrefsd.getBoolean(eUnitKey, true);
        AppUnit.setVisibility(VISIBLE);
        MetricText.setVisibility(VISIBLE);
        BritishText.setVisibility(VISIBLE);
        // The limits are passed as three numbers per slider; onInitDate later relies on each
        // slider's MinValue and DefValue.
        AltitudeSl.setLimit(15f,120f,50f);
        DistanceSl.setLimit(15f,200f,100f);
        RadiusSl.setLimit(5f,50f,5f);
        ReturnHSl.setLimit(15f,50f,15f);

        // Each helpInFo is created once and kept as a tag, so onSetHelpTipState can use identity
        // (==) to tell whether the same tip is tapped again.
        RadiusSl.setTag(new helpInFo(HelpUid.Radius));
        ReturnHSl.setTag(new helpInFo(HelpUid.ReturnH));
        LogHelp.setTag(new helpInFo(HelpUid.HelpLog));

        // Must run before onInitDate, which calls RecApt.notifyDataSetChanged and would fail on a
        // null adapter.
        onSetRecordList();

        setMode(mSMode);
        onSetClickListener();
        // Starts with no GPS record: sliders take their default values, both switches turn off and
        // the check icons are hidden.
        onInitDate(null,false,false);
        onSetPtzEnableState(false);

        // These assignments come after onSetClickListener, which had given three sliders empty
        // callbacks; overwriting them here routes every slider's events to
        // onlx2bSliderValueChange. Swapping the order would silence the sliders.
        AltitudeSl.Interface=this;
        DistanceSl.Interface=this;
        RadiusSl.Interface=this;
        ReturnHSl.Interface=this;

    }

    /**
     * Reports a fence change only after onInitDate has filled mOldVl; an all-zero snapshot counts
     * as empty and yields false.
     */
    public boolean isFenceChang()
    {
        if(mOldVl.isEmpyt()) return false;

        // An altitude or distance value counts only while its switch is on. For example, changing
        // altitude from 50 to 80 with the switch off does not count, but toggling either switch
        // does. The return height is always compared.
        if((AltitudeSl.getOnOff()&&getAltitude()!=mOldVl.getAltitude()
                ||  DistanceSl.getOnOff()&&getDistance()!=mOldVl.getDistance())
                ||  AltitudeSl.getOnOff()!=mOldVl.bAltitude
                ||  DistanceSl.getOnOff()!=mOldVl.bDistance
                ||  getReturnH()!=mOldVl.getReturnH())
        {
            return true;
        }
        return false;
    }
    /**
     * Like isFenceChang, returns false while the snapshot is empty; otherwise compares the radius
     * as an int.
     */
    public boolean isRadiusChang()
    {
        if(mOldVl.isEmpyt()) return false;
        if(getRadius()!=mOldVl.getRadius())
        {
            return true;
        }
        return false;
    }
    /**
     * Logs both states, then combines the fence and radius checks; setVisibility passes this
     * result to the dismiss callback.
     */
    public boolean isChang()
    {
        Log.i(TAG, "old: " +mOldVl.toString());
        Log.i(TAG, "new: " + new InFo(this).toString());
        Log.i(TAG, "isChang: " + mOldVl.isEmpyt());

        return isFenceChang()||isRadiusChang();
    }

    /**
     * Returns the truncated slider value even while the altitude switch is off; checkAltitude is
     * the switch-aware variant.
     */
    public int getAltitude()
    {
        return (int)AltitudeSl.Value;
    }

    public int getDistance()
    {
        return (int)DistanceSl.Value;
    }

    public int getRadius()
    {
        return (int)RadiusSl.Value;
    }
    public int getReturnH()
    {
        return (int)ReturnHSl.Value;
    }

    /** 返回高度限制，未启用则返回0 */
    public int checkAltitude()
    {
        if(AltitudeSl.getOnOff())
            return (int)AltitudeSl.Value;
        else
            return 0;
    }
    /**
     * Same rule as checkAltitude: the truncated distance while its switch is on, otherwise 0.
     */
    public int checkDistance()
    {
        if(DistanceSl.getOnOff())
            return (int)DistanceSl.Value;
        else
            return 0;
    }

    /**
     * gps null means no data: each slider gets its DefValue and both switches turn off. bCheck and
     * bPtzOk are passed through to onInitCheckState.
     */
    public void onInitDate(lxMjxRule.GpsInFo gps, final boolean bCheck, boolean bPtzOk)
    {
        RecApt.notifyDataSetChanged();
        AltitudeSl.setValue(gps==null?AltitudeSl.DefValue:gps.getFenceAltitude());//初始数据，可能为0，低于最小值时显示关闭
        DistanceSl.setValue(gps==null?DistanceSl.DefValue:gps.getFenceDistance());
        RadiusSl.setValue(gps==null?RadiusSl.DefValue:gps.getCircleRadius());
        ReturnHSl.setValue(gps==null?ReturnHSl.DefValue:gps.getReturnAltitude());

        // A switch turns on only when the received limit reaches the slider's MinValue; for
        // example, an altitude of 0 with a minimum of 15 leaves the altitude switch off.
        AltitudeSl.setOnOff(gps!=null&&gps.getFenceAltitude()>=AltitudeSl.MinValue);
        DistanceSl.setOnOff(gps!=null&&gps.getFenceDistance()>=DistanceSl.MinValue);

        // The snapshot is taken after values and switches are set, so a fresh init compares as
        // unchanged until the user moves a slider.
        mOldVl.set(this);

        Log.i(TAG, "onInitDate: alt:"+(gps==null?"null":gps.getFenceAltitude())+" "+AltitudeSl.MinValue
                +"   dist:"+(gps==null?"null":gps.getFenceDistance())+" "+DistanceSl.MinValue);

        onInitCheckState(gps,bCheck,bPtzOk);

        // Preloads the bubble with the altitude in stored units; onlx2bSliderValueChange rewrites
        // it in display units on the next touch.
        ValueText.setText( String.format(Locale.ENGLISH,"%.0f",AltitudeSl.Value));
        RecApt.notifyDataSetChanged();
    }

    /**
     * Without a check result (bCheck false) or without gps, the four status icons are hidden and
     * every one is set to the fail image.
     */
    public void onInitCheckState(lxMjxRule.GpsInFo gps, final boolean bCheck, boolean bPtzOk)
    {
        GyoStIm.setVisibility(bCheck&&gps!=null?VISIBLE:GONE);
        BaromStIm.setVisibility(bCheck&&gps!=null?VISIBLE:GONE);
        GeomStIm.setVisibility(bCheck&&gps!=null?VISIBLE:GONE);
        GpsStIm.setVisibility(bCheck&&gps!=null?VISIBLE:GONE);
        // The fail image shows when the check has not run, there is no record, or the record's
        // error flag for that sensor is set.
        onSetGyoStImSetate(!bCheck||gps==null||gps.isGyoErr());
        onSetBaromStImSetate(!bCheck||gps==null||gps.isBarErr());
        onSetGeomStImSetate(!bCheck||gps==null||gps.isComErr());
        onSetGpsStImSetate(!bCheck||gps==null||gps.isGpsErr());
        // The PTZ row is enabled only when a check has run and PTZ reports ready.
        onSetPtzEnableState(bCheck&&bPtzOk);

        // A missing check result is passed to the adapter as the disconnected state;
        // onUpdataSearchState applies it only while the log panel is showing.
        onUpdataSearchState(!bCheck);
        onSetFenceEnable(gps!=null&&gps.isLock());//初始化锁定状态
    }

    /**
     * Row taps only log the record; searches are raised through the adapter's button callback,
     * which arrives in onFlyLogAptBtnClick.
     */
    private void onSetRecordList()
    {
        RecListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                FlyLog.RecInFo rec =(FlyLog.RecInFo) parent.getAdapter().getItem(position);
                Log.i(TAG, "点击列表: " +rec.toString());
            }
        });
        // The adapter's third argument is false here; isMetric is applied later, when the log
        // panel is opened.
        RecApt=new FlyLogApt(Cntx,mFlyLog.getList(),false);
        RecApt.mBtnClick=this;
        RecListView.setAdapter(RecApt);
        RecListView.setDividerHeight(0);
    }

    /**
     * Forwards a row button press from the adapter to the host as a search request; it is dropped
     * when no callback is set.
     */
    @Override
    public void onFlyLogAptBtnClick(FlyLogApt Md, FlyLog.RecInFo rec)
    {
        Log.i(TAG,  "onFlyLogAptBtnClick: " + rec.toString());
        if(mCallback!=null)
            mCallback.onlxConfirmViewSearch(this,rec);
    }

    private void onSetClickListener()
    {
        // Tapping the background hides the view, which runs the overridden setVisibility and
        // reports the dismissal.
        MainV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                setVisibility(GONE);
            }
        });
        // Giving the panel its own empty listener makes it consume taps, so they are not delivered
        // to the views behind it.
        CtrlV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
            }
        });
        DroneMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                setMode(SMode.Drone);
            }
        });

        CheckMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                setMode(SMode.Check);
            }
        });
        RecodeMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Pushes the current unit to the log adapter only when switching into this panel
                // from another one.
                if(mSMode!=SMode.Recode)
                    RecApt.setIsMetric(mIsMetric);

                setMode(SMode.Recode);
            }
        });
        GeoCheckBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Throttles the Geo button: a press is forwarded only once GeoTimeOut ms have
                // passed since the last forwarded one. For example, if the callback returns 3000
                // at time 10000, presses before 13000 are ignored.
                long mTimeMs=System.currentTimeMillis();
                if(mCallback!=null&&mTimeMs-GeoClickTimeMs>=GeoTimeOut)
                {
                    GeoTimeOut=mCallback.onlxConfirmViewBtnCbk(lxConfigureView.this,0);
                    GeoClickTimeMs=mTimeMs;
                }
            }
        });
        GyoCheckBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Gyo and PTZ presses are forwarded every time, and their return values are
                // discarded.
                if(mCallback!=null)
                    mCallback.onlxConfirmViewBtnCbk(lxConfigureView.this,1);
            }
        });
        PTZCheckBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(mCallback!=null)
                    mCallback.onlxConfirmViewBtnCbk(lxConfigureView.this,2);
            }
        });

        // These empty callbacks are replaced at the end of Init by this view itself.
        AltitudeSl.Interface= new lxTBSlider.Callback()
        {
            @Override
            public void onlx2bSliderValueChange(lxTBSlider s, lxTBSlider.Ev Ev)
            {

            }
        };
        DistanceSl.Interface= new lxTBSlider.Callback()
        {
            @Override
            public void onlx2bSliderValueChange(lxTBSlider s, lxTBSlider.Ev Ev)
            {

            }
        };
        RadiusSl.Interface= new lxTBSlider.Callback()
        {
            @Override
            public void onlx2bSliderValueChange(lxTBSlider s, lxTBSlider.Ev ev)
            {

            }
        };

        // Toggles the flight-log help tip; the tag holds the helpInFo created in Init.
        LogHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onSetHelpTipState((helpInFo)LogHelp.getTag());
            }
        });

        // A unit tap applies the choice and also saves it, unlike the call from setLayoutParams.
        MetricText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onSetUnitSel(true,true);
            }
        });
        BritishText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onSetUnitSel(false,true);
            }
        });

    }

    /**
     * Any call with GONE or INVISIBLE hides the help tip and notifies the callback with the change
     * result. Repeated hide calls notify again each time.
     */
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        if(visibility!=VISIBLE)
        {
            HelpTipText.setVisibility(GONE);

            if(mCallback!=null)
                mCallback.onlxConfirmViewDismissCbk(this,isChang());

        }

    }

    /**
     * Enables or disables all four sliders together; onInitCheckState drives this from the
     * record's lock flag.
     */
    public void onSetFenceEnable(boolean Enable)
    {
        AltitudeSl.setEnable(Enable);
        DistanceSl.setEnable(Enable);
        RadiusSl.setEnable(Enable);
        ReturnHSl.setEnable(Enable);
    }

    /**
     * Each of these four methods chooses between the fail and ok images for one sensor icon.
     */
    private void onSetGyoStImSetate(boolean bFail)
    {
        GyoStIm.setBackgroundResource(bFail?R.mipmap.set_test_stau_fail:R.mipmap.set_test_stau_ok);
    }
    private void onSetBaromStImSetate(boolean bFail)
    {
        BaromStIm.setBackgroundResource(bFail?R.mipmap.set_test_stau_fail:R.mipmap.set_test_stau_ok);
    }
    private void onSetGeomStImSetate(boolean bFail)
    {
        GeomStIm.setBackgroundResource(bFail?R.mipmap.set_test_stau_fail:R.mipmap.set_test_stau_ok);
    }
    private void onSetGpsStImSetate(boolean bFail)
    {
        GpsStIm.setBackgroundResource(bFail?R.mipmap.set_test_stau_fail:R.mipmap.set_test_stau_ok);
    }

    /**
     * A disabled PTZ row keeps its label at 30% opacity.
     */
    private void onSetPtzEnableState(boolean Enable)
    {
        PTZCheckTx.setAlpha(Enable?1:0.3f);
        PTZCheckBtn.setEnable(Enable);
    }


    /**
     * The help tip is closed only on a real mode change, so re-selecting the current mode leaves
     * an open tip alone.
     */
    private void setMode(SMode uid)
    {
        if(mSMode!=uid)
            HelpTipText.setVisibility(View.GONE);

        mSMode=uid;
        DroneView.setVisibility(uid==SMode.Drone?VISIBLE:GONE);
        CheckView.setVisibility(uid==SMode.Check?VISIBLE:GONE);
        RecodeView.setVisibility(uid==SMode.Recode?VISIBLE:GONE);

        DroneMode.setBackgroundColor( uid==SMode.Drone?0xff730000:0xff1f1d1c);
        CheckMode.setBackgroundColor( uid==SMode.Check?0xff730000:0xff1f1d1c);
        RecodeMode.setBackgroundColor(uid==SMode.Recode?0xff730000:0xff1f1d1c);

    }

    /**
     * Last exact width and height passed to setLayoutParams; text sizes and the unit button radius
     * scale from MvH.
     */
    float MvW=0,MvH=0;

    /**
     * Lays out every child by hand from the pixel size. For example, width 1000 and height 600
     * give CtrlW 600, titleH 200, mlineW 60, itemW 540, itemH 72, sliderH 36 and TXW 72.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // Negative sizes are the MATCH_PARENT and WRAP_CONTENT constants, so layout happens only
        // once exact pixel sizes are given.
        if(params.width<0||params.height<0)
            return;

        float R,ww,hh,titleH;

        MvW=params.width;
        MvH=params.height;
        ww = MvW;
        hh = MvH;
        // The three mode buttons split the height evenly in the left strip of the control panel,
        // titleH each.
        titleH = hh/3 ;

        float CtrlW=ww*0.6f;
        float CtrlH=hh;

        float mlineW=hh*0.10f;

        float itemW=CtrlW-mlineW;
        float itemH=hh*0.12f;
        float textW=itemW/3;
        float sliderW=itemW*0.95f;
        float sliderH=itemH*0.5f;
        float TXW=sliderH*2;

        // the help tip is centered in the area left of the control panel
        float TipAreaW=ww-CtrlW;
        // With the example size, TipAreaW is 400 and TipW is 360, so the tip starts at x 20 and,
        // at titleH 200, at y 200.
        float TipW=TipAreaW*0.9f;
        float logIconMargin=itemW*0.035f;

        R=titleH*0.08f;

        cybeRel.setViewFLayout((TipAreaW-TipW)/2,(hh-titleH)/2,TipW,titleH,HelpTipText);

        // The control panel occupies the right 60% of the width, full height; the rest stays free
        // for the help tip.
        cybeRel.setViewFLayout(TipAreaW,0,CtrlW,CtrlH,CtrlV);
        cybeRel.setRadius(0xff1a1a1a,2,0xffffffff,R,HelpTipText);

        cybeRel.setViewFLayout(0,0,1,hh,VLine);
        cybeRel.setViewFLayout(0,titleH,mlineW,1,HLine1);
        cybeRel.setViewFLayout(0,titleH*2,mlineW,1,HLine2);

        cybeRel.setViewFLayout(0,0,mlineW,titleH,DroneMode);
        cybeRel.setViewFLayout(0,titleH,mlineW,titleH,CheckMode);
        cybeRel.setViewFLayout(0,titleH*2,mlineW,titleH,RecodeMode);

        // All three panels share the same area to the right of the mode strip; setMode decides
        // which one shows.
        cybeRel.setViewFLayout(mlineW,0,itemW,CtrlH,DroneView);
        cybeRel.setViewFLayout(mlineW,0,itemW,CtrlH,CheckView);
        cybeRel.setViewFLayout(mlineW,0,itemW,CtrlH,RecodeView);

        cybeRel.setViewFLayout(0,0,itemW,CtrlH,mHScorllV);

        //Drone
        cybeRel.setViewFLayout(0,0,itemW,1,TitleLine);
        TitleLine.setVisibility(GONE);
        // The value bubble is placed near the right edge of the panel's top row.
        cybeRel.setViewFLayout(itemW-TXW*1.2f,(itemH-sliderH)/8,TXW,sliderH,ValueText);

        // Centers seven rows of height itemH: the unit row plus six control rows. The PTZ row is
        // laid out as an eighth row but hidden below. Example: (600 - 504) / 2 = 48.
        float itemY=(MvH-itemH*7)/2;
        float unitGap=itemH/3;
        // Two equal unit buttons share what remains of sliderW after the label and a gap. Example:
        // (513 - 180 - 24) / 2 = 154.5, so Metric starts at x 180 and British at 358.5.
        float unitW=(sliderW-textW-unitGap)/2;
        float unitH=itemH*0.6f;
        cybeRel.setViewFLayout(0,itemY,textW,itemH,AppUnit);
        float unitY=(itemH-unitH)/2+itemY;
        cybeRel.setViewFLayout(textW,unitY,unitW,unitH,MetricText);
        cybeRel.setViewFLayout(textW+unitW+unitGap,unitY,unitW,unitH,BritishText);

        // Centers sliders narrower than the panel; with the example size, (540 - 513) / 2 = 13.5.
        float sliderX=(itemW-sliderW)/2;

        itemY+=itemH;
        cybeRel.setViewFLayout(0,itemY,textW,itemH,AltitudeTx);
        AltitudeTx.setVisibility(GONE);
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,1,DLine0);
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,itemH,AltitudeSl);

        itemY+=itemH;
        cybeRel.setViewFLayout(0,itemY,textW,itemH,DistanceTx);
        DistanceTx.setVisibility(GONE);
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,1,DLine1);
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,itemH,DistanceSl);

        itemY+=itemH;
        cybeRel.setViewFLayout(0,itemY,textW,itemH,RadiusTx);
        RadiusTx.setVisibility(GONE);
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,1,DLine2);
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,itemH,RadiusSl);

        itemY+=itemH;
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,1,DLine3);
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,itemH,ReturnHSl);

        itemY+=itemH;
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,1,DLine4);
        // The calibration labels use sliderH as their left offset, and their buttons are square
        // itemH cells ending half a cell before the right edge. Example: btnX = 540 - 108 = 432.
        cybeRel.setViewFLayout(sliderH,itemY,sliderW,itemH,GeoCheckTx);
        float btnX=itemW-itemH*1.5f;
        cybeRel.setViewFLayout(btnX,itemY,itemH,itemH,GeoCheckBtn);

        itemY+=itemH;
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,1,DLine5);
        cybeRel.setViewFLayout(sliderH,itemY,sliderW,itemH,GyoCheckTx);
        cybeRel.setViewFLayout(btnX,itemY,itemH,itemH,GyoCheckBtn);

        itemY+=itemH;
        cybeRel.setViewFLayout(sliderX,itemY,sliderW,1,DLine6);
        cybeRel.setViewFLayout(sliderH,itemY,sliderW,itemH,PTZCheckTx);
        cybeRel.setViewFLayout(btnX,itemY,itemH,itemH,PTZCheckBtn);
        cybeRel.setViewFLayout(sliderX,itemY+itemH,sliderW,1,DLine7);
        // The PTZ row and its bottom rule are kept hidden, so only seven rows show in the drone
        // panel.
        PTZCheckTx.setVisibility(GONE);
        PTZCheckBtn.setVisibility(GONE);
        DLine7.setVisibility(GONE);

        //check
        float checktextW=itemW*0.8f;
        // The check rows span 80% of the panel, centered: with itemW 540 the margin is 54 and
        // checkIconX is 540 - 72 - 54 = 414.
        float checkMarginW=(itemW-checktextW)/2;
        // Four status rows are centered vertically, and the title sits 1.2 rows above the first;
        // with the example size, checkY is 156 and the title y is 69.6.
        float checkY=(hh-itemH*4)/2;
        float TitleOffset=itemH*1.2f;
        cybeRel.setViewFLayout(0,checkY-TitleOffset,itemW,itemH,CheckTitle);
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,1,CLine0);
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,itemH,GyoStTx);

        float checkIconX=itemW-itemH-checkMarginW;
        cybeRel.setViewFLayout(checkIconX,checkY,itemH,itemH,GyoStIm);

        checkY+=itemH;
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,1,CLine1);
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,itemH,BaromStTx);
        cybeRel.setViewFLayout(checkIconX,checkY,itemH,itemH,BaromStIm);

        checkY+=itemH;
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,1,CLine2);
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,itemH,GeomStTx);
        cybeRel.setViewFLayout(checkIconX,checkY,itemH,itemH,GeomStIm);

        checkY+=itemH;
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,1,CLine3);
        cybeRel.setViewFLayout(checkMarginW,checkY,checktextW,itemH,GpsStTx);
        cybeRel.setViewFLayout(checkIconX,checkY,itemH,itemH,GpsStIm);

        cybeRel.setViewFLayout(checkMarginW,checkY+itemH,checktextW,1,CLine4);

        //flyRec
        float RecItemW=itemW/4;
        // The date column is 1.6 times the other columns. With itemW 540 that is 216 against 135,
        // and iconSize is 54.
        float RecItem1W=RecItemW*1.6f;
        float iconSize=hh*0.09f;
        cybeRel.setViewFLayout(itemW-iconSize-logIconMargin,logIconMargin,iconSize,iconSize,LogHelp);

        cybeRel.setViewFLayout(0,logIconMargin,itemW,iconSize,LogTitel);

        // The header row sits below the title band. SearchTx gets width TitleOffset (86.4), then
        // date, distance, height, latitude and longitude follow left to right.
        float headY=logIconMargin+iconSize;
        cybeRel.setViewFLayout(logIconMargin,headY,TitleOffset,iconSize,SearchTx);
        float headX=logIconMargin+TitleOffset;
        cybeRel.setViewFLayout(headX,headY,RecItem1W,iconSize,DateTx);
        headX+=RecItem1W;
        cybeRel.setViewFLayout(headX,headY,RecItemW,iconSize,DistTx);
        headX+=RecItemW;
        cybeRel.setViewFLayout(headX,headY,RecItemW,iconSize,HeighTx);
        headX+=RecItemW;
        cybeRel.setViewFLayout(headX,headY,RecItemW,iconSize,LatTx);
        headX+=RecItemW;
        cybeRel.setViewFLayout(headX,headY,RecItemW,iconSize,LongTx);
        // The list is wider than the panel. Example: longitude starts at x 726.3, so listW = 726.3
        // + 135 + 18.9 = 880.2, while mHScorllV is only itemW (540) wide.
        float listW=headX+(RecItemW+logIconMargin);

        cybeRel.setViewFLayout(0,headY-1,itemW,2,LogLine1);
        float listY=headY+iconSize;
        cybeRel.setViewFLayout(0,listY-1,itemW,2,LogLine2);

        // The list fills from below the header to the bottom of the view.
        cybeRel.setViewFLayout(0,listY,listW,hh-listY,RecListView);

        // tw0 equals TitleOffset + RecItem1W + 4 * RecItemW, so the six fractions passed to the
        // adapter sum to 1. Example: 86.4 / 842.4 ≈ 0.103 for search, 216 / 842.4 ≈ 0.256 for
        // date, and about 0.160 for each other column.
        float tw0=listW-logIconMargin*2;
        RecApt.setTextH(iconSize,logIconMargin);
        RecApt.setTextWScl(TitleOffset/tw0,RecItem1W/tw0,RecItemW/tw0,RecItemW/tw0,RecItemW/tw0,RecItemW/tw0);

        R=sliderH*0.20f;

        cybeRel.setRadius(0,2,0xffffffff,R,ValueText);
        // The unit buttons' corner radius depends on the layout, so the first onSetUnitSel call
        // happens here. That call also sets the slider labels for the stored unit, without writing
        // the preference again.
        mUnitR=R;
        onSetUnitSel(mIsMetric,false);

        // Text sizes are given in pixels as fractions of the view height; 0.04 * 600 = 24 px for
        // the titles.
        float scl=0.04f;
        LogTitel.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        CheckTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);


        scl=0.033f;
        AppUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        MetricText.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        BritishText.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);

        scl=0.03f;
        HelpTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        ValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*0.04f);
        AltitudeTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        DistanceTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        RadiusTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);

        scl=0.033f;
        GeoCheckTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        GyoCheckTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        PTZCheckTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
                GyoStTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        BaromStTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        GeomStTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        GpsStTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);


        scl=0.03f;
        SearchTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        DateTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        DistTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        HeighTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        LatTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);
        LongTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,MvH*scl);

        // Left padding for labels equals the log icon margin (18 px with the example size after
        // truncation). The help icon is padded by 20% of its size.
        int Margin=(int)logIconMargin;
        int mm=(int)(iconSize*0.2f);

        HelpTipText.setPadding(Margin,Margin,Margin,Margin);
        AppUnit.setPadding(Margin,0,0,0);
        MetricText.setPadding(0,0,0,0);
        BritishText.setPadding(0,0,0,0);

        AltitudeTx.setPadding(Margin,0,0,0);
        DistanceTx.setPadding(Margin,0,0,0);
        RadiusTx.setPadding(Margin,0,0,0);

        GeoCheckTx.setPadding(Margin,0,0,0);
        GyoCheckTx.setPadding(Margin,0,0,0);
        PTZCheckTx.setPadding(Margin,0,0,0);

                GyoStTx.setPadding(Margin,0,0,0);
        BaromStTx.setPadding(Margin,0,0,0);
        GeomStTx.setPadding(Margin,0,0,0);
        GpsStTx.setPadding(Margin,0,0,0);
        LogHelp.setPadding(mm,mm,mm,mm);

    }

    public boolean getIsMetric()
    {
        return mIsMetric;
    }

    /**
     * Replaced in Init by the stored preference; this initializer runs before Init, so it never
     * overrides that read.
     */
    private boolean mIsMetric=false;
    private float mUnitR=10;
    /**
     * Highlights the chosen unit button and relabels the four sliders with the unit's scale factor
     * and suffix. It saves the choice only when SaveCfg is true, then refreshes any open help text
     * in the new unit.
     */
    private void onSetUnitSel(boolean bMetric,boolean SaveCfg)
    {
        mIsMetric=bMetric;
        cybeRel.setRadius(0,2,bMetric
                ?0xff00ff00:0xffffffff, mUnitR, MetricText);
        cybeRel.setRadius(0,2,bMetric
                ?0xffffffff:0xff00ff00, mUnitR, BritishText);

        // getUnitScl gives 1 for metres and 3.28 for feet.
        AltitudeSl.setLText(getUnitScl(bMetric),Cntx.getString(R.string.configure_AltitudeTx)+"\n",getUnit(bMetric),false,false);
        DistanceSl.setLText(getUnitScl(bMetric),Cntx.getString(R.string.configure_DistanceTx)+"\n",getUnit(bMetric),false,false);
        RadiusSl.setLText(getUnitScl(bMetric),Cntx.getString(R.string.configure_RadiusTx)+"\n",getUnit(bMetric),true,false);
        ReturnHSl.setLText(getUnitScl(bMetric),Cntx.getString(R.string.configure_ReturnTx)+"\n",getUnit(bMetric),true,false);

        if(SaveCfg)
        {
            SharedPreferences.Editor editor = mPrefsd.edit();
            editor.putBoolean(eUnitKey, mIsMetric);

            // commit writes synchronously and returns whether the write succeeded; the result is
            // only logged.
            boolean isOK= editor.commit();
            Log.d(TAG, "onSetUnitSel: "+(isOK?"成功":"失败")+" : "+mIsMetric);
        }

        // Passing null makes onSetHelpTipText reuse the tip currently tagged on HelpTipText, so an
        // open tip switches units too.
        onSetHelpTipText(null);
    }
    private void onSetBtnState(boolean bSel,View view)
    {
        cybeRel.setRadius(0,1,bSel?0xff00ff00:0xffffffff,MvH*0.02f,view);
    }

    /**
     * A null argument falls back to the tip stored in HelpTipText's tag; if there is none, the
     * text is left unchanged.
     */
    private void onSetHelpTipText(helpInFo inFo)
    {
        if(inFo==null&&HelpTipText.getTag() instanceof helpInFo)
            inFo=(helpInFo) HelpTipText.getTag();

        if(inFo==null)return;
        helpInFo help=inFo;

        switch (help.uid)
        {
            case Radius:
                // The numbers in the tip are converted to the current unit; for example, 5 m
                // becomes 16.4 in feet.
                HelpTipText.setText(String.format(Locale.ENGLISH,Cntx.getString(R.string.configure_helpTip_Radius),
                        getUnitVl(mIsMetric,5f),getUnits(mIsMetric,Cntx)));
                break;
            case ReturnH:
                HelpTipText.setText(String.format(Locale.ENGLISH,Cntx.getString(R.string.configure_helpTip_ReturnH),
                        getUnitVl(mIsMetric,15f),getUnits(mIsMetric,Cntx)));
                break;
            case HelpLog:
                String str=Cntx.getString(R.string.configure_flylog_help1);

                // The second help string comes first, then a blank line, then the first string.
                str= Cntx.getString(R.string.configure_flylog_help2)+"\n\n"+str;

                // the '*' in the text is replaced by the search icon
                int a=str.indexOf("*");

                lxImageSpan imgSpan = new lxImageSpan(Cntx,R.mipmap.search_s_icon);

                SpannableString spanable = new SpannableString(str);
                // Only the first '*' is replaced. The combined strings must contain one, or the
                // span range starting at -1 is invalid.
                spanable.setSpan(imgSpan, a, a+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                HelpTipText.setText(spanable);


                break;
            case Null:
                break;
        }

    }

    /**
     * Fills the tip, then toggles it: tapping the same source while its tip is visible hides it,
     * and any other case shows it. Identity comparison works because each source keeps the single
     * helpInFo created in Init.
     */
    private void onSetHelpTipState(helpInFo help)
    {
        if(help==null)return ;

        onSetHelpTipText(help);
        boolean bShow=false;
        Object obj=HelpTipText.getTag();
        if(obj instanceof helpInFo)
        {
            bShow= obj==help&&HelpTipText.getVisibility()==VISIBLE;
        }
        HelpTipText.setVisibility(bShow?GONE:VISIBLE);
        // Records the tip now shown, so the next tap and later unit changes know which text to
        // use.
        HelpTipText.setTag(help);
    }




    /**
     * Receives every slider's events. It handles the left button first, then clamps the paired
     * slider, then shows the value bubble while dragging.
     */
    @Override
    public void onlx2bSliderValueChange(lxTBSlider s, lxTBSlider.Ev Ev)
    {
        if(s==null)return;
        // Left-button presses open the help tip for the radius and return-height sliders and are
        // ignored for altitude and distance. Either way, no clamping or bubble update follows.
        if(Ev==lxTBSlider.Ev.LBtn)
        {
            if(s!=AltitudeSl&&s!=DistanceSl)
                onSetHelpTipState((helpInFo)s.getTag());
            return;
        }

        // While the altitude switch is on, the return height may not exceed altitude. For example,
        // with altitude 40 and return height 50, return height becomes 40, whichever of the two
        // moved.
        if((s==AltitudeSl||s==ReturnHSl))
        {
            if ((AltitudeSl.Value < ReturnHSl.Value)&&AltitudeSl.getOnOff())
            {
                ReturnHSl.setValue(AltitudeSl.Value);
            }
        }
        else if((s==DistanceSl||s==RadiusSl))
        {
            // While the distance switch is on, the radius may not exceed distance; for example,
            // distance 30 with radius 45 pulls the radius down to 30.
            if ((DistanceSl.Value < RadiusSl.Value)&&DistanceSl.getOnOff())
            {
                RadiusSl.setValue(DistanceSl.Value);

            }
        }

        if(Ev==lxTBSlider.Ev.TDown||Ev==lxTBSlider.Ev.TMove||Ev==lxTBSlider.Ev.TUp)
        {
            // The bubble shows the moved slider's value in display units, truncated; for example,
            // 50 m in feet shows 164.
            ValueText.setText(String.format(Locale.ENGLISH,"%d",(int)getUnitVl(mIsMetric,s.Value)));
            // The bubble is visible during touch down and move, and it hides on touch up.
            ValueText.setVisibility(Ev==lxTBSlider.Ev.TUp?GONE:VISIBLE);


        }
        else
        {
            ValueText.setVisibility(GONE);
        }
    }


    /**
     * Only forwarded while the log panel is showing; in other modes the call has no effect.
     */
    public void onUpdataSearchState(boolean byPage)
    {
        if(mSMode==SMode.Recode)
        {
            if(RecApt!=null)
                RecApt.setIsDisCnnect(byPage);
        }
    }


/**
 * Fixed suffix passed to the slider labels, independent of the app's string resources.
 */
public static String getUnit(boolean bMetric)
{
    return bMetric?"m":"ft";
}
/**
 * Localized unit string used in help tips; getUnit(boolean, Context) reads a different metre
 * resource.
 */
public static String getUnits(boolean bMetric,Context Cntx)
{
    return Cntx.getString(bMetric?R.string.unit_ms:R.string.unit_ft);
}
    public static String getUnit(boolean bMetric,Context Cntx)
    {
        return Cntx.getString(bMetric?R.string.unit_m:R.string.unit_ft);
    }

/**
 * Reads the same preference file and key as the view, with the same metric default, so code
 * without an instance can learn the unit.
 */
public static boolean isMetric(Context context)
{
    SharedPreferences mPrefsd = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    return mPrefsd.getBoolean(eUnitKey,true);
}

public static float getUnitScl(boolean bMetric)
{
    return bMetric?1:3.28f;
}
/**
 * Converts a metre value to the display unit; for example, 15 gives 15 in metric and 49.2 in feet.
 */
public static float getUnitVl(boolean bMetric,float MeVl)
{
    return MeVl*(bMetric?1:3.28f);
}

    /**
     * Integer snapshot of the four slider values plus the two limit switches; isChang compares the
     * live view against it.
     */
    public static class InFo
    {
        private int Altitude,Distance,Radius,ReturnH;
        private boolean bAltitude=false;
        private boolean bDistance=false;

        public InFo(lxConfigureView v)
        {
            set(v);
        }

        /**
         * Casting truncates, so 15.9 is stored as 15; the switch flags stay false.
         */
        public InFo(float altitude,float distance,float radius,float returnH)
        {
            Altitude=(int)altitude;
            Distance=(int)distance;
            Radius=(int)radius;
            ReturnH=(int)returnH;

        }
        public InFo()
        {
        }

        /**
         * A null view leaves the previous snapshot unchanged.
         */
        public void set(lxConfigureView v)
        {
            if(v==null)return;
            Altitude=(int)v.AltitudeSl.Value;
            Distance=(int)v.DistanceSl.Value;
            Radius=(int)v.RadiusSl.Value;
            ReturnH=(int)v.ReturnHSl.Value;
            bAltitude=v.AltitudeSl.getOnOff();
            bDistance=v.DistanceSl.getOnOff();
        }
        /**
         * Compares only the four values and ignores the switch flags; an empty snapshot never
         * equals anything. in must not be null.
         */
        public boolean equal(InFo in)
        {
            if(isEmpyt())return false;
            return in.Altitude==Altitude&&in.Distance==Distance
                    &&in.Radius==Radius&&in.ReturnH==ReturnH;
        }
        /**
         * All four values zero marks a snapshot that was never filled, or one that was filled from
         * all-zero sliders.
         */
        public boolean isEmpyt()
        {
            return Altitude==0&&Distance==0&&Radius==0&&ReturnH==0;
        }

        public int getAltitude()
        {
            return Altitude;
        }
        public int getDistance()
        {
            return Distance;
        }
        public int getRadius()
        {
            return Radius;
        }

        public int getReturnH()
        {
            return ReturnH;
        }
        @Override
        public String toString()
        {
            return String.format(Locale.ENGLISH,"Altitude:%d, Distance:%d, Radius:%d, ReturnH:%d, bAltitude:%b, bDistance:%b",
                    Altitude,
                    Distance,
                    Radius,
                    ReturnH,
                    bAltitude,
                    bDistance);
        }

    }

    /**
     * Null is the default in helpInFo, and onSetHelpTipText leaves the text unchanged for it.
     */
    private enum HelpUid
    {
        Null,
        Radius,
        ReturnH,
        HelpLog
    }
}
