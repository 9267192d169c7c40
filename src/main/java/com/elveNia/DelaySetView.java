/*
 * Implements a settings panel for time-lapse recording as a FrameLayout that switches between a
 * summary row of values and a horizontal RecyclerView picker that edits one value at a time. Once
 * the picker's width is known, each option list gets blank entries at both ends, so stored
 * positions index the padded lists and the first and last real options can reach the center.
 * Tapping a summary value chooses the list to edit. Tapping or scrolling the picker snaps an item
 * to the center as the pending selection, and the save button commits it and reports the values
 * through Callback. setLayoutParams must be given explicit pixel sizes before SetDelayFunMode
 * runs, because that path creates the adapter.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.DataAdapter;
import com.cybeRel.CenterItemUtils;
import com.cybeRel.TimeUtil;
import com.cybeRel.UiUtils;
import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DelaySetView extends FrameLayout {

    private Context context;
    /**
     * Horizontal offset in pixels of the picker's center from its left edge, half of the 0.8·x
     * width given to the picker; the snap logic and scrollToCenter measure item centers against
     * it.
     */
    private int centerToLiftDistance;
    private RecyclerView DelaySetParent;
    /**
     * Item width in dp, converted to pixels in init to work out how many blank entries pad each
     * list.
     */
    private final int CHILDVIEWSIZE = 100;
    public Callback mCallback;
    /**
     * The option lists are mutable because initData inserts blank padding into them in place.
     * Labels must keep their unit suffixes, since the getters strip a fixed number of trailing
     * characters to parse the number.
     */
    public List<String> anglelist = new ArrayList<>(
            Arrays.asList("15°", "30°", "45°"));
    public List<String> directionlist;
    public List<String> Courselist;
    /**
     * Recording durations for the non-Cricle modes; GetRecTime drops the last character, so "30s"
     * parses to 30.
     */
    public List<String> distancelist = new ArrayList<>(
            Arrays.asList("1s", "15s", "30s", "60s", "90s", "120s","150s","180s","210s"));
    /**
     * Speed-up multipliers; GetPower drops the trailing "x" and the tip takes the part before "x",
     * so "5x" gives 5.
     */
    public List<String> powerlist = new ArrayList<>(Arrays.asList("2x", "3x", "5x", "10x", "15x"));
    /**
     * GetSpeed drops the last three characters, so "2m/s" parses to 2.
     */
    public List<String> speedlist = new ArrayList<>(Arrays.asList("1m/s", "2m/s", "3m/s"));
    /**
     * Flight times for Cricle mode; there GetRecTime drops the trailing "min", so "3min" parses to
     * 3.
     */
    public List<String> cricletimelist = new ArrayList<>(Arrays.asList("2min", "3min","4min","5min","6min"));
    private LinearLayout DelayShowLayout;
    private LinearLayout SetLayout;
    /**
     * Which value the picker is editing; ShowSetLayout loads the matching list and the save
     * handler writes Selposition into the matching position field.
     */
    private DataModel SetModel = DataModel.Power;
    /**
     * Current mode, set by SetDelayFunMode; it decides which list the Angle and Time views show
     * and which mode code SaveDate receives.
     */
    public DelayModel Delaymode = DelayModel.Freedom;
    private TextView Angle, Time, Power, Speed, RecDis, Rectime, Radius;
    private TextView Tip;
    private TextView AngleTip, TimeTip, RadiusTip, PowerTip;
    private LinearLayout SaveBtn;
    private DataAdapter mAdapter;
    /**
     * Selected index for each value. These defaults index the unpadded lists; initData shifts them
     * by childViewHalfCount so they keep pointing at the same labels, e.g. DistancePostion 2
     * ("30s") becomes 3 with one blank in front.
     */
    private int AngleSelPostion = 1, DistancePostion = 2, PowerPostion = 1, SpeedPostion = 0, DirectionPostion = 0, CoursePostion=0;
    /**
     * Width and height in pixels from the last layout params that had an explicit size; init
     * derives the picker width as 0.8·x.
     */
    private float x, y;
    /**
     * Number of blank entries added at each end of every list; zero until the picker's first
     * global layout.
     */
    private int childViewHalfCount = 0;
    private static final String TAG = "DelaySetview";
    /**
     * Pending picker selection, updated by taps and snapping, and copied into a position field
     * only when the save button is pressed.
     */
    private int Selposition = 1;
    private TextView SpeedTip;
    private FrameLayout Bg;
    /**
     * Cricle radius in meters, replaced through the dialog by a value from 5 to 50.
     */
    private int Cricle =30;

    /**
     * Sets the power position and also the pending selection, so a following save in Freedom mode
     * keeps this value instead of an older picker position.
     */
    public void SetPower(int PT) {
        PowerPostion = PT;
        Selposition = PT;
        Log.d(TAG, " powerpt0=" + Selposition);
    }

    /**
     * Restores Recess values from stored positions, which must index the lists as currently
     * padded, the form the ...pt getters return, and refreshes the summary row.
     */
    public void SetRecessData(int AnglePosition, int rectimept, int powerpt, int speedpt) {
        AngleSelPostion = AnglePosition;
        DistancePostion = rectimept;
        PowerPostion = powerpt;
        SpeedPostion = speedpt;
        // The labels are set before the distance line because GetRecTime and GetSpeed parse these
        // text views rather than the positions.
        Angle.setText(anglelist.get(AnglePosition));
        Time.setText(distancelist.get(DistancePostion));
        Power.setText(powerlist.get(PowerPostion));
        Speed.setText(speedlist.get(SpeedPostion));
        // Expected distance is seconds × multiplier × speed, turning red from 1000 m: 30s, 5x and
        // 2m/s give 300m in white, while 120s, 5x and 2m/s give 1200m in red.
        RecDis.setText(context.getString(R.string.Expect) + ": " + GetRecTime() * GetPower() * GetSpeed() + "m");
        RecDis.setTextColor(GetRecTime() * GetPower() * GetSpeed() < 1000 ? Color.WHITE : Color.RED);
    }

    /**
     * Same as SetRecessData for Steep mode, except the first position selects a direction label
     * instead of an angle.
     */
    public void SetSteepData(int AnglePosition, int rectimept, int powerpt, int speedpt) {
        DirectionPostion = AnglePosition;
        DistancePostion = rectimept;
        PowerPostion = powerpt;
        SpeedPostion = speedpt;
        Angle.setText(directionlist.get(AnglePosition));
        Time.setText(distancelist.get(DistancePostion));
        Power.setText(powerlist.get(PowerPostion));
        Speed.setText(speedlist.get(SpeedPostion));
        RecDis.setText(context.getString(R.string.Expect) + ": " + GetRecTime() * GetPower() * GetSpeed() + "m");
        RecDis.setTextColor(GetRecTime() * GetPower() * GetSpeed() < 1000 ? Color.WHITE : Color.RED);
    }

    /**
     * Restores Cricle values: the first position selects a course, the radius string is shown as
     * given, and the time position indexes the Cricle time list. The radius text must be digits
     * plus "m" for GetRadious to parse it; the Cricle field itself is not changed here.
     */
    public void SetCoursePostionData(int AnglePosition, String RotateRadioPostion, int rectimept, int powerpt) {
        CoursePostion = AnglePosition;
        Radius.setText(RotateRadioPostion);
        DistancePostion = rectimept;
        PowerPostion = powerpt;
        Angle.setText(Courselist.get(CoursePostion));
        Time.setText(cricletimelist.get(DistancePostion));
        Power.setText(powerlist.get(PowerPostion));
    }

    public void SetCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Receives saved settings. FreeDomeModeSet gets the power label and its padded position;
     * SaveDate gets the parsed values, the padded positions and a mode code of 1 for Recess, 2 for
     * Steep or 3 for Cricle; SaveRadious gets a radius the dialog accepted.
     */
    public interface Callback {
        void FreeDomeModeSet(String Power, int Powerpt);

        void SaveDate(int Angle, int Time, int Power, int Speed, int Direction, int LineLenth, int Radio, int AnglePT, int RectimePT, int PowerPT, int SpeedPT, int DirectionPT,int CoursePT, int HumanMode);

        void SaveRadious(int Ratio);

    }

    /**
     * SetDelayFunMode maps 0 to 3 onto these constants in this order.
     */
    public enum DelayModel {
        Freedom, Recess, Steep,Cricle
    }

    /**
     * Value the picker is editing; Direction and Course are both displayed in the Angle view.
     */
    private enum DataModel {
        Angle, Time, Power, Speed, Direction, Course
    }


    /**
     * Every constructor routes to Init, so the layout is inflated however the view is created.
     */
    public DelaySetView(Context context) {
        super(context);
        Init(context);
    }

    public DelaySetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public DelaySetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    public DelaySetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Init(context);
    }

    /**
     * Inflates the layout into this view and looks up its children. directionlist and Courselist
     * are built here because their labels come from string resources that need the context.
     * Padding is not added yet, since its size depends on the measured picker width.
     */
    private void Init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.delaysetview, this, true);
        Bg = v.findViewById(R.id.DelaySetBg);
        this.context = context;
        directionlist = new ArrayList<>(Arrays.asList(context.getString(R.string.Front), context.getString(R.string.After)));
        Courselist=new ArrayList<>(Arrays.asList(context.getString(R.string.Dir1), context.getString(R.string.Dir2)));
        Angle = v.findViewById(R.id.DelaySetAngle);
        Time = v.findViewById(R.id.DelaySeTime);
        Power = v.findViewById(R.id.DelaySetPower);
        DelaySetParent = (RecyclerView) v.findViewById(R.id.DelaySetParent);
        Speed = v.findViewById(R.id.DelaySetSpeed);
        DelayShowLayout = v.findViewById(R.id.DelaysetLayout);
        SetLayout = v.findViewById(R.id.DelaySetDataLayout);
        RadiusTip =  v.findViewById(R.id.DelaySetRadiustip);
        Tip = v.findViewById(R.id.DelaySetDataTip);
        SaveBtn = v.findViewById(R.id.DelaySaveBtn);
        AngleTip = v.findViewById(R.id.angletip);
        TimeTip = v.findViewById(R.id.timetip);
        PowerTip = v.findViewById(R.id.powertip);
        SpeedTip = v.findViewById(R.id.speedtip);
        Radius = v.findViewById(R.id.DelaySetRadius);
        Rectime = v.findViewById(R.id.delayrectime);
        RecDis = v.findViewById(R.id.delayrecdis);
        Onclick();
    }

    /**
     * Pads every list with childViewHalfCount blanks at the front and the same number at the back,
     * so the first and last real entries can sit in the picker's center. With a count of 1,
     * powerlist becomes [" ", "2x", ..., "15x", " "], 7 entries; each position then moves by the
     * same count so it still names the same label.
     */
    private void initData() {
        Log.e(TAG, "CHILDEVIEW==" + childViewHalfCount);
        for (int i = 0; i < childViewHalfCount; i++) {
            powerlist.add(0, " ");
            anglelist.add(0, " ");
            distancelist.add(0, " ");
            speedlist.add(0, " ");
            directionlist.add(0, " ");
            Courselist.add(0," ");
            cricletimelist.add(0," ");
        }
        for (int i = 0; i < childViewHalfCount; i++) {
            powerlist.add(" ");
            anglelist.add(" ");
            distancelist.add(" ");
            speedlist.add(" ");
            directionlist.add(" ");
            Courselist.add(" ");
            cricletimelist.add(" ");
        }
        AngleSelPostion += childViewHalfCount;
        DistancePostion += childViewHalfCount;
        PowerPostion += childViewHalfCount;
        SpeedPostion += childViewHalfCount;
        DirectionPostion += childViewHalfCount;
        CoursePostion += childViewHalfCount;
    }

    /**
     * Switches mode and reconfigures the panel. Mode 0 (Freedom) goes straight to the picker with
     * the power list, while modes 1 to 3 show the summary row and choose which labels and fields
     * are visible. mAdapter must already exist, so this can run only after init's layout callback;
     * any other Mode value only triggers the final refresh.
     */
    public void SetDelayFunMode(int Mode) {
        switch (Mode) {
            case 0:
                Delaymode = DelayModel.Freedom;
                TimeTip.setText(context.getString(R.string.RecTime));
                // The tip shows the multiplier as actual minutes per minute of recording: for "5x"
                // the part before "x" is 5.
                Tip.setText("延时录像1分钟,实际" + powerlist.get(PowerPostion).split("x")[0] + "分钟");
                DelayShowLayout.setVisibility(View.GONE);
                SetLayout.setVisibility(View.VISIBLE);
                mAdapter.setList(powerlist);
                mAdapter.SelPosition(PowerPostion);
                DelaySetParent.scrollToPosition(PowerPostion);
                break;
            case 1:
                Delaymode = DelayModel.Recess;
                TimeTip.setText(context.getString(R.string.RecTime));
                RecDis.setVisibility(VISIBLE);
                RadiusTip.setVisibility(GONE);
                SpeedTip.setVisibility(VISIBLE);
                Radius.setVisibility(GONE);
                Speed.setVisibility(VISIBLE);
                SetLayout.setVisibility(View.GONE);
                DelayShowLayout.setVisibility(View.VISIBLE);
                AngleTip.setText(context.getString(R.string.angle));
                Angle.setText(anglelist.get(AngleSelPostion));
                // The capture time in seconds is recording seconds times the multiplier, e.g. 30s
                // at 5x gives 150, formatted by TimeUtil.
                Rectime.setText(context.getString(R.string.TCAP) + "  " + TimeUtil.getTimeStrBySecondS(context, GetRecTime() * GetPower()));
                break;
            case 2:
                Delaymode = DelayModel.Steep;
                Rectime.setText(context.getString(R.string.TCAP) + "：" + TimeUtil.getTimeStrBySecondS(context, GetRecTime() * GetPower()));
                TimeTip.setText(context.getString(R.string.RecTime));
                RecDis.setVisibility(VISIBLE);
                RadiusTip.setVisibility(GONE);
                SpeedTip.setVisibility(VISIBLE);
                Radius.setVisibility(GONE);
                Speed.setVisibility(VISIBLE);
                SetLayout.setVisibility(View.GONE);
                DelayShowLayout.setVisibility(View.VISIBLE);
                AngleTip.setText(context.getString(R.string.direction));
                Angle.setText(directionlist.get(DirectionPostion));
                break;
            case 3:
                Delaymode=DelayModel.Cricle;
                TimeTip.setText(context.getString(R.string.FLytime));
                // In Cricle mode Rectime shows GetCricleRectime instead of a formatted duration.
                Rectime.setText(context.getString(R.string.RecTime)+": "+GetCricleRectime());
                // Cricle mode shows the radius and hides the speed and expected distance, the
                // reverse of the other two modes.
                RecDis.setVisibility(GONE);
                RadiusTip.setVisibility(VISIBLE);
                SpeedTip.setVisibility(GONE);
                Radius.setVisibility(VISIBLE);
                Speed.setVisibility(GONE);
                SetLayout.setVisibility(View.GONE);
                DelayShowLayout.setVisibility(View.VISIBLE);
                AngleTip.setText(context.getString(R.string.course));
                Angle.setText(Courselist.get(CoursePostion));
                break;
        }
        // Refreshes the picker for whichever list it currently holds.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the summary views and the save button. Each summary tap sets SetModel before calling
     * ShowSetLayout, because ShowSetLayout picks its list from SetModel.
     */
    private void Onclick() {
        Radius.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        Angle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same view edits angle, direction or course depending on the mode; in Freedom
                // mode a tap does nothing.
                if (Delaymode == DelayModel.Recess) {
                    SetModel = DataModel.Angle;
                    ShowSetLayout(context.getString(R.string.angle));
                } else if (Delaymode == DelayModel.Steep) {
                    SetModel = DataModel.Direction;
                    ShowSetLayout(context.getString(R.string.direction));
                }else if (Delaymode == DelayModel.Cricle) {
                    SetModel = DataModel.Course;
                    ShowSetLayout(context.getString(R.string.course));
                }
            }
        });

        Time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetModel = DataModel.Time;
                if (Delaymode == DelayModel.Cricle){
                    ShowSetLayout(context.getString(R.string.FLytime));
                }else {
                    ShowSetLayout(context.getString(R.string.Duration));
                }
            }
        });

        Power.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetModel = DataModel.Power;
                // The tip shows the minutes implied by the committed multiplier, not the pending
                // selection.
                ShowSetLayout("延时录像1分钟,实际" + powerlist.get(PowerPostion).split("x")[0] + "分钟");
            }
        });

        Speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetModel = DataModel.Speed;
                ShowSetLayout(context.getString(R.string.speed));
            }
        });

        SaveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Freedom mode commits only the power value and keeps the picker visible; without
                // a callback nothing is committed. The pending selection becomes the power
                // position before the callback, so the label and position passed agree.
                if (Delaymode == DelayModel.Freedom) {
                    if (mCallback != null) {
                        Log.d(TAG, " powerpt1=" + Selposition);
                        PowerPostion = Selposition;
                        mCallback.FreeDomeModeSet(powerlist.get(PowerPostion), GetPowerpt());
                        Tip.setText("延时录像1分钟,实际" + powerlist.get(PowerPostion).split("x")[0] + "分钟");
                        Power.setText(powerlist.get(PowerPostion));
                    }
                    return;
                }
                // In the other modes the picker closes first. The selection is written into the
                // edited field only when a callback is set, and SaveDate then reports every value,
                // not just the edited one, with LineLenth fixed at 0.
                SetLayout.setVisibility(View.GONE);
                DelayShowLayout.setVisibility(View.VISIBLE);
                if (mCallback !=null){
                    switch (SetModel){
                        case Angle:
                            AngleSelPostion = Selposition;
                            Angle.setText(anglelist.get(AngleSelPostion));
                            break;
                        case Time:
                            DistancePostion = Selposition;
                            // Time positions index the Cricle time list in Cricle mode and the
                            // duration list otherwise, matching the list ShowSetLayout loaded.
                            if (Delaymode == DelayModel.Cricle) {
                                Time.setText(cricletimelist.get(DistancePostion));
                            }else {
                                Time.setText(distancelist.get(DistancePostion));
                            }
                            break;
                        case Power:
                            PowerPostion = Selposition;
                            Power.setText(powerlist.get(PowerPostion));
                            break;
                        case Speed:
                            SpeedPostion = Selposition;
                            Speed.setText(speedlist.get(SpeedPostion));
                            break;
                        case Direction:
                            DirectionPostion = Selposition;
                            Angle.setText(directionlist.get(DirectionPostion));
                            break;
                        case Course:
                            CoursePostion = Selposition;
                            Angle.setText(Courselist.get(CoursePostion));
                          break;
                    }

                    switch (Delaymode){
                        case Cricle:
                            // Cricle mode passes the computed recording time instead of the raw
                            // flight time.
                            mCallback.SaveDate(GetAngle(), GetCricleRectime(), GetPower(), GetSpeed(), GetOrientation(), 0,
                                    GetRadious(), GetAnglept(), GetRecTimept(), GetPowerpt(), GetSpeedpt(), GetOrientationpt(),GetGetCoursePostionpt(), 3);
                            break;
                        case Steep:
                            mCallback.SaveDate(GetAngle(), GetRecTime(), GetPower(), GetSpeed(), GetOrientation(), 0,
                                    GetRadious(), GetAnglept(), GetRecTimept(), GetPowerpt(), GetSpeedpt(), GetOrientationpt(),GetGetCoursePostionpt(), 2);
                            break;
                        case Recess:
                            mCallback.SaveDate(GetAngle(), GetRecTime(), GetPower(), GetSpeed(), GetOrientation(), 0,
                                    GetRadious(), GetAnglept(), GetRecTimept(), GetPowerpt(), GetSpeedpt(), GetOrientationpt(),GetGetCoursePostionpt(), 1);
                            break;
                    }

                }
                // The summary refreshes even without a callback, from whatever positions and
                // labels are current.
                if (Delaymode==DelayModel.Cricle){
                    Rectime.setText(context.getString(R.string.RecTime)+": "+GetCricleRectime());
                    RecDis.setVisibility(GONE);
                }else {
                    Rectime.setText(context.getString(R.string.TCAP) + "：" + TimeUtil.getTimeStrBySecondS(context, GetRecTime() * GetPower()));
                    RecDis.setText(context.getString(R.string.Expect) + ": " + GetRecTime() * GetPower() * GetSpeed() + "m");
                }

                // White below an expected 1000 m, red from 1000 m upward.
                RecDis.setTextColor(GetRecTime() * GetPower() * GetSpeed() < 1000 ? Color.WHITE : Color.RED);
            }
        });
    }

    /**
     * Opens the picker for SetModel: loads its list, marks and scrolls to its current position,
     * and seeds Selposition with it, so saving without touching the picker keeps the old value.
     */
    private void ShowSetLayout(String tip) {
        Tip.setText(tip);
        DelayShowLayout.setVisibility(View.GONE);
        SetLayout.setVisibility(View.VISIBLE);
        switch (SetModel) {
            case Angle:
                mAdapter.setList(anglelist);
                mAdapter.SelPosition(AngleSelPostion);
                Selposition = AngleSelPostion;
                mAdapter.notifyDataSetChanged();
                DelaySetParent.scrollToPosition(AngleSelPostion);
                break;
            case Time:
                if (Delaymode == DelayModel.Cricle){
                    mAdapter.setList(cricletimelist);
                }else {
                    mAdapter.setList(distancelist);
                }
                mAdapter.SelPosition(DistancePostion);
                Selposition = DistancePostion;
                mAdapter.notifyDataSetChanged();
                DelaySetParent.scrollToPosition(DistancePostion);
                break;
            case Power:
                mAdapter.setList(powerlist);
                mAdapter.SelPosition(PowerPostion);
                Selposition = PowerPostion;
                mAdapter.notifyDataSetChanged();
                DelaySetParent.scrollToPosition(PowerPostion);
                break;
            case Speed:
                mAdapter.setList(speedlist);
                mAdapter.SelPosition(SpeedPostion);
                Selposition = SpeedPostion;
                mAdapter.notifyDataSetChanged();
                DelaySetParent.scrollToPosition(SpeedPostion);
                break;
            case Direction:
                mAdapter.setList(directionlist);
                mAdapter.SelPosition(DirectionPostion);
                Selposition = DirectionPostion;
                mAdapter.notifyDataSetChanged();
                DelaySetParent.scrollToPosition(DirectionPostion);
                break;
            case Course:
                mAdapter.setList(Courselist);
                mAdapter.SelPosition(CoursePostion);
                Selposition = CoursePostion;
                mAdapter.notifyDataSetChanged();
                DelaySetParent.scrollToPosition(CoursePostion);
                break;
        }
    }

    /**
     * Geometry is set only for explicit pixel sizes; MATCH_PARENT and WRAP_CONTENT are negative
     * and are skipped. The picker gets 0.8 of the width with MATCH_PARENT height, and init then
     * builds the picker against that width.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params.width >= 0 && params.height >= 0) {
            x = params.width;
            y = params.height;
            cybeRel.setViewFLayout(0, 0, x, y, Bg);
            cybeRel.setViewLLayout(0, 0, 0.8f * x, ViewGroup.LayoutParams.MATCH_PARENT, DelaySetParent);
            init();
        }
    }


    /**
     * Asks for a radius in a dialog. Empty input shows a message and keeps the dialog open; a
     * value from 5 to 50 inclusive is stored, shown with an "m" suffix, reported through
     * SaveRadious, and the dialog closes; a number outside that range shows an out-of-range
     * message and keeps it open.
     */
    public void showDialog() {
        CustomEditTextDialog editText = new CustomEditTextDialog(context);
        EditText edittv = (EditText) editText.getEditText();
        edittv.setHint(context.getString(R.string.radiousts));
        editText.setOnSureListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edittv.getText().toString().equals("")) {
                    cybeRel.lgShowMsg(context, "半径不能为空值！");
                    return;
                }
                if (Integer.parseInt(edittv.getText().toString())>=5&&Integer.parseInt(edittv.getText().toString())<=50)
                 {
                    Cricle = Integer.parseInt(edittv.getText().toString());
                     Log.e(TAG,"radious=="+Cricle);
                    Radius.setText(edittv.getText().toString()+"m");
                    if (mCallback!=null){
                        mCallback.SaveRadious(Cricle);
                    }
                    editText.dismiss();
                    return;
                }else {
                    cybeRel.lgShowMsg(context, "半径超出范围！");
                }

            }
        });
        editText.setOnCanlceListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.dismiss();
            }
        });
        editText.setTile(context.getString(R.string.inputradious));
        editText.show();
    }

    /**
     * Converts the padded angle position to a 1-based index into the original list: with one blank
     * of padding, "30°" sits at position 2 and gives 2.
     */
    public int GetAngle() {
        return AngleSelPostion + 1 - childViewHalfCount;
    }

    /**
     * Recording seconds for Cricle mode: flight minutes in seconds, integer-divided by the
     * multiplier, plus one. For "3min" at "5x" this is 180 / 5 + 1 = 37.
     */
    public int GetCricleRectime(){
        return (GetRecTime()*60)/GetPower()+1;
    }

    /**
     * The ...pt getters return padded positions, the form SetRecessData, SetSteepData and
     * SetCoursePostionData take back.
     */
    public int GetAnglept() {
        return AngleSelPostion;
    }

    public int GetRecTimept() {
        return DistancePostion;
    }

    public int GetSpeedpt() {
        return SpeedPostion;
    }

    public int GetOrientationpt() {
        return DirectionPostion;
    }

    public int GetPowerpt() {
        return PowerPostion;
    }

    public int GetGetCoursePostionpt(){
        return CoursePostion;
    }

    /**
     * Parses the number from the Time label, dropping "min" in Cricle mode and the trailing "s"
     * otherwise; Time must show a label from the list that matches the current mode.
     */
    public int GetRecTime() {
        if (Delaymode==DelayModel.Cricle){
            return Integer.parseInt(Time.getText().toString().substring(0, Time.getText().toString().length() - 3));
        }else {
            return Integer.parseInt(Time.getText().toString().substring(0, Time.getText().toString().length() - 1));
        }
    }

    /**
     * Reads the speed from the summary label rather than SpeedPostion, so it reflects the last
     * committed value.
     */
    public int GetSpeed() {
        return Integer.parseInt(Speed.getText().toString().substring(0, Speed.getText().toString().length() - 3));
    }

    /**
     * Zero-based index into the original direction list: 0 for the first label, 1 for the second.
     */
    public int GetOrientation() {
        return DirectionPostion - childViewHalfCount;
    }

    /**
     * Parses the radius from its label after removing every "m"; the label must hold only digits
     * and that suffix.
     */
    public int GetRadious() {
        return Integer.parseInt(Radius.getText().toString().replaceAll("m", ""));
    }

    /**
     * Reads the multiplier from powerlist at PowerPostion, so PowerPostion must point at a real
     * entry, not a blank.
     */
    public int GetPower() {
        return Integer.parseInt(powerlist.get(PowerPostion).substring(0, powerlist.get(PowerPostion).length() - 1));
    }

    /**
     * Attaches the adapter and the scroll handling that snaps an item to the center when a
     * user-driven scroll stops.
     */
    private void findView() {
        DelaySetParent.setAdapter(mAdapter);
        DelaySetParent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forces each visible item to redraw on every scroll step.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View view = recyclerView.getChildAt(i);
                    view.invalidate();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 第一个可见的ITEM
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    // 最后一个可见的ITEM
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    Log.i("ccb", "onScrollStateChanged:首个item: " + firstItem + "  末尾item:" + lastItem);
                    // Only scrolls that began with a touch are snapped. isTouch is cleared here so
                    // the smoothScrollBy started by scrollToCenter does not trigger another snap
                    // when it stops; the midpoint of first 2 and last 6 is 4.
                    if (isTouch) {
                        // 重置
                        isTouch = false;
                        //中间itemPosition
                        int centerItemPosition = firstItem + (lastItem - firstItem) / 2;
                        centerViewItems.clear();
                        // Position 0 is skipped because the loop would look up position -1.
                        // Otherwise the midpoint and its two neighbours are measured by how far
                        // each child's center lies from centerToLiftDistance, and the position
                        // CenterItemUtils.getMinDifferItem returns for those distances replaces
                        // the midpoint.
                        if (centerItemPosition != 0) {
                            for (int i = centerItemPosition - 1; i < centerItemPosition + 2; i++) {
                                View childView = recyclerView.getLayoutManager().findViewByPosition(i);
                                int centerViewToLeftDistance = childView.getLeft() + childView.getWidth() / 2; //获得子view的中心点距父view左边距
                                centerViewItems.add(new CenterItemUtils.CenterViewItem(i, Math.abs(centerToLiftDistance - centerViewToLeftDistance)));
                            }
                            CenterItemUtils.CenterViewItem minDifferItem = CenterItemUtils.getMinDifferItem(centerViewItems);
                            centerItemPosition = minDifferItem.position;
                        }
                        scrollToCenter(centerItemPosition);
                    }
                }
            }
        });
        // Marks the next scroll as user-driven; returning false leaves the touch to the
        // RecyclerView and its items.
        DelaySetParent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                isTouch = true;
                // 此处返回false  事件向下以此传递 保证子控件的点击事件得以执行  OnClick、OnLongClick  onRecyclerScroll不受影响
                return false;
            }
        });
    }

    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Reused candidate list for the snap step, cleared before each use.
     */
    private List<CenterItemUtils.CenterViewItem> centerViewItems = new ArrayList<CenterItemUtils.CenterViewItem>();

    /**
     * Set on touch and consumed when the scroll next becomes idle.
     */
    private boolean isTouch = false;

    /**
     * Sets a horizontal layout manager, then on the picker's first global layout works out the
     * padding, pads the lists and creates the adapter. The listener removes itself, so that work
     * runs once per call of init.
     */
    private void init() {
        DelaySetParent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        DelaySetParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DelaySetParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获得RecyclerView中心点距其左边的距离
                centerToLiftDistance = (int) (0.8f * x / 2);
                // RecyclerView的Item的宽度
                int ItemWidth = UiUtils.dip2px(context, CHILDVIEWSIZE);
                // Padding is about half the number of items that fit across the picker, so edge
                // entries can reach the center. For x = 1000 px and 300 px items, (800 / 300 + 1)
                // / 2 ≈ 1.83, truncated to 1 blank per side.
                childViewHalfCount = (int) ((0.8f * x / ItemWidth + 1) / 2);
                Log.e(TAG, "CHILDEVIEW==" + childViewHalfCount + "   " + DelaySetParent.getWidth() + "  " + ItemWidth + 1);
                initData();
                // The adapter starts on anglelist; SetDelayFunMode and ShowSetLayout swap in the
                // list in use.
                mAdapter = new DataAdapter(context, anglelist, x * 0.22f, -1);
                mAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        scrollToCenter(position);
                        // Clamped to the same real-entry range as scrollToCenter, because
                        // scrollToCenter returns early without updating Selposition when the item
                        // view is not laid out.
                        Selposition = Math.max(childViewHalfCount, Math.min(position, mAdapter.getItemCount() - childViewHalfCount - 1));
                        Log.e(TAG, "CHILDEVIEWclick");
                        if (SetModel == DataModel.Power) {
                            Tip.setText("延时录像1分钟,实际" + powerlist.get(Selposition).split("x")[0] + "分钟");
                        }
                    }
                });
                findView();
            }
        });

        // After 100 ms, centers the first real entry, which sits at position childViewHalfCount.
        DelaySetParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置初始位置
                scrollToCenter(childViewHalfCount);
            }
        }, 100);
    }

    /**
     * Clamps the target to the real entries, positions childViewHalfCount to itemCount -
     * childViewHalfCount - 1, e.g. 1 to 5 for the padded seven-entry powerlist.
     */
    private void scrollToCenter(int targetItem) {
        if (targetItem < childViewHalfCount) {
            targetItem = childViewHalfCount;
        }
        if (targetItem >= mAdapter.getItemCount() - childViewHalfCount - 1) {
            targetItem = mAdapter.getItemCount() - childViewHalfCount - 1;
        }
        LinearLayoutManager centerLayoutManager = (LinearLayoutManager) DelaySetParent.getLayoutManager();
        // 找到view
        View targetView = centerLayoutManager.findViewByPosition(targetItem);
        Log.i("ccb", "滑动后中间View的索引: " + targetItem);
        // A target that is not laid out cannot be measured, so nothing scrolls and the selection
        // stays unchanged.
        if (targetView == null) {
            return;
        }
        int halfChildWidth = (int) (targetView.getWidth() / 2);
        int childViewLeft = targetView.getLeft();
        // Distance from the item's center to the picker center: left 500, width 300 and a center
        // offset of 400 give 500 + 150 - 400 = 250 px to scroll.
        int moveDistance = childViewLeft - centerToLiftDistance + halfChildWidth;
        Log.i("ccb", "\n居中位置距离左部距离: " + centerToLiftDistance + "\n当前居中控件距离左部距离: "
                + childViewLeft  + "\n当前居中控件的一半高度: " + halfChildWidth
                +  "\n滑动后再次移动距离: " + moveDistance);
        final int finalTarget = targetItem;
        DelaySetParent.smoothScrollBy(moveDistance, 0, decelerateInterpolator);//让RecyclerView 慢慢的根据算差值过去
        // The selection moves at once, before the smooth scroll finishes.
        mAdapter.SelPosition(finalTarget);
        Selposition = finalTarget;
        mAdapter.notifyDataSetChanged();
        // In Freedom mode, and whenever power is being edited, the tip follows the pending
        // multiplier live.
        if (SetModel == DataModel.Power || Delaymode == DelayModel.Freedom) {
            Tip.setText("延时录像1分钟,实际" + powerlist.get(finalTarget).split("x")[0] + "分钟");
        }
    }

}
