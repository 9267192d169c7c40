/*
 * A Button that switches between two background resources for its normal and selected states,
 * shown either as a fixed background per state or through cybeRel's click background. The
 * selection, the two resource ids and the display mode are kept in fields. Each change to them
 * applies the background again through chanMode.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.cybeRel.cybeRel;

public class lxBtn extends Button {
    private static final String TAG = "lxBtn";

    private Context Cntx; private boolean Sel = false, isNorMode = false, isEnable = true; private int NorId = 0, SelId = 0;

    public long CikTimes = 0;
    public boolean Flag = false; public Object mObj = null;

    public lxBtn(Context context) { super(context); Cntx = context;}
    public lxBtn(Context context, AttributeSet attrs) { super(context, attrs); Cntx = context;}
    public lxBtn(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); Cntx = context;}

    /**
     * Returns early when nothing has changed, so repeating the same call does not reset CikTimes.
     */
    public void Init(boolean bl, int nor, int sel) { if(Sel == bl && NorId == nor && SelId == sel) return; NorId = nor; SelId = sel; setSel(bl); }
    public void Init(boolean bl, boolean Nor, int nor, int sel) { if(Sel == bl && isNorMode == Nor && NorId == nor && SelId == sel) return; NorId = nor; SelId = sel; isNorMode = Nor; setSel(bl); }
    public boolean getSel() { return Sel; }
    public boolean turnSel() { setSel(!Sel); return Sel; }
    /**
     * CikTimes holds the wall-clock time in milliseconds of the last selection and is 0 while
     * unselected; the background is applied only when both resource ids are nonzero.
     */
    public void setSel(boolean bl) { Sel = bl; CikTimes = Sel ? System.currentTimeMillis() : 0;
        if(Cntx != null && NorId != 0 && SelId != 0) setMode(isNorMode);
    }

    public boolean getIsEnable() { return isEnable; }
    /**
     * Passes the enable flag as the mode, so enabling shows the fixed per-state background and
     * disabling switches to the click background.
     */
    public void setEnable(boolean bl) { isEnable = bl; setClickable(isEnable); setAlpha(isEnable ? 1f : 0.3f); chanMode(isEnable); }


    public void setMode(boolean mode) { isNorMode = mode; chanMode(mode); }

    /**
     * true shows a fixed background for the current state. false uses cybeRel's click background,
     * with the other resource as its second image.
     */
    private void chanMode(boolean bl) {
        if(bl) {
            if(Sel) {
                setBackgroundResource(SelId);
            } else {
                setBackgroundResource(NorId);
            }
        } else {
            if(Sel) {
                cybeRel.setViewClickBg(Cntx, this, SelId, NorId);
            } else {
                cybeRel.setViewClickBg(Cntx, this, NorId, SelId);
            }
        }
    }

}
