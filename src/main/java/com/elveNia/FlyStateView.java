/*
 * Inflates flystatelayout into this linear layout and keeps references to its text views. Callers
 * can then refresh the local position, relative height, horizontal speed, flying position and a
 * time string. Each setter writes its formatted Japanese-labelled text straight into its view.
 * Explicit layout sizes given to this view are also forwarded to the inner Bg layout through
 * cybeRel.setViewLLayout.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

//无人机状态信息
//本地和飞机位置，无人机高度，无人机水平速度等信息都是能够更新的
public class FlyStateView extends LinearLayout {
    private LinearLayout Bg;
    private LinearLayout ActBg;
    private TextView LocalLat;
    private TextView LocalLon;
    private TextView Height;
    private TextView Speed;
    private TextView Flylat;
    private TextView Flylon;
    private TextView Time;
    public FlyStateView(Context context) {
        super(context);
        Init(context);
    }

    public FlyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public FlyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    public FlyStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Init(context);
    }
    /**
     * Every constructor calls this, so the text view fields are filled before any setter can run.
     * attachToRoot is true, so the inflated layout becomes a child of this view and the lookups
     * search it.
     */
    private void Init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.flystatelayout, this, true);
        Bg = view.findViewById(R.id.flystateLayout);
        ActBg = view.findViewById(R.id.FlystateBg);
        cybeRel.setRadius(0xff000000, 0, 0, 20f, ActBg);
        LocalLat = view.findViewById(R.id.Localat);
        LocalLon = view.findViewById(R.id.Localon);
        Height = view.findViewById(R.id.LocalHeight);
        Speed = view.findViewById(R.id.LocalSpeed);
        Flylat = view.findViewById(R.id.FlyLat);
        Flylon = view.findViewById(R.id.FlyLon);
        Time = view.findViewById(R.id.FlystateTime);
    }

    public void SetLocal(double Lat, double Lon, float height, float speed){
        // Only the exact pair 0,0 is treated as having no position and is shown as N/A. A single
        // zero coordinate is still printed as a number. Height and speed are written in both
        // branches.
        if(Lat == 0 && Lon == 0){
            LocalLat.setText("緯度：N/A");
            LocalLon.setText("経度：N/A");
        }else {
            LocalLat.setText("緯度：" + Lat);
            LocalLon.setText("経度：" + Lon);
        }
        Height.setText("相対高度：" + height);
        Speed.setText("横移動速度：" + speed + "m/s");
    }
    public void SetTime(String TimeStr){
        Time.setText(TimeStr);
    }
    /**
     * Unlike SetLocal, this has no N/A case, so 0,0 is printed as numbers.
     */
    public void SetFly(double Lat, double Lon){
        Flylat.setText("緯度：" + Lat);
        Flylon.setText("経度：" + Lon);
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only explicit pixel sizes reach
        // setViewLLayout. Note that height is passed before width.
        if(params.height >= 0 && params.width >= 0) {
            cybeRel.setViewLLayout(0, 0, params.height, params.width, Bg);
        }
    }
}
