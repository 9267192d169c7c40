/*
 * Builds a feedback form screen with email, order number, problem description, media attachments
 * and a consent checkbox. onCreate inflates the layout, then onFindView looks up every view and
 * wires the click handlers, lgSetLayout sizes and stacks the blocks from values scaled off Vx and
 * Vy, and InitPhotoSelect binds the attachment grid. Tapping the photo block opens PictureSelector
 * with request code 188; onActivityResult size-checks the picked files, appends them to selectList
 * and refreshes the shared adapter. Submitting validates the fields in order and stores a changed
 * email in the default SharedPreferences.
 */
package com.activity;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.adapter.ImageAdapter;
import com.cybeRel.cybeRel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elveNia.lxDialog;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ActFeeBack extends ActBasic {
    private FrameLayout topBar;//导航栏
    private lxDialog mDialog=lxDialog.getInstance();
    private lxImg back;//返回
    private TextView title;//标题

    private ConstraintLayout EmailLayout;
    private EditText EmailInput;
    private ImageView Feeback_EmailIcon;
    private ConstraintLayout OrderLayout;
    private EditText OrderInput;
    private ImageView Feeback_OrderIcon;
    private ConstraintLayout ProblemLayout;
    private EditText ProblemInput;
    private ImageView ProblemIcon;
    private TextView ProblemTip;
    private ConstraintLayout PhotoLayout;
    private TextView PhotoITx;
    private ImageView PhotoIcon;
    private LinearLayout AgressLayout;
    private lxImg AgressBtn;
    private TextView AgressTip1;
    private TextView SubmitBtn;

    private SharedPreferences sharedPreferences=null;//配置文件

    /**
     * Picked media accumulates here across gallery visits. The adapter is built on this same list
     * and is handed it again after each append, and showAlbum reads its size to cap further picks.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ImageAdapter adapter;
    private GridView ImageView;
    private final int REQUEST_CODE_SELECT_PICTURE = 100;
    List<String> PhotoToken=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onFindView must run before lgSetLayout and InitPhotoSelect, because both read the view
        // fields it fills and would hit null references otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feeback);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        onFindView();
        lgSetLayout();
        InitPhotoSelect();
    }

    private void InitPhotoSelect(){
        // The grid and the result handler both work from selectList, so the grid always shows
        // everything chosen so far.
        adapter = new ImageAdapter(this, selectList);
        ImageView.setAdapter(adapter);
    }

    private void lgSetLayout() {//布局设置
        //common_topbar
        float topH=Vx*0.06f;
        float topBImg=topH*0.4f;
        cybeRel.setViewFLayout(0,0,Vy,topH,topBar);
        cybeRel.setViewFLayout(Idn,(topH-topBImg)*0.5f,topBImg,topBImg,back);
        // lastH is a running offset passed as the second argument of each block's setViewFLayout
        // call. Each step is the previous block's fourth argument plus 0.2 topH, so the blocks
        // stack with equal gaps.
        float lastH=0.f;
        {
            lastH += (topH * 1.3f);
            cybeRel.setViewFLayout(0.05f * Vy, lastH, Vy * 0.9f, topH * 1.2f, EmailLayout);
            cybeRel.setCViewLayoutWH(topBImg, topBImg, Feeback_EmailIcon);//图标部分
        }
        {
            lastH += (topH * 1.4f);
            cybeRel.setViewFLayout(0.05f * Vy, lastH, Vy * 0.9f, topH * 1.2f, OrderLayout);
            cybeRel.setCViewLayoutWH(topBImg, topBImg, Feeback_OrderIcon);//图标部分
        }
        {
            lastH += (topH * 1.4f);
            // The problem block is three times as tall as the others (3.6 vs 1.2 topH), which is
            // why the next step is 3.8 topH rather than 1.4.
            cybeRel.setViewFLayout(0.05f * Vy, lastH, Vy * 0.9f, topH * 3.6f, ProblemLayout);
            cybeRel.setCViewLayoutWH(topBImg, topBImg, ProblemIcon);//图标部分
        }
        {
            lastH += (topH * 3.8f);
            cybeRel.setViewFLayout(0.05f * Vy, lastH, Vy * 0.9f, topH * 1.2f, PhotoLayout);
            cybeRel.setCViewLayoutWH(topBImg, topBImg, PhotoIcon);//图标部分
        }
        {
            lastH += (topH * 1.4f);
            cybeRel.setViewFLayout(0.05f * Vy, lastH, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, AgressLayout);
            cybeRel.setViewLLayoutWH(topBImg, topBImg, AgressBtn);
        }
        {
            // The submit button is placed from Vx directly, not from lastH, so it keeps its
            // position regardless of how the blocks above are stacked.
            cybeRel.setViewFLayout(0.1f * Vy, Vx * 0.7f, Vy * 0.8f, topH * 0.9f, SubmitBtn);
        }
        //tx
        float tsz=0;
        tsz=topH*0.25f;
        AgressTip1.setTextSize(COMPLEX_UNIT_PX,tsz);
        tsz=topH*0.35f;
        SubmitBtn.setTextSize(COMPLEX_UNIT_PX,tsz);
        // tsz still holds topH*0.35 from the submit button here, so the photo label and the three
        // inputs share that size, while the two tips use 0.25 topH.
        ProblemTip.setTextSize(COMPLEX_UNIT_PX,topH*0.25f);
        PhotoITx.setTextSize(COMPLEX_UNIT_PX,tsz);
        ProblemInput.setTextSize(COMPLEX_UNIT_PX,tsz);
        OrderInput.setTextSize(COMPLEX_UNIT_PX,tsz);
        EmailInput.setTextSize(COMPLEX_UNIT_PX,tsz);
        title.setTextSize(COMPLEX_UNIT_PX,topBImg);

        cybeRel.setRadius(0xff2196f3, 0, 0x00ffffff, 20, SubmitBtn);//提交Btn
        cybeRel.setRadius(0xffffffff, 0, 0x00ffffff, 20, PhotoLayout);//照片上传
        cybeRel.setRadius(0xffffffff, 0, 0x00ffffff, 20, EmailLayout);//邮箱
        cybeRel.setRadius(0xffffffff, 0, 0x00ffffff, 20, OrderLayout);//订单
        cybeRel.setRadius(0xffffffff, 0, 0x00ffffff, 20, ProblemLayout);//问题描述
    }

    private void onFindView() {
        ImageView=findViewById(R.id.ImageGridview);
        topBar=findViewById(R.id.ActFeebackTopBar);

        back=findViewById(R.id.ActFeebackBack);
        // The same image is passed for both states, so the back button looks the same whether or
        // not it is selected.
        back.Init(false,R.mipmap.back,R.mipmap.back);
        title=findViewById(R.id.ActFeebackTopBarTitle);

        EmailLayout=findViewById(R.id.Feeback_EmailItem);
        EmailInput=findViewById(R.id.Feeback_EmailInput);
        Feeback_EmailIcon=findViewById(R.id.EmailIcon);

        OrderLayout=findViewById(R.id.Feeback_OrderItem);
        OrderInput=findViewById(R.id.Feeback_OrderInput);
        Feeback_OrderIcon=findViewById(R.id.OrderIcon);

        ProblemLayout=findViewById(R.id.Feeback_ProblemItem);
        ProblemInput=findViewById(R.id.Feeback_ProblemInput);
        ProblemIcon=findViewById(R.id.ProblemIcon);
        ProblemTip=findViewById(R.id.Feeback_ProblemInputTip);

        PhotoLayout=findViewById(R.id.Feeback_PhotoItem);
        PhotoITx=findViewById(R.id.Feeback_PhotoInput);
        PhotoIcon=findViewById(R.id.PhotoIcon);

        AgressLayout=findViewById(R.id.AgreeLayout);
        AgressBtn=findViewById(R.id.AgreeBtn);
        AgressTip1=findViewById(R.id.AgreeText);

        // The consent checkbox starts unselected; the submit handler refuses to continue until its
        // selection flag is true.
        AgressBtn.Init(false,R.mipmap.checknor,R.mipmap.selselect);

        SubmitBtn=findViewById(R.id.Feeback_SubmitBtn);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        AgressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the selection on each tap; submit reads the flag through getSel.
                AgressBtn.setSel(!AgressBtn.getSel());
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActFeeBack.this.finish();
            }
        });

        //邮箱部分
        EmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row focuses its field and asks for the soft keyboard.
                // The same pattern repeats for the order and problem rows. imm is null-checked
                // because getSystemService may return null.
                EmailInput.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(EmailInput, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        });

        //订单部分
        OrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderInput.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(OrderInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        //问题部分
        ProblemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProblemInput.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(ProblemInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        //照片部分
        PhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the picker returns through onActivityResult with request code 188.
                showAlbum();
            }
        });

        //提交
        SubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //非空
                if (EmailInput.getText().toString().equals("")){//邮箱
                    Toast.makeText(ActFeeBack.this,getString(R.string.writeEmail),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isValidEmail(EmailInput.getText().toString())){//邮箱有效性判断
                    Toast.makeText(ActFeeBack.this,getString(R.string.writeEmail1)+"  "+EmailInput.getText().toString(),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (OrderInput.getText().toString().equals("")){//订单
                    Toast.makeText(ActFeeBack.this,getString(R.string.writeNumber),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ProblemInput.getText().toString().equals("")){//问题描述
                    Toast.makeText(ActFeeBack.this,getString(R.string.writeProblem),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AgressBtn.getSel()){//同意
                    Toast.makeText(ActFeeBack.this,getString(R.string.agreetip),Toast.LENGTH_SHORT).show();
                    return;
                }

                //未保存过邮箱或邮箱有变化时，把输入的邮箱记录到本地
                String str =getStr("UserEmail",null);
                if (str==null || !str.equals(EmailInput.getText().toString())){
                    Log.d("反馈界面","邮箱标识更改="+((str==null)?" null":str)+"  "+EmailInput.getText().toString() );
                    putStr("UserEmail", EmailInput.getText().toString());
                }
            }
        });

        {
            SpannableStringBuilder spannableUser = new SpannableStringBuilder();
            ClickableSpan spanUser = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.vendor.example/en/supports/PrivacyPolicy.html"));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF748D94);
                    ds.setUnderlineText(false);
                }
            };
            //文本中 *1 与 *2 之间的部分为可点击的链接
            String str=getString(R.string.usertip);

            int idx1=str.indexOf("*1");
            // Removing *1 before searching for *2 makes idx2 refer to the stripped text. For
            // "Agree to *1Privacy*2 now", idx1 is 9, the intermediate text is "Agree to Privacy*2
            // now", idx2 is 16, and the span 9..16 covers "Privacy".
            str=str.replace("*1","");
            int idx2=str.indexOf("*2");
            str=str.replace("*2","");

            spannableUser.append(str);
            // Both the click span and the colour span cover the same range, and the colour set in
            // updateDrawState also applies to that range.
            spannableUser.setSpan(spanUser,idx1,idx2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#FF3FB2Dc"));
            spannableUser.setSpan(colorSpan4,idx1,idx2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is required for the ClickableSpan to receive taps. The
            // transparent highlight hides the pressed-state background.
            AgressTip1.setMovementMethod(LinkMovementMethod.getInstance());
            AgressTip1.setText(spannableUser);
            AgressTip1.setHighlightColor(Color.TRANSPARENT);
        }
    }


    /**
     * Assigned in onFindView and used only by the row click handlers.
     */
    InputMethodManager imm;
    public static boolean isValidEmail(String email) {///邮箱判断
        String regex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}";
        return Pattern.compile(regex).matcher(email).matches();
    }

    private String getStr(String name,String def){
        // With no preferences object, the default is ignored and null is returned.
        if (sharedPreferences==null)return null;
        return sharedPreferences.getString(name,def);
    }

    private void putStr(String name,String Val){
        if (sharedPreferences==null)return;
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(name,Val);
        // apply() writes asynchronously, so the stored value is visible to later reads in this
        // process at once but is not flushed before return.
        editor.apply();
    }

    //选择照片
    private void showAlbum(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(5-selectList.size())// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .forResult(188);//结果回调onActivityResult
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for code 188 is handled; cancelled picks and other codes leave
        // the list unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode==188){
                    List<LocalMedia> pics = PictureSelector.obtainMultipleResult(data);
                    //判断文件大小
                    for (int i = 0; i < pics.size(); i++) {
                        Log.d("AAAA","选中文件大小="+getFileSize(pics.get(i).getPath())+"  "+1024*1024*20);
                        if (getFileSize(pics.get(i).getPath())>1024*1024*20){//大于20M
                            Toast.makeText(ActFeeBack.this,getString(R.string.more20),Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The new picks are appended to the earlier ones; no duplicate check is made,
                    // so choosing the same item again adds it twice.
                    selectList.addAll(pics);

                    Log.d("aAAA",pics.get(0).getPath());
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        //&& file.isFile()->判断是否是文件，不包含文件夹
        if (file.exists() && file.isFile()) {
            long size = file.length();
            return size;
        }
        return -1;
    }

    @Nullable
    public static String getMimeType(@NonNull File file) {
        // The type is guessed from the file name's extension alone through the JDK's file name
        // map, and null is returned when the extension is unknown.
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        return contentTypeFor;
    }
}
