/*
 * Shows one popup at a time from a single shared instance: a loading view, several confirm and
 * notice prompts, an input form of up to three fields, and a pick list anchored to the bottom.
 * Each show method inflates a layout, wires its buttons to the shared cancel and commit listeners,
 * clears the input-field list and passes the view to the private show. That method first closes
 * any dialog still open and then records the caller's Callback and request code. The request code
 * comes back in every callback and is also the Handler message id for the loading timeout, which
 * close removes. Cancel closes the dialog itself, while commit, list choice and timeout only
 * report, so callers must close it.
 */
package com.elveNia;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

//######################################################################################################################
/**
 * 自定义弹出提示窗
 */
public class lxDialog implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener
{
    private static final String TAG = "lxDialog";
    /**
     * Created eagerly when the class loads, so the dialog, callback, request code, input list and
     * list entries are shared state for the whole process and only one popup can be tracked at a
     * time.
     */
    private static final lxDialog SingleClass = new lxDialog();
    //--------------------------------------------------------------------------------------------------------
    private Callback    Interface   = null;
    /**
     * Null whenever no popup is tracked; show replaces it and close clears it, and isShowing reads
     * it.
     */
    private MyDialog    mDialog     = null;
    /**
     * Request code of the current popup, passed to every callback and used as the timeout message
     * id; -1 after close.
     */
    public int          mWhat       = -1;
    //--------------------------------------------------------------------------------------------------------
    private final List<lgInputView>         IptViewList     = new ArrayList<lgInputView>();
    /**
     * Entries of the last map given to showChose, sorted by value; getMapEntry searches it to turn
     * a clicked label back into its entry, and close leaves it in place.
     */
    private List<Map.Entry<String, Integer>> MapEntryList     = null;
    //--------------------------------------------------------------------------------------------------------
    private static class MyHandler extends Handler
    {
        /**
         * The handler only reaches the owning instance through this reference, so a message that
         * arrives after the referent is gone is dropped.
         */
        private WeakReference<lxDialog> mWeakActivity;
        private MyHandler(lxDialog mThread)
        {
            mWeakActivity = new WeakReference<lxDialog>(mThread);
        }
        @Override
        public void handleMessage(Message msg)
        {
            // The timeout only reports through the callback and does not close the popup, so the
            // callback decides what happens next.
            super.handleMessage(msg);
            lxDialog Dialog = mWeakActivity.get();
            if (Dialog == null)
                return;
            // The message's what is the request code given to showLoad, so the callback receives
            // the same number the caller used.
            if (Dialog.Interface != null)
                Dialog.Interface.onlxDialogTimeOut(msg.what);
        }
        public void delMsg(int what)
        {
            // Removes every pending message with this id, which is how close cancels a loading
            // timeout that has not fired yet.
            this.removeMessages(what);
        }
        public void sendDelayMsg(int what, long delayMillis)
        {
            // The delay is in milliseconds, so a timeout of 0 fires on a later pass of the message
            // loop, not during the call.
            this.sendEmptyMessageDelayed(what, delayMillis);
        }
        public void sendMsg(int what)
        {
            // Posts at once instead of delayed, so onlxDialogTimeOut runs on the handler's thread
            // as soon as the loop reaches it.
            Message msg = new Message();
            msg.what = what;
            this.sendMessage(msg);
        }
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that runs it, which
     * here is the thread that initializes this class, and timeout callbacks run on that thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    //--------------------------------------------------------------------------------------------------------
    public interface Callback
    {
        /**
         * 超时回调
         */
        public void onlxDialogTimeOut(int what);
        /**
         * 取消按钮回调
         */
        public void onlxDialogCancel(int what);
        /**
         * 确定按钮回调
         */
        public void onlxDialogCommit(int what);
        /**
         * 列表选择回调
         */
        public void onlxDialotChose(int what, Map.Entry<String, Integer> entry);
        /**
         * 窗口关闭时回调
         */
        public void onlxDialogDismiss(int what);
    }
    public static lxDialog getInstance()
    {
        return SingleClass;
    }
    /**
     * False both when nothing was shown and when the tracked dialog was dismissed but not yet
     * cleared by close.
     */
    public boolean isShowing() { return (mDialog != null && mDialog.isShowing()); }
    //--------------------------------------------------------------------------------------------------------
    private class MyDialog extends Dialog
    {
        public MyDialog(Context context)
        {
            super(context);
        }
        /**
         * The only constructor that show uses; the theme is passed straight to Dialog.
         */
        public MyDialog(Context context, int theme) { super(context, theme); }
        protected MyDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
        {
            super(context, cancelable, cancelListener);
        }
    }
    public void showLoad(Context context, Callback callback, int what, long timeout, String str)
    {
        if (context == null)
            return;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_load, null);
        View loadView = layout.findViewById(R.id.lxDialogLoadView);
        TextView tipView = (TextView) layout.findViewById(R.id.lxDialogLoadTipText);
        // The tip line is hidden for a null or empty string, so the loading view appears alone.
        tipView.setVisibility(((str == null || str.equals("")) ? View.GONE : View.VISIBLE));
        tipView.setText(str);
        cybeRel.setRadius(0x8C000000, 0, 0, 20f, loadView);
        // The loading view has no input fields, so clearing the list makes getIptStrs return null
        // while it is shown.
        IptViewList.clear();
        // The timeout is scheduled only when show returns 0, meaning the dialog was really shown,
        // and only for timeout >= 0; any negative value means no timeout. For example, what=7 with
        // timeout=3000 calls onlxDialogTimeOut(7) about three seconds later unless close runs
        // first.
        if (show(context, callback, what, layout) == 0 && timeout >= 0)
            mHandler.sendDelayMsg(what, timeout);
    }
    //--------------------------------------------------------------------------------------------------------
    // 警告提示窗
    public void showPrompt(Context context, Callback callback, int what, String tip, String btn1, String btn2)
    {
        // In this prompt btn1 is the scrollable body text and btn2 the commit label; tip is
        // written to the title, which is then hidden, and the cancel label comes from the layout.
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogPromptView);
        TextView title = (TextView) layout.findViewById(R.id.lxDialogPromptTitle);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPromptTip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCommitBtn);
        clanelbtn.setOnClickListener(onCancelBtn);
        okbtn.setOnClickListener(onCommitBtn);
        okbtn.setText(btn2);
        title.setText(tip);
        // The hide comes after setText, so the title stays hidden whatever tip holds.
        title.setVisibility(View.GONE);
        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.setText(btn1);
        cybeRel.setRadius(0xFFFFFFFF,0,0,20f,diglayer);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    // 警告提示窗
    public void showPrompt2(Context context, Callback callback, int what, String tip, String btn1, String btn2)
    {
        // Sizes every child in pixels from the display: the box is 80% of the screen width and 20%
        // of its height, with the text area on top and two buttons in a row below. btn1 is the
        // body and btn2 the commit label.
        if (context == null)
            return;
        Log.d(TAG, "onClick:2 ");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt2, null);
        FrameLayout diglayer = (FrameLayout) layout.findViewById(R.id.lxDialogPrompt2MainV);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPrompt2Tip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPrompt2CancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPrompt2CommitBtn);
        clanelbtn.setOnClickListener(onCancelBtn);
        okbtn.setOnClickListener(onCommitBtn);
        okbtn.setText(btn2);

        // The cast applies to widthPixels before the multiply and divide, so the math is done in
        // float and no fraction is lost to integer division.
        float dWidth=(float) dm.widthPixels*80/100;
        float dHeight=(float) dm.heightPixels*20/100;

        // The text area takes 70% of the box height and the button row 30%, so together they fill
        // it exactly.
        float tHeight=dHeight*70/100;
        float bHeight=dHeight*30/100;
        float pw = dHeight * 20 / 100;
        float okw = dWidth * 20 / 100;
