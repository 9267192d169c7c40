/*
 * Settings panel for four delay modes. ShowView picks a mode, loads its saved list positions and
 * fills four label and value columns. Tapping a column opens a shared horizontal picker, and the
 * save button writes the picker's centred item back. Sliding the confirm slider hands the chosen
 * texts to the Callback and stores the positions. setLayoutParams sizes every child as fractions
 * of the given pixel size and runs init on the first sized call; init pads the lists, creates both
 * adapters and wires scroll snapping. The Set positions refer to the padded lists, so ShowView and
 * the click handlers depend on that first layout.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.DataAdapter;
import com.cybeRel.CenterItemUtils;
import com.cybeRel.TimeUtil;
import com.cybeRel.UiUtils;
import com.cybeRel.cybeRel;
import com.velneRia.lxConfirmSlider;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements lxConfirmSlider.Callback so a completed slide reaches onlxConfirmSliderCbk; Init sets
 * mSlider.Interface to this view.
 */
public class DelaySetopView extends FrameLayout implements lxConfirmSlider.Callback {
    /**
     * Course choices for Cricle column 1, built from string resources in Init and padded with
     * blanks by initData.
     */
    public List<String> Courselist;
    /**
     * Angle choices for Recess column 1. Like every picker list here except Freedompowerlist, it
     * gets childViewHalfCount blank entries at each end in initData, so its first real value sits
     * at index childViewHalfCount.
     */
    public List<String> anglelist = new ArrayList<String>(Arrays.asList("15°", "30°", "45°"));
    /**
     * Duration choices; GetRecTime removes the s and parses the rest, so entries must stay whole
     * seconds with that suffix.
     */
    public List<String> distancelist = new ArrayList<String>(Arrays.asList("1s", "15s", "30s", "60s", "90s", "120s", "150s", "180s", "210s"));
    /**
     * Multipliers; GetRecPower removes the X and parses the rest, so 10X gives 10.
     */
    public List<String> powerlist = new ArrayList<String>(Arrays.asList("2X", "3X", "5X", "10X", "15X"));
    /**
     * Same values as powerlist, but initData never pads it, so FreedomListview's indices start at
     * the first real value.
     */
    public List<String> Freedompowerlist = new ArrayList<String>(Arrays.asList("2X", "3X", "5X", "10X", "15X"));
    /**
     * GetRecSpeed reads only the first character, so each entry must start with a single digit.
     */
    public List<String> speedlist = new ArrayList<String>(Arrays.asList("1m/s", "2m/s", "3m/s"));
    /**
     * Cricle flight times; GetRecTime removes min and multiplies by 60, so 3min gives 180 seconds.
     * initData pads this list with empty strings rather than spaces.
     */
    public List<String> cricletimelist = new ArrayList<String>(Arrays.asList("2min", "3min", "4min", "5min", "6min"));
    /**
     * Front and After choices for Steep column 1, built from string resources in Init.
     */
    public List<String> directionlist;
    /**
     * Mode currently shown. ShowView sets it, and SetText, the Get methods, the column clicks and
     * the slider commit all branch on it.
     */
    public DelayModel Delaymode = DelayModel.Freedom;
    /**
     * Receives commits, radius saves and close requests. Every caller checks it for null, and the
     * slider commit and close button do nothing while it is unset.
     */
    public Callback mCallback;
    private TextView SetTip1, SetTip2, SetTip3, SetTip4, SetTx1, SetTx2, SetTx3, SetTx4, SetTx5, SetTx6;
    private LinearLayout Set1, Set2, Set3, Set4, SaveBtn;
    private FrameLayout ListBg, Bg, OhterDelayBg;
    private RecyclerView OtherListview;
    private DataAdapter OtherAdapter;
    private View Line;
    private lxConfirmSlider mSlider;
    private RecyclerView FreedomListview;
    private DataAdapter mAdapter;
    /**
     * Width and height in px from the last explicit layout params. All child positions and text
     * sizes derive from them, and they stay 0 until setLayoutParams gets a fixed size.
     */
    private float x, y;
    private TextView Tip, Tx;
    private Context context;
    private lxImg CloseBtn;
    /**
     * Radius value for Cricle column 2, shown with an m suffix; the dialog accepts 5 to 50 and
     * ShowView defaults it to 5.
     */
    private int Cricle;
    /**
     * Used only to measure text. Its size is set to the same x * 0.039 px as the column labels, so
     * SetTextSize can size the columns before they are drawn.
     */
    private Paint mpaint = new Paint();


    /**
     * Set by the touch listener on OtherListview and cleared at the next idle state, so only
     * scrolls that began with a touch are snapped to the centre.
     */
    private boolean isTouch = false;
    /**
     * Distance in px from FreedomListview's left edge to its centre line, half of its width of x *
     * 0.8.
     */
    private int centerToLiftDistance;
    /**
     * Distance in px from OtherListview's left edge to its centre line, half of its width of
     * x * 0.9 - y * 0.18.
     */
    private int otherCenterToLiftDistance;
    private List<CenterItemUtils.CenterViewItem> centerViewItems = new ArrayList<>();
    //单个Item的宽度（dp），用于根据父容器的宽度算出单侧子控件个数
    private final int CHILDVIEWSIZE = 95;
    private DecelerateInterpolator decelerateInterpolator;
    //父容器单侧包裹的子控件个数（这里默认为两侧个数是对称的）
    private int childViewHalfCount = 0;
    /**
     * Guards init so the list padding and listeners are set up only for the first explicit size.
     */
    private boolean isInited = false;
    /**
     * True only while Freedom mode is shown; selects which list scrollToCenter moves.
     */
    private boolean isFreedom = false;


