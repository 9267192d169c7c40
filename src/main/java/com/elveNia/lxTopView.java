/*
 * Builds a title bar from an inflated layout and sizes its parts only when fixed pixel layout
 * params arrive. setFrame places the parts using the stored size, the status-bar inset and the
 * button mode, and setRlBtnType runs it again. Taps on either button are forwarded through
 * Callback as Left or Right.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

/**
 * Title bar with a left button, a centred title and a right button, all laid out below a top inset
 * from cybeRel.getBarHeight.
 */
public class lxTopView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "lxTopView";
    public Callback Interface = null;
    private Context Cntx = null;//上下文
    private View StView = null;//状态
    private View MainView = null;//主界面
    private Button LeftImg = null;//左键
    private TextView TxView = null;//标题
    private Button RightImg = null;//右键
    private float MvX = 0;//主界面宽
    private float MvY = 0;//主界面高
    private float TbH = 0;//状态栏高
    private float BtH = 0;//按钮高
    /**
     * With 0, both buttons are BtH-wide squares with centred labels; with any other value they are
     * twice as wide, and their labels lean to the outer edges.
     */
    private int rlBtnType = 0;  //0为居中  1为居左右

    public lxTopView(Context context) {
        super(context);
        Init(context);
    }

    public lxTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context ctxt) {
        Cntx = ctxt;
        MainView = LayoutInflater.from(ctxt).inflate(R.layout.lx_top_view, this, true);
        StView = (View) MainView.findViewById(R.id.lxTopViewStv);
        LeftImg = (Button) MainView.findViewById(R.id.lxTopViewLeft);
        TxView = (TextView) MainView.findViewById(R.id.lxTopViewTitle);
        RightImg = (Button) MainView.findViewById(R.id.lxTopViewRight);
        LeftImg.setOnClickListener(this);
        RightImg.setOnClickListener(this);
        // Hidden, but setFrame still lays it out as a 1 px strip at the inset.
        StView.setVisibility(GONE);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Negative values are MATCH_PARENT or WRAP_CONTENT, which leave the stored size unchanged.
        if (params.width < 0 || params.height < 0) return;
        MvX = params.width;
        MvY = params.height;
        TbH = cybeRel.getBarHeight(Cntx);
        // Button height is the smaller side minus the inset; params of 1080 x 200 with a 60 px bar
        // give 140.
        BtH = Math.min(MvX, MvY) - TbH;
        setFrame(MvX, MvY);
    }
    public int getRlBtnType() {
        return rlBtnType;
    }

    public void setRlBtnType(int rlBtnType) {
        this.rlBtnType = rlBtnType;
        setFrame(MvX, MvY);
    }

    private void setFrame(float ww, float hh) {
        // Before any fixed params the stored size is zero, so an early setRlBtnType only records
        // the mode.
        if (ww <= 0 || hh <= 0) return;
        // In mode 1 with BtH 140, each button is 280 px wide and a 1080 px bar leaves the title
        // 520 px starting at x 280.
        float lrW =rlBtnType==0?BtH:BtH*2;
        cybeRel.setViewFLayout(0, TbH, ww, 1, StView);
        cybeRel.setViewFLayout(lrW, TbH, (ww - 2 *lrW), BtH, TxView);
        cybeRel.setViewFLayout(0, TbH, lrW, BtH, LeftImg);
        cybeRel.setViewFLayout((ww - lrW), TbH, lrW, BtH, RightImg);
        TxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BtH / 2.5f);
        LeftImg.setTextSize(TypedValue.COMPLEX_UNIT_PX, BtH / 2.8f);
        RightImg.setTextSize(TypedValue.COMPLEX_UNIT_PX, BtH / 2.8f);
        // In mode 1 the outer-side padding is 20% of BtH, 28 px in that example.
        int pd = rlBtnType==0?0:(int)(BtH*0.2F);
        LeftImg.setPadding(pd,0,0,0);
        RightImg.setPadding(0,0,pd,0);
        LeftImg.setGravity(rlBtnType==0?Gravity.CENTER:Gravity.START|Gravity.CENTER_VERTICAL);
        RightImg.setGravity(rlBtnType==0?Gravity.CENTER:Gravity.END|Gravity.CENTER_VERTICAL);
    }

    public String GetText() {
        return (TxView == null) ? ("") : (TxView.getText().toString());
    }

    public void SetText(String txt) {
        if (TxView != null) {
            TxView.setText(txt);
        }
    }

    public TextView TextView() {
        return TxView;
    }

    public Button LeftImg() {
        return LeftImg;
    }

    public Button RightImg() {
        return RightImg;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id, and clicks from any other view are ignored.
        if (view.getId() == R.id.lxTopViewLeft) {
            if (Interface != null) Interface.OnlxTopViewBtnClick(this, Type.Left);
        } else if (view.getId() == R.id.lxTopViewRight) {
            if (Interface != null) Interface.OnlxTopViewBtnClick(this, Type.Right);
        }
    }

    public enum Type {
        Nil,
        Left,
        Right
    }
    // Callback
    public interface Callback {
        public void OnlxTopViewBtnClick(lxTopView v, Type type);
    }
}
