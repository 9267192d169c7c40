/*
 * Feeds a list widget with flight log records, one row per record showing a search icon, start
 * time, distance, height, and the drone's latitude and longitude. Row geometry comes from TextH,
 * Ind and the width ratios given to setTextWScl, but it is applied only when a row view is first
 * inflated, so these must be set before rows are created. setIsMetric and setIsDisCnnect change
 * how rows are shown and refresh every row. A tap on a row's search icon reaches onClick, which
 * passes the record stored in the icon's tag to the registered onBtnClick.
 */
package com.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.velneRia.FlyLog;
import com.velneRia.lxConfigureView;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlyLogApt extends BaseAdapter implements View.OnClickListener
{
    private static final String TAG = "FlyLogApt";
    private Context Ctx                     =null;          /* 上下文 */
    private LayoutInflater inflater         =null;          /* 布局服务 */
    private List<FlyLog.RecInFo> mList      =null;          /* 数据列表 */
    /**
     * While true, each row's search icon is clickable and fully opaque; while false it is not
     * clickable and drawn at alpha 0.3.
     */
    private boolean isDisCnnect             =false;         /* 链接状态 */
    /**
     * Set directly by the owner; while null, search-icon taps are dropped in onClick.
     */
    public onBtnClick mBtnClick             =null;          /* 按钮点击 */
    private boolean mIsMetric               =false;         /* 是否为公制单位 */
    /**
     * Width ratios of the six row cells in order: search, date, distance, height, latitude,
     * longitude. setTextWScl and getTwScl both lock on this list.
     */
    private final List<Float> TwSclList     =new ArrayList<>();
    /**
     * Row height in pixels; it also sets the text size (0.33 of it) and the search icon padding
     * (0.15 of it).
     */
    private float TextH                     =120;           /* Item的高度  */
    private float Ind                       =20;            /* 左右间距 */
    /**
     * Chooses dark row text when true and light row text when false.
     */
    private boolean isActivity;

    public interface onBtnClick{
        /**
         * 航点按钮点击
         * @param Parent 适配器
         * @param info 当前飞行日志
         */
        public void onFlyLogAptBtnClick(FlyLogApt Parent, FlyLog.RecInFo info);
    }

    /**
     * The list is kept by reference, so add() appends to the caller's own list. A null list is
     * allowed: getCount then returns 0 and the first add() creates a new list.
     */
    public FlyLogApt(Context Ctx, List<FlyLog.RecInFo>list, boolean IsActivity){
        this.Ctx        =Ctx;
        inflater        =LayoutInflater.from(Ctx);
        mList           =list;
        isActivity      =IsActivity;

    }

    /**
     * 公制单位设置
     * @param isMetric true为公制  false为英制
     */
    public void setIsMetric(boolean isMetric)
    {
        mIsMetric       =isMetric;
        notifyDataSetChanged();
    }
    /**
     * 链接状态
     * @param isDisCnnect true时搜索按钮可点击
     */
    public void setIsDisCnnect(boolean isDisCnnect)
    {
        this.isDisCnnect=isDisCnnect;
        notifyDataSetChanged();
    }

    /**
     * 添加数据到列表末尾
     * @param info 数据
     */
    public void add(FlyLog.RecInFo info)
    {
        // add() does not call notifyDataSetChanged, so the caller must refresh the list to show
        // new records.
        if(mList == null)
        {
            mList       =new ArrayList<>();
        }
        mList.add(info);
    }

    /**
     * 设置Item高度与间距
     * @param textH Item高度
     * @param Int 与视图间的间距
     */
    public void setTextH(float textH,float Int)
    {
        // Nothing is refreshed here, and recycled rows keep the geometry from their first inflate,
        // so new values reach only rows inflated afterwards.
        TextH=textH;
        Ind=Int;
    }

    /**************************************************************************************************************************************************
     * 功能: 设置Item内文本宽度比例
     * 参数: @Scl [搜索/日期/距离/高度/纬度/经度]
     *************************************************************************************************************************************************/
    public void setTextWScl(float... Scl) {
        // The list is cleared first, so each call replaces every ratio; calling with no values or
        // null leaves it empty, and every cell then falls back to 0.2.
        synchronized (TwSclList) {
            TwSclList.clear();
            if (Scl != null) {
                for (float Vlue : Scl) {
                    TwSclList.add(Vlue);
                }
            }
        }
    }

    /**************************************************************************************************************************************************
     * 功能: 获取指定Item内文本宽度比例
     * 参数: @p 第几个文本 [0-5]
     * 返回: 文本控件宽度比例
     *************************************************************************************************************************************************/
    public float getTwScl(int p)
    {
        synchronized (TwSclList)
        {
            // An index without a stored ratio gets 0.2. With ratios set for only three cells,
            // cells 3 to 5 each take 0.2 of the inner width, so the ratios can add up to more than
            // 1.0.
            return ((0 <= p) && (p < TwSclList.size()))?TwSclList.get(p):0.2f;
        }
    }

    /**
     * 获取数量
     * @return 数量
     */
    @Override public int getCount()
    {
        return (mList == null)?0:mList.size();
    }

    /**
     * 获取指定Item
     * @param position 索引
     * @return Item数据     如果为null则表示无数据
     */
    @Nullable @Override public Object getItem(int position)
    {
        return ((mList != null) && (0 <= position) && (position < mList.size()))?mList.get(position):null;
    }

    /**
     * 列表项ID
     * @param position 索引
     * @return 固定为0
     */
    @Override public long getItemId(int position) {
        // Every row reports ID 0, so IDs can't tell rows apart.
        return 0;
    }

    /**
     * 获取显示视图
     * @param position Item索引
     * @param convertView 视图
     * @param parent 父控件
     * @return 显示视图
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolde holde=null;
        // Layout, text size, colours and the click listener are set only on a newly inflated view;
        // a recycled view gets its holder back from the tag and keeps those settings.
        if(convertView == null)
        {
            convertView     =inflater.inflate(R.layout.apt_flightlog,null);
            holde           =new ViewHolde();
            holde.mData     =convertView.findViewById(R.id.flightLogViewDate);
            holde.mSearch     =convertView.findViewById(R.id.flightLogViewSearch);
            holde.mDist     =convertView.findViewById(R.id.flightLogViewDist);
            holde.mHeig     =convertView.findViewById(R.id.flightLogViewHeig);
            holde.mLat      =convertView.findViewById(R.id.flightLogViewLat);
            holde.mLon      =convertView.findViewById(R.id.flightLogViewLon);
            holde.mLine     =convertView.findViewById(R.id.LanguageListItemLine);
            convertView.setTag(holde);
            // The parent's width is read at inflate time, and w2 is the width left after Ind is
            // taken off each side.
            float w=parent.getWidth();
            float h=TextH;
            float w2=w-2*Ind;
            float l=0;
            cybeRel.setViewALLayout(0, 0,w, TextH, convertView);
            cybeRel.setViewFLayout(Ind, 0, w-2*Ind, 1, holde.mLine);//线条

            // Cells go left to right, each starting at Ind plus the widths before it. With w=1000,
            // Ind=20 and all default ratios, w2=960, each cell is 192 wide, and the cells start at
            // 20, 212, 404, 596, 788 and 980, so the sixth ends at 1172.
            cybeRel.setViewFLayout(Ind+ l, 0, w2 * getTwScl(0), h, holde.mSearch);
            l+=w2 * getTwScl(0);
            cybeRel.setViewFLayout(Ind+ l, 0, w2 * getTwScl(1), h, holde.mData);
            l+=w2 * getTwScl(1);
            cybeRel.setViewFLayout(Ind+ l, 0, w2 * getTwScl(2), h, holde.mDist);
            l+=w2 * getTwScl(2);
            cybeRel.setViewFLayout(Ind+ l, 0, w2 * getTwScl(3), h, holde.mHeig);
            l+=w2 * getTwScl(3);
            cybeRel.setViewFLayout(Ind+ l, 0, w2 * getTwScl(4), h, holde.mLat);
            l+=w2 * getTwScl(4);
            cybeRel.setViewFLayout(Ind+ l, 0, w2 * getTwScl(5), h, holde.mLon);

            // Text is 0.33 of the row height, for example 39.6 px when TextH is 120. The search
            // icon is an image and gets no text size.
            holde.mData.setTextSize(TypedValue.COMPLEX_UNIT_PX,(TextH *0.33f));
            holde.mDist.setTextSize(TypedValue.COMPLEX_UNIT_PX,(TextH *0.33f));
            holde.mHeig.setTextSize(TypedValue.COMPLEX_UNIT_PX,(TextH *0.33f));
            holde.mLat.setTextSize(TypedValue.COMPLEX_UNIT_PX,(TextH *0.33f));
            holde.mLon.setTextSize(TypedValue.COMPLEX_UNIT_PX,(TextH *0.33f));

            if (isActivity){
                holde.mData.setTextColor(0xff1a1a1a);
                holde.mDist.setTextColor(0xff1a1a1a);
                holde.mHeig.setTextColor(0xff1a1a1a);
                holde.mLat.setTextColor(0xff1a1a1a);
                holde.mLon.setTextColor(0xff1a1a1a);
            }else {
                holde.mData.setTextColor(0xffdcdcdc);
                holde.mDist.setTextColor(0xffdcdcdc);
                holde.mHeig.setTextColor(0xffdcdcdc);
                holde.mLat.setTextColor(0xffdcdcdc);
                holde.mLon.setTextColor(0xffdcdcdc);
            }

            // The icon padding is 0.15 of the row height, for example 18 px when TextH is 120.
            int pdX=(int) (TextH*0.15f);
            int pdY=(int) (TextH*0.15f);
            holde.mSearch.setPadding(pdX,pdY,pdX,pdX);



            // The adapter itself listens on every search icon; onClick finds the record through
            // the tag that is set on each bind.
            holde.mSearch.setOnClickListener(this);


        } else holde=(ViewHolde)convertView.getTag();

        // Binding runs for new and recycled views alike. An out-of-range position makes getItem
        // return null, and the row then keeps whatever text it already had.
        Object mdata=getItem(position);
        if(mdata instanceof FlyLog.RecInFo)
        {
            FlyLog.RecInFo mInfo = (FlyLog.RecInFo) mdata;
            mInfo.getPhone();
            lxGps.lxLoc mDrone  =mInfo.getDrone();

            Log.d(TAG, "getView: "+lxConfigureView.getUnit(mIsMetric));

            // The tag is reset on each bind, so a recycled icon always refers to the record now
            // shown in its row.
            holde.mSearch.setTag(mInfo);
            holde.mData.setText(cybeRel.TimeLong2Str("yyyy-MM-dd HH:mm:ss", mInfo.getStartTimeMs()));
            // Distance and height are converted by getUnitVl and suffixed by getUnit, both
            // depending on mIsMetric, and shown with one decimal. Locale.ENGLISH keeps the decimal
            // separator a dot.
            holde.mDist.setText(String.format(Locale.ENGLISH, "%.1f%s", lxConfigureView.getUnitVl(mIsMetric, (float) mInfo.Distance), lxConfigureView.getUnit(mIsMetric)));
            holde.mHeig.setText(String.format(Locale.ENGLISH, "%.1f%s", lxConfigureView.getUnitVl(mIsMetric, (float) mInfo.High), lxConfigureView.getUnit(mIsMetric)));
            holde.mLat .setText(String.format(Locale.ENGLISH, "%.6f", mDrone.lat));
            holde.mLon .setText(String.format(Locale.ENGLISH, "%.6f", mDrone.lon));
            // Clickability and alpha are reapplied on every bind, so a change through
            // setIsDisCnnect shows on all rows after its refresh.
            holde.mSearch.setClickable(isDisCnnect);
            holde.mSearch.setAlpha(isDisCnnect?1.0f:0.3f);

        }

        // The first row hides its separator, so lines show only between rows.
        holde.mLine.setVisibility((position == 0)?View.GONE:View.VISIBLE);
        return convertView;
    }

    @Override
    public void onClick(View v)
    {
        // Only the search icon is handled here. The record comes from the view's tag rather than a
        // position, so it stays right after rows are recycled.
        if( v.getId() == R.id.flightLogViewSearch)
        {
            Object tag=v.getTag();
            if(tag instanceof FlyLog.RecInFo)
            {
                FlyLog.RecInFo mInfo   =(FlyLog.RecInFo)tag;
                if(mBtnClick != null)
                {
                    mBtnClick.onFlyLogAptBtnClick(this, mInfo);
                }
            }

        }
    }


    /**
     * Caches the row's child views in the row's tag so a recycled row needs no new findViewById
     * lookups.
     */
    private static class ViewHolde
    {
        private TextView mData      =null;          /* 日期 */
        private ImageView mSearch    =null;
        private TextView mDist      =null;          /* 距离 */
        private TextView mHeig      =null;          /* 高度 */
        private TextView mLat       =null;          /* 纬度 */
        private TextView mLon       =null;          /* 经度 */
        private View mLine          =null;          /* 分线 */
    }

}
