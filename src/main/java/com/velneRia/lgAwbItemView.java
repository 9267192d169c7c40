/*
 * A list row with a left icon, a label, a selection control and a bottom divider. Set fills the
 * icon, control images and label, picks the control by bMode, and applies the selected state. In
 * mode 1 a text button is shown; in any other mode an image button is shown. setLayoutParams sizes
 * everything from the row height, and either control forwards clicks to Interface.
 */
package com.velneRia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.fenronor.R;

public class lgAwbItemView extends FrameLayout {
    private Context Cntx;
    private lxImg Icon;
    private lxImg Selbtn;
    private TextView tv;
    private View line;
    private TextView SelBtn;
    /**
     * The text button's natural height, measured once in Init, which sets the corner value in
     * onBtnSelStytle.
     */
    private int selH;
    private boolean Sel;
    private int bMode = 0;

    public lgAwbItemView(Context context) {
        super(context);
        Init(context);
    }

    public lgAwbItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lgAwbItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        this.Cntx = context;
        View inflater = LayoutInflater.from(context).inflate(R.layout.lg_awb_item, this, true);
        Icon = inflater.findViewById(R.id.lgAwbItemIcon);
        Selbtn = inflater.findViewById(R.id.lgAwbItemBtn);
        tv = inflater.findViewById(R.id.lgAwbItemTv);
        line = inflater.findViewById(R.id.lgAwbItemLine);

        SelBtn = inflater.findViewById(R.id.lgAwbItemBtn1);
        // makeMeasureSpec(0, UNSPECIFIED) equals 0, so both specs are UNSPECIFIED and the button
        // reports its natural size before any layout.
        int m = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        SelBtn.measure(m, 0);
        selH = SelBtn.getMeasuredHeight();

        Selbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Interface != null) {
                    Interface.onBtnClk();
                }
            }
        });
        SelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Interface != null) {
                    Interface.onBtnClk();
                }
            }
        });
    }

    /**
     * text is a string resource id. Call Set before setLayoutParams when using mode 1, because the
     * layout reads bMode to double the button width.
     */
    public void Set(boolean Sel, int Res_Id_Left, int Res_Id_Left1, int Res_Id, int Res_Id1, int text, int bMode) {
        Icon.Init(Sel, Res_Id_Left, Res_Id_Left1);
        Selbtn.Init(Sel, Res_Id, Res_Id1);
        tv.setText(Cntx.getString(text));
        this.bMode = bMode;
        Selbtn.setVisibility(this.bMode == 1 ? View.GONE : View.VISIBLE);
        SelBtn.setVisibility(this.bMode == 1 ? View.VISIBLE : View.GONE);

        setSel(Sel);
    }

    /**
     * When selected, the first and third arguments get the same colour value; when unselected,
     * they get a different value that is also the same for both. The corner value is 80% of selH.
     */
    private void onBtnSelStytle(boolean sel, TextView textView) {
        cybeRel.setRadius(sel ? 0xFF3FB2DC : 0xFF636363,
                1, !sel ? 0xFF636363 : 0xFF3FB2DC, selH * 0.8f, textView);
        textView.setTextColor(sel ? 0xFFFFFFFF : 0xFFBBBBBB);
    }

    /**
     * Example with width 600 and height 100: the icon is 90 square at 10,5, the label starts at x
     * 100, and the control is 60 high at y 20 and 90 wide at x 510, or 180 wide at x 420 in mode
     * 1. The divider is 2 px at y 98, and the label text is 30 px.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params.width < 0 || params.height < 0) return;

        float wx = (float) params.width;
        float h = (float) params.height;
        float IconW = h * 0.9f;
        float IconX = h * 0.1f;
        float W = IconW;
        if (bMode == 1) {
            W = IconW * 2;
        }

        float I_h = h * 0.6f;
        cybeRel.setViewFLayout(IconX, (h - IconW) * 0.5f, IconW, IconW, Icon); //左 icon
        cybeRel.setViewFLayout(IconX + IconW, 0, wx, h, tv); //文字
        cybeRel.setViewFLayout(wx - W, (h - I_h) * 0.5f, W, I_h, Selbtn); //按钮
        cybeRel.setViewFLayout(wx - W, (h - I_h) * 0.5f, W, I_h, SelBtn); //按钮
        cybeRel.setViewFLayout(0, h - 2, wx, 2, line);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 0.3f);
        tv.setPadding((int) (h * 0.2f), 0, 0, 0);

        // When lgLocal.isGe returns true, the button text uses the smaller 0.23 factor.
        SelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isGe(Cntx) ? h * 0.23f : h * 0.3f);
    }


    public interface Callback {

        public void onBtnClk();
    }

    /**
     * May be null; clicks are then ignored.
     */
    public Callback Interface;

    public void setSel(boolean sel) {
        this.Sel = sel;
        onFrameSel(sel);
    }

    /**
     * Both controls are styled whichever one is visible, so a later change of bMode shows the
     * current state.
     */
    private void onFrameSel(boolean sel) {
        Icon.setAlpha(sel ? 1f : 0.5f);
        tv.setTextColor(sel ? 0xFFFFFFFF : 0xFF666666);

        onBtnSelStytle(sel, SelBtn);
        Selbtn.setSel(sel);
    }
}
