/*
 * Inflates lg_guide_item into a row holding an icon, a label and a go button, and places them in
 * proportion to the pixel size in its layout params. A click on the row container or on any of its
 * three children goes to the public mCallback, which receives this item. With no callback set,
 * clicks do nothing. Set fills the images and label text using the Context stored by Init.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class lgGuideItem extends FrameLayout {
    public CallBack mCallback;
    private Context Cntxt;
    private FrameLayout MainV;
    private lxImg icon;
    private lxImg goBtn;
    private TextView tv;
    public lgGuideItem(Context context) {
        super(context);
        Init(context);
    }

    public lgGuideItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lgGuideItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context ctx){
        Cntxt = ctx;
        View view = LayoutInflater.from(ctx).inflate(R.layout.lg_guide_item, this, true);
        MainV = view.findViewById(R.id.lgGuideItemMainV);
        icon = view.findViewById(R.id.lgGuideItemIcon);
        goBtn = view.findViewById(R.id.lgGuideItemGoBtn);
        tv = view.findViewById(R.id.lgGuideItemTv);
        // The same forwarding listener is put on the container and on each child, so a tap
        // anywhere on the item reports it even when a child handles the touch itself.
        MainV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null) {
                    mCallback.OnItemClick(lgGuideItem.this);
                }
            }
        });
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null) {
                    mCallback.OnItemClick(lgGuideItem.this);
                }
            }
        });
        goBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null) {
                    mCallback.OnItemClick(lgGuideItem.this);
                }
            }
        });
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null) {
                    mCallback.OnItemClick(lgGuideItem.this);
                }
            }
        });
    }

    /**
     * textR must be a string resource id, resolved through Cntxt. Each lxImg receives false plus
     * its normal and pressed resources.
     */
    public void Set(int iconR_normal, int iconR_pressed,
                    int goR_normal, int goR_pressed,
                    int textR){
        if(Cntxt == null)
            return;
        icon.Init(false, iconR_normal, iconR_pressed);
        goBtn.Init(false, goR_normal, goR_pressed);
        tv.setText(Cntxt.getString(textR));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Negative values (MATCH_PARENT, WRAP_CONTENT) skip the manual layout, because the
        // proportions below need real pixels.
        if(params.width < 0 || params.height < 0)
            return;
        float w = params.width;
        float h = params.height;
        // Example for a 400x100 px item: the icon is 60 px square with left edge 400*0.25-30=70
        // and top 20. The label is 15 px tall with a 12 px text size.
        float iconLen = h * 0.6f;
        float tvH = h * 0.15f;
        float tvLen = tvH * 0.8f;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvLen);
        // This runs after the text size is set. Its return value is used as the label width and
        // for placing the go button.
        float realTvW = cybeRel.RefitText(tv);

        //set icon loc
        cybeRel.setViewFLayout(w * 0.25f - iconLen * 0.5f, (h - iconLen) * 0.5f, iconLen, iconLen, icon);
        //set tv loc
        w = w * 0.5f;
        // w now holds half the item width, so the label starts at the horizontal centre and is
        // centred vertically. For a 400x100 item that gives x=200 and top 42.5.
        cybeRel.setViewFLayout(w, (h - tvH) * 0.5f, realTvW, tvH, tv);
        //set goBtn loc
        w += realTvW + w * 0.04f;
        // The w*0.04 term reads the halved width, so the gap is 8 px for a 400 px item. With an 80
        // px label, the 12 px go button sits at x=288, top 44.
        cybeRel.setViewFLayout(w, (h - tvLen) * 0.5f, tvLen, tvLen, goBtn);
    }

    /**
     * OnItemClick receives the clicked item itself, so one callback can serve several items.
     */
    public interface CallBack{
        void OnItemClick(lgGuideItem Itm);
    }
}
