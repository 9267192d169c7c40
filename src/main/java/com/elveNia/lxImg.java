/*
 * Keeps an image view in a selected or normal state, and shows a different image when pressed, by
 * building a StateListDrawable from two drawable ids. Init stores the ids and applies the initial
 * state; setSel and turnSel switch which id is the resting image and which the pressed one.
 * setEnable dims the view and, when disabled, shows a plain image with no press effect.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class lxImg extends ImageView {
    private final static String TAG = "lxBtn";
    private boolean Sel = false;
    private Context Cntx;
    private int NorId = 0;
    private int SelId = 0;
    /**
     * Time in milliseconds when the view last became selected, reset to 0 on deselection.
     */
    public long CikTimes = 0;

    public lxImg(Context context) {
        super(context);
        Cntx = context;
    }

    public lxImg(Context context, AttributeSet a) {
        super(context, a);
        Cntx = context;
    }

    public lxImg(Context context, AttributeSet a, int i) {
        super(context, a, i);
        Cntx = context;
    }

    public void Init(boolean sel, int NId, int SId) {
        // Calls that repeat the stored state and ids change nothing, not even focusability or
        // clickability.
        if (Sel == sel && NorId == NId && SelId == SId) return;
        NorId = NId;
        SelId = SId;
        setFocusable(true);
        setClickable(true);
        setSel(sel);
    }

    public boolean getSel() {
        return Sel;
    }

    public boolean turnSel() {
        setSel(!Sel);
        return Sel;
    }

    public void setSel(boolean sel) {
        Sel = sel;
        CikTimes = Sel ? System.currentTimeMillis() : 0;
        // Both ids must be nonzero before any drawable is built; otherwise only the state fields
        // change.
        if (Cntx != null && NorId != 0 && SelId != 0) {
            if (Sel)
                setViewClickBg(Cntx, SelId, NorId);
            else
                setViewClickBg(Cntx, NorId, SelId);
        }
    }

    public void setEnable(boolean Enable) {
        setClickable(Enable);
        setAlpha(Enable ? 1.0f : 0.3f);
        if (Enable) {
            if (Sel)
                setViewClickBg(Cntx, SelId, NorId);
            else
                setViewClickBg(Cntx, NorId, SelId);
        } else {
            // While disabled, the state list is replaced by the resting image alone, so pressing
            // shows no change.
            if (Sel)
                setImageResource(SelId);
            else
                setImageResource(NorId);
        }
    }

    /**
     * The first id is the resting image and the second the pressed one. Negative ids are skipped
     * when loading drawables.
     */
    public void setViewClickBg(Context Cntx, int id, int id2) {
        if (Cntx == null) return;
        if (id == 0) return;
        if (id2 == 0) return;
        StateListDrawable bg = new StateListDrawable();
        Drawable clickDrawable = null;
        Drawable normalDrawable = null;
        if (id >= 0)
            normalDrawable = Cntx.getResources().getDrawable(id);
        if (id2 >= 0)
            clickDrawable = Cntx.getResources().getDrawable(id2);
        if (clickDrawable != null) {
            // StateListDrawable uses the first state set that matches, so pressed-and-enabled must
            // come before enabled. The empty set, which matches any state, must come last as the
            // fallback.
            int[] drawing = {android.R.attr.state_pressed, android.R.attr.state_enabled};
            bg.addState(drawing, clickDrawable);
        }
        int[] normal = {android.R.attr.state_enabled};
        bg.addState(normal, normalDrawable);
        int[] distable = {};
        bg.addState(distable, normalDrawable);
        setImageDrawable(bg);
    }


}
