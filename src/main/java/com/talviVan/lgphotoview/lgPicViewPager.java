/*
 * A ViewPager subclass that adds no behaviour: its two constructors only pass the context and the
 * layout attributes on to ViewPager, so layouts can inflate it.
 */
package com.talviVan.lgphotoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/*
 * ActPhoto 的翻页控件(布局 act_photo 中的 ActPhotoViewPager)
 * */
public class lgPicViewPager extends ViewPager
{
    public lgPicViewPager(Context context)
    {
        super(context);
    }

    public lgPicViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
