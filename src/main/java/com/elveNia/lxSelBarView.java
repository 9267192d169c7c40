/*
 * Shows a horizontal row of equal-width text tabs and a small thumb strip that slides under the
 * selected tab, and reports taps to a listener. Items of type lxSelBar are held in SBList. Each
 * Add, Del or setList call creates or removes a TextView in BtnView and then re-runs UpdataFrame,
 * which lays out the cells and the strip from the size captured in setLayoutParams. Selection is
 * stored in each item's IsSel flag; setSelect updates the colours and animates SelView from the
 * last offset kept in AnmaStartOfx. A tap goes through onClick to a Handler that holds the view
 * weakly, and that Handler calls the OnClick interface when the message runs.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class lxSelBarView extends FrameLayout implements View.OnClickListener
{
    private static final String TAG = "lxSelBarView";
    private Context Cntx = null;
    private View MView = null;
    private FrameLayout BtnView = null;
    private FrameLayout SelView = null;
    private View SelTh = null;
    private int AnmaType = 2;
    /**
     * The order of this list is the left-to-right order of the tabs; index i is drawn at i times
     * the cell width.
     */
    private final ArrayList<lxSelBar> SBList = new ArrayList<lxSelBar>();
    public OnClick Interface = null;
    /**
     * These stay at -1 until setLayoutParams receives explicit non-negative sizes, and UpdataFrame
     * does nothing while either one is negative.
     */
    private float mWidth= -1;
    private float mHeight= -1;
    private int TextColor = Color.WHITE;
    private int SelColor = Color.RED;
    private int NorColor = Color.BLACK;
    /**
     * Horizontal offset where SelView's last translation ended; it is used as the start of the
     * next animation so each move continues from the current position.
     */
    private float AnmaStartOfx = 0.0f;
    private boolean EnableTouch = true;
    /**
     * Created with no Looper argument, so the Handler is bound to the thread that constructs the
     * view, and click callbacks are delivered on that thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    public lxSelBarView(Context context)
    {
        super(context);
        Init(context);
    }
    public lxSelBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Init(context);
    }
    public lxSelBarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private void Init(Context context)
    {
        Cntx = context;
        // Inflating with attachToRoot true adds the layout under this FrameLayout and returns this
        // view, so the lookups below search the inflated children.
        MView = LayoutInflater.from(context).inflate(R.layout.lx_sel_bar_view, this, true);
        BtnView = (FrameLayout) MView.findViewById(R.id.lxSelBarView_BtnView);
        SelView = (FrameLayout) MView.findViewById(R.id.lxSelBarView_SelView);
        SelTh = MView.findViewById(R.id.lxSelBarView_SelTh);
        SBList.clear();
        // Runs while the list is still empty, so the only effect is setting SelView's alpha.
        setEnableTouch(EnableTouch);
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative, so only explicit pixel sizes trigger a
        // layout pass.
        if(params.width >= 0 && params.height >= 0)
        {
            mWidth = params.width; mHeight = params.height;
            cybeRel.setViewFLayout(0, 0, mWidth, mHeight, BtnView);
            UpdataFrame(mWidth, mHeight);
        }
    }
    public void Clean()
    {
        synchronized (SBList)
        {
            Iterator<lxSelBar> iter = SBList.iterator();
            while (iter.hasNext())
            {
                lxSelBar item = iter.next();
                // Null entries are dropped from the list without touching BtnView.
                if(item != null) BtnView.removeView(item.Btn);
                iter.remove();
            }
        }
    }
    public ArrayList<lxSelBar> getList(){return SBList;}
    public void setList(List<lxSelBar> items)
    {
        // The existing buttons are removed first, so the new items replace the bar's contents
        // rather than extend them.
        this.Clean();
        synchronized (SBList)
        {
            if(items != null)
            {
                for(lxSelBar item : items)
                {
                    // Null items are skipped and never added to SBList. Each kept item gets a new
                    // TextView tagged with its Uid, and onClick later uses that tag to find the
                    // tapped item.
                    if(item != null && Cntx != null)
                    {
                        item.Btn = new TextView(Cntx);
                        item.Btn.setOnClickListener(this);
                        item.Btn.setGravity(Gravity.CENTER);
                        item.Btn.setTextColor(TextColor);
                        item.Btn.setTag(item.Uid);
                        item.Btn.setAllCaps(false);
                        item.Btn.setClickable(EnableTouch);
                        item.Btn.setAlpha(EnableTouch ? 1.0f : 0.3f);
                        BtnView.addView(item.Btn);
                        SBList.add(item);
                    }
                }
            }
        }
        UpdataFrame(mWidth, mHeight);
    }

    public void Add(lxSelBar item)
    {
        if(item != null && Cntx != null)
        {
            item.Btn = new TextView(Cntx);
            item.Btn.setOnClickListener(this);
            item.Btn.setGravity(Gravity.CENTER);
            item.Btn.setTextColor(TextColor);
            item.Btn.setTag(item.Uid);
            item.Btn.setAllCaps(false);
            item.Btn.setClickable(EnableTouch);
            item.Btn.setAlpha(EnableTouch ? 1.0f : 0.3f);
            BtnView.addView(item.Btn);
            SBList.add(item); UpdataFrame(mWidth, mHeight);
        }
    };
    public void Del(lxSelBar item)
    {
        if(item == null) return;
        for(lxSelBar ii : SBList)
        {
            // Items are matched by identity. The break stops the for-each right after the removal,
            // before its iterator can step over the changed list.
            if(item == ii)
            {
                BtnView.removeView(ii.Btn);
                SBList.remove(ii);
                break;
            }
        }
        UpdataFrame(mWidth, mHeight);
    }
    private void UpdataFrame(float width, float height)
    {
        if(width < 0 || height < 0) return;
        // Width becomes the per-tab cell width. For example, 300 px with 3 items gives 100 px
        // cells and a 30 px thumb (thsize). A 44 px height gives a 4 px strip (selbh) and text of
        // about 15.7 px.
        int cut = SBList.size(); if(cut != 0) width = width / (float)cut;
        float thsize = width * 0.3f;
        float selbh = height / 11.0f;
        float lf = 0.0f;
        for(lxSelBar item : SBList)
        {
            if(item != null && item.Btn != null)
            {
                cybeRel.setViewFLayout(lf, 0, width, height, item.Btn);
                lf+= width;
                item.Btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 2.8f);
                item.Btn.setText(item.Text);
            }
        }
        float thlf = 0;
        int csx = getSelIdx();
        // When no item is selected, the first item is flagged as selected and the strip stays at
        // offset 0, which matches index 0.
        if(csx < 0)
        {
            thlf = 0;
            if(SBList.size() > 0) SBList.get(0).IsSel = true;
        }
        else
        {
            thlf = (float)csx * width;
        }
        // The strip is one cell wide and sits 1.5 strip heights above the bottom (y = 44 - 6 = 38
        // in the example), with the thumb centred inside it.
        cybeRel.setViewFLayout(0, height - selbh * 1.5f, width, selbh, SelView);
        cybeRel.setViewFLayout((width - thsize) / 2.0f, 0, thsize, selbh, SelTh);
        cybeRel.setRadius(TextColor, 0, 0, selbh / 2.0f, SelTh);
        // A zero-duration animation with fillAfter moves SelView to the selected cell at once; for
        // example, index 2 gives offset 200 with 100 px cells.
        Animation amt = new TranslateAnimation(AnmaStartOfx, thlf, 0, 0);
        AnmaStartOfx = thlf;
        amt.setFillAfter(true);
        amt.setDuration(0);
        SelView.startAnimation(amt);
        SelView.setVisibility(SBList.size() <= 0 ? View.GONE : View.VISIBLE);
    }
    public void setTextColor(int color)
    {
        TextColor = color;
        for(lxSelBar item : SBList)
        {
            if(item != null && item.Btn != null)
            {
                item.Btn.setTextColor(TextColor);
            }
        }
        float selbh = SBList.size();
        selbh = mHeight / 11.0f;
        // The thumb is filled with the text colour, using half the strip height as its corner
        // radius.
        cybeRel.setRadius(TextColor, 0, 0, selbh / 2.0f, SelTh);
    }
    /**
     * This only recolours the existing buttons; buttons added later start in TextColor until the
     * next setSelect.
     */
    public void setSelColor(int SelColor, int NorColor)
    {
        this.SelColor = SelColor; this.NorColor = NorColor;
        for(lxSelBar item : SBList)
        {
            if(item != null && item.Btn != null)
            {
                item.Btn.setTextColor(item.IsSel ? SelColor : NorColor);
            }
        }
    }

    public void setSelectIdx(int idx)
    {
        // Out-of-range indexes are ignored and the selection stays unchanged.
        if(idx<0 || idx>=SBList.size()) return;
        lxSelBar ii = SBList.get(idx);
        setSelect(ii.Uid);
    }
    public void setSelect(Object uid)
    {
        for(lxSelBar item : SBList)
        {
            if(item != null)
            {
                // Uids are compared with ==, so the exact object given to the lxSelBar constructor
                // must be passed. An equal but distinct String does not match and leaves every
                // item unselected.
                item.IsSel = (item.Uid == uid);
                item.Btn.setTextColor(item.IsSel ? SelColor : NorColor);
            }
        }
        float thlf = 0;
        // The cell width is recomputed here from mWidth and the current item count.
        float csx = (float)(mWidth/(float)SBList.size());
        int csc = getIndx(uid);
        // When uid matches no item, every flag is cleared but the strip does not move.
        if(csc >= 0)
        {
            thlf = (float)csc * csx;
            Animation amt = new TranslateAnimation(AnmaStartOfx, thlf, 0, 0);
            AnmaStartOfx = thlf;
            amt.setFillAfter(true);
            // A user selection slides over 200 ms, while a layout pass jumps the strip at once.
            amt.setDuration(200);
            SelView.startAnimation(amt);
        }
    }

    /**
     * Returns the position of the first item whose Uid is the same object, or -1.
     */
    public int getIndx(Object uid)
    {
        for(int i = 0; i<SBList.size(); i++)
        {
            lxSelBar ii = SBList.get(i);
            if(ii != null && ii.Uid == uid) return i;
        }
        return -1;
    }
    /**
     * If more than one item has IsSel set, the first flagged item wins.
     */
    public int getSelIdx()
    {
        for(int i = 0; i<SBList.size(); i++)
        {
            lxSelBar ii = SBList.get(i);
            if(ii != null && ii.IsSel) return i;
        }
        return -1;
    }
    public lxSelBar getItem(int idx)
    {
        if(idx>=0 && idx<SBList.size())
        {
            return SBList.get(idx);
        }
        return null;
    }
    public lxSelBar getSelItem()
    {
        for(lxSelBar item : SBList)
        {
            if(item != null && item.IsSel)
            {
                return item;
            }
        }
        return null;
    }
    public boolean isEnableTouch(){return EnableTouch;}
    public void setEnableTouch(boolean EnableTouch)
    {
        this.EnableTouch = EnableTouch;
        for(lxSelBar item : SBList)
        {
            item.Btn.setClickable(this.EnableTouch);
            item.Btn.setAlpha(this.EnableTouch ? 1.0f : 0.3f);
        }
        // The disabled state dims the buttons and the strip to 30% alpha and makes the buttons
        // unclickable, but it keeps the current selection.
        SelView.setAlpha(!this.EnableTouch ? 0.3f : 1.0f);
    }
    @Override
    public void onClick(View view)
    {
        // The view's tag is the item's Uid, set when the button was created.
        this.setSelect(view.getTag());
        lxSelBar item = getSelItem();
        if(item != null)
        {
            // Posting the message lets setSelect finish and the click return before the listener
            // runs.
            mHandler.lxSendMessage(MyHandler.elgSelectCbk, 0, 0, item, null);
        }
    }

    public interface OnClick
    {
        public void lxSelBarViewClick(lxSelBarView View, lxSelBar item);
    }
    /**
     * The caller sets Text and Uid, and the enclosing view fills in Btn and IsSel once the item is
     * added.
     */
    public static class lxSelBar
    {
        public String Text = null;
        public Object Uid = null;
        private TextView Btn = null;
        private boolean IsSel = false;
        public lxSelBar(String Text, Object Uid)
        {
            this.Text = Text; this.Uid = Uid;
        }
    }
    /**
     * Holds the view weakly so a queued message does not keep a detached view alive; messages for
     * a collected view are dropped.
     */
    private static class MyHandler extends Handler
    {
        private static final String BundleBufKey = "lxBuf[]";
        private static final int elgSelectCbk = 1;
        private WeakReference<lxSelBarView> VObj = null;
        private MyHandler(lxSelBarView obj){VObj = new WeakReference<lxSelBarView>(obj);}
        public void lxSendMessage(int what, int arg1, int arg2, Object obj, byte[] bytes)
        {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1; msg.arg2 = arg2;
            msg.obj = obj;
            // A Bundle is attached in every case, and the byte array is stored under BundleBufKey
            // only when it has content.
            if(bytes != null && bytes.length > 0)
            {
                Bundle b = new Bundle();
                b.putByteArray(BundleBufKey, bytes);
                msg.setData(b);
            }
            else msg.setData(new Bundle());
            this.sendMessage(msg);
        }
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            lxSelBarView obj = VObj.get();
            if(obj == null) return;
            if(msg == null) return;
            Bundle b = msg.getData();
            byte[] By = null; if(b != null) By = b.getByteArray(BundleBufKey);
            switch (msg.what)
            {
                case elgSelectCbk:
                    // msg.obj carries the item that was selected at tap time; the selection is not
                    // read again when the message runs.
                    if(obj.Interface != null) obj.Interface.lxSelBarViewClick(obj, (lxSelBar) msg.obj);
                    break;
                default: break;
            }
        }
    }
}
