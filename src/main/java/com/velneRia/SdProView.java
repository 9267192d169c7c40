/*
 * A bar that shows a fraction. The All view covers the full size, and the Use view covers the same
 * height with a width of the full width times Per. Sizes come from fixed layout params, and
 * setPercent lays out both views again with the saved size.
 */
package com.velneRia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class SdProView extends FrameLayout {
    private static final String TAG = "SdProgress";


    private View All;
    private View Use;
    private Context Cntx = null;

    /**
     * Per is meant to be a fraction from 0 to 1 and is not clamped; larger values make Use wider
     * than All.
     */
    private float Per = 0;
    float MainW = 0;
    float MainH = 0;


    public SdProView(Context context) {
        super(context);
        Init(context);
    }

    public SdProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public SdProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        this.Cntx = context;
        View inflater = LayoutInflater.from(context).inflate(R.layout.lg_v_sdpro, this, true);
        Use = inflater.findViewById(R.id.lgSdProUse);
        All = inflater.findViewById(R.id.lgSdProAll);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params.width < 0 || params.height < 0) {
            return;
        }

        // The size is kept so that setPercent can lay the views out again without new params.
        MainW = params.width;
        MainH = params.height;

        onSetFrame();
    }

    private void onSetFrame() {
        cybeRel.setViewFLayout(0, 0, MainW, MainH, All);
        cybeRel.setViewFLayout(0, 0, MainW * Per, MainH, Use);
    }

    /**
     * Before layout params arrive, MainW is 0, so Use gets zero width; once params come, the saved
     * Per is applied. Example: width 200 and Per 0.35 give a Use width of 70.
     */
    public void setPercent(float Per) {
        this.Per = Per;
        onSetFrame();
    }
}
