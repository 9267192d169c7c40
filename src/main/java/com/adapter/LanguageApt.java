/*
 * Shows language choices as rows of text. Each LageItem pairs display text with a value in lage
 * and a selection flag. Selected items draw dark grey and others white. cleanSel clears every
 * flag, and getItemAtLage returns the first item whose lage matches. Selection changes only by
 * editing isSel on items, and setItemH is the only method here that refreshes the list. Row
 * geometry depends on ItemH and is set when a row is first inflated.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.List;

public class LanguageApt extends BaseAdapter
{
    private static final String TAG = "LanguageApt";
    private Context                 Ctx     =null;                  /* 上下文 */
    private LayoutInflater inflater         =null;                  /* 布局服务 */
    private List<LageItem> mList = null;                            /* 数据列表 */
    private LageItem curItem               =null;                   /* 选中项 */
    /**
     * Row height in whole pixels; setItemH drops the fraction, so 72.8 becomes 72.
     */
    private int ItemH                      =60;                     /* Item高度 */

    public LanguageApt(Context CTX, List<LageItem> list){

        Ctx           =CTX;
        inflater    =LayoutInflater.from(Ctx);
        mList       =list;
        // The list's size is logged here, so the constructor needs a non-null list even though the
        // other methods tolerate null.
        Log.i(TAG, "LanguageApt: "+mList.size());
    }

    /**
     * 设置Item的高度
     * @param item 高度
     */
    public void setItemH(float item)
    {
        ItemH       =(int)item;
        notifyDataSetChanged();
    }

    /***************************************************************************************************************************************************
     * 功能: 在集合中寻找指定的语言
     * 参数: @lage 语言标识
     * 返回: 找到的对象    如果为null则表示没找到
     **************************************************************************************************************************************************/
    public LageItem getItemAtLage(String lage)
    {
        // A null or empty lage returns null without searching; when several items share a value,
        // the first one in list order wins.
        if( (mList != null) && (!TextUtils.isEmpty(lage)))
        {
            for (LageItem item : mList) {
                if (lage.equals(item.lage)) {
                    return item;
                }
            }
        }
        return null;
    }

    /*************************************************************************************************
     * 功能: 清楚所有选择项
     *************************************************************************************************/
    public void cleanSel()
    {
        // Only the flags change; the caller must call notifyDataSetChanged for the colours to
        // update.
        if(mList == null){
            return;
        }

        for (LageItem item : mList) {
            item.isSel = false;
        }

    }

    @Override
    public int getCount() {
        return (mList == null)?0:mList.size();
    }

    @Nullable
    @Override
    public Object getItem(int position)
    {
        return ((mList != null) && (0 <= position) && (position < mList.size()))?mList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolde holde=null;
        if(convertView == null)
        {
            convertView     =inflater.inflate(R.layout.language_btn_item,null);
            holde           =new ViewHolde();
            holde.mText     =convertView.findViewById(R.id.LanguageListItemText);
            holde.mLine     =convertView.findViewById(R.id.LanguageListItemLine);
            convertView.setTag(holde);
            float w=parent.getWidth();
            // l is ItemH/3 in integer division: ItemH 60 gives 20, so the divider starts 20 px in
            // and spans w minus 40. ItemH 61 also gives 20.
            float l=ItemH/3;
            cybeRel.setViewALLayout(0, 0,w, ItemH, convertView);
            cybeRel.setViewFLayout(0, 0, w, ItemH, holde.mText);
            cybeRel.setViewFLayout(l, 0, w-2*l, 1, holde.mLine);

            // Text size is ItemH/2.5, for example 24 px when ItemH is 60.
            holde.mText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(ItemH/2.5f));   //文字大小

        } else holde=(ViewHolde)convertView.getTag();

        Object mdata=getItem(position);
        if(mdata instanceof LageItem)
        {
            LageItem mInfo  =(LageItem)mdata;
            holde.mText.setText(mInfo.text);
            // Colour is reapplied on every bind, so a recycled row shows its current item's
            // selection.
            holde.mText.setTextColor(mInfo.isSel?0xFF333333:Color.WHITE);
        }

        // The first row hides its divider, so lines show only between rows.
        holde.mLine.setVisibility((position == 0)?View.GONE:View.VISIBLE);

        return convertView;
    }


    private static class ViewHolde
    {
        private TextView 		mText = null;                                    /* 名字 */
        private View 			mLine = null;                                    /* 分线 */
    }

    public static class LageItem
    {
        public String text      =null;          /* 显示文本 */
        public String lage      =null;          /* 实际值 */
        public boolean isSel    =false;         /*是否选择*/

        public LageItem(String Text, String Lage)
        {
            lage 			=Lage;
            text 			=Text;
        }
    }


}
