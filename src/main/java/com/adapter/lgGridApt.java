/*
 * Backs a GridView of media file items, keeping two lists. mCopyList is the unfiltered source and
 * mItemList is what the grid shows. setList or loadItem fills mCopyList and mirrors it into
 * mItemList, and onSort orders both by descending name. MyFilter later rebuilds mItemList from a
 * snapshot of mCopyList by media type. getView sizes each newly inflated cell from the grid width,
 * and onUpdataView binds one item to a cell, covering thumbnail, selection mark, download icon and
 * progress bar. Most methods lock on mItemList, and loadItem locks on the adapter itself, so
 * performFiltering takes both locks to copy the source.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cybeRel.Lg;
import com.cybeRel.LgFile;
import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class lgGridApt extends BaseAdapter implements Filterable, View.OnClickListener
{

    private static final String  T                 = "lgGridApt";
    /**
     * Day of the first listed item, as local-midnight milliseconds, or -1 when its name does not
     * start with a valid date. Only setList updates it.
     */
    public               long    timeMs;
    /**
     * The displayed list. getCount, getItem and getView read it, and it also serves as the lock
     * for most reads and writes of item state.
     */
    private final        List<lxFileItem> mItemList    = new ArrayList<>();
    /**
     * The unfiltered source that filtering copies from. setList stores the caller's list object
     * itself, so deletions and loadItem changes also change that caller's list.
     */
    private              List<lxFileItem> mCopyList    = null;
    private              Context Ctx            = null;
    /**
     * Fallback parent width for getView, used when a cell is inflated before the parent has been
     * laid out.
     */
    private              float   Vw             = 1000F;
    private              LayoutInflater mInflater       = null;
    private              GridView       mGridView       = null;
    /**
     * Cell image size in pixels, set whenever getView inflates a cell. It stays 0,0 until the
     * first inflation, and in that case onUpdataView builds its request without resizing.
     */
    private              Point   VSize          = new Point(0, 0);
    public               DlBtnClick     mDlBtnCbk       = null;
    public               FilterCbk      mFilterCbk      = null;
    private              boolean IsEdit         = false;
    /**
     * Progress bar maximum width and height. Each inflation overwrites these defaults, and every
     * cell's bar in onUpdataView reads them.
     */
    private              float   PercentW       = 150;
    private              float   PercentH       = 30;
    /**
     * Created lazily by getFilter and reused for later filter requests.
     */
    private MyFilter mFilter = null;

    /**
     * Leaves both lists empty until setList or loadItem runs.
     */
    public lgGridApt (Context ctx, GridView v)
    {
        Ctx = ctx;
        mInflater = LayoutInflater.from (ctx);
        mGridView = v;
    }

    /**
     * Copies the list into the displayed list. Unlike setList, it neither sorts the lists nor sets
     * timeMs.
     */
    public lgGridApt (Context ctx, List<lxFileItem> list, GridView v)
    {
        Ctx = ctx;
        mInflater = LayoutInflater.from (ctx);
        mGridView = v;
        mCopyList = list;
        synchronized (mItemList)
        {
            mItemList.clear ();
            if (list != null && list.size () > 0)
            {
                mItemList.addAll (list);
            }
        }
    }

    /**
     * Replaces both lists and sorts them by descending name. timeMs is recomputed only for a
     * non-empty list, so a null or empty list leaves the old value in place. Without needRefresh
     * the caller must call notifyDataSetChanged itself.
     */
    public void setList (List<lxFileItem> list, boolean needRefresh)
    {
        mCopyList = list;
        synchronized (mItemList)
        {
            mItemList.clear ();
            if (list != null && list.size () > 0)
            {
                mItemList.addAll (list);
                setTimeMs ();
            }
        }
        onSort ();
        if (needRefresh)
        {
            notifyDataSetChanged ();
        }
    }


    /**
     * Reads the first eight characters of the first item's fName as yyyyMMdd and stores that day's
     * local midnight, in milliseconds, in timeMs. setList calls this before onSort, so "first"
     * follows the caller's order. Text that fails cybeRel.isValidDate gives -1. A ParseException
     * leaves the previous value in place. The list must not be empty.
     */
    private void setTimeMs()
    {
        //时间戳取item[0]视频时间
        String time = mItemList.get(0).fName.substring(0, Math.min(8, mItemList.get(0).fName.length()));

        if(!cybeRel.isValidDate(time)){
            timeMs = -1;
            return;
        }
        //String转long
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date;
        try{
            date = format.parse(time);
            timeMs = date.getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }
        Log.d(T,"setTimeMs:   timeMs:"+timeMs+"   数据："+time);
    }
    /**
     * Does not refresh the grid. The caller must notify after it.
     */
    public void setList (List<lxFileItem> list)
    {
        setList (list, false);
    }

    /**
     * Returns the live displayed list, not a copy. A caller that iterates it should hold its lock.
     */
    public List<lxFileItem> getCurList ()
    {
        return mItemList;
    }

    /**
     * Chooses the next item to transfer, skipping local items. If any non-local item has a
     * thumbnail or file transfer in state 1, the method refreshes that item and returns null, so
     * nothing new is chosen while one is running. Otherwise it returns the first item whose
     * checkFlDl passes, or else the first whose checkThDl passes, or null. For example, with [A
     * needs thumbnail, B has DlState 1], the loop reaches B and returns null.
     */
    public lxFileItem getNeedDlItem ()
    {
        lxFileItem needThItem = null;
        lxFileItem needFlItem = null;
        synchronized (mItemList)
        {
            for (lxFileItem it : mItemList)
            {
                if (it.IsLcd)
                {
                    continue;
                }
                // This check runs for each item before the candidates are kept, so a running item
                // later in the list still wins over an earlier candidate.
                if (it.ThumState == 1 || it.DlState == 1)
                {
                    it.UpdateDlState ();
                    return null;
                }
                if (needThItem == null)
                {
                    if (it.checkThDl ())
                    {
                        needThItem = it;
                    }
                }
                if (needFlItem == null)
                {
                    if (it.checkFlDl ())
                    {
                        needFlItem = it;
                    }
                }
            }
            if (needFlItem != null)
            {
                return needFlItem;
            }
            else
            {
                return needThItem;
            }
        }
    }

    public void setFilterCbk (FilterCbk cbk)
    {
        mFilterCbk = cbk;
    }

    /**
     * Sets the fallback width. It affects only cells inflated after this call.
     */
    public void setVw (float vw)
    {
        this.Vw = vw;
    }

    /**
     * Logs each non-null item at info level, then returns the default Object text.
     */
    @Override
    public String toString ()
    {
        synchronized (mItemList)
        {
            for (int i = 0; i < mItemList.size (); i++)
            {
                lxFileItem it = mItemList.get (i);
                if (null != it)
                {
                    Log.i (T, String.format (Locale.ENGLISH, "List[%3d]: %s", i, it.toString ()));
                }
            }
            return super.toString ();
        }
    }

    public boolean isEdit ()
    {
        return IsEdit;
    }

    /**
     * op 0 turns edit mode off, op 1 turns it on, and any other value toggles it. Returns the new
     * mode. Each path goes through setEdit(boolean), which clears all selections and refreshes the
     * grid.
     */
    public boolean setEdit (int op)
    {
        if ( op==0 || op==1)
        {
            setEdit (op==1);
        }
        else
        {
            turnEdit ();
        }
        return IsEdit;
    }

    /**
     * Clearing selection here means that leaving or entering edit mode never keeps old check
     * marks.
     */
    public void setEdit (boolean en)
    {
        IsEdit = en;
        setAllSel (0);
    }

    public boolean turnEdit ()
    {

        setEdit (!IsEdit);
        return IsEdit;
    }

    /**
     * Moves selected items from DlState -1 to 0. Items in any other state are left alone, and the
     * grid is not refreshed.
     */
    public void setSel2Download ()
    {
        synchronized (mItemList)
        {
            for (lxFileItem it : mItemList)
            {
                if (null == it || !it.IsSel)
                {
                    continue;
                }
                if (it.DlState == -1)
                {
                    it.DlState = 0;
                }
            }
        }
    }

    /**
     * For selected items in state 0 or 1, raises IsStopDl, resets the state to -1 and the percent
     * to 0, and removes the file at fPath. resetStopingItem later lowers the IsStopDl flag again.
     */
    public void setSel2CancelDl ()
    {
        synchronized (mItemList)
        {
            for (lxFileItem it : mItemList)
            {
                if (null == it || !it.IsSel)
                {
                    continue;
                }
                if (it.DlState == 0 || it.DlState == 1)
                {
                    it.IsStopDl = true;
                    it.DlState = -1;
                    it.DlPercent = 0;
                    LgFile.deleteFileUp(Ctx, it.fPath);
                }
            }
        }
    }

    public GridView getGridView ()
    {
        return mGridView;
    }

    /**
     * Returns true at the first non-null selected item, or false for an empty list.
     */
    public boolean hasSel ()
    {
        if (mItemList == null)
        {
            return false;
        }
        for (lxFileItem it : mItemList)
        {
            if (null == it || !it.IsSel)
            {
                continue;
            }
            return true;
        }
        return false;
    }


    /**
     * True when at least one non-null item is not selected. setAllSel op 3 uses it to decide
     * between selecting all and clearing all.
     */
    public boolean hasNotSel ()
    {
        synchronized (mItemList)
        {
            for (lxFileItem it : mItemList)
            {
                if (null == it || it.IsSel)
                {
                    continue;
                }

                return true;
            }
        }
        return false;
    }

    /**
     * op 0 clears every selection, op 1 selects all, op 3 selects all unless all are already
     * selected (then clears all), and any other value inverts each item. Returns whether any item
     * ends up selected, which is false for an empty list. Example for op 3: [selected, unselected]
     * becomes all selected and returns true. Run it again and everything is cleared, returning
     * false.
     */
    public boolean setAllSel (int op)
    {
        boolean has = false;
        synchronized (mItemList)
        {
            if (op == 3)
            {
                // Called while holding the mItemList lock. Java monitors are reentrant, so the
                // nested lock in hasNotSel does not block.
                boolean sel = hasNotSel ();
                for (lxFileItem it : mItemList)
                {
                    if (null == it)
                    {
                        continue;
                    }
                    it.IsSel = sel;
                    if (it.IsSel)
                    {
                        has = true;
                    }
                }
            }
            else
            {
                for (lxFileItem it : mItemList)
                {
                    if (null == it)
                    {
                        continue;
                    }
                    if (op == 0 || op == 1)
                    {
                        it.IsSel = (op == 1);
                    }
                    else
                    {
                        it.IsSel = !it.IsSel;
                    }
                    if (it.IsSel)
                    {
                        has = true;
                    }
                }
            }
        }
        notifyDataSetChanged ();
        return has;
    }

    /**
     * Counts non-null selected items in the displayed list.
     */
    public int getSelCount ()
    {
        int count = 0;
        synchronized (mItemList)
        {
            for (lxFileItem it : mItemList)
            {
                if (null == it || !it.IsSel)
                {
                    continue;
                }
                count++;
            }
        }
        return count;
    }


    /**
     * For each path, the first displayed item matching equalsPath has its file deleted and is
     * removed from both lists. A null array does nothing, and paths with no match are ignored.
     */
    public void delItem (String[] item)
    {
        if (null == item)
        {
            return;
        }
        synchronized (mItemList)
        {
            for (String path : item)
            {
                Iterator<lxFileItem> iterator = mItemList.iterator ();
                while (iterator.hasNext ())
                {
                    lxFileItem it = iterator.next ();
                    if (it.equalsPath (path))
                    {
                        it.delete (Ctx);
                        delItem (it);//同步删除mCopyList中的 信息
                        iterator.remove ();//删除mItemList中的 信息
                        // Only the first match per path is removed, and the next path then scans
                        // from the start of the list.
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged ();
    }

    /**
     * Deletes every selected displayed item from disk and from both lists. It does not refresh the
     * grid, so the caller must notify afterwards.
     */
    public void delSelItem ()
    {
        Log.i (T, "delSelItem 0: " + mItemList.size () + "  " + mCopyList.size ());
        synchronized (mItemList)
        {
            Iterator<lxFileItem> iterator = mItemList.iterator ();
            while (iterator.hasNext ())
            {
                lxFileItem it = iterator.next ();
                if (it.IsSel)
                {
                    it.delete (Ctx);
                    delItem (it);//同步删除mCopyList中的 信息
                    iterator.remove ();//删除mItemList中的 信息
                }
            }
        }
        Log.i (T, "delSelItem 1: " + mItemList.size () + "  " + mCopyList.size ());
    }

    /**
     * Removes the first source item with the same fName. Returning right after remove keeps the
     * for-each loop from advancing over the changed list. A null item or name does nothing.
     */
    private void delItem (lxFileItem item)
    {
        //同步删除mCopyList中的 信息
        if (null == item)
        {
            return;
        }
        if (item.fName == null)
        {
            return;
        }
        if (null != mCopyList)
        {
            synchronized (mCopyList)
            {
                for (lxFileItem it : mCopyList)
                {
                    if (item.fName.equals (it.fName))
                    {
                        mCopyList.remove (it);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Skips local items. With an empty Path it returns the first item that isDling reports.
     * Otherwise it returns the first item whose fName equals Path. Returns null when nothing
     * matches.
     */
    public lxFileItem getDlItem (String Path)
    {
        synchronized (mItemList)
        {
            for (lxFileItem item : mItemList)
            {
                if (item.IsLcd)
                {
                    continue;
                }
                if (TextUtils.isEmpty (Path))
                {
                    if (item.isDling ())
                    {
                        return item;
                    }
                }
                else
                {
                    if (Path.equals (item.fName))
                    {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * For items flagged IsStopDl, lowers the flag and rolls running transfers back: DlState 1
     * becomes -1 and ThumState 1 becomes 0. Then it refreshes the grid.
     */
    public void resetStopingItem ()
    {
        synchronized (mItemList)
        {
            for (lxFileItem item : mItemList)
            {
                if (item.IsStopDl)
                {
                    item.IsStopDl = false;
                    if (item.DlState == 1)
                    {
                        item.DlState = -1;
                    }
                    if (item.ThumState == 1)
                    {
                        item.ThumState = 0;
                    }
                    Log.d (T, "onDlStateCbk: 中断下载: " + item.fName);
                }
            }
        }
        notifyDataSetChanged ();
    }

    /**
     * Appends the fPath of each selected item whose file exists. Video extensions go to vid, image
     * extensions go to img, and other types are dropped. Neither list is cleared first, and both
     * must be non-null.
     */
    public void getSelPath (List<String> img, List<String> vid)
    {
        synchronized (mItemList)
        {
            for (lxFileItem item : mItemList)
            {
                if (item == null || !item.IsSel)
                {
                    continue;
                }
                if (!LgFile.IsExists (item.fPath))
                {
                    continue;
                }
                if (cybeRel.checkFType (item.fPath, "mov", "mp4", "avi"))
                {
                    vid.add (item.fPath);
                }
                else if (cybeRel.checkFType (item.fPath, "jpg", "png", "jpeg"))
                {
                    img.add (item.fPath);
                }
            }
        }
    }

    /**
     * Collects fPath for local items, and for non-local items with DlState 2 and a non-empty path.
     * Local items are included whatever their fPath is. The t0 to t4 timestamps log the lock wait,
     * the scan time and the array copy time.
     */
    public String [] getPathArray()
    {
        List<String> slist = new ArrayList<> ();
        long t0 = System.currentTimeMillis();
        long t1, t2;
        synchronized (mItemList)
        {
            t1 = System.currentTimeMillis();
            for (lxFileItem item : mItemList)
            {
                if (null == item || !(item.IsLcd || (item.DlState == 2 && !TextUtils.isEmpty(item.fPath))))
                {
                    continue;
                }
                slist.add (item.fPath);
            }
            t2 = System.currentTimeMillis();
        }
        long t3 = System.currentTimeMillis();
        String[] array = new String[slist.size ()];
        array = slist.toArray (array);
        long t4 = System.currentTimeMillis();
        Log.d(T,"getPathArray: "+(t1-t0)+"  "+(t2-t1)+"  "+(t3-t2)+"  "+(t4-t3)+"  "+(t4-t0)+" 0");
        return array;
    }

    /**
     * Scans the folder at path and adds the files that match type (0 images, 1 videos, anything
     * else both) to mCopyList. It then mirrors mCopyList into mItemList and sorts both lists,
     * without refreshing the grid. Returns 0 on success, -1 for an empty path, -2 if the path does
     * not exist, -3 if it is not a folder, and -4 if listing fails. When isNew has already cleared
     * mCopyList, an early return leaves mItemList unchanged.
     */
    public int loadItem (String path, boolean isNew, int type)
    {
        // Locks on the adapter, the same lock performFiltering takes first, so a filter never
        // snapshots a half-built source list.
        synchronized (this)
        {
            if (path == null || path.equals (""))
            {
                return -1;
            }
            if (mCopyList == null)
            {
                mCopyList = new ArrayList<> ();
            }
            if (isNew)
            {
                mCopyList.clear ();
            }

            Log.i(T, "路径: " + path + " [" + path + "]");

            if (!LgFile.IsExists (path))
            {
                Log.e (T, "文件夹路径 异常/不存在：" + path);
                return -2;
            }

            File dir = new File (path);

            if (!dir.isDirectory ())
            {
                Log.e (T, "不是文件夹路径：" + path);
                return -3;
            }

            // File.list returns null on an I/O error, not an empty array.
            String[] fList = dir.list ();
            if (fList == null)
            {
                return -4;
            }

            Log.i (T, "   文件夹: [" + fList.length + "] : " + path);

            for (String name : fList)
            {
                boolean add;
                if (type == 0)
                {
                    add = cybeRel.checkFType1 (name, ".jpg", ".jpeg", ".png");
                }
                else if (type == 1)
                {
                    add = cybeRel.checkFType1 (name, ".mov", ".mp4");
                }
                else
                {
                    add = cybeRel.checkFType1 (name, ".mov", ".mp4", ".jpg", ".jpeg", ".png");
                }
                if (add)
                {
                    String spath = cybeRel.getFolderPath (path, name);

                    Log.i (T, String.format (Locale.ENGLISH, "      ++> Name:%s  %s", name, LgFile.fileSize (spath)));

                    lxFileItem item = new lxFileItem (name, path);
                    // Unless isNew is set, a name already in mItemList is skipped. At this point
                    // mItemList still holds the previous contents, even when isNew has cleared mCopyList.
                    if (isNew || checkIsExists (name) == 0)
                    {
                        mCopyList.add (item);
                    }
                }
            }
        }
        // The whole source list replaces the displayed list, which drops any filter applied
        // earlier.
        synchronized (mItemList)
        {
            mItemList.clear ();
            if (null != mCopyList && mCopyList.size () > 0)
            {
                mItemList.addAll (mCopyList);
            }
        }
        Log.i (T,"mCopyList.size(): " + mCopyList.size());
        onSort ();
        return 0;
    }

    /**
     * Sorts both lists in descending fName order, with a null name treated as the empty string and
     * so placed last. For example, "b.mp4" comes before "a.mp4", and names that begin with
     * yyyyMMdd put the later day first.
     */
    private void onSort ()
    {
        synchronized (mItemList)
        {
            Collections.sort (mItemList, new Comparator<lxFileItem> ()
            {
                @Override
                public int compare (lxFileItem entity, lxFileItem entity1)
                {
                    try
                    {
                        String sx = "";
                        String sy = "";
                        if (entity.fName != null)
                        {
                            sx = entity.fName;
                        }
                        if (entity1.fName != null)
                        {
                            sy = entity1.fName;
                        }
                        // The arguments are reversed here (sy before sx), which turns the natural
                        // ascending string order into descending order.
                        return sy.compareTo (sx);
                    }
                    catch (Exception e)
                    {
                        return 0;
                    }
                }
            });
            if (null != mCopyList)
            {
                Collections.sort (mCopyList, new Comparator<lxFileItem> ()
                {
                    @Override
                    public int compare (lxFileItem entity, lxFileItem entity1)
                    {
                        try
                        {
                            String sx = "";
                            String sy = "";
                            if (entity.fName != null)
                            {
                                sx = entity.fName;
                            }
                            if (entity1.fName != null)
                            {
                                sy = entity1.fName;
                            }
                            return sy.compareTo (sx);
                        }
                        catch (Exception e)
                        {
                            return 0;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns -1 for an empty name, 1 if an item in the displayed list has this fName, and 0
     * otherwise. Items hidden by a filter are not checked.
     */
    public int checkIsExists (String fname)
    {
        int ret = 0;
        if (TextUtils.isEmpty (fname))
        {
            return -1;
        }
        synchronized (mItemList)
        {
            for (lxFileItem item : mItemList)
            {
                if (fname.equals (item.fName))
                {
                    ret = 1;
                    break;
                }
            }
        }

        return ret;
    }

    @Override
    public int getCount ()
    {
        return mItemList.size ();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    @Override
    public Object getItem (int i)
    {
        if (i < 0 || i >= mItemList.size ())
        {
            return null;
        }
        return mItemList.get (i);
    }

    @Override
    public long getItemId (int i)
    {
        return i;
    }

    /**
     * On inflation, computes every child's size and position from the parent width, the grid
     * columns and the spacing, and stores the shared progress-bar and image sizes. A recycled view
     * reuses its holder. In both cases the current item is then bound under the list lock.
     */
    @Override
    public View getView (int i, View v, ViewGroup vg)
    {
        VHolder holder;
        if (v == null)
        {
            holder = new VHolder ();
            v = mInflater.inflate (R.layout.lx_grid_item, vg, false);
            v.setTag (holder);
            holder.MView = v.findViewById (R.id.lxGlViewItemMView);
            holder.FbImg = v.findViewById (R.id.lxGlViewItemFbImg);
            holder.ThImg = v.findViewById (R.id.lxGlViewItemTyImg);
            holder.TFImg = v.findViewById (R.id.lxGlViewItemTFImg);
            holder.SelImg = v.findViewById (R.id.lxGlViewItemSelImg);
            holder.Text = v.findViewById (R.id.lxGlViewItemText);
            holder.PercenV = v.findViewById (R.id.lxGlViewPercentMainView);
            holder.PercenB = v.findViewById (R.id.lxGlViewPercentBgView);
            holder.PercenT = v.findViewById (R.id.lxGlViewPercentText);
            holder.mSize = v.findViewById (R.id.lxGlViewSizeText);

            int columns = mGridView.getNumColumns ();

            float mVw = vg.getWidth ();

            float mSpace = mGridView.getHorizontalSpacing ();

            // before layout the parent has no width yet, fall back to the preset width
            if (mVw < 1)
            {
                mVw = Vw;
            }
            // Example: a parent width of 1000, 3 columns and spacing 10 give width (1000 - 20) / 3
            // ≈ 326.7. That makes ImgH ≈ 228.7, SizeH ≈ 68.6, ThW ≈ 91.5, SelH ≈ 34.3 and SpW ≈
            // 130.7.
            float width = ((mVw - (mSpace * (columns - 1))) / columns);

            float ImgH = width * 0.7f;

            float SizeH = ImgH * 0.3f;
            float ThW = ImgH * 0.4f;
            float SelH = ImgH * 0.15f;
            float PercentW_s = 2;
            float PercentH_s = 2;

            float SpW = width * 0.4f;
            // SpW1 and SpH1 are the offsets that centre the square ThW icon inside the cell image.
            float SpW1 = (width - ThW) / 2;
            float SpH1 = (ImgH - ThW) / 2;

            // These sizes are shared by the whole adapter. They are recomputed only when a new row
            // view is inflated, then used for every row's progress bar in onUpdataView. With the
            // example above, PercentW ≈ 128.7 and PercentH ≈ 32.3.
            PercentW = SpW - PercentW_s;
            PercentH = SelH - PercentH_s;

            // The cell is as tall as its image. The name label sits at ImgH + 1, past that height,
            // and gets a text size of 0.
            cybeRel.setViewALLayout (0, 0, width, width * 0.7f, v);
            cybeRel.setViewFLayout (0, 0, width, ImgH, holder.FbImg);

            cybeRel.setViewFLayout (width - SizeH + 1,
                    ImgH - SizeH,
                    SizeH,
                    SizeH,
                    holder.TFImg);

            cybeRel.setViewFLayout (width - SizeH,
                    0,
                    SizeH,
                    SizeH,
                    holder.SelImg);

            cybeRel.setViewFLayout (SpW1,
                    SpH1,
                    ThW,
                    ThW,
                    holder.ThImg);

            // The progress capsule is centred horizontally and sits one SelH above the size strip
            // at the bottom of the image.
            cybeRel.setViewFLayout ((width - SpW) / 2, ImgH - SelH - SelH, SpW, SelH, holder.PercenV);
            cybeRel.setViewFLayout (0, 0, SpW, SelH, holder.PercenT);
            // The fill starts with zero width. onUpdataView resizes it for each item's percentage.
            cybeRel.setViewFLayout (1, 1, 0, PercentH, holder.PercenB);

            cybeRel.setViewFLayout (0, (ImgH - SelH), width, SelH, holder.mSize);
            cybeRel.setViewFLayout (0, ImgH + 1, 0, 0, holder.Text);

            cybeRel.setRadius (0, 1, 0xff575554, SelH / 2, holder.PercenV);
            cybeRel.setRadius (0xff3FB2DC, 0, 0, PercentH / 2, holder.PercenB);
            holder.Text.setTextSize (TypedValue.COMPLEX_UNIT_PX, 0);
            holder.PercenT.setTextSize (TypedValue.COMPLEX_UNIT_PX, SelH * 0.6f);
            holder.mSize.setTextSize (TypedValue.COMPLEX_UNIT_PX, SelH * 0.6f);

            // VSize records the cell image size in whole pixels, the thumbnails' decode size.
            VSize.set ((int) width, (int) ImgH);
        }
        else
        {
            holder = (VHolder) v.getTag ();
        }

        synchronized (mItemList)
        {
            if (i >= 0 && i < mItemList.size ())
            {
                onUpdataView (holder, mItemList.get (i), i);
            }
        }
        return v;
    }

    /**
     * Handles only the download/play icon. Its tag is set in onUpdataView to the bound item, and
     * that item is passed to mDlBtnCbk.
     */
    @Override
    public void onClick (View v)
    {
        switch (v.getId ())
        {
            case R.id.lxGlViewItemTyImg:
            {
                if (v.getTag () instanceof lxFileItem)
                {
                    if (mDlBtnCbk != null)
                    {
                        mDlBtnCbk.onlgGridAptDlBtnClick (this, (lxFileItem) v.getTag ());
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    //刷新 item
    public void updataRlvItem (lxFileItem item)
    {
        if (null == mGridView
                || null == item)
        {
            return;
        }
        for (int i = 0; i < mGridView.getChildCount (); i++)
        {
            View v = mGridView.getChildAt (i);
            if (v == null)
            {
                continue;
            }

            if (!(v.getTag () instanceof VHolder))
            {
                continue;
            }
            VHolder hd = (VHolder) v.getTag ();
            if (hd.Item == item || hd.Item.fName.equals (item.fName))
            {
                onUpdataView (hd, item, -1);
                break;
            }
        }
    }

    public void pause ()
    {
    }

    public void resume ()
    {
    }

    private void onSetImage ()
    {
    }

    /**
     * Refreshes the item's download state, then binds the name, size, percentage, thumbnail,
     * icons, edit-mode check mark, progress fill and dimming. pos is not read. updataRlvItem
     * passes -1.
     */
    public void onUpdataView (VHolder hd, lxFileItem item, int pos)
    {
        if (null == hd || null == item)
        {
            return;
        }
        item.UpdateDlState ();
        hd.ThImg.setTag (item);
        hd.Item = item;
        hd.Text.setText (item.fName);
        hd.mSize.setText (item.SizeStr);
        Log.d (T, "onUpdataView: " + item.SizeStr);
        hd.PercenT.setText (String.format (Locale.ENGLISH, "%.0f%%", item.DlPercent));
        String path = item.fPath;
        final boolean loadImg = !TextUtils.isEmpty (path);
        if (loadImg)
        {
            // recordings are shown through their ".pic" thumbnail
            String npath = path;
            if (item.isRec () == 1)
            {
                npath = path + ".pic";
            }
            Log.d("lgPath", "path: "+npath+"   文件是否存在："+LgFile.IsExists (npath));
            if (item.isRec () == 1 && !LgFile.IsExists (npath))
            {
                // Builds the missing recording thumbnail before the URI is loaded.
                LgFile.CreateRecThumb (path);
            }
            Uri uri = Uri.parse ("file://" + npath);

            ImageRequest request = null;
            // The decode is resized to the cell image size computed in getView.
            if(VSize.x != 0)
            {
                // Decodes at the cell image size. This needs getView to have inflated at least one
                // cell first.
                ImageRequestBuilder builder= ImageRequestBuilder.newBuilderWithSource (uri).setResizeOptions (new ResizeOptions (VSize.x, VSize.y));
                request =  builder.build ();
            }

            // Passing the view's old controller lets Fresco reuse it when a recycled cell shows a
            // new image.
            AbstractDraweeController cl = Fresco.newDraweeControllerBuilder ()
                    .setUri (uri)
                    .setImageRequest (request)
                    .setOldController (hd.FbImg.getController ())
                    .setAutoPlayAnimations (true)
                    .build ();
            hd.FbImg.setController (cl);
        }
        hd.TFImg.setVisibility (item.isShowTFImg () ? View.VISIBLE : View.GONE);
        hd.SelImg.setBackgroundResource (item.IsSel ? R.mipmap.album_icon_checked : R.mipmap.album_icon_default);
        hd.SelImg.setVisibility (IsEdit ? View.VISIBLE : View.GONE);

        hd.ThImg.setBackgroundResource (item.isSdDled () ? R.mipmap.file_playbtn_def : R.mipmap.file_download_def);
        hd.ThImg.setVisibility (item.isShowTypeImg () ? View.VISIBLE : View.GONE);
        // An item that is not downloading always shows 0%.
        if (item.DlState == -1)
        {
            item.DlPercent = 0;
        }
        // The fill width grows with the percentage, while its height is capped at PercentH and
        // centred vertically. With PercentW ≈ 128.7 and PercentH ≈ 32.3: at 10% the width is 12.9,
        // the height is 12.9 and the top is about 10.7. At 50% the width is 64.3, the height is
        // capped at 32.3 and the top is 1.
        float h = Math.min ((PercentW * item.DlPercent / 100), PercentH);
        Log.d (T, "onUpdataView: " + item.DlPercent + "  DlState:" + item.DlState);

        cybeRel.setViewFLayout (1,
                (PercentH - h) / 2 + 1,
                PercentW * item.DlPercent / 100,
                h,
                hd.PercenB);

        hd.PercenV.setVisibility (!item.IsLcd && item.isSdDling () ? View.VISIBLE : View.GONE);
        // The text turns white only within 0.001 of 100%. Every other value shows red.
        hd.PercenT.setTextColor (Math.abs (item.DlPercent - 100) < 0.001f ? Color.WHITE : Color.RED);
        // Uses the same isThEnable test as isEnabled, so a dimmed cell is also a cell the grid
        // will not click.
        boolean enable = item.isThEnable (isEdit ());
        hd.MView.setAlpha (!enable ? 0.3f : 1.0f);

    }

    /**
     * Out-of-range positions report disabled.
     */
    @Override
    public boolean isEnabled (int position)
    {
        boolean enable = false;
        synchronized (mItemList)
        {
            if (position >= 0 && position < mItemList.size ())
            {
                lxFileItem item = mItemList.get (position);
                enable = item.isThEnable (isEdit ());
            }
        }
        return enable;
    }

    /**
     * Wraps the type as a JSON object with a "Type" key and starts the filter. Android's Filter
     * runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    public void upFilter (int type)
    {
        try
        {
            JSONObject json = new JSONObject ();
            json.put ("Type", type);
            getFilter ().filter (json.toString ());
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }

    @Override
    public Filter getFilter ()
    {
        if (mFilter == null)
        {
            mFilter = new MyFilter ();
        }
        return mFilter;
    }

    /**
     * Item is the last item bound to this cell. updataRlvItem uses it to find the cell for an
     * item.
     */
    public static class VHolder
    {
        public FrameLayout         MView;
        public SimpleDraweeView FbImg;
        public TextView         Text;
        public ImageView        ThImg;
        public ImageView        TFImg;
        public ImageView        SelImg;
        public FrameLayout         PercenV;
        public TextView         PercenT;
        public View             PercenB;
        public TextView         mSize;

        public lxFileItem       Item   = null;
    }

    /**
     * Invoked from onClick with this adapter and the item whose download/play icon was tapped.
     */
    public interface DlBtnClick
    {

        void onlgGridAptDlBtnClick (lgGridApt apt, lxFileItem item);
    }

    /**
     * Receives the displayed item count after each filter result is published.
     */
    public interface FilterCbk
    {
        public void onFilterResults (int ItemCount);
    }

    /**
     * Filters a snapshot of mCopyList by media type into mItemList. Type 0 keeps items whose isPic
     * is 1, type 1 keeps items whose isRec is 1, and any other type, or no constraint, keeps all
     * items.
     */
    private class MyFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering (CharSequence constraint)
        {
            long t0,t1;
            t0 = System.currentTimeMillis ();
            FilterResults results = new FilterResults ();
            int type = -1;
            List<lxFileItem> list = new ArrayList<> ();
            List<lxFileItem> src = null;
            // Takes the adapter lock and then the list lock to copy the source, so loadItem cannot
            // be mid-rebuild. The filtering itself then runs on the copy with no lock held.
            synchronized (lgGridApt.this)
            {
                synchronized (mItemList)
                {
                    if (mCopyList != null)
                    {
                        src = new ArrayList<> (mCopyList);
                    }
                }
            }
            try
            {
                if (TextUtils.isEmpty (constraint))
                {
                    list = src;
                }
                else
                {
                    JSONObject json = new JSONObject (constraint.toString ());
                    if (json.has ("Type"))
                    {
                        type = json.getInt ("Type");
                    }
                    // A missing "Type" key leaves type at -1, which keeps the whole snapshot.
                    if (type == -1)
                    {
                        list = src;
                    }
                    else
                    {
                        if (src != null)
                        {
                            for (lxFileItem item : src)
                            {

                                if (type == 0)
                                {
                                    if (item.isPic () != 1)
                                    {
                                        continue;
                                    }
                                }
                                else if (type == 1)
                                {
                                    if (item.isRec () != 1)
                                    {
                                        continue;
                                    }
                                }
                                list.add (item);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace ();
            }
            results.values = list;
            results.count = list.size ();
            t1 = System.currentTimeMillis ();
            Lg.w (T, "过滤出:" + results.count + "(" + (mCopyList == null?0:mCopyList.size ()) + ")" +
                    "   type:" + type +
                    "   json:" + (constraint==null?"null":constraint.toString()) +
                    "  dt:"+(t1-t0)+"  mainThread:"+ cybeRel.isMainThread ());
            return results;
        }

        @Override
        protected void publishResults (CharSequence constraint, FilterResults results)
        {
            // Replaces only the displayed list. The source list is left untouched, so a later
            // filter can restore hidden items.
            synchronized (mItemList)
            {
                mItemList.clear ();
                if (results != null && results.count > 0)
                {

                    mItemList.addAll ((List<lxFileItem>) results.values);
                }
            }
            notifyDataSetChanged ();
            Log.w (T, "刷新:" + mItemList.size()+
                    "    mCopyList.size(): " + (mCopyList == null ? 0 : mCopyList.size ()));
            if (mFilterCbk != null)
            {
                mFilterCbk.onFilterResults (mItemList.size ());
            }
        }
    }
}
