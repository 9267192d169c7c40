/*
 * Builds the home screen, places its views by fractions of the screen values, and sends each
 * button to its screen. The broadcast receiver and onResume both call onShowInfoNum, which keeps
 * the help badge in step with GetMessageCount. The receiver lives from onCreate to onDestroy. The
 * language picker is a list in an overlay: it marks the current language, closes on any choice or
 * outside tap, and calls setAppLanguage only for a different language. AppLanguage is read from
 * lgLocal on each onCreate, before the views are built, and it picks both the flag and the marked
 * row.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.LanguageApt;
import com.cybeRel.cybeRel;
import com.cybeRel.lgLocal;
import com.elveNia.lxVTextBtn;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. Start leads to the flight screen, the bottom row opens the album, help, guide and
 * gift screens, and the flag at the top right opens the language list.
 */
public class ActMain extends ActBasic implements lxVTextBtn.OnClick {
    private static final String TAG = "ActMain";
    /** The language the app shows, as lgLocal stores it. */
    public static String AppLanguage = "en";

    private FrameLayout MainLayout, StartBtn, BottomBar, LanguageBtn, LanguageView;
    private ImageView Logo, LanguageImg, InfoNumBg;
    private TextView StartTx, InfoNum;
    private lxVTextBtn AlbumBtn, HelpBtn, GuideBtn, GiftBtn;
    private ListView LanguageList;
    private LanguageApt mLanguageApt;

    /** Refreshes the unread badge whenever SampleMessagingService counts a new message. */
    private BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action refreshes the badge; any other intent is ignored.
            if ("com.example.action.COUNT_UPDATED".equals(intent.getAction())) onShowInfoNum();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Read before onFindView, which uses AppLanguage to mark the selected row and choose the
        // flag.
        AppLanguage = lgLocal.getLanguage(this);
        onFindView();
        // Must follow onFindView: it sizes LanguageList from mLanguageApt.getCount(), and
        // mLanguageApt is created there.
        lgSetLayout();
        // Registered after the views exist, because onReceive calls onShowInfoNum, which writes to
        // InfoNum; RECEIVER_NOT_EXPORTED limits it to broadcasts from within the app.
        registerReceiver(countReceiver, new IntentFilter("com.example.action.COUNT_UPDATED"), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen comes back to the front, as well as on
        // broadcasts.
        onShowInfoNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; leaving it out would leak the receiver after
        // the activity is gone.
        unregisterReceiver(countReceiver);
    }

