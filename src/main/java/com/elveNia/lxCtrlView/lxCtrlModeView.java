/*
 * Shows one selectable mode tile: a title strip, a thin divider and an image stacked in a framed
 * container whose fill colour follows the selection flag. setLayoutParams derives every size from
 * the height and then reapplies the selection, because setSel also uses that height. Taps on the
 * container go to mClickCbk. The tile never changes its own selection; the owner does that.
 */
package com.elveNia.lxCtrlView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class lxCtrlModeView extends FrameLayout {
    private static final String TAG = "lxCtrlModeView";
    private Context Cntx            = null;
    private FrameLayout MainV       = null;
    private TextView    Title       = null;
    private View 	LineV       	= null;		// lxCtrlModeView Out Line
    private ImageView Image         = null;

    public ClickCbk mClickCbk       = null;
    /**
     * These hold the last width and height from the layout params. setSel uses the default of 100
     * if it runs before any layout params arrive.
     */
    private float x = 100;
    private float y = 100;
    /**
     * These are the unselected and selected fill colours passed to setRadius. setSelColor replaces
     * them.
     */
    private int	 norcl = 0xFF393A3A;
    private int	 selcl = 0xFF4A801F;
    private boolean isSel = false;

    public lxCtrlModeView(Context context) {
        super(context);
        Init(context);
    }

    public lxCtrlModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxCtrlModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context){
        this.Cntx = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lx_ctrlmode_view, this, true);
        MainV   = (FrameLayout)view.findViewById(R.id.lxCtrlModeViewMain);
        Title   = (TextView)view.findViewById(R.id.lxCtrlModeViewTitle);
        LineV   = (View)view.findViewById(R.id.lxCtrlModeViewLine);
        Image   = (ImageView)view.findViewById(R.id.lxCtrlModeViewImg);

        MainV.setClickable(true);
        // Only the inner container listens, and the callback receives this tile rather than the
        // tapped child view.
        MainV.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mClickCbk != null)
                            mClickCbk.onClick(lxCtrlModeView.this);
                    }
                }
        );
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        x = params.width;
        y = params.height;
        // MATCH_PARENT and WRAP_CONTENT are negative, so the children keep their previous layout.
        // x and y still take the negative values.
        if(x < 0 || y < 0)
            return;

        // The title band is 40/340 of the height. For a height of 340, the title is 40 high, the
        // divider starts at 40 with height 2, and the image starts at 41 and is 299 high.
        float OurSetTH =y * 40 / 340;

        cybeRel.setViewFLayout(0,0,x,OurSetTH,Title);

        float T = OurSetTH;
        cybeRel.setViewFLayout(0,T, x, 2, LineV);

        T += 1;
        cybeRel.setViewFLayout(0,T, x, y-T, Image);

        // Unit 0 is pixels, so a 40 px title band gets 24 px text.
        Title.setTextSize(0, OurSetTH*0.6f);

        // Selection is reapplied here because the value setSel passes to setRadius depends on the
        // new height.
        setSel(isSel);
    }

    public void setSelColor(int norcl, int selcl){
        this.norcl  = norcl;
        this.selcl  = selcl;
        setSel(isSel);
    }

    public boolean isSel(){
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
        int cl = isSel ? selcl : norcl;
        // For a 340-high tile, 21*y/340 gives 21. Both setSel and setSelColor end here, so colour
        // and size stay in step.
        cybeRel.setRadius(cl,2, 0xFFB2B2B2,21*y/340,MainV);
    }

    /**
     * The resource is set as the image view's background, not its source.
     */
    public void setImageTitle(int imgRid,String title) {
        Title.setText(title);
        Image.setBackgroundResource(imgRid);
    }


    public interface ClickCbk {
        void onClick(lxCtrlModeView CtrlModeView);
    }
}
