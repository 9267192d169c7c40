/*
 * Presents a panel for choosing between two control modes, each shown as an lxCtrlModeView tile,
 * next to an explanation text in which numbered placeholders become icon spans. The chosen mode is
 * kept in SharedPreferences under eModeKey, defaults to 2, and can be read through loadMode
 * without a view. Tapping the tile that is not selected goes through onModeChangeCbk, which
 * updates both tiles, stores the mode and then notifies mClickListener. The close and cancel
 * buttons both report onClose. setLayoutParams computes child positions and text sizes, mostly as
 * fractions of the panel height.
 */
package com.elveNia.lxCtrlView;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.cybeRel.lxImageSpan;
import com.elveNia.lxBtn;
import com.fenronor.R;

import java.util.Locale;

public class lxCtrlSetView extends FrameLayout {
    /**
     * This value also names the preferences file, so Init, loadMode and onSaveModeData all reach
     * the same store through it.
     */
    private static final String TAG = "lxCtrlModeView";
    private Context Cntx                = null;
    private SharedPreferences prefsData  = null;
    private FrameLayout MainV           = null;
    private lxBtn CloseBtn              = null;
    private TextView Title              = null;
    private TextView TopTip             = null;
    private TextView ModeText           = null;
    private TextView ModeTip            = null;
    private lxCtrlModeView Mode1        = null;
    private lxCtrlModeView Mode2        = null;
    private View LineV                  = null;		// Out Line
    private TextView ExplainText        = null;
    private TextView ExplainTip         = null;
    private TextView CancelBtn          = null;

    public ClickListener mClickListener = null;

    private static final String eModeKey = "ModeKey";
    /**
     * The array is indexed by placeholder number minus one, covering *1 and *2 in the mode tip.
     */
    private final int[] ModeTipImgRid = {
            R.mipmap.lock_s_icon,
            R.mipmap.tipsappctl_s_icon
    };
    /**
     * There are six icons, for placeholders *1 to *6 in the explanation tip. The second and third
     * share one resource.
     */
    private final int[] imgRid = {
            R.mipmap.lock_s_icon,
            R.mipmap.tiptakeoff_s_icon,
            R.mipmap.tiptakeoff_s_icon,
            R.mipmap.land_s_icon,
            R.mipmap.ctrl_s_icon,
            R.mipmap.lamp_s_icon,
    };