//长 dm.widthPixels ;宽 dm.heightPixels;
        cybeRel.setViewFLayout((dm.widthPixels-dWidth)/2,0,dWidth,dHeight,diglayer);
        // With a 1080x1920 display the box values are 108, 0, 864 and 384, and the text area
        // starts 76.8 in with width 710.4 and height 268.8, leaving a margin of 20% of the box
        // height on both sides.
        cybeRel.setViewFLayout(dHeight * 20 / 100,0,dWidth - dHeight * 20 / 100*2,tHeight,tips);
        cybeRel.setViewFLayout(dWidth -  dHeight * 20 / 100 -okw,tHeight,okw,bHeight,okbtn);
        // For 1080x1920 the commit button gets 614.4, 268.8, 172.8 and 115.2, and the cancel
        // button gets 355.2 with width 259.2. 355.2 + 259.2 = 614.4, so cancel ends where commit
        // begins.
        cybeRel.setViewFLayout(dWidth -  dHeight * 20 / 100 -2.5f*okw,tHeight,okw*1.5f,bHeight,clanelbtn);
        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.setText(btn1);
        // Text sizes are set in raw pixels as a share of the text-area height: 14% for the body
        // and 12% for the buttons, which is 37.632 and 32.256 px for the 1080x1920 case.
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX,tHeight*14/100);
        okbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,tHeight*12/100);
        clanelbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,tHeight*12/100);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    // 警告提示窗
    public void showPrompt3(Context context, Callback callback, int what, String tip, Spanned btn1, String btn2)
    {
        // Same geometry as showPrompt2 but taller for Spanned body text: the box grows by 1.1
        // times the text-area height, and the text area and button row are pushed down to match.
        if (context == null)
            return;
        Log.d(TAG, "onClick:2 ");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt2, null);
        FrameLayout diglayer = (FrameLayout) layout.findViewById(R.id.lxDialogPrompt2MainV);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPrompt2Tip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPrompt2CancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPrompt2CommitBtn);
        clanelbtn.setOnClickListener(onCancelBtn);
        okbtn.setOnClickListener(onCommitBtn);
        okbtn.setText(btn2);

        float dWidth=(float) dm.widthPixels*80/100;
        float dHeight=(float) dm.heightPixels*20/100;

        float tHeight=dHeight*70/100;
        float bHeight=dHeight*30/100;
        float pw = dHeight * 20 / 100;
        float okw = dWidth * 20 / 100;
