/*
 * A placeholder view that shows an image with a caption under it, the two centred together as one
 * block in the size given to setLayoutParams. setImage, setText and set change what they show.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class lxEmptyView extends FrameLayout {
    private static final String TAG = "lxEmptyView";

    private Context Cntx = null;
    private View MView = null;

    private ImageView Image = null;
    private TextView Text = null;

    public Callback Interface = null;

    //寬、高、TitleBar高、BtnBar高
    private float MvX = 0, MvY = 0, TbH = 0, BtH = 0;

    public lxEmptyView(Context context) { super(context); Init(context); }
    public lxEmptyView(Context context, AttributeSet attrs) { super(context, attrs); Init(context); }
    public lxEmptyView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr);  Init(context); }

    private void Init(Context context) {
        Cntx = context; MView = LayoutInflater.from(context).inflate(R.layout.lx_empty_view, this, true);
        Image = MView.findViewById(R.id.lxEmptyViewimg);
        Text = MView.findViewById(R.id.lxEmptyViewText);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Sizes are applied only when the width and height are explicit and non-negative.
        if(params.width >= 0 && params.height >= 0) {
            MvX = params.width; MvY = params.height;
            TbH = cybeRel.getBarHeight(Cntx);

            // The image is half the view width, with its height kept at 432/561 of that width; the
            // caption strip is a fifth of the image height. For a 400 by 600 view this gives an
            // image of about 200 by 154, a strip about 30.8 high, and text about 15.4 pixels.
            float  I = MvX * 0.5f, ImgH = 432 * I / 561 , GH = ImgH * 0.2f, mxy = GH / 2f;
            // The image and caption are centred vertically as a block, so the image top is at
            // about 207.6 and the caption starts below it at about 361.6, inset on each side by
            // half the strip height.
            cybeRel.setViewFLayout((MvX - I) / 2,  (MvY - ImgH - GH) / 2, I, ImgH, Image);
            cybeRel.setViewFLayout(mxy , ((MvY - ImgH - GH) / 2)  + ImgH, MvX - mxy - mxy, GH, Text);
            Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mxy);
        }
    }

    /**
     * Sets the resource as the background, so it stretches to the laid-out image size.
     */
    public void setImage(int Id) {  Image.setBackgroundResource(Id); }
    public void setText(String txt) {  Text.setText(txt); }
    public void set(int id, String txt) { setImage(id); setText(txt); }

    public interface Callback {
        void OnlxTopViewBtnClick(lxEmptyView mView, Type iType);
    }

    public enum Type { Nil, Left, Right }

}