    /**
     * The close and cancel buttons share this listener, so both report onClose.
     */
    private OnClickListener mCloseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mClickListener != null)
                mClickListener.onClose(lxCtrlSetView.this);
        }
    };

    private float x = 100;
    private float y = 100;

    public lxCtrlSetView(Context context) {
        super(context);
        Init(context);
    }

    public lxCtrlSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxCtrlSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context){
        this.Cntx = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lx_ctrlset_view, this, true);
        MainV           = (FrameLayout)view.findViewById(R.id.lxCtrlSetViewMain);
        CloseBtn        = (lxBtn)view.findViewById(R.id.lxCtrlSetViewCloseBtn);
        Title           = (TextView)view.findViewById(R.id.lxCtrlSetViewTitle);
        TopTip          = (TextView)view.findViewById(R.id.lxCtrlSetViewTopTip);
        ModeText        = (TextView)view.findViewById(R.id.lxCtrlSetViewModeText);
        ModeTip         = (TextView)view.findViewById(R.id.lxCtrlSetViewModeTip);
        Mode1           = (lxCtrlModeView)view.findViewById(R.id.lxCtrlSetViewMode1);
        Mode2           = (lxCtrlModeView)view.findViewById(R.id.lxCtrlSetViewMode2);
        LineV           = (View)view.findViewById(R.id.lxCtrlSetViewLine);
        ExplainText     = (TextView)view.findViewById(R.id.lxCtrlSetViewExplainText);
        ExplainTip      = (TextView)view.findViewById(R.id.lxCtrlSetViewExplainTip);
        CancelBtn       = (TextView)view.findViewById(R.id.lxCtrlSetViewCancelBtn);

        ModeTip.setVerticalScrollBarEnabled(true);
        ModeTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        ExplainTip.setVerticalScrollBarEnabled(true);
        ExplainTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        CloseBtn.Init(false,R.mipmap.tipclose_nor,R.mipmap.tipclose_sel);

        // The panel background is clickable even though it has no listener of its own.
        MainV.setClickable(true);
        CloseBtn.setOnClickListener(mCloseClickListener);
        CancelBtn.setOnClickListener(mCloseClickListener);

        // A tile reacts only when it is not already selected, so tapping the current mode neither
        // saves nor notifies.
        Mode1.mClickCbk = new lxCtrlModeView.ClickCbk() {
            @Override
            public void onClick(lxCtrlModeView ModeView) {
                if(!isMode1()) {
                    onModeChangeCbk(1,true);
                }
            }
        };
        Mode2.mClickCbk = new lxCtrlModeView.ClickCbk() {
            @Override
            public void onClick(lxCtrlModeView ModeView) {
                if(isMode1()) {
                    onModeChangeCbk(2,true);
                }
            }
        };

        Mode1.setImageTitle(R.mipmap.ctrl_mode1, Cntx.getString(R.string.lxCtrlSetView_mode1));
        Mode2.setImageTitle(R.mipmap.ctrl_mode2, Cntx.getString(R.string.lxCtrlSetView_mode2));
        onSetModeTip();
        onSetExplainTip();

        // prefsData is set before the stored mode is applied. save is false, so nothing is written
        // back. mClickListener is still null inside the constructor, so no onModeChange is sent
        // for the restored mode.
        prefsData = Cntx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        onModeChangeCbk(prefsData.getInt(eModeKey,2),false);
    }

    private void onSetModeTip() {
        String s = Cntx.getString(R.string.lxCtrlSetView_ModeTip);
        SpannableString ss = new SpannableString(s);

        Log.i(TAG, "onSetModeTip: "+s);
        // i is incremented inside format, giving "*1" then "*2". A placeholder that a
        // translation lacks is skipped.
        for(int i = 0; i < 2; ){
            String ims = String.format(Locale.ENGLISH,"*%d",++i);
            int start = s.indexOf(ims);
            Log.i(TAG, "onSetModeTip: "+start);
            if (start >= 0)
                ss.setSpan(new lxImageSpan(Cntx, ModeTipImgRid[i-1]), start,start + ims.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        ModeTip.setText(ss);
    }

    private void onSetExplainTip() {
        String s = Cntx.getString(R.string.lxCtrlSetView_ExplainTip);
        SpannableString ss = new SpannableString(s);

        Log.i(TAG, "onSetExplainTip: "+s);
        // This runs the same placeholder scan as the mode tip, over *1 to *6. indexOf finds only
        // the first occurrence of each placeholder, so later repeats stay as plain text.
        for(int i = 0; i < 6; ){
            String ims = String.format(Locale.ENGLISH,"*%d",++i);
            int start = s.indexOf(ims);
            Log.i(TAG, "onSetModeTip: "+start);
            if (start >= 0)
                ss.setSpan(new lxImageSpan(Cntx, imgRid[i-1]), start,start + ims.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        ExplainTip.setText(ss);
    }

    /**
     * Reads the same preferences file and key as Init, with the same default of 2 when nothing has
     * been saved.
     */
    static public int loadMode(Context context){
        SharedPreferences prefsData  = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return prefsData.getInt(eModeKey, 2);
    }

    public boolean isMode1(){
        return Mode1.isSel();
    }

    /**
     * Any value other than 1 selects Mode2 and is stored as 2. The only caller of onSaveModeData
     * is here, so the store only ever holds 1 or 2.
     */
    private void onModeChangeCbk(int mod ,boolean save) {
        Log.d(TAG, "onModeChangeCbk: "+mod);
        Mode1.setSel(mod == 1);
        Mode2.setSel(mod != 1);

        if(save) {
            onSaveModeData(mod == 1 ? 1 : 2);
        }

        // The listener runs after the tiles and the store are updated, and it receives mod as
        // passed in, not the normalised value.
        if(mClickListener != null)
            mClickListener.onModeChange(this, mod);
    }

    private void onSaveModeData(int mod) {
        if(prefsData != null){
            boolean ret;
            SharedPreferences.Editor editor = prefsData.edit();
            editor.putInt(eModeKey,mod);
            // commit writes synchronously and returns whether it succeeded. The result is only
            // logged, as 1 or -1.
            ret = editor.commit();
            Log.d(TAG,"onSaveModeData:" + (ret ? 1 : -1)+"  "+mod);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        x = params.width;
        y = params.height;
        if(x < 0 || y < 0)
            return;

        // Sizes are in units of a 915-high design. For a 1560 by 915 panel this gives a margin of
        // 33, a close button of 110, a title row of 71, a top tip of 85 and a sub frame of 620.
        float CTmargin = y * 33/915;//container margin
        float CTBtnW   = y*110/915;
        float CTTitleH = y*71/915;      //Title
        float CTTopTip = y*85/915;      //Tip
        float SubFrameH= y*620/915;
        float ModeFrameH= y*340/915;
        // Tiles keep a 330:340 aspect from their height, so a 340-high tile is 330 wide.
        float ModeFrameW= ModeFrameH * 330/340;
        // This is the width left in the left half after two tiles, split into fifths: (780-660)/5
        // = 24 in the example. It goes negative if the half is narrower than two tiles.
        float SubFrameCentM = (x/2-2*ModeFrameW)/5; //mode center margin
        float BtnH = y*60/915;
        float BtnW = x*130/1560;

        cybeRel.setViewFLayout(x-CTBtnW-CTmargin/2,0,CTBtnW,CTBtnW,CloseBtn);
        // T steps down the rows. In the example it is 33 for the title, 104 for the top tip, 189
        // for the section labels and 260 for the tiles.
        float T = CTmargin;
        cybeRel.setViewFLayout(0,T, x, CTTitleH, Title);

        T += CTTitleH;
        cybeRel.setViewFLayout(0,T, x, CTTopTip, TopTip);

        T += CTTopTip;
        cybeRel.setViewFLayout(0,T, x/2, CTTitleH, ModeText);
        cybeRel.setViewFLayout(x/2,T, x/2, CTTitleH, ExplainText);
        // The divider starts half a margin below the labels' top and is one margin shorter than
        // the sub frame: 205.5 and 587 in the example.
        cybeRel.setViewFLayout(x/2,T+CTmargin/2, 1,SubFrameH-CTmargin, LineV);//分隔线

        T += CTTitleH;
        float SliderT = T;
        // Mode2 goes left of x/4 and Mode1 right of it, each half a gap away. In the example their
        // left edges are 48 and 402.
        cybeRel.setViewFLayout(x/4-ModeFrameW-SubFrameCentM/2,T, ModeFrameW, ModeFrameH, Mode2);
        cybeRel.setViewFLayout(x/4+SubFrameCentM/2,T, ModeFrameW, ModeFrameH, Mode1);

        // The explanation fills the right half below its label, inset by two gaps on each side. In
        // the example it starts at 828, is 684 wide and is 549 high.
        cybeRel.setViewFLayout(x/2+2*SubFrameCentM,T, x/2-4*SubFrameCentM, SubFrameH-CTTitleH, ExplainTip);

        T += ModeFrameH;
        // The mode tip takes what is left of the sub frame under the tiles, 209 high in the
        // example.
        cybeRel.setViewFLayout(2*SubFrameCentM,T, x/2-4*SubFrameCentM, SubFrameH-CTTitleH-ModeFrameH, ModeTip);
        // The cancel button is centred in the strip between the sub frame's bottom and the panel's
        // bottom. In the example the sub frame ends at 809, leaving 46, so the button sits at left
        // 715, top 832.
        cybeRel.setViewFLayout((x-BtnW)/2,SliderT+SubFrameH-CTTitleH+(y-(SliderT+SubFrameH-CTTitleH)-BtnH)/2,BtnW,BtnH,CancelBtn);

        // Unit 0 is pixels, so each text size follows its row height.
        Title.setTextSize(0,CTTitleH*0.7f);
        TopTip.setTextSize(0,CTTopTip*0.28f);

        ModeText.setTextSize(0,CTTitleH*0.6f);
        ExplainText.setTextSize(0,CTTitleH*0.6f);

        ModeTip.setTextSize(0,CTTopTip*0.26f);
        ExplainTip.setTextSize(0,CTTopTip*0.26f);

        CancelBtn.setTextSize(0,BtnH*0.6f);
        cybeRel.setRadius(0,1, 0xFF3FB2DC,BtnH/4,CancelBtn);

        // The frame uses the same 21/340-of-height setRadius value as the mode tiles.
        cybeRel.setRadius(0xFF000000,2, 0xFFB2B2B2,21*y/340,MainV);
    }

    public interface ClickListener {
        void onClose(lxCtrlSetView CtrlModeView);
        void onModeChange(lxCtrlSetView CtrlModeView, int mode);
    }
}