    public DelaySetopView(Context context) {
        super(context);

        Init(context);
    }

    public DelaySetopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Init(context);
    }

    public DelaySetopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Init(context);
    }

    public DelaySetopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Init(context);
    }

    public void SetCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * SelPosition is the index currently centred or picked in a list. Set1Position to Set4Position
     * hold the chosen index of each of the four columns, all counted in padded-list terms.
     */
    private int SelPosition = 0, Set1Position, Set2Position, Set3Position, Set4Position, Set5Position, Set6Position;//获取当前选中Item的位置

    /**
     * Inflates the layout, builds the two resource-based lists and binds the child views. Sizes
     * are not known yet, so layout and the adapters wait for setLayoutParams.
     */
    private void Init(Context context) {
        this.context = context;
        decelerateInterpolator = new DecelerateInterpolator();
        View view = LayoutInflater.from(context).inflate(R.layout.delaysetopview, this, true);
        // Built here because the texts come from string resources and need the context.
        directionlist = new ArrayList<String>(Arrays.asList(context.getString(R.string.Front), context.getString(R.string.After)));
        Courselist = new ArrayList<String>(Arrays.asList(context.getString(R.string.Dir1), context.getString(R.string.Dir2)));

        mSlider = view.findViewById(R.id.DelysetSliderView);
        FreedomListview = view.findViewById(R.id.FreedomDelayListView);
        Tip = view.findViewById(R.id.DelaySetTip);
        Bg = view.findViewById(R.id.DelaySetBg);
        Tx = view.findViewById(R.id.DelaySetTx);
        mSlider.setText(context.getString(R.string.MoveRight));
        CloseBtn = view.findViewById(R.id.CloseBtn);
        CloseBtn.Init(false, R.mipmap.closenor, R.mipmap.closenor);
        ListBg = view.findViewById(R.id.OtherDelayLayout);
        OtherListview = view.findViewById(R.id.OhterDelayListView);
        Line = view.findViewById(R.id.Delayline);
        SaveBtn = view.findViewById(R.id.DelaySaveBtn);
        OhterDelayBg = view.findViewById(R.id.OhterDelayBg);


        SetTip1 = view.findViewById(R.id.SetTip1);
        SetTip2 = view.findViewById(R.id.SetTip2);
        SetTip3 = view.findViewById(R.id.SetTip3);
        SetTip4 = view.findViewById(R.id.SetTip4);
        Set1 = view.findViewById(R.id.Set1);
        Set2 = view.findViewById(R.id.Set2);
        Set3 = view.findViewById(R.id.Set3);
        Set4 = view.findViewById(R.id.Set4);
        SetTx1 = view.findViewById(R.id.SetTx1);
        SetTx2 = view.findViewById(R.id.SetTx2);
        SetTx3 = view.findViewById(R.id.SetTx3);
        SetTx4 = view.findViewById(R.id.SetTx4);
        SetTx5 = view.findViewById(R.id.SetTx5);
        SetTx6 = view.findViewById(R.id.SetTx6);

        // Registers this view as the slider's listener so a full slide calls onlxConfirmSliderCbk.
        mSlider.Interface = this;
        mSlider.SetGreenBg();

        OnClick();
    }

    /**
     * Switches to mode Delayindex: 0 Freedom, 1 Recess, 2 Steep, 3 Cricle, the same order as the
     * DelayModel ordinals sent in CommitBtn. It restores the mode's saved column indices,
     * defaulting to childViewHalfCount, the first real entry of a padded list. Any other index
     * keeps the previous mode and positions but still hides the picker. mAdapter must already
     * exist, so the first sized layout has to have run.
     */
    public void ShowView(int Delayindex) {
        // Cleared first so only case 0 leaves it set. The summary row is shown and the picker
        // hidden before the switch adjusts them.
        isFreedom = false;
        OhterDelayBg.setVisibility(View.VISIBLE);
        ListBg.setVisibility(View.GONE);
        switch (Delayindex) {
            case 0:
                Delaymode = DelayModel.Freedom;
                isFreedom = true;
                Tip.setText(context.getString(R.string.FreedomSet));
                Tx.setText(context.getString(R.string.FreedomTx));
                OhterDelayBg.setVisibility(View.GONE);
                FreedomListview.setVisibility(View.VISIBLE);
                // The Freedom list is not padded, so its default is index 0 rather than
                // childViewHalfCount.
                Set1Position = cybeRel.getDataInLocal(context, "FreedomPower", 0);
                mAdapter.SelPosition(Set1Position);
                FreedomListview.scrollToPosition(Set1Position);
                SetTx5.setVisibility(View.GONE);
                SetTx6.setVisibility(View.GONE);
                break;
            case 1:
                Delaymode = DelayModel.Recess;
                Tip.setText(context.getString(R.string.RecessSet));
                Tx.setText(context.getString(R.string.RecessTx));
                OhterDelayBg.setVisibility(View.VISIBLE);
                FreedomListview.setVisibility(View.GONE);
                Set1Position = cybeRel.getDataInLocal(context, "RecessAngle", childViewHalfCount);
                Set2Position = cybeRel.getDataInLocal(context, "RecessTime", childViewHalfCount);
                Set3Position = cybeRel.getDataInLocal(context, "RecessPower", childViewHalfCount);
                Set4Position = cybeRel.getDataInLocal(context, "RecessSpeed", childViewHalfCount);
                break;
            case 2:
                Delaymode = DelayModel.Steep;
                Tip.setText(context.getString(R.string.SteepSet));
                Tx.setText(context.getString(R.string.SteepTx));
                OhterDelayBg.setVisibility(View.VISIBLE);
                FreedomListview.setVisibility(View.GONE);
                Set1Position = cybeRel.getDataInLocal(context, "SteepOri", childViewHalfCount);
                Set2Position = cybeRel.getDataInLocal(context, "SteepTime", childViewHalfCount);
                Set3Position = cybeRel.getDataInLocal(context, "SteepPower", childViewHalfCount);
                Set4Position = cybeRel.getDataInLocal(context, "SteepSpeed", childViewHalfCount);
                break;
            case 3:
                Delaymode = DelayModel.Cricle;
                Tip.setText(context.getString(R.string.CricleSet));
                Tx.setText(context.getString(R.string.CricleTx));
                OhterDelayBg.setVisibility(View.VISIBLE);
                FreedomListview.setVisibility(View.GONE);
                Set1Position = cybeRel.getDataInLocal(context, "CricleOri", childViewHalfCount);
                // In Cricle, column 2 holds the radius value itself rather than a list index,
                // defaulting to 5; time is column 3 and power column 4.
                Cricle = cybeRel.getDataInLocal(context, "CricleCricle", 5);
                Set4Position = cybeRel.getDataInLocal(context, "CriclePower", childViewHalfCount);
                Set3Position = cybeRel.getDataInLocal(context, "CricleTime", childViewHalfCount);
                break;
        }
        SelPosition = Set1Position;
        // Refreshes the Freedom list in every mode, which includes the selection set in case 0.
        mAdapter.notifyDataSetChanged();
        SetText();
    }

    /**
     * Fills the column labels and values for the current mode from the Set positions, then the
     * totals. SetTx5 shows GetRecTime() * GetRecPower() seconds as a time string, and SetTx6
     * multiplies that by GetRecSpeed() to give metres. For example, 30s, 5X and 2m/s give 150
     * seconds and 300m. Freedom has no case here, so its texts stay as they were.
     */
    private void SetText() {
        switch (Delaymode) {
            case Steep:
                SetTip1.setText(context.getString(R.string.direction));
                SetTip2.setText(context.getString(R.string.Duration));
                SetTip3.setText(context.getString(R.string.Power));
                SetTip4.setText(context.getString(R.string.speed));
                SetTx1.setText(directionlist.get(Set1Position));
                SetTx2.setText(distancelist.get(Set2Position));
                SetTx3.setText(powerlist.get(Set3Position));
                SetTx4.setText(speedlist.get(Set4Position));
                SetTx6.setVisibility(View.VISIBLE);
                SetTx5.setText(context.getString(R.string.TCAP) + "   " + TimeUtil.getTimeStrBySecond(GetRecTime() * GetRecPower()));
                SetTx6.setText(context.getString(R.string.Expect) + "   " + GetRecTime() * GetRecPower() * GetRecSpeed() + "m");
                SetTx5.setVisibility(View.VISIBLE);
                break;
            case Recess:
                SetTip1.setText(context.getString(R.string.angle));
                SetTip2.setText(context.getString(R.string.Duration));
                SetTip3.setText(context.getString(R.string.Power));
                SetTip4.setText(context.getString(R.string.speed));
                SetTx1.setText(anglelist.get(Set1Position));
                SetTx2.setText(distancelist.get(Set2Position));
                SetTx3.setText(powerlist.get(Set3Position));
                SetTx4.setText(speedlist.get(Set4Position));
                SetTx6.setVisibility(View.VISIBLE);
                SetTx5.setText(context.getString(R.string.TCAP) + "   " + TimeUtil.getTimeStrBySecond(GetRecTime() * GetRecPower()));
                SetTx6.setText(context.getString(R.string.Expect) + "   " + GetRecTime() * GetRecPower() * GetRecSpeed() + "m");
                SetTx5.setVisibility(View.VISIBLE);
                break;
            // Cricle has no speed, so the distance line is hidden and only the time total is
            // shown; 4min and 3X give 240 * 3 = 720 seconds.
            case Cricle:
                SetTip1.setText(context.getString(R.string.course));
                SetTip2.setText(context.getString(R.string.Radious));
                SetTip3.setText(context.getString(R.string.FLytime));
                SetTip4.setText(context.getString(R.string.Power));
                SetTx1.setText(Courselist.get(Set1Position));
                SetTx2.setText(Cricle + "m");
                SetTx3.setText(cricletimelist.get(Set3Position));
                SetTx4.setText(powerlist.get(Set4Position));
                SetTx6.setVisibility(View.GONE);
                SetTx5.setVisibility(View.VISIBLE);
                SetTx5.setText(context.getString(R.string.TCAP) + "   " + TimeUtil.getTimeStrBySecond(GetRecTime() * GetRecPower()));
                break;
        }
        // Column widths depend on the texts just set, so the row is laid out again after every
        // change.
        SetTextSize();
    }

    /**
     * Seconds of the chosen duration. Every mode but Cricle reads Set2Position in distancelist;
     * Cricle reads Set3Position in cricletimelist and multiplies by 60, so 2min gives 120.
     */
    public int GetRecTime() {
        if (Delaymode != DelayModel.Cricle)
            return Integer.parseInt(distancelist.get(Set2Position).replace("s", ""));
        else
            return Integer.parseInt(cricletimelist.get(Set3Position).replace("min", "")) * 60;
    }

    /**
     * Multiplier from powerlist. Cricle keeps power in column 4 and the other modes keep it in
     * column 3, so 15X gives 15 either way.
     */
    public int GetRecPower() {
        if (Delaymode != DelayModel.Cricle)
            return Integer.parseInt(powerlist.get(Set3Position).replace("X", ""));
        else
            return Integer.parseInt(powerlist.get(Set4Position).replace("X", ""));
    }

    /**
     * Metres per second from the first character of the speedlist entry, so 3m/s gives 3. Cricle
     * and Freedom have no speed and give 0.
     */
    public int GetRecSpeed() {
        if (Delaymode != DelayModel.Cricle && Delaymode != DelayModel.Freedom)
            return Integer.parseInt(speedlist.get(Set4Position).substring(0, 1));
        else
            return 0;
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative, so only an explicit pixel size lays out the
        // children.
        if (params.width < 0 || params.height < 0)
            return;
        // Everything below scales from these two values. With x = 1000 and y = 500, the slider is
        // 500 by 90 and OtherListview is 900 - 90 = 810 wide, with the save button taking the last
        // 90 px.
        x = params.width;
        y = params.height;

        cybeRel.setViewFLayout(0, 0, x, y, Bg);
        cybeRel.setViewFLayout(0, y * 0.03f, x, LayoutParams.WRAP_CONTENT, Tip);
        cybeRel.setViewFLayout(x * 0.1f, y * 0.15f, x * 0.8f, y * 0.24f, FreedomListview);
        cybeRel.setViewFLayout(x * 0.05f, y * 0.45f, x * 0.9f, LayoutParams.WRAP_CONTENT, Tx);

        // Tx and Tip are sized in points while the column texts use px, so their scale differs
        // from the sizes below.
        Tx.setTextSize(TypedValue.COMPLEX_UNIT_PT, x * 0.0065f);
        cybeRel.setRadius(0xFF0E0F11, 2, 0xFF333436, 40, Bg);

        cybeRel.setViewFLayout(x * 0.25f, y * 0.76f, x * 0.5f, y * 0.18f, mSlider);
        cybeRel.setViewFLayout(x * 0.9f, y * 0.05f, x * 0.058f, x * 0.058f, CloseBtn);
        // The summary row sits at nearly the same spot as the picker area ListBg; the code shows
        // one and hides the other.
        cybeRel.setViewFLayout(x * 0.05f, y * 0.23f, x * 0.9f, y * 0.2f, OhterDelayBg);
        // Set before SetTextSize so the measured widths match the x * 0.039 px labels sized
        // further down.
        mpaint.setTextSize(x * 0.039f);
        SetTextSize();

        cybeRel.setViewFLayout(x * 0.05f, y * 0.24f, x * 0.9f, y * 0.17f, ListBg);
        Tip.setTextSize(TypedValue.COMPLEX_UNIT_PT, x * 0.009125f);
        // The list, the 1 px divider on its last pixel column and the square save button share
        // ListBg's width of x * 0.9.
        cybeRel.setViewFLayout(0, 0, x * 0.9f - y * 0.18f, LayoutParams.MATCH_PARENT, OtherListview);
        cybeRel.setViewFLayout(x * 0.9f - y * 0.18f, 0, y * 0.18f, y * 0.18f, SaveBtn);
        cybeRel.setViewFLayout(x * 0.9f - y * 0.18f - 1, 0, 1, LayoutParams.MATCH_PARENT, Line);
        SetTip1.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.039f);
        SetTip2.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.039f);
        SetTip3.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.039f);
        SetTip4.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.039f);
        SetTx1.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.038f);
        SetTx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.038f);
        SetTx3.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.038f);
        SetTx4.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.038f);
        SetTx5.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.038f);
        SetTx6.setTextSize(TypedValue.COMPLEX_UNIT_PX, x * 0.038f);

        // The lists are padded and their listeners added once, on the first sized layout.
        if (!isInited) {
            isInited = true;
            init();
        }
    }

    /**
     * Splits the summary row of width x * 0.9 into four columns, each as wide as the wider of its
     * label and value as measured with mpaint, and shares the remaining space as three equal gaps.
     * With x = 1000 and widths 100, 100, 50 and 50, each gap is (900 - 300) / 3 = 200. Columns
     * then start at 0, 300, 600 and 850, and the last ends at 900.
     */
    private void SetTextSize() {
        float maxSet1 = Math.max(mpaint.measureText(SetTip1.getText().toString()), mpaint.measureText(SetTx1.getText().toString()));
        float maxSet2 = Math.max(mpaint.measureText(SetTip2.getText().toString()), mpaint.measureText(SetTx2.getText().toString()));
        float maxSet3 = Math.max(mpaint.measureText(SetTip3.getText().toString()), mpaint.measureText(SetTx3.getText().toString()));
        float maxSet4 = Math.max(mpaint.measureText(SetTip4.getText().toString()), mpaint.measureText(SetTx4.getText().toString()));
        float dx = (x * 0.9f - maxSet1 - maxSet2 - maxSet3 - maxSet4) / 3f;
        cybeRel.setViewFLayout(0, 0, maxSet1, y * 0.19f, Set1);
        cybeRel.setViewFLayout(0 + maxSet1 + dx, 0, maxSet2, y * 0.19f, Set2);
        cybeRel.setViewFLayout(0 + maxSet1 + dx + maxSet2 + dx, 0, maxSet3, y * 0.19f, Set3);
        cybeRel.setViewFLayout(0 + maxSet1 + dx + maxSet2 + dx + maxSet3 + dx, 0, maxSet4, y * 0.19f, Set4);

        // SetTx5 gets its measured text width plus 60, and SetTx6 starts 120 past that text width,
        // so the two totals sit side by side.
        cybeRel.setViewFLayout(x * 0.05f, y * 0.15f, mpaint.measureText(SetTx5.getText().toString()) + 60f, LayoutParams.WRAP_CONTENT, SetTx5);
        cybeRel.setViewFLayout(x * 0.05f + mpaint.measureText(SetTx5.getText().toString()) + 120f, y * 0.15f, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, SetTx6);
        Log.e("aaa", "Set1==" + SetTip4.getText().toString() + "  " + mpaint.measureText(SetTip4.getText().toString()));
    }


    /**
     * Field the shared picker is editing. The column clicks set it, and the save button reads it
     * to choose which Set position and text to update.
     */
    private DataModel SetModel = DataModel.Power;

    /**
     * Wires the save, close and four column buttons. A column click loads the matching list into
     * OtherAdapter, centres the current choice and swaps the summary row for the picker; save
     * writes SelPosition back and swaps them again.
     */
    private void OnClick() {
        SaveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("AAA", SetModel + "  " + SelPosition);
                // Cricle keeps time in column 3 and power in column 4, while the other modes use
                // columns 2 and 3, so Time and Power branch on the mode.
                switch (SetModel) {
                    case Angle:
                        Set1Position = SelPosition;
                        SetTx1.setText(anglelist.get(SelPosition));
                        break;
                    case Direction:
                        Set1Position = SelPosition;
                        SetTx1.setText(directionlist.get(SelPosition));
                        break;
                    case Course:
                        Set1Position = SelPosition;
                        SetTx1.setText(Courselist.get(SelPosition));
                        break;
                    case Time:
                        if (Delaymode == DelayModel.Cricle) {
                            Set3Position = SelPosition;
                            SetTx3.setText(cricletimelist.get(SelPosition));
                        } else {
                            Set2Position = SelPosition;
                            SetTx2.setText(distancelist.get(SelPosition));
                        }
                        break;
                    case Power:
                        if (Delaymode == DelayModel.Cricle) {
                            SetTx4.setText(powerlist.get(SelPosition));
                            Set4Position = SelPosition;
                        } else {
                            Set3Position = SelPosition;
                            SetTx3.setText(powerlist.get(SelPosition));
                        }
                        break;
                    case Speed:
                        Set4Position = SelPosition;
                        SetTx4.setText(speedlist.get(SelPosition));
                        break;
                }
                // Recomputes the totals and column widths from the new position.
                SetText();
                OhterDelayBg.setVisibility(View.VISIBLE);
                ListBg.setVisibility(View.GONE);
            }
        });
        CloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the close button does nothing, and the view does not return
                // to the summary row.
                if (mCallback != null) {
                    mCallback.CloseView();
                    OhterDelayBg.setVisibility(View.VISIBLE);
                    ListBg.setVisibility(View.GONE);
                }
            }
        });

        Set1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("AAA", "DelayMode=" + Delaymode + "  " + Set1Position);
                // Freedom matches no branch, so SetModel and the loaded list keep their previous
                // values.
                if (Delaymode == DelayModel.Recess) {
                    SetModel = DataModel.Angle;
                    OtherAdapter.setList(anglelist);
                } else if (Delaymode == DelayModel.Steep) {
                    SetModel = DataModel.Direction;
                    OtherAdapter.setList(directionlist);
                } else if (Delaymode == DelayModel.Cricle) {
                    SetModel = DataModel.Course;
                    OtherAdapter.setList(Courselist);
                }
                SelPosition = Set1Position;
                OtherAdapter.SelPosition(SelPosition);
                OtherAdapter.notifyDataSetChanged();
                OtherListview.scrollToPosition(SelPosition);
                OhterDelayBg.setVisibility(View.GONE);
                ListBg.setVisibility(View.VISIBLE);
            }
        });

        Set2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In Cricle, column 2 is a typed radius, so a dialog opens instead of the picker.
                if (Delaymode == DelayModel.Cricle) {
                    showDialog();
                } else {
                    SelPosition = Set2Position;
                    SetModel = DataModel.Time;
                    OtherAdapter.setList(distancelist);
                    OhterDelayBg.setVisibility(View.GONE);
                    ListBg.setVisibility(View.VISIBLE);
                    OtherAdapter.SelPosition(SelPosition);
                    OtherAdapter.notifyDataSetChanged();
                    OtherListview.scrollToPosition(SelPosition);
                }
            }
        });

        // Column 3 holds time in Cricle and power in the other modes.
        Set3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Delaymode == DelayModel.Cricle) {
                    SetModel = DataModel.Time;
                    OtherAdapter.setList(cricletimelist);
                } else {
                    SetModel = DataModel.Power;
                    OtherAdapter.setList(powerlist);
                }
                SelPosition = Set3Position;
                OhterDelayBg.setVisibility(View.GONE);
                ListBg.setVisibility(View.VISIBLE);
                OtherAdapter.SelPosition(SelPosition);
                OtherAdapter.notifyDataSetChanged();
                OtherListview.scrollToPosition(SelPosition);
            }
        });
        // Column 4 holds power in Cricle and speed in the other modes.
        Set4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Delaymode == DelayModel.Cricle) {
                    SetModel = DataModel.Power;
                    OtherAdapter.setList(powerlist);
                } else {
                    SetModel = DataModel.Speed;
                    OtherAdapter.setList(speedlist);
                }
                SelPosition = Set4Position;
                OhterDelayBg.setVisibility(View.GONE);
                ListBg.setVisibility(View.VISIBLE);
                OtherAdapter.SelPosition(SelPosition);
                OtherAdapter.notifyDataSetChanged();
                OtherListview.scrollToPosition(SelPosition);
            }
        });

    }

    /**
     * Runs when the slider completes. It sends the mode ordinal and the chosen texts through
     * CommitBtn, then stores the indices under the same keys ShowView reads, so the next ShowView
     * for that mode restores them. Without a callback nothing is sent or stored and the slider is
     * not reset.
     */
    @Override
    public void onlxConfirmSliderCbk(lxConfirmSlider view) {
        if (mCallback != null) {
            switch (Delaymode) {
                case Recess:
                    mCallback.CommitBtn(DelayModel.Recess.ordinal(), anglelist.get(Set1Position), distancelist.get(Set2Position), powerlist.get(Set3Position), speedlist.get(Set4Position));
                    cybeRel.saveDataInLocal(context, "RecessAngle", Set1Position);
                    cybeRel.saveDataInLocal(context, "RecessTime", Set2Position);
                    cybeRel.saveDataInLocal(context, "RecessPower", Set3Position);
                    cybeRel.saveDataInLocal(context, "RecessSpeed", Set4Position);
                    break;
                case Steep:
                    mCallback.CommitBtn(DelayModel.Steep.ordinal(), directionlist.get(Set1Position), distancelist.get(Set2Position), powerlist.get(Set3Position), speedlist.get(Set4Position));
                    cybeRel.saveDataInLocal(context, "SteepOri", Set1Position);
                    cybeRel.saveDataInLocal(context, "SteepTime", Set2Position);
                    cybeRel.saveDataInLocal(context, "SteepPower", Set3Position);
                    cybeRel.saveDataInLocal(context, "SteepSpeed", Set4Position);
                    break;
                case Cricle:
                    // Column 2 is sent as the radius number without its m suffix.
                    mCallback.CommitBtn(DelayModel.Cricle.ordinal(), Courselist.get(Set1Position), String.valueOf(Cricle), cricletimelist.get(Set3Position), powerlist.get(Set4Position));
                    cybeRel.saveDataInLocal(context, "CricleOri", Set1Position);
                    cybeRel.saveDataInLocal(context, "CricleCricle", Cricle);
                    cybeRel.saveDataInLocal(context, "CricleTime", Set3Position);
                    cybeRel.saveDataInLocal(context, "CriclePower", Set4Position);
                    break;
                case Freedom:
                    // Freedom sends only the multiplier and empty strings for the other three
                    // texts. Its index comes from mAdapter rather than Set1Position.
                    mCallback.CommitBtn(DelayModel.Freedom.ordinal(), Freedompowerlist.get(mAdapter.GetSelPosition()), "", "", "");
                    cybeRel.saveDataInLocal(context, "FreedomPower", mAdapter.GetSelPosition());
                    break;
            }
            mSlider.setValue(0);
        }
    }


    /**
     * Attaches both adapters and adds the snapping listeners to OtherListview. Each of init's
     * global-layout callbacks calls it, so each call attaches whichever adapters exist at that
     * moment.
     */
    private void findView() {
        FreedomListview.setAdapter(mAdapter);
        OtherListview.setAdapter(OtherAdapter);
        OtherListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the settled state is handled, so snapping happens once a drag or fling
                // stops.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int fistPos = layoutManager.findFirstVisibleItemPosition();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                //这里需要打印一下，当前屏幕中显示的Item的总个数，即首尾的差值
                Log.i("ccb", "onScrollStateChanged:首个item: " + fistPos + "  末尾item:" + lastPos);

                // The scroll started by scrollToCenter has no touch and this flag is cleared here,
                // so the snap does not trigger another snap.
                if (isTouch) {
                    isTouch = false;
                    //得到屏幕中间的那个控件的position
                    int centerVIewpostion = fistPos + (lastPos - fistPos) / 2;

                    //清空所有集合
                    centerViewItems.clear();
                    // The middle of the visible range is first estimated, for example first 3 and
                    // last 7 give 5. That item and its two neighbours are then checked, and the
                    // one whose centre is closest to otherCenterToLiftDistance wins. At position 0 the
                    // check is skipped because position -1 does not exist.
                    if (centerVIewpostion != 0) {
                        for (int i = centerVIewpostion - 1; i < centerVIewpostion + 2; i++) {
                            //拿到当前屏幕所有的子View的Position（因为中间的view会有偏差，因此多遍历一次）
                            View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(i);
                            //当前视图左侧距离父容器左侧的距离+自身宽度的中点==当前中间View的中间线滑动的距离
                            int currentViewCenter = viewByPosition.getLeft() + viewByPosition.getWidth() / 2;
                            //将当前View的Position和与目标距离的差值封装成模型添加到集合中
                            centerViewItems.add(new CenterItemUtils.CenterViewItem(i, Math.abs(otherCenterToLiftDistance - currentViewCenter)));
                        }
                        CenterItemUtils.CenterViewItem centerViewItem = CenterItemUtils.getMinDifferItem(centerViewItems);
                        //拿到距离目标滑动距离最近的元素Position
                        centerVIewpostion = centerViewItem.position;
                    }
                    // Passes isFreedom, so the list that scrollToCenter moves follows the current
                    // mode.
                    scrollToCenter(isFreedom, centerVIewpostion);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Redraws every attached child on each scroll step, so items are redrawn as they
                // move.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    child.invalidate();
                }
            }
        });
        OtherListview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to RecyclerView's own scrolling; the flag only
                // marks that the next settle came from the user.
                isTouch = true;
                return false;
            }
        });
    }

    /**
     * Pads each picker list with childViewHalfCount blank entries at each end, so the first and
     * last real values can scroll onto the centre line. With a count of 2, powerlist becomes two
     * blanks, the five values and two blanks, and indices 2 to 6 hold the real values. The Set
     * positions shift by the same count so they keep pointing at the same entries.
     */
    private void initData() {
        for (int i = 0; i < childViewHalfCount; i++) {
            powerlist.add(0, " ");
            anglelist.add(0, " ");
            distancelist.add(0, " ");
            speedlist.add(0, " ");
            directionlist.add(0, " ");
            Courselist.add(0, " ");
            cricletimelist.add(0, "");
        }
        for (int i = 0; i < childViewHalfCount; i++) {
            powerlist.add(" ");
            anglelist.add(" ");
            distancelist.add(" ");
            speedlist.add(" ");
            directionlist.add(" ");
            Courselist.add(" ");
            cricletimelist.add("");
        }
        Log.e("AAAA", "ANGELSIZE=" + directionlist.size() + "  " + childViewHalfCount);
        Set1Position = Set1Position + childViewHalfCount;
        Set2Position = Set2Position + childViewHalfCount;
        Set3Position = Set3Position + childViewHalfCount;
        Set4Position = Set4Position + childViewHalfCount;
        Set5Position = Set5Position + childViewHalfCount;
        Set6Position = Set6Position + childViewHalfCount;
    }

    /**
     * Makes both lists horizontal and leaves the rest to one-shot global-layout callbacks, because
     * centre distances and item counts need the sizes set above. The FreedomListview callback pads
     * the lists and builds mAdapter, the OtherListview callback builds OtherAdapter, and each one
     * calls findView.
     */
    private void init() {
        // 设置布局管理器
        FreedomListview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        FreedomListview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除全局布局的监听，很重要，否则会不断回调；
                FreedomListview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //拿到中间view的中间线与父容器左侧的距离X(Recyclerview的布局坐标不是针对于屏幕左侧的，而是距离父容器左侧的距离)
                centerToLiftDistance = (int) (x * 0.8f / 2f);
                //记录一下父容器单侧子view的单侧个数，以容器全宽计算，这里默认父容器的左右包裹的控件个数是对称的，偶数时，左侧会多一个
                int pxValue = UiUtils.dip2px(context, CHILDVIEWSIZE);
                // With x = 1000 and an item width of 190 px, (800 / 190 + 1) / 2 = 2.6, which
                // truncates to 2 blank items per side.
                childViewHalfCount = (int) ((x * 0.8f / pxValue + 1) / 2f);
                Log.e("AAAAAAA", "ChildCount111=" + childViewHalfCount);
                // initData is called only from here, so the lists are padded once.
                initData();
                // Each item is x * 0.16 wide and y * 0.24 tall, the same height as the list.
                mAdapter = new DataAdapter(context, Freedompowerlist, x * 0.16f, y * 0.24f);
                mAdapter.SelPosition(childViewHalfCount);
                mAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Tapping a Freedom item only highlights it; it is not scrolled to the
                        // centre.
                        mAdapter.SelPosition(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });

                findView();
            }
        });

        // After 100 ms, centres the first real entry of whichever list isFreedom selects.
        FreedomListview.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCenter(isFreedom, childViewHalfCount);
            }
        }, 100);

        OtherListview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        OtherListview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除全局布局的监听，很重要，否则会不断回调；
                OtherListview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //拿到中间view的中间线与父容器左侧的距离X(Recyclerview的布局坐标不是针对于屏幕左侧的，而是距离父容器左侧的距离)
                otherCenterToLiftDistance = (int) ((x * 0.9f - y * 0.18f) / 2f);
                //记录一下父容器单侧子view的单侧个数，以容器全宽计算，这里默认父容器的左右包裹的控件个数是对称的，偶数时，左侧会多一个
                int pxValue = UiUtils.dip2px(context, CHILDVIEWSIZE);
                // Same formula as the Freedom callback, based on x * 0.8 rather than this list's
                // own width.
                childViewHalfCount = (int) ((x * 0.8f / pxValue + 1) / 2f);
                Log.e("AAAAAAA", "ChildCount1222=" + childViewHalfCount);
                // Starts with powerlist; the column clicks swap in the list to edit through
                // setList.
                OtherAdapter = new DataAdapter(context, powerlist, x * 0.23f, y * 0.17f);
                OtherAdapter.SelPosition(childViewHalfCount);
                OtherAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Outside Freedom mode, a tapped picker item scrolls to the centre, which
                        // also makes it the SelPosition that save writes.
                        scrollToCenter(isFreedom, position);
                    }
                });

                findView();
            }
        });

        OtherListview.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCenter(isFreedom, childViewHalfCount);
            }
        }, 100);
    }


    /**
     * 将position位置的控件滑动到中间线位置
     **/
    private void scrollToCenter(boolean isAdapter1, int position) {

        // Clamps position to the real entries, from childViewHalfCount to itemCount -
        // childViewHalfCount - 1. With 9 items and a count of 2 the range is 2 to 6, so a tap on
        // padding lands on the nearest real value.
        if (position < childViewHalfCount) {
            position = childViewHalfCount;
        }
        LinearLayoutManager layoutManager;
        if (isAdapter1) {
            if (position >= mAdapter.getItemCount() - childViewHalfCount - 1) {
                position = mAdapter.getItemCount() - childViewHalfCount - 1;
            }
            layoutManager = (LinearLayoutManager) FreedomListview.getLayoutManager();
        } else {
            if (position >= OtherAdapter.getItemCount() - childViewHalfCount - 1) {
                position = OtherAdapter.getItemCount() - childViewHalfCount - 1;
            }
            layoutManager = (LinearLayoutManager) OtherListview.getLayoutManager();
        }
        //拿到要滑动的View，拿到它的宽度，它的中线与容器终点位置的距离，然后在计算距离当前位置中心（中心线）的距离差值，然后滚动刷新（注意，这个差值是通过自己的位置中心-目标的位置中心得来，和移动的最终目的地的方向相反）
        View child = layoutManager.findViewByPosition(position);
        Log.i("ccb", "滑动后中间View的索引: " + position + "  " + isAdapter1 + "  " + (layoutManager == null) + "  " + (child == null));
        // findViewByPosition gives null for an item that is not laid out, and then nothing is
        // scrolled or selected.
        if (child == null) {
            return;
        }
        //这里应该是得到要移动的view的中间点
        int childCenter = child.getWidth() / 2;
        //当前这个中心点（线）跟父控件左侧的距离(Recyclerview的左边线，和其内部的Item控件的左侧线不是同一条线)
        int childLeft = child.getLeft();
        //去掉这段距离后进行移动，就可以保证被选中的Position位于Recyclerview的中心处
        int moveDistance = childLeft - (isAdapter1 ? centerToLiftDistance : otherCenterToLiftDistance);//得到的是距离差
        //两者相加就是当前这个目的地改做向中心靠拢的真实距离矫正
        int distance = moveDistance + childCenter;

        //定义当前要移动的Position的中心点左侧距离-父容器距离左侧的距离==两者的相差距离
        Log.i("ccb", "\n居中位置距离左部距离: " + centerToLiftDistance + "\n当前居中控件距离左部距离: " + childLeft +
                "\n当前居中控件的一半高度: " + childCenter + "\n滑动后再次移动距离: " + distance);
        // The scroll distance is the item's centre minus the centre line. A left of 500, width of
        // 190 and centre line of 405 give 500 - 405 + 95 = 190, and scrolling by +190 moves the
        // content left until the item's centre sits on the line.
        if (isAdapter1) {
            FreedomListview.smoothScrollBy(distance, 0, decelerateInterpolator);
            mAdapter.SelPosition(position);
            mAdapter.notifyDataSetChanged();
            // Only the Freedom list writes its result into Set1Position directly; the picker waits
            // for the save button.
            Set1Position = position;
        } else {
            OtherListview.smoothScrollBy(distance, 0, decelerateInterpolator);
            OtherAdapter.SelPosition(position);
            OtherAdapter.notifyDataSetChanged();
        }
        // SelPosition is set before the smooth scroll finishes, so pressing save right away still
        // gets the new index.
        SelPosition = position;
    }

    /**
     * Asks for the Cricle radius. Empty input or a value outside 5 to 50 shows a message and keeps
     * the dialog open. Otherwise the value goes into Cricle, appears in column 2 and is passed to
     * SaveRadious, and it is stored locally only at the next slider commit.
     */
    public void showDialog() {
        final CustomEditTextDialog customDialog = new CustomEditTextDialog(context);
        final EditText editText = (EditText) customDialog.getEditText();
        editText.setHint(context.getString(R.string.radiousts));
        customDialog.setOnSureListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().equals("")) {
                    cybeRel.lgShowMsg(context, context.getString(R.string.radiousnull));
                    return;
                }
                if (Integer.parseInt(editText.getText().toString()) < 5 || Integer.parseInt(editText.getText().toString()) > 50) {
                    cybeRel.lgShowMsg(context, context.getString(R.string.radiousover));
                    return;
                }
                Cricle = Integer.parseInt(editText.getText().toString());
                SetTx2.setText(editText.getText().toString() + "m");
                if (mCallback != null)
                    mCallback.SaveRadious(Cricle);
                customDialog.dismiss();
            }
        });
        customDialog.setOnCanlceListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.setTile(context.getString(R.string.inputradious));

        customDialog.show();
    }

    /**
     * Ordinal order is the int sent to CommitBtn and matches ShowView's Delayindex cases, so
     * reordering it changes both.
     */
    public enum DelayModel {
        Freedom,
        Recess,
        Steep,
        Cricle
    }

    /**
     * Field the shared picker edits; Time and Power map to different columns in Cricle than in the
     * other modes.
     */
    private enum DataModel {
        Angle,
        Time,
        Power,
        Speed,
        Direction,
        Course
    }


    /**
     * Receives the panel's results: CommitBtn gets the mode ordinal and four value texts,
     * SaveRadious gets the radius from the dialog, and CloseView gets the close tap.
     */
    public interface Callback {
        void CommitBtn(int OriginalModel, String Set1Text, String Set2Text, String Set3Text, String Set4Text);

        void SaveRadious(int radius);

        void CloseView();
    }
}
