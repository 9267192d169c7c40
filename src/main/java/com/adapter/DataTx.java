/*
 * A standalone FrameLayout that inflates the same row layout as DataAdapter and shows one string,
 * drawn in the highlight color when selected and in white otherwise. Its background size comes
 * from Vw and Vh, which setVwh or setLayoutParams fill, and each call to setSel, Set or
 * setLayoutParams reapplies that size through cybeRel.setViewFLayout.
 */
package com.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class DataTx extends FrameLayout {
    private float Vw, Vh;
    private TextView Text;
    private FrameLayout Bg;
    private boolean Sel;

    public DataTx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public DataTx(Context context, String Strings, boolean Sels) {
        super(context);
        // Init must run before Set, since Set writes to the TextView that Init looks up.
        Init(context);
        Set(Strings, Sels);
    }

    public DataTx(@NonNull Context context, @Nullable AttributeSet attrs, int p1, int p2) {
        super(context, attrs, p1, p2);
        Init(context);
    }

    public DataTx(@NonNull Context context, @Nullable AttributeSet attrs, int p1) {
        super(context, attrs, p1);
        Init(context);
    }

    /**
     * Stores the size only; it takes effect at the next setSel, Set or setLayoutParams call.
     */
    public void setVwh(float w, float h) {
        Vw = w;
        Vh = h;
    }

    private void Init(Context c) {
        View v = LayoutInflater.from(c).inflate(R.layout.setdatadapter, this, true);
        Text = v.findViewById(R.id.DataTx);
        Bg = v.findViewById(R.id.Databg);
    }

    public void Set(String Strings, boolean Sels) {
        Text.setText(Strings);
        setSel(Sels);
    }

    public String GetString() {
        return Text.getText().toString();
    }

    public void setSel(boolean Sels) {
        Sel = Sels;
        if (Sel)
            Text.setTextColor(0xff3fb2dc);
        else
            Text.setTextColor(0xffffffff);
        onSetFrame();
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams p) {
        super.setLayoutParams(p);
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so only explicit pixel sizes are
        // copied; for example, 300 by 80 sets Vw = 300 and Vh = 80.
        if (p.width >= 0 && p.height >= 0) {
            Vh = p.height;
            Vw = p.width;
            onSetFrame();
        }
    }

    private void onSetFrame() {
        cybeRel.setViewFLayout(0f, 0f, Vw, Vh, Bg);
        // Unlike DataAdapter rows, which size text from y in millimetres, the text here stays at
        // 14 sp.
        Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }
}
