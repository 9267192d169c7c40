/*
 * A tip panel with a title, a content text and a close button, inflated from a layout into this
 * FrameLayout. Each time layout parameters with fixed sizes are set, it computes the panel's size
 * and position, its children's sizes and its text sizes from them. Clicking close hides the view
 * and then calls the optional callback.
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

import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.fenronor.R;

public class NoGpsTipsView extends FrameLayout {
    private FrameLayout MainV;
    private lxImg close;
    private TextView title;
    private TextView content;

    public NoGpsTipsView(Context context) {
        super(context);
        init(context);
    }

    public NoGpsTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoGpsTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is attached to this view. The close image gets two images from lxImg.Init, and
     * both texts come from string resources.
     */
    private void init(Context context) {
        View inflater = LayoutInflater.from(context).inflate(R.layout.lg_nogpstips_view, this, true);

        MainV = inflater.findViewById(R.id.NoGpsTipsView);
        close = inflater.findViewById(R.id.NoGpsTipsViewClose);
        close.Init(false, R.mipmap.tipclose_nor, R.mipmap.tipclose_sel);
        title = inflater.findViewById(R.id.NoGpsTipsViewTitle);
        content = inflater.findViewById(R.id.NoGpsTipsViewContent);
        title.setText(context.getString(R.string.NoGpsTips_title));
        content.setText(context.getString(R.string.NoGpsTips_content));

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view hides itself before calling back, and a null callback is skipped.
                NoGpsTipsView.this.setVisibility(View.GONE);
                if (callback != null) {
                    callback.close();
                }
            }
        });
    }

    /**
     * Only fixed sizes are handled, because MATCH_PARENT and WRAP_CONTENT are negative. Example:
     * 1000x600 gives a panel of 500x390 placed at 250, (558-390)/2 = 84, with m 11.7 and SzH 39.
     * The close square sits m in from the panel's top right corner, the title lies under it, and
     * the content starts at 89.7 with height 300.3, so it ends at the panel's bottom. Text sizes
     * come to 31.2 px and 20.67 px.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params.width < 0 || params.height < 0) return;

        float MainW = (float) (params.width);
        float MainH = (float) (params.height);

        MainW *= 0.5f;
        MainH *= 0.65f;
        float m = MainH * 0.03f;
        float SzH = MainH * 0.10f;

        cybeRel.setViewFLayout((params.width - MainW) * 0.5f, (params.height * 0.93f - MainH) * 0.5f, MainW, MainH, MainV);
        cybeRel.setViewFLayout((MainW - SzH - m), m, SzH, SzH, close);
        float y = m + SzH;

        cybeRel.setViewFLayout(0, y, MainW, SzH, title);
        y += SzH;


        cybeRel.setViewFLayout(m * 4, y, MainW - m * 8, MainH - m - SzH * 2, content);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SzH * 0.8f);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, SzH * 0.53f);

    }


    /**
     * Public and may be left null.
     */
    public onTipsClose callback;

    public interface onTipsClose {
        public void close();
    }
}
