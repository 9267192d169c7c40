/*
 * Shows the flight records held by the shared FlyLog instance in a table and opens a map for the
 * record the user picks. onCreate loads the records and the unit choice, then onFindView builds
 * the adapter and onSetLayout sizes the header. onSetLayout then hands the same column widths to
 * the adapter, so the header and the rows line up. A search tap comes back through the adapter's
 * mBtnClick hook to onFlyLogAptBtnClick, which packs the record as JSON for ActMap.
 */
package com.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.FlyLogApt;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.velneRia.FlyLog;
import com.velneRia.lgConfigureEISView;
import com.fenronor.R;

/**
 * Every flight record in a table: search, date, distance, height, latitude and longitude. The
 * table is wider than the screen and scrolls sideways; a record's search icon opens ActMap on it.
 */
public class ActFlyLog extends ActBasic implements FlyLogApt.onBtnClick {
    /**
     * Shared instance; onCreate calls init(this) on it before onFindView reads its list for the
     * adapter.
     */
    private FlyLog mFlyLog = FlyLog.getInstance();
    /**
     * Read once in onCreate and handed to the adapter once; nothing on this screen reads it again.
     */
    private boolean mIsMetric;

    private FrameLayout TitleBar;
    private lxImg bkBtn;
    private TextView title;
    private HorizontalScrollView HScrollView;
    private TextView SearchTx, DateTx, DistTx, HeighTx, LatTx, LongTx;
    private ListView RecListView;
    private FlyLogApt RecApt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_flylog);

        // Must come before onFindView, which passes mFlyLog.getList() to the adapter.
        mFlyLog.init(this);
        mIsMetric = lgConfigureEISView.isMetric(this);

        // onFindView creates RecApt, and onSetLayout calls setTextH and setTextWScl on it, so
        // swapping these two calls would use a null adapter.
        onFindView();
        onSetLayout();
        bkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onFindView() {
        TitleBar = findViewById(R.id.ActFlyLogTitleBar);
        bkBtn = findViewById(R.id.ActFlyLogBackBtn);
        bkBtn.Init(false, R.mipmap.flylog_back, R.mipmap.flylog_back);
        title = findViewById(R.id.ActFlyLogTitle);
        HScrollView = findViewById(R.id.ActFlyLogHScrollView);
        SearchTx = findViewById(R.id.ActFlyLogSearchTx);
        DateTx = findViewById(R.id.ActFlyLogDateTx);
        DistTx = findViewById(R.id.ActFlyLogDistTx);
        HeighTx = findViewById(R.id.ActFlyLogHeightx);
        LatTx = findViewById(R.id.ActFlyLogLatTx);
        LongTx = findViewById(R.id.ActFlyLogLongTx);
        RecListView = findViewById(R.id.ActFlyLogRecListView);

        title.setText(getString(R.string.log_AllLog));
        SearchTx.setText(getString(R.string.configure_SearchTx));
        DateTx.setText(getString(R.string.configure_DateTx));
        DistTx.setText(getString(R.string.configure_DistTx));
        HeighTx.setText(getString(R.string.configure_HeighTx));
        LatTx.setText(getString(R.string.configure_LatTx));
        LongTx.setText(getString(R.string.configure_LongTx));

        // The search icons are live here: there is no drone link that a search would disturb.
        RecApt = new FlyLogApt(this, mFlyLog.getList(), true);
        // Makes this activity the adapter's click target, so a search tap in a row lands in
        // onFlyLogAptBtnClick.
        RecApt.mBtnClick = this;
        RecApt.setIsMetric(mIsMetric);
        RecApt.setIsDisCnnect(true);
        RecListView.setAdapter(RecApt);
        RecListView.setDividerHeight(0);
    }

    /**
     * Same bar as ActReward. The columns follow lxConfigureView's record list: the date 1.6 times
     * a quarter of the width, the four numbers a quarter each, so the table outgrows the screen.
     */
    private void onSetLayout() {
        // The bar is 6% of Vx high and the back icon is 40% of that; the (height - size) * 0.5
        // offset centres it, e.g. height 60 gives size 24 at y 18.
        float height = Vx * 0.06f;
        float size = height * 0.4f;
        cybeRel.setViewFLayout(0, 0, Vy, height, TitleBar);
        cybeRel.setViewFLayout(Idn, (height - size) * 0.5f, size, size, bkBtn);
        cybeRel.setViewFLayout(0, 0, Vy, height, title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        cybeRel.setViewFLayout(0, height, Vy, Vx - height, HScrollView);

        float rowH = Vx * 0.05f;
        float itemW = Vy / 4;
        float item1W = itemW * 1.6f;
        float searchW = itemW * 0.8f;
        // x walks left to right from a margin of Idn, growing by each column's width after that
        // column is placed; at the end it is the right edge of the last column.
        float x = Idn;
        cybeRel.setViewFLayout(x, 0, searchW, rowH, SearchTx);
        x += searchW;
        cybeRel.setViewFLayout(x, 0, item1W, rowH, DateTx);
        x += item1W;
        cybeRel.setViewFLayout(x, 0, itemW, rowH, DistTx);
        x += itemW;
        cybeRel.setViewFLayout(x, 0, itemW, rowH, HeighTx);
        x += itemW;
        cybeRel.setViewFLayout(x, 0, itemW, rowH, LatTx);
        x += itemW;
        cybeRel.setViewFLayout(x, 0, itemW, rowH, LongTx);
        x += itemW;

        // A right margin equal to the left one is added, so listW = 2*Idn + 6.4*itemW (0.8 + 1.6 +
        // 4 quarters), that is 2*Idn + 1.6*Vy.
        float listW = x + Idn;
        // The list sits under the header row, and its height is what remains after the bar and the
        // header.
        cybeRel.setViewFLayout(0, rowH, listW, Vx - height - rowH, RecListView);
        // The fractions share the width inside the margins, so they add up to 1.
        float tw0 = listW - Idn * 2;
        RecApt.setTextH(rowH, Idn);
        // Worked numbers: tw0 = 6.4*itemW, so search gets 0.8/6.4 = 0.125, date 1.6/6.4 = 0.25 and
        // each number column 1/6.4 = 0.15625; 0.125 + 0.25 + 4*0.15625 = 1.
        RecApt.setTextWScl(searchW / tw0, item1W / tw0, itemW / tw0, itemW / tw0, itemW / tw0, itemW / tw0);

        // Header text is a third of the row height in pixels, e.g. a 50 px row gives 16.5 px.
        float tx = rowH * 0.33f;
        SearchTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, tx);
        DateTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, tx);
        DistTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, tx);
        HeighTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, tx);
        LatTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, tx);
        LongTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, tx);
    }

    @Override
    public void onFlyLogAptBtnClick(FlyLogApt Parent, FlyLog.RecInFo info) {
        // The record travels as its JSON string under "RecInfo", the key ActMap reads back with
        // getString.
        Bundle b = new Bundle();
        b.putString("RecInfo", info.getJson());
        cybeRel.GotoActivity(ActFlyLog.this, ActMap.class, b);
    }
}
