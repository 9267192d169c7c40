/*
 * Shows a help screen whose expandable list offers online messaging, email and a free phone line,
 * plus the app version. The unread message count (MessageCount, GetMessageCount, SetMessageCount
 * from ActBasic) is pushed into the adapter on every resume and whenever a COUNT_UPDATED broadcast
 * arrives. The receiver is registered in onCreate and unregistered in onDestroy. Clicking group 0
 * clears the count and opens Zendesk messaging, while the adapter's callback launches email or
 * dial intents.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adapter.HelpBean;
import com.adapter.HelpItemAdapter;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.List;

import zendesk.android.Zendesk;

public class ActNewHelp extends ActBasic {
    private FrameLayout
            topBar;    //上
    private lxImg
            back;
    private TextView
            title,
            AppVer;
    private ExpandableListView ItemListView;
    private List<HelpBean> ItemList = new ArrayList<>();
    private HelpItemAdapter helpItemAdapter;
    /**
     * The same receiver instance is registered and unregistered, and the action check repeats the
     * filter's condition before refreshing the adapter.
     */
    private BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("消息接收actnewhelp", "广播接收" + intent);
            if ("com.example.action.COUNT_UPDATED".equals(intent.getAction())) {
                MessageCount=GetMessageCount();
                helpItemAdapter.SetMessageCount(MessageCount);
                helpItemAdapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newhelp);
        onFindView();
        lgSetLayout();
        IntentFilter filter = new IntentFilter("com.example.action.COUNT_UPDATED");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and onFindView must
        // already have created helpItemAdapter before any broadcast arrives.
        registerReceiver(countReceiver, filter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must pair with the registration in onCreate, or unregisterReceiver throws
        // IllegalArgumentException.
        unregisterReceiver(countReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is re-read on each return to the foreground, for example after leaving the
        // messaging screen opened from group 0.
        MessageCount=GetMessageCount();
        helpItemAdapter.SetMessageCount(MessageCount);
        if (helpItemAdapter!=null){helpItemAdapter.notifyDataSetChanged();}
    }

    private void onFindView() {
        topBar = findViewById(R.id.ActHelpTopBar);
        back = findViewById(R.id.ActHelpBack);
        back.Init(false, R.mipmap.back, R.mipmap.back);
        title = findViewById(R.id.ActHelpTopBarTitle);
        AppVer = findViewById(R.id.ActAppVer);
        String ver = getString(R.string.help_appver) + "5.9.1(151)";
        AppVer.setText(ver);

        ItemListView=findViewById(R.id.expandableListView);

        // The list order sets the group positions, and position 0 must stay the online entry
        // because onGroupClick keys on it. The email entry carries two addresses and the phone
        // entry carries the number.
        ItemList.add(new HelpBean(getString(R.string.online),"","",R.mipmap.people));
        ItemList.add(new HelpBean(getString(R.string.emailconect),"USA@SUPPORT.EXAMPLE","CA@SUPPORT.EXAMPLE",R.mipmap.email));
        ItemList.add(new HelpBean(getString(R.string.freephone),"+1(555)010-0100","",R.mipmap.phone));
        helpItemAdapter=new HelpItemAdapter(this,ItemList);
        helpItemAdapter.SetCallcbk(new HelpItemAdapter.Callcbk() {
            @Override
            public void ClickItem(String email) {
                Log.d("AAAA", "点击邮箱="+email);
                // The selected address goes in EXTRA_EMAIL as a one-element array. The chooser
                // only opens if some activity can handle ACTION_SEND, and otherwise the click does
                // nothing.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email}); // 设置邮箱地址

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent, "选择邮件客户端"));
                }
            }

            @Override
            public void PhoneItem() {
                // ACTION_DIAL opens the dialer prefilled without placing the call, using the same
                // number shown in the phone entry.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "+1(555)010-0100");
                intent.setData(data);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        ItemListView.setAdapter(helpItemAdapter);
        ItemListView.setGroupIndicator(null);
        ItemListView.setDivider(null);
        ItemListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default expand or collapse behaviour, so group 0 also
                // toggles after the count is cleared.
                switch (groupPosition){
                    case 0:
                        SetMessageCount(0);
                        Zendesk.getInstance().getMessaging().showMessaging(ActNewHelp.this);
                        break;
                }
                return false;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActNewHelp.this.finish();
            }
        });

    }

    private void lgSetLayout() {
        float topH = Vx * 0.060f;
        float topHCol0 = topH * 0.4f;
        cybeRel.setViewFLayout(0, 0, Vy, topH, topBar);
        cybeRel.setViewFLayout(Idn, (topH - topHCol0) * 0.5f, topHCol0, topHCol0, back);//返回按钮


        // The list starts 1.25 bar heights down and fills the parent, and the version label is
        // placed at y=0.95*Vx.
        cybeRel.setViewFLayout(0, topH*1.25f, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, ItemListView);


        cybeRel.setViewFLayout(0, Vx*0.95f, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, AppVer);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, topHCol0);
        AppVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, topH * 0.3f);
    }
}