//长 dm.widthPixels ;宽 dm.heightPixels;
        cybeRel.setViewFLayout((dm.widthPixels-dWidth)/2,0,dWidth,dHeight+tHeight*1.1f,diglayer);
        cybeRel.setViewFLayout(dHeight * 20 / 100,0,dWidth - dHeight * 20 / 100*2,tHeight*2.1f,tips);
        cybeRel.setViewFLayout(dWidth -  dHeight * 20 / 100 -okw,tHeight*2.1f,okw,bHeight,okbtn);
        cybeRel.setViewFLayout(dWidth -  dHeight * 20 / 100 -2.5f*okw,tHeight*2.1f,okw*1.5f,bHeight,clanelbtn);
        // No scrolling movement method is set here, unlike showPrompt2, so long text is not
        // scrolled by touch.
        tips.setText(btn1);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX,tHeight*14/100);
        okbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,tHeight*12/100);
        clanelbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,tHeight*12/100);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    // 提示窗
    public void showPrompt5(Context context, Callback callback, int what, String btn1)
    {
        // A half-width, 60%-height box with an image, a close button, a message and a row of
        // cancel and commit image buttons; the close button acts like cancel. Everything is placed
        // in pixels as fractions of the display size.
        if (context == null)
            return;
        Log.d(TAG, "onClick:2 ");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_promptok, null);
        FrameLayout diglayer = (FrameLayout) layout.findViewById(R.id.PromptLayout);
        ImageView Prompt_img = (ImageView) layout.findViewById(R.id.PromptImg);
        Prompt_img.setImageResource(R.mipmap.land_nor);
        TextView tips = (TextView) layout.findViewById(R.id.PromptTip);
        lxImg closeBtn = (lxImg) layout.findViewById(R.id.Closebtn);
        closeBtn.Init(false,R.mipmap.closenor, R.mipmap.closesel);
        lxImg clanelbtn = (lxImg) layout.findViewById(R.id.PromptCancelbtn);
        clanelbtn.Init(false,R.mipmap.nonor, R.mipmap.nosel);
        lxImg Prompt_addbtn = (lxImg) layout.findViewById(R.id.PromptCommitBtn);
        Prompt_addbtn.Init(false,R.mipmap.oknor, R.mipmap.oksel);
        clanelbtn.setOnClickListener(onCancelBtn);
        Prompt_addbtn.setOnClickListener(onCommitBtn);
        closeBtn.setOnClickListener(onCancelBtn);

        // For 1080x1920 the box is 540 wide and 1152 high, and its left offset of 25% of the width
        // (270) centers it horizontally.
        float dWidth=(float) dm.widthPixels*50/100;
        float dHeight=(float) dm.heightPixels*60/100;

        // 按钮高度
        float bHeight=(float) dm.heightPixels*20/100*30/100;
        // 按钮宽度
        float okw = (dWidth - 3*0.02f*dm.widthPixels)/2;
