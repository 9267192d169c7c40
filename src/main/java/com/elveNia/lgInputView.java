/*
 * A login-style input row built around one EditText. Init inflates the row, hooks a text watcher
 * that shows the clear button whenever there is text, and hooks a focus listener that recolours
 * the underline. It then calls setType to start in plain text mode. setType and the eye click both
 * go through onSetInputType, which reads mType and PwdShow to apply the masking and the eye icon.
 */
package com.elveNia;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenronor.R;

/**
 * One input row: a left icon, the text field, a clear button shown while there is text, and for
 * passwords an eye that shows or hides the characters. The underline turns to the accent colour
 * while the field has focus.
 */
public class lgInputView extends FrameLayout implements View.OnClickListener
{
    public enum Type
    {
        TEXT,
        PASSWORD
    }
    private ImageView LImg = null;
    private EditText Edit = null;
    private ImageView CroImg = null;
    private ImageView PwdImg = null;
    private View Line = null;
    private Type mType = Type.TEXT;
    /**
     * This is reset to false by every setType call, so a new password always starts masked.
     */
    private boolean PwdShow = false;

    public lgInputView(Context context)
    {
        super(context);
        Init(context);
    }
    public lgInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Init(context);
    }
    public lgInputView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private void Init(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.lg_input_view, this, true);
        LImg = (ImageView) v.findViewById(R.id.lgInputViewLImg);
        Edit = (EditText) v.findViewById(R.id.lgInputViewEdit);
        CroImg = (ImageView) v.findViewById(R.id.lgInputViewCroImg);
        PwdImg = (ImageView) v.findViewById(R.id.lgInputViewPwdImg);
        Line = v.findViewById(R.id.lgInputViewLine);
        CroImg.setOnClickListener(this);
        PwdImg.setOnClickListener(this);
        Edit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s)
            {
                // This runs after every change, including setText from setType and from the clear
                // button, so the clear icon always matches the text.
                CroImg.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);
            }
        });
        Edit.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                // Both values are opaque ARGB colours, the first shown while focused.
                Line.setBackgroundColor(hasFocus ? 0xFF00ACA9 : 0xFFB5B5B6);
            }
        });
        // It runs last so that every view reference is already set; the row starts as TEXT with
        // empty text and no hint.
        setType(Type.TEXT, null, null);
    }
    /**
     * Sets the kind of input, the starting text and the hint; null text leaves the field empty.
     * A password starts hidden.
     */
    public void setType(Type type, String text, String hint)
    {
        mType = type;
        PwdShow = false;
        LImg.setImageResource((type == Type.PASSWORD) ? R.mipmap.lock_s_icon : R.mipmap.email_icon);
        PwdImg.setVisibility((type == Type.PASSWORD) ? View.VISIBLE : View.GONE);
        onSetInputType();
        Edit.setHint(hint);
        // setText fires afterTextChanged, which shows or hides the clear button for the new text.
        Edit.setText((text == null) ? "" : text);
        Edit.setSelection(Edit.getText().length());
    }
    public String getText()
    {
        return Edit.getText().toString();
    }
    private void onSetInputType()
    {
        if (mType == Type.PASSWORD)
        {
            // TYPE_CLASS_TEXT must be combined with a variation; a password variation on its own
            // is not a complete input type.
            Edit.setInputType(InputType.TYPE_CLASS_TEXT | (PwdShow ?
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            PwdImg.setImageResource(PwdShow ? R.mipmap.set_eye_open : R.mipmap.set_eye_close);
        }
        else
        {
            Edit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type moves the cursor to the start.
        Edit.setSelection(Edit.getText().length());
    }

    @Override
    public void onClick(View view)
    {
        if (view == CroImg)
        {
            // Clearing fires afterTextChanged, which hides the clear button.
            Edit.setText("");
        }
        else if (view == PwdImg)
        {
            // This toggles between masked and visible; onSetInputType then applies the matching
            // input type and eye icon and moves the cursor back to the end.
            PwdShow = !PwdShow;
            onSetInputType();
        }
    }
}
