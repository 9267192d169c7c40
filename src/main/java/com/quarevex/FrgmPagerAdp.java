/*
 * Feeds an ordered list of FrgmBase pages to a ViewPager and lets callers find a page, or its
 * index, by its Btype tag. Pages are added and removed through Add, Del and Clean, after which
 * callers notify the adapter. getItemPosition returns POSITION_NONE, so every page is rebuilt on
 * that notification.
 */
package com.quarevex;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class FrgmPagerAdp extends FragmentPagerAdapter {
    private FragmentManager Fm        =null ;
    private final ArrayList<FrgmBase> FrgmList =new ArrayList<FrgmBase>();
    /*--------------------------------------------------------------------------------------------*/
    public FrgmPagerAdp(FragmentManager fm) {
        super(fm);
        Fm =fm;
    }
/*------------------------------------------------------------------------------------------------*/
    public void  Clean(){
        FrgmList.clear();
    }

    public void  Add(FrgmBase mF){
        if(mF!=null){
            FrgmList.add(mF);
        }
    }

    public void  Del(FrgmBase mF){
        if(mF!=null){
            FrgmList.remove(mF);
        }
    }

    /**
     * Returns the first page whose mTag equals E, or null when E is null or nothing matches.
     */
    public FrgmBase getItem(FrgmBase.Btype E){
        if(E==null){
            return null;
        }
        synchronized (FrgmList){
            for(FrgmBase mF:FrgmList){
                if(E.equals(mF.mTag)){
                    return mF;
                }
            }
            return null;
        }
    }

    public int getIndx(FrgmBase.Btype E){
        if(E==null){
            return -1;
        }
        synchronized (FrgmList){
            int i=0;
            for(FrgmBase mF:FrgmList){
                if(E.equals(mF.mTag)){
                    return i;
                }
                i++;
            }
            return -1;
        }
    }

    /**
     * Returns the live list, so changes made through it alter the pages directly.
     */
    public ArrayList<FrgmBase> getList(){
        return FrgmList;
    }

/*------------------------------------------------------------------------------------------------*/
    @Override
    public int getCount() {
        return FrgmList.size();
    }

    public FrgmBase getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position>=0&&position<FrgmList.size()?FrgmList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment's identity, so a different fragment at the same position
        // gets a new id instead of reusing the one cached for that slot.
        return System.identityHashCode(FrgmList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;  //notifyDataSetChanged时重建所有页面
    }
}
