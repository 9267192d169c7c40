/*
 * Base fragment for the pager pages. It carries the page height, page tag and host callback, all
 * set by the host, and gives no-op defaults for the list, edit and selection methods that
 * subclasses override.
 */
package com.quarevex;

import androidx.fragment.app.Fragment;

import com.adapter.lgGridApt;
import com.adapter.lxFileItem;

import java.util.List;

public class FrgmBase extends Fragment {
    public float PagerH                      =0f;
    public Btype mTag                        =null;
    public Cbk   mCbk                        =null;

    public void setList (List<lxFileItem> list){        }
    public void setCntState (boolean IsLoading){   }
    public void setEmptyText(String E){     }

    public void        setEdit(boolean IsEdit) {    }
    public boolean        getEdit() {    return false;}
    public int         getItemCount() {    return 0;}
    /*--------------------------------------------------------------------------------------------*/
    public lgGridApt getApt(){
        return null;
    }
    public void turnAllSel(){

    }

    /**
     * Host callbacks through which a page reports edit-mode, download, load and empty-button
     * events.
     */
    public interface Cbk{
        public void onUpdataEdit(FrgmBase frgm);
        public void onUpdataEditList(FrgmBase frgm, boolean IsEdit);
        public void onUpdataDownload(FrgmBase frgm);
        public void onLoadComplete(FrgmBase frgm);
        public void onEmptyBtnClick(FrgmBase frgm);
    }

    /**
     * Page tags; FrgmPagerAdp finds pages by comparing these with mTag.
     */
    public enum Btype{
        CamFiles,
        CamDls
    }
}
