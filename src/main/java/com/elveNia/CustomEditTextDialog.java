package com.elveNia;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronor.R;

/**
 * Small dialog with a title, one number field and confirm/cancel buttons. Neither button closes
 * it by itself: the listeners decide, e.g. after checking the input, and call dismiss().
 */
public class CustomEditTextDialog extends Dialog
{
    private final TextView Title;
    private final EditText Edit;
    private final TextView SureBtn;
    private final TextView CanlceBtn;

    public CustomEditTextDialog(Context context)
    {
        super(context, R.style.MyDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.inputcricle, null);
        Title = (TextView) v.findViewById(R.id.title);
        Edit = (EditText) v.findViewById(R.id.edittext);
        SureBtn = (TextView) v.findViewById(R.id.dialog_confirm_sure);
        CanlceBtn = (TextView) v.findViewById(R.id.dialog_confirm_cancle);
        setContentView(v);
    }
    public View getEditText()
    {
        return Edit;
    }
    public void setTile(String title)
    {
        Title.setText(title);
    }
    public void setOnSureListener(View.OnClickListener l)
    {
        SureBtn.setOnClickListener(l);
    }
    public void setOnCanlceListener(View.OnClickListener l)
    {
        CanlceBtn.setOnClickListener(l);
    }
}