    private void onFindView() {
        MainLayout   = findViewById(R.id.ActMainLayout);
        Logo         = findViewById(R.id.ActMainhslogo);
        StartBtn     = findViewById(R.id.ActMainStart);
        StartTx      = findViewById(R.id.ActMainStartTx);
        BottomBar    = findViewById(R.id.ActMainBottom);
        AlbumBtn     = findViewById(R.id.ActMainAlbum);
        HelpBtn      = findViewById(R.id.ActMainHelp);
        GuideBtn     = findViewById(R.id.ActmianGuide);
        GiftBtn      = findViewById(R.id.GiftBtn);
        InfoNum      = findViewById(R.id.InfoNum);
        InfoNumBg    = findViewById(R.id.InfoNumBg);
        LanguageBtn  = findViewById(R.id.ActMainLanguageBtn);
        LanguageImg  = findViewById(R.id.ActMainLanguageImg);
        LanguageView = findViewById(R.id.ActMainLanguageView);
        LanguageList = findViewById(R.id.ActMainLanguageBtnsView);

        AlbumBtn.Set(R.mipmap.main_album_nor, R.mipmap.main_album_sel, getString(R.string.main_albumbtntext), 0xFF333333, 0xFF1E90FF);
        HelpBtn.Set(R.mipmap.help_btn_nor, R.mipmap.help_btn_sel, getString(R.string.main_helpbtntext), 0xFF333333, 0xFF1E90FF);
        GuideBtn.Set(R.mipmap.guide_logo, R.mipmap.guide_go, getString(R.string.main_guidebtntext), 0xFF333333, 0xFF1E90FF);
        GiftBtn.Set(R.mipmap.gift, R.mipmap.engift, getString(R.string.gift_title), 0xFF333333, 0xFF1E90FF);
        // One handler serves all four buttons; lxVTextBtnOnClick tells them apart by reference.
        AlbumBtn.Interface = HelpBtn.Interface = GuideBtn.Interface = GiftBtn.Interface = this;

        StartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state intro is shown until the flight screen has been opened once.
                boolean first = PreferenceManager.getDefaultSharedPreferences(ActMain.this).getBoolean(ActIntroState.IntroVISIT, true);
                // With no stored value, getBoolean returns the default true and ActIntroState
                // opens; a stored false sends the user to ActEvenTip instead.
                cybeRel.GotoActivity(ActMain.this, first ? ActIntroState.class : ActEvenTip.class, null);
            }
        });

        // The codes are the values compared with AppLanguage and passed to setAppLanguage; each
        // display name is written in its own language.
        List<LanguageApt.LageItem> list = new ArrayList<>();
        list.add(new LanguageApt.LageItem("English", "en"));
        list.add(new LanguageApt.LageItem("中文", "zh"));
        list.add(new LanguageApt.LageItem("日本語", "ja"));
        list.add(new LanguageApt.LageItem("한국어", "ko"));
        list.add(new LanguageApt.LageItem("Deutsch", "de"));
        mLanguageApt = new LanguageApt(this, list);
        // When getItemAtLage finds nothing, cur is null and no row is marked as selected.
        LanguageApt.LageItem cur = mLanguageApt.getItemAtLage(AppLanguage);
        if (cur != null) cur.isSel = true;
        LanguageList.setAdapter(mLanguageApt);
        LanguageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageApt.LageItem item = (LanguageApt.LageItem) mLanguageApt.getItem(position);
                // The overlay closes on every tap, even one on the language already in use.
                LanguageView.setVisibility(View.GONE);
                // A null item or the current language changes nothing beyond closing the overlay.
                if (item == null || item.lage.equals(AppLanguage)) return;
                setAppLanguage(item.lage);
            }
        });
        // Codes without a case in getFlagId, such as "de", fall back to the English flag.
        LanguageImg.setImageResource(getFlagId(AppLanguage));
        LanguageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageView.setVisibility(LanguageView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // A tap on the overlay itself, rather than on a list row, closes it.
        LanguageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { LanguageView.setVisibility(View.GONE); }
        });
    }

    /**
     * Any code other than zh, ja or ko, null included, gets country_en, since each test calls
     * equals on the constant.
     */
    private static int getFlagId(String lage) {
        if ("zh".equals(lage)) return R.mipmap.country_zh;
        if ("ja".equals(lage)) return R.mipmap.country_jp;
        if ("ko".equals(lage)) return R.mipmap.country_ko;
        return R.mipmap.country_en;
    }

    /** Landscape: widths come from Vx, heights from Vy. */
    private void lgSetLayout() {
        // The logo is 12% of Vy high and three times as wide, inset by two margins.
        float logoH = Vy * 0.12f;
        cybeRel.setViewFLayout(0, 0, Vx, Vy, MainLayout);
        cybeRel.setViewFLayout(Idn * 2, Idn * 2, logoH * 3, logoH, Logo);

        float flag = Vy * 0.08f;
        // The flag is a square 8% of Vy on each side, inset Idn*2 from the top and right edges.
        cybeRel.setViewFLayout(Vx - flag - Idn * 2, Idn * 2, flag, flag, LanguageBtn);
        cybeRel.setViewFLayout(0, 0, flag, flag, LanguageImg);
        float itemH = Vy * 0.1f, listW = Vx * 0.22f;
        cybeRel.setViewFLayout(0, 0, Vx, Vy, LanguageView);
        // The list hangs below the flag at the right edge, one row high per language, so 5 rows at
        // 10% of Vy each come to half of Vy.
        cybeRel.setViewFLayout(Vx - listW - Idn * 2, Idn * 3 + flag, listW, itemH * mLanguageApt.getCount(), LanguageList);
        cybeRel.setRadius(0xFF888888, 0, 0, itemH * 0.2f, LanguageList);
        // The adapter gets the same row height that sized the list, so the rows fill it exactly.
        mLanguageApt.setItemH(itemH);

        float startS = Vy * 0.36f;
        // Start is a square 36% of Vy on each side, centred across and placed 22% of Vy from the
        // top. A corner radius of half its side makes it a circle.
        cybeRel.setViewFLayout((Vx - startS) * 0.5f, Vy * 0.22f, startS, startS, StartBtn);
        cybeRel.setViewFLayout(0, 0, startS, startS, StartTx);
        cybeRel.setRadius(0xFF1E90FF, 0, 0, startS * 0.5f, StartBtn);
        StartTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, startS * 0.14f);

        float barH = Vy * 0.2f, btnW = Vx * 0.2f;
        cybeRel.setViewFLayout(0, Vy - barH, Vx, barH, BottomBar);
        // The four buttons take 80% of Vx, so x = (Vx - 0.8*Vx) * 0.5 = 0.1*Vx leaves equal space
        // on each side.
        float x = (Vx - btnW * 4) * 0.5f;
        lxVTextBtn[] btns = { AlbumBtn, HelpBtn, GuideBtn, GiftBtn };
        for (int i = 0; i < btns.length; i++) cybeRel.setViewFLayout(x + btnW * i, 0, btnW, barH, btns[i]);

        float badge = barH * 0.22f;
        // x + btnW*1.5 is the horizontal middle of the second button, HelpBtn; the badge starts
        // 18% of the bar height to the right of that point.
        float bx = x + btnW * 1.5f + barH * 0.18f;
        cybeRel.setViewFLayout(bx, barH * 0.06f, badge, badge, InfoNumBg);
        cybeRel.setViewFLayout(bx, barH * 0.06f, badge, badge, InfoNum);
        // A radius of half the side turns the red square into a circle.
        cybeRel.setRadius(0xFFFF3B30, 0, 0, badge * 0.5f, InfoNumBg);
        InfoNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, badge * 0.6f);
    }

    /** Shows the count of unread support messages on the help button, hidden at 0. */
    private void onShowInfoNum() {
        int count = GetMessageCount();
        InfoNum.setText(String.valueOf(count));
        // Text and background share one visibility test, so a count of 0 or less hides both.
        InfoNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        InfoNumBg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void lxVTextBtnOnClick(lxVTextBtn TBtn) {
        // Buttons are compared by reference with the fields set in onFindView; a click from any
        // other lxVTextBtn does nothing.
        if (TBtn == AlbumBtn) {
            Bundle bl = new Bundle();
            // Tells ActHAlbum it was opened from this screen.
            bl.putInt(ActHAlbum.eAlbumFromKey, ActHAlbum.eAlbumFromMain);
            cybeRel.GotoActivity(this, ActHAlbum.class, bl);
        } else if (TBtn == HelpBtn) {
            cybeRel.GotoActivity(this, ActNewHelp.class, null);
        } else if (TBtn == GuideBtn) {
            cybeRel.GotoActivity(this, ActGuide.class, null);
        } else if (TBtn == GiftBtn) {
            cybeRel.GotoActivity(this, ActGift.class, null);
        }
    }
}
