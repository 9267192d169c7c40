/*
 * Shows an icon and a line of text side by side inside a background frame, and reports clicks and
 * long clicks on the inflated main view to the OnClick and OnLongClick callbacks. Each Set
 * overload stores the normal and selected image ids and text colours, then calls Select with the
 * current state so the new resources take effect. Select applies the state-dependent images,
 * colours and background, then calls setFrame. setFrame positions the icon, text and background in
 * pixels, but only after setLayoutParams has supplied a fixed width and height. Until then, every
 * resize request returns early.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class lxHTextBtn extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Receives this button when the inner main view is clicked, as long as touch has not been
     * disabled through setEnableTouch.
     */
    public interface OnClick {
        void lxHTextBtnOnClick(lxHTextBtn Btn);
    }

    /**
     * The value returned here becomes the framework's long-click result, so returning true
     * consumes the press.
     */
    public interface OnLongClick {
        boolean lxHTextBtnOnLongClick(lxHTextBtn Btn);
    }

    private final static String TAG = "lxVTextBtn";

    private Context Cntx = null;
    private View MainView = null;
    private FrameLayout bg = null;
    private ImageView BtnImg = null;
    private TextView TxView = null;
    /**
     * Chooses between the centred icon-and-text layout and the left-aligned layout in setFrame.
     */
    private boolean isCenter = true;
    private boolean Select = false;
    private int NorImgId = -1;
    private int SelImgId = -1;
    private int NorTCol = 0;
    private int SelTCol = 0;
    private int bgNor = 0;
    private int bgSel = 0;
    /**
     * When true, the centred layout lets the icon take up to 70% of the shorter edge instead of
     * 50%.
     */
    private boolean isBig = false;


    public OnClick Interface = null;
    public OnLongClick mLongCbk = null;



    public void setOnClick(OnClick con) {
        Interface = con;
    }

    public void setOnLongClick(OnLongClick longClick) {
        mLongCbk = longClick;
    }


    /**
     * Fixed pixel size taken from the last layout params; -1 until then, which makes setFrame
     * return without laying anything out.
     */
    private float mWidth = -1;
    private float mHeight = -1;
    /**
     * Icon and text heights computed by setFrame.
     */
    private float ih = 0;
    private float th = 0;
    /**
     * TextScl scales the text height to a pixel text size; IndScl is the fraction of the icon size
     * used to shift the icon and text apart.
     */
    private float TextScl = 0.66f;
    private float IndScl = 0.25f;


    public lxHTextBtn(Context c) {
        super(c);
        Init(c);
    }

    public lxHTextBtn(Context c, AttributeSet a) {
        super(c, a);
        Init(c);
    }

    public lxHTextBtn(Context c, AttributeSet a, int df) {
        super(c, a, df);
        Init(c);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this frame;
     * listeners go on the main view, which is why onClick checks that id.
     */
    private void Init(Context c) {
        Cntx = c;
        LayoutInflater inflater = LayoutInflater.from(c);
        View layout = inflater.inflate(R.layout.lx_h_text_btn, this, true);
        MainView = layout.findViewById(R.id.lxHTextBtn_mainView);
        bg = layout.findViewById(R.id.lxHTextBtn_bg);
        BtnImg = layout.findViewById(R.id.lxHTextBtn_img);
        TxView = layout.findViewById(R.id.lxHTextBtn_text);

        MainView.setOnClickListener(this);
        MainView.setOnLongClickListener(this);
    }


    /**
     * Disabling removes both listeners, so no callback fires, and dims the content to 30% alpha.
     */
    public void setEnableTouch(boolean enable) {
        if (MainView != null) {
            MainView.setAlpha(enable ? 1.0f : 0.3f);
            MainView.setOnClickListener(enable ? this : null);
            MainView.setOnLongClickListener(enable ? this : null);
        }
        if (TxView != null)
            TxView.setEnabled(enable);
        if (BtnImg != null)
            BtnImg.setEnabled(enable);
    }

    public String GetText() {
        if (TxView == null) return "";
        return TxView.getText().toString();
    }

    /**
     * Passing the current Select value to Select reapplies the state with the new ids and colours
     * without changing it.
     */
    public void Set(int normal, int click, String txt, int NtextCol, int StextCol) {
        if (BtnImg == null || TxView == null) return;
        NorImgId = normal;
        SelImgId = click;
        NorTCol = NtextCol;
        SelTCol = StextCol;
        TxView.setText(txt);
        Select(Select);
    }

    public void Set(int normal, int click, String txt, boolean big, int NtextCol, int StextCol, boolean isCenter) {
        if (BtnImg == null || TxView == null) return;
        isBig = big;
        this.isCenter = isCenter;
        NorImgId = normal;
        SelImgId = click;
        NorTCol = NtextCol;
        SelTCol = StextCol;
        TxView.setText(txt);
        Select(Select);
    }

    /**
     * The same icon and colour serve as both the normal and the selected value, so the pressed and
     * selected looks match the normal one.
     */
    public void Set(int icon, String txt, int Color, boolean isCenter) {
        if (BtnImg == null || TxView == null) return;
        this.isCenter = isCenter;
        NorImgId = icon;
        SelImgId = icon;
        NorTCol = Color;
        SelTCol = Color;
        TxView.setText(txt);
        Select(Select);
        Log.i(TAG, "Set: " + txt);
    }

    public void setCenter(boolean isCenter) {
        this.isCenter = isCenter;
        setFrame(mWidth, mHeight);
    }


    /**
     * Only the icon's enabled flag changes here; listeners and alpha stay as they are, unlike
     * setEnableTouch.
     */
    public void setEnable(boolean Enable) {
        BtnImg.setEnabled(Enable);
    }


    /**
     * Text colours keep whatever values were set earlier.
     */
    public void Set(int normal, int click, String txt) {
        if (BtnImg == null || TxView == null) return;
        NorImgId = normal;
        SelImgId = click;
        TxView.setText(txt);
        Select(Select);
        Log.i(TAG, "Set: " + txt);
    }

    public void setBg(int Bnor, int Bsel) {
        bgNor = Bnor;
        bgSel = Bsel;
        Select(Select);
    }

    public boolean isSelect() {
        return Select;
    }

    /**
     * When selected, the selected image and colour are passed first and the normal ones second;
     * otherwise the order is swapped. A background id of 0 keeps the current background.
     */
    public void Select(boolean select) {
        Select = select;
        if (Select) {
            cybeRel.setViewClickBg(Cntx, BtnImg, SelImgId, NorImgId);
            cybeRel.setTextClickClr(Cntx, TxView, SelTCol, NorTCol);
            if (bgSel != 0)
                bg.setBackgroundResource(bgSel);

        } else {
            cybeRel.setViewClickBg(Cntx, BtnImg, NorImgId, SelImgId);
            cybeRel.setTextClickClr(Cntx, TxView, NorTCol, SelTCol);
            if (bgNor != 0)
                bg.setBackgroundResource(bgNor);
        }
        setFrame(mWidth, mHeight);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Negative widths and heights are the MATCH_PARENT and WRAP_CONTENT constants, so only
        // explicit pixel sizes are stored and trigger a layout.
        if (params.width < 0) return;
        if (params.height < 0) return;
        mWidth = params.width;
        mHeight = params.height;
        setFrame(mWidth, mHeight);
    }

    public void setText(String Txt) {
        TxView.setText(Txt);
    }

    public void setIcon(int imgID) {
        BtnImg.setBackgroundResource(imgID);
    }

    public void setTextScl(float Scl) {
        TextScl = Scl;
        setFrame(mWidth, mHeight);
    }

    public void setIndScl(float Scl) {
        IndScl = Scl;
        setFrame(mWidth, mHeight);
    }

    /**
     * Worked example, centred and not big, at 200x80: minEdge is 80 and ih = min(100, 40) = 40,
     * giving a text size of 26.4px. If the measured text width is 60, X = (200-100)/2 = 50 and Ind
     * = 0.25*40/2 = 5. The icon then sits at (45, 20) at 40x40, and the text at (95, 20), 105
     * wide.
     */
    private void setFrame(float Width, float Height) {
        if (BtnImg == null || TxView == null) return;
        if (Width < 0) return;
        if (Height < 0) return;

        float minEdge = Math.min(Width, Height);

        if (isCenter) {
            //图文居中
            if (isBig) {
                ih = Math.min(mWidth / 2.0f, minEdge * 0.7f);
            } else
                ih = Math.min(mWidth / 2.0f, minEdge * 0.5f);

            th = ih;

            TxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, th * TextScl);

            Log.d(TAG, "setFrame: " + th * TextScl + "  th:" + th);

            // The measured text width feeds the horizontal centring, so the text size must be set
            // before this call.
            float tw = cybeRel.RefitText(TxView);

            float X = (Width - (tw + ih)) / 2.0f;
            float Ind = IndScl * ih / 2.0f;

            cybeRel.setViewFLayout(X - Ind, (Height - ih) / 2.0f, ih, ih, BtnImg);
            cybeRel.setViewFLayout(X + ih + Ind, (Height - th) / 2.0f, Width - X - ih - Ind, th, TxView);
            TxView.setGravity(Gravity.CENTER_VERTICAL);
            // A negative top padding of 20% of the scaled text height, -5 px in the example,
            // nudges the text upward.
            TxView.setPadding(0, (int) (-(th * 0.2f) * TextScl), 0, 0);
        } else {
            // Worked example at 200x80: ih = 80 - 0.25*80 = 60, so the icon is 60x60 at (10, 10).
            // The text fills x 80 to 200 at full height with a size of 39.6px.
            float XTXt = minEdge - IndScl * minEdge;
            ih = XTXt;
            cybeRel.setViewFLayout((minEdge - ih) / 2.0f, (minEdge - ih) / 2.0f, ih, ih, BtnImg);
            cybeRel.setViewFLayout(minEdge, 0, Width - minEdge, minEdge, TxView);
            TxView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            TxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ih * TextScl);
        }
        // Lifts the icon above its sibling views in drawing order; the background frame is then
        // stretched to the whole button.
        BtnImg.bringToFront();
        cybeRel.setViewFLayout(0, 0, Width, Height, bg);
    }


    @Override
    public void onClick(View v) {
        // Only the inner main view has this listener attached.
        if (v.getId() == R.id.lxHTextBtn_mainView) {
            if (Interface != null)
                Interface.lxHTextBtnOnClick(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no callback set, false is returned and the long press is not consumed.
        if (null != mLongCbk) {
            return mLongCbk.lxHTextBtnOnLongClick(this);
        }
        return false;
    }

}
