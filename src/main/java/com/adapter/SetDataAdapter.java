/*
 * Pages a list of DataTx views in a ViewPager, and each DataTx is itself the page view added to
 * the container. Each new page sizes itself to the container on the next pre-draw and then
 * reapplies the stored selection through setItemSel, which marks one item selected and clears the
 * rest. getItemPosition returns POSITION_NONE, so notifyDataSetChanged, as called by setList,
 * rebuilds every page.
 */
package com.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SetDataAdapter extends PagerAdapter {
    private List<DataTx> list;
    /**
     * Starts at 0, so the first item is marked selected on the first pre-draw unless setItemSel
     * was called before.
     */
    private int selPos;
    public OnItemClick onItemClick;

    public SetDataAdapter(List<DataTx> list){
        this.list=list;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The list must be non-null here; the null check in instantiateItem does not cover
        // getCount.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

   @Override
   public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
       if (list==null)return null;
       final DataTx pager =list.get(position);
       ViewTreeObserver vto = container.getViewTreeObserver();
       // This one-shot listener removes itself first, then passes the container's measured size to
       // the page and reapplies the selection; returning true lets the frame draw.
       vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
           @Override
           public boolean onPreDraw() {
               container.getViewTreeObserver().removeOnPreDrawListener(this);
               pager.setVwh(container.getWidth(),container.getHeight());
               setItemSel(selPos);
               return true;
           }
       });

       container.addView(pager);
       pager.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Log.e("PAGER==","pager点击");
           }
       });
       return pager;
    }

    public void setItemSel(int pos){
        // An empty or null list, or a pos at or past the end, is ignored. A negative pos is kept:
        // for example, -1 is stored and every item is deselected.
        if (list==null||list.size()==0)return;
        if (pos>=list.size())return;
        selPos=pos;
        for (int i = 0; i <list.size() ; i++) {
            if (i==pos){
                list.get(pos).setSel(true);
            }else {
                list.get(i).setSel(false);
            }
        }

    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((DataTx) object);
    }

    public void setList(List<DataTx> list) {
        this.list = list;
        notifyDataSetChanged();
    }

   public void SetonItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
   }
   public interface OnItemClick{
        void onitemClick();
   }
}