//长 dm.widthPixels ;宽 dm.heightPixels;
        cybeRel.setViewFLayout(0.25f*dm.widthPixels,0,dWidth,dHeight,diglayer);
        cybeRel.setViewFLayout(0.175f*dm.widthPixels,0.02f*dm.heightPixels,0.15f*dm.widthPixels,0.15f*dm.widthPixels,Prompt_img);
        cybeRel.setViewFLayout(0.44f*dm.widthPixels,0.05f*dm.heightPixels,0.05f*dm.heightPixels,0.05f*dm.heightPixels,closeBtn);
        cybeRel.setViewFLayout(0,0.32f*dm.heightPixels,0.50f*dm.widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT,tips);
        // The two buttons share the box width with three gaps of 2% of the screen width. For 1080
        // px: okw = (540 - 64.8) / 2 = 237.6, cancel spans 21.6 to 259.2 and commit 280.8 to
        // 518.4, so each gap is 21.6.
        cybeRel.setViewFLayout(dWidth-okw-0.02f*dm.widthPixels,0.46f*dm.heightPixels,okw,bHeight,Prompt_addbtn);
        cybeRel.setViewFLayout(0.02f*dm.widthPixels,0.46f*dm.heightPixels,okw,bHeight,clanelbtn);

        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.05f*dm.heightPixels);
        tips.setText(btn1);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    // 警告提示窗
    public void showPrompt(Context context, Callback callback, int what, String tip)
    {
        // The text goes into the scrollable body; the title and both button labels keep whatever
        // the layout defines.
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogPromptView);
        TextView title = (TextView) layout.findViewById(R.id.lxDialogPromptTitle);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPromptTip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCommitBtn);
        clanelbtn.setOnClickListener(onCancelBtn);
        okbtn.setOnClickListener(onCommitBtn);
        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.setText(tip);
        cybeRel.setRadius(0xDD000000,0,0,20f,diglayer);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    //警告提示窗
    public void showPromptOk(Context context, Callback callback, int what, String tip)
    {
        // Single-button prompt: the cancel button and the divider are hidden, so the commit button
        // is the only way out. Commit does not close the popup, so the caller must call close from
        // onlxDialogCommit.
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogPromptView);
        TextView title = (TextView) layout.findViewById(R.id.lxDialogPromptTitle);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPromptTip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCommitBtn);
        View unibtn = (View)layout.findViewById(R.id.lxDialogPromptMidLine);
        clanelbtn.setVisibility(View.GONE);
        unibtn.setVisibility(View.GONE);
        okbtn.setOnClickListener(onCommitBtn);
        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.setText(tip);
        cybeRel.setRadius(0xDD000000,0,0,20f,diglayer);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    //通知窗
    public void showPrompt1(Context context, Callback callback, int what, String btn1, String tip)
    {
        // btn1 goes to the tip line and tip to the scrollable message, with cancel and commit both
        // wired.
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt_msg, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogPromptMsgView);
        TextView title = (TextView) layout.findViewById(R.id.lxDialogPromptMsgTitle);
        TextView message = (TextView) layout.findViewById(R.id.lxDialogPromptMsgMsg);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPromptMsgTip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPromptMsgCancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPromptMsgCommitBtn);
        clanelbtn.setOnClickListener(onCancelBtn);
        okbtn.setOnClickListener(onCommitBtn);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        message.setText(tip);
        tips.setText(btn1);
        // Messages longer than 50 characters align to the start edge and are centered vertically;
        // shorter or null messages are fully centered.
        message.setGravity(((tip != null) && (tip.length() > 50) ? (Gravity.START | Gravity.CENTER_VERTICAL) : Gravity.CENTER));
        cybeRel.setRadius(0xFFFFFFFF,0,0,20f,diglayer);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    public void showPromptEn(Context context, Callback callback, int what, String tip)
    {
        // All three image buttons report through onlxDialogCommit with the same request code, so
        // the callback cannot tell which one was tapped.
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompten, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogPromptView);
        TextView title = (TextView) layout.findViewById(R.id.lxDialogPromptTitle);
        ImageView freebtn1 = (ImageView)layout.findViewById(R.id.freebtn1);
        ImageView freebtn2 = (ImageView)layout.findViewById(R.id.freebtn2);
        ImageView freebtn3 = (ImageView)layout.findViewById(R.id.freebtn3);
        title.setText(tip);
        freebtn1.setOnClickListener(onCommitBtn);
        freebtn2.setOnClickListener(onCommitBtn);
        freebtn3.setOnClickListener(onCommitBtn);
        cybeRel.setRadius(0xFFFFFFFF,0,0,20f,diglayer);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    public void showPrompt2(Context context, Callback callback, int what, String tip)
    {
        // Unlike the six-argument overload, the text becomes the scrollable body, the title is
        // emptied and the commit label comes from a string resource.
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogPromptView);
        TextView title = (TextView) layout.findViewById(R.id.lxDialogPromptTitle);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPromptTip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCommitBtn);
        cybeRel.setViewLLayout(0,0,20f,40f,title);
        title.setText("");
        okbtn.setText(context.getString(R.string.lgDBtn_YES));
        clanelbtn.setOnClickListener(onCancelBtn);
        okbtn.setOnClickListener(onCommitBtn);

        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.setText(tip);
        cybeRel.setRadius(0xDD000000,0,0,20f,diglayer);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    public void showPrompt21(Context context, Callback callback, int what, String tip)
    {
        // Like the four-argument showPrompt2, but the cancel label is also taken from a string
        // resource, so both labels are set here instead of in the layout.
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //长 dm.widthPixels ;宽 dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_prompt, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogPromptView);
        TextView title = (TextView) layout.findViewById(R.id.lxDialogPromptTitle);
        TextView tips = (TextView) layout.findViewById(R.id.lxDialogPromptTip);
        TextView clanelbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCancelBtn);
        TextView okbtn = (TextView) layout.findViewById(R.id.lxDialogPromptCommitBtn);
        cybeRel.setViewLLayout(0,0,20f,40f,title);
        title.setText("");
        clanelbtn.setText(context.getString(R.string.lgDBtn_NO));
        okbtn.setText(context.getString(R.string.lgDBtn_YES));
        clanelbtn.setOnClickListener(onCancelBtn);
        okbtn.setOnClickListener(onCommitBtn);

        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.setText(tip);
        cybeRel.setRadius(0xDD000000,0,0,20f,diglayer);
        IptViewList.clear();
        show(context, callback, what, layout);
    }
    //--------------------------------------------------------------------------------------------------------
    private int show(Context context, Callback callback, int what, View view)
    {
        // Prompts are centered by default; only showChose passes a different gravity.
        return show(context, callback, what, Gravity.CENTER, view);
    }
    private int show(Context context, Callback callback, int what, int Gravity, View view)
    {
        // Returns -1 without touching the current popup, so an earlier dialog stays open.
        if (context == null || view == null)
            return -1;
        // Closing first sends onlxDialogDismiss with the old request code to the old callback and
        // removes its pending timeout, before the new ones are stored.
        if (mDialog != null)
            close();
        mDialog = new MyDialog(context, R.style.MyDialogStyle);
        // Back key and outside taps do not dismiss the popup, so it ends only through close, the
        // cancel buttons or the caller.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mDialog.setOnDismissListener(this);

        // The callback and request code are stored before the window check, so they stay set even
        // when -2 is returned and nothing is shown.
        Interface = callback;
        mWhat = what;

        Window window = mDialog.getWindow();
        // showLoad treats any non-zero result as failure and does not schedule the timeout.
        if (window == null)
            return -2;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Inside this overload the name Gravity is the int parameter, which hides the
        // android.view.Gravity class, so its constants cannot be written here unqualified.
        window.setGravity(Gravity);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        mDialog.show();

        // 0 is the only success value, and showLoad checks for it.
        return 0;
    }
    public void close() { close(true); }
    public void close(boolean callback)
    {
        // The dialog reference is cleared even when it was already hidden, so the next show starts
        // fresh.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        // Cleared before the dismiss callback runs, so isShowing returns false inside
        // onlxDialogDismiss.
        mDialog = null;
        if (Interface != null)
        {
            // With callback false the dismiss notice is not sent, but the callback is still
            // dropped, so no later event reaches it.
            if (callback)
                Interface.onlxDialogDismiss(mWhat);
            Interface = null;
        }
        // Must run before mWhat is reset, since the pending timeout is keyed by the current
        // request code.
        mHandler.delMsg(mWhat);
        mWhat = -1;
    }
    //--------------------------------------------------------------------------------------------------------
    private final View.OnClickListener onCancelBtn = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Cancel reports first and then closes, so the callback gets onlxDialogCancel and then
            // onlxDialogDismiss with the same request code.
            if (Interface != null)
                Interface.onlxDialogCancel(mWhat);
            lxDialog.this.close();
        }
    };
    //--------------------------------------------------------------------------------------------------------
    private final View.OnClickListener onCommitBtn = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Commit only reports; the popup stays open and input fields stay readable until the
            // caller closes it.
            if (Interface != null)
                Interface.onlxDialogCommit(mWhat);
        }
    };
    //--------------------------------------------------------------------------------------------------------
    @Override
    public void onDismiss(DialogInterface dialog)
    {

    }
    //--------------------------------------------------------------------------------------------------------
    public static class IptInFo
    {
        /**
         * The type defaults to TEXT and the text to null; both constructors overwrite type and
         * hid, and only the three-argument one sets the initial text.
         */
        public lgInputView.Type type        = lgInputView.Type.TEXT;
        public String           hid         = null;
        public String           Text        = null;
        public IptInFo(lgInputView.Type t, String h)
        {
            this.type = t;
            this.hid = h;
        }
        public IptInFo(lgInputView.Type t, String h, String s)
        {
            this.type = t;
            this.hid = h;
            this.Text = s;
        }
    }
    //--------------------------------------------------------------------------------------------------------
    public void showIpt(Context context, Callback callback, int what, String title, List<IptInFo> iptList)
    {
        // Returns without showing anything for an empty or null list, so any popup already open
        // stays open.
        if (context == null || iptList == null || iptList.size() < 1)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_input, null);
        LinearLayout diglayer = (LinearLayout) layout.findViewById(R.id.lxDialogInputView);
        TextView titleText = (TextView) layout.findViewById(R.id.lxDialogInputTitle);
        lgInputView IView0 = (lgInputView) layout.findViewById(R.id.lxDialogInputEdit0);
        lgInputView IView1 = (lgInputView) layout.findViewById(R.id.lxDialogInputEdit1);
        lgInputView IView2 = (lgInputView) layout.findViewById(R.id.lxDialogInputEdit2);
        TextView noBtn = (TextView) layout.findViewById(R.id.lxDialogInputCancelBtn);
        TextView yesBtn = (TextView) layout.findViewById(R.id.lxDialogInputCommitBtn);
        noBtn.setOnClickListener(onCancelBtn);
        yesBtn.setOnClickListener(onCommitBtn);
        titleText.setText(title);
        // Filled in field order so that getIptStrs returns values in the same order as iptList;
        // entries after the third are ignored.
        IptViewList.clear();
        // Always true after the guard above, so the first field is always configured and left
        // visible.
        if (iptList.size() > 0)
        {
            IptInFo ipt = iptList.get(0);
            IView0.setType(ipt.type, ipt.Text, ipt.hid);
            IptViewList.add(IView0);
        }
        if (iptList.size() > 1)
        {
            IptInFo ipt = iptList.get(1);
            IView1.setType(ipt.type, ipt.Text, ipt.hid);
            IptViewList.add(IView1);
        }
        if (iptList.size() > 2)
        {
            IptInFo ipt = iptList.get(2);
            IView2.setType(ipt.type, ipt.Text, ipt.hid);
            IptViewList.add(IView2);
        }
        // The second and third fields are hidden when they have no entry, so only as many fields
        // appear as were requested, up to three.
        IView1.setVisibility(((iptList.size() > 1) ? View.VISIBLE : View.GONE));
        IView2.setVisibility(((iptList.size() > 2) ? View.VISIBLE : View.GONE));
        cybeRel.setRadius(0xFFFFFFFF,0,0,20f,diglayer);
        show(context, callback, what, layout);
    }
    //--------------------------------------------------------------------------------------------------------
    public List<String> getIptStrs()
    {
        // Returns null rather than an empty list when the current popup has no input fields, for
        // example after showLoad or any prompt cleared the list. Otherwise it returns one string
        // per field, with "" for a null view.
        if (IptViewList.size() < 1)
            return null;
        List<String> list = new ArrayList<String>();
        // The list is not cleared by close, so values can still be read after the popup closes,
        // until the next show method clears it.
        for (lgInputView view : IptViewList)
            list.add(((view == null) ? "" : view.getText()));
        return list;
    }
    //--------------------------------------------------------------------------------------------------------
    private Map.Entry<String, Integer> getMapEntry(String text)
    {
        // Returns null when no list has been shown or the text is null or empty.
        if (MapEntryList == null || TextUtils.isEmpty(text))
            return null;
        // Linear scan returning the first key equal to the text; keys come from a Map, so there is
        // at most one match.
        for (Map.Entry<String, Integer> entry : MapEntryList)
            if (text.equals(entry.getKey()))
                return entry;
        return null;
    }
    //--------------------------------------------------------------------------------------------------------
    public void showChose(Context context, Callback callback, int what, Map<String, Integer> maps, String chose)
    {
        showChose(context, callback, what, null, maps, chose);
    }
    public void showChose(Context context, Callback callback, int what, String title, Map<String, Integer> maps, String chose)
    {
        // Null or empty maps are ignored and the current popup stays open.
        if (context == null || maps == null || maps.size() < 1)
            return;
        // A copy of the entries, so sorting does not change the caller's map.
        MapEntryList = new ArrayList<> (maps.entrySet());
        if (MapEntryList.size() < 1)
            return;
        // Orders entries by ascending value, so the integers set the display order. For example
        // {"a":3, "b":1, "c":2} is shown as b, c, a. Values must be non-null, since compareTo is
        // called on them.
        Collections.sort(MapEntryList, new Comparator<Map.Entry<String, Integer>>()
        {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
            {
                // Collections.sort is stable, so entries with equal values keep the map's
                // iteration order.
                return (o1.getValue().compareTo(o2.getValue()));
            }
        });
        // The adapter shows only the keys; onItemClick maps a clicked key back to its entry
        // through getMapEntry.
        List<String> strList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : MapEntryList)
            strList.add(entry.getKey());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        View layout = LayoutInflater.from(context).inflate(R.layout.lx_dialog_chose, null);
        TextView titleText = (TextView) layout.findViewById(R.id.lxDialogChoseTitle);
        ListView view = (ListView) layout.findViewById(R.id.lxDialogChoseListView);
        TextView cancel = (TextView) layout.findViewById(R.id.lxDialogChoseCancelBtn);
        cancel.setOnClickListener(onCancelBtn);
        view.setOnItemClickListener(this);
        titleText.setText(title);
        // A null or empty title hides the title row, which is what the title-less overload
        // produces.
        titleText.setVisibility(((TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE)));
        view.setAdapter(new ArrayAdapter<String>(context, R.layout.lx_dialog_chose_item, strList));
        IptViewList.clear();
        // The list is anchored to the bottom of the screen instead of centered, and the chose
        // argument is not used here.
        show(context, callback, what, Gravity.BOTTOM, layout);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Reports the clicked key's entry through onlxDialotChose and leaves the popup open, so
        // the caller closes it.
        if (adapterView == null || view == null)
            return;
        Adapter adapter = adapterView.getAdapter();
        // Only ArrayAdapter lists are handled, which is what showChose installs.
        if (!(adapter instanceof ArrayAdapter))
            return;
        // The item is looked up by position in the adapter, which holds the keys in the sorted
        // order of MapEntryList.
        Object object = adapter.getItem(i);
        if (object instanceof String)
        {
            String chose = (String)object;
            // The entry passed may be null if the label has no match in MapEntryList, for example
            // when the key is an empty string.
            if (Interface != null)
                Interface.onlxDialotChose(mWhat, getMapEntry(chose));
        }
    }
    //--------------------------------------------------------------------------------------------------------
}
//######################################################################################################################
