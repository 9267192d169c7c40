/*
 * Opens a map for one flight record passed in the launching intent and marks where that record
 * puts the aircraft. The belbeNorUtil instance is shared: this screen sets its listener, hands it
 * both map containers in onCreate and forwards every lifecycle call to it. Of the map callbacks,
 * only onMapScaleChanged does anything here.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.belbeNor.belbeNorUtil;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.google.android.gms.maps.MapView;
import com.velneRia.FlyLog;
import com.fenronor.R;

/**
 * Finds the drone: shows where one flight record left it. The record comes as JSON under the extra
 * "RecInfo" and is put on the map through belbeNorUtil, which this screen drives like ActStPlay.
 */
public class ActMap extends ActBasic {
    private static final String TAG = "ActMap";
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
    private FlyLog.RecInFo mRecInFo = null;
    /**
     * The map reports camera changes only once it is ready, so the first one puts the record on
     * it; the search marker moves the camera itself, so this runs once.
     */
    private boolean isSearchShow = false;

    private FrameLayout mMapView;
    private MapView googleMapView;
    private lxImg bkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map);

        Bundle b = getIntent().getExtras();
        // A missing extra still builds a RecInFo, from null, so mRecInFo is never null after this
        // line.
        mRecInFo = new FlyLog.RecInFo(b == null ? null : b.getString("RecInfo"));
        Log.d(TAG, "onCreate: " + mRecInFo.toString());

        onFindView();
        // Set before mMapUtil.onCreate, so callbacks raised while the map is created already reach
        // mMapCbk.
        mMapUtil.setOnMapListener(mMapCbk);
        // Needs the views found by onFindView, which is why that call comes first.
        mMapUtil.onCreate(this, savedInstanceState, mMapView, googleMapView, Vy);
        onSetLayout();

        bkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onFindView() {
        mMapView = findViewById(R.id.ActMapMapView);
        googleMapView = findViewById(R.id.ActMapGoogleMapView);
        bkBtn = findViewById(R.id.ActMapBackBtn);
        bkBtn.Init(false, R.mipmap.flylog_back, R.mipmap.flylog_back);
    }

    private void onSetLayout() {
        // The side is 0.036 of Vx, e.g. 1080 gives about 38.9.
        float size = Vx * 0.06f * 0.6f;
        cybeRel.setViewFLayout(Idn, Idn, size, size, bkBtn);
    }

    private final belbeNorUtil.OnMapListener mMapCbk = new belbeNorUtil.OnMapListener() {
        @Override
        public void onMapTypeChange(belbeNorUtil.MapType type) {
        }

        @Override
        public void onMapMarkSumChange(int sum) {
        }

        @Override
        public void onMapClick(double lat, double lon) {
        }

        @Override
        public void onLocationChanged(double latitude, double longitude, boolean offset) {
        }

        @Override
        public void onMapScaleChanged(double lat, double lon, float scl, float bearing) {
            // The flag is set before the search call, so a scale change raised during
            // searchAircraftLatLng returns here instead of searching again.
            if (isSearchShow) {
                return;
            }
            isSearchShow = true;
            mMapUtil.searchAircraftLatLng(mRecInFo);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        mMapUtil.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapUtil.onResume();
    }

    @Override
    protected void onPause() {
        // Teardown calls reach the util before super and setup calls after it, matching the
        // activity's own order.
        mMapUtil.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMapUtil.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapUtil.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapUtil.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The util saves its state into the same bundle that a later onCreate passes back to
        // mMapUtil.onCreate.
        mMapUtil.onSaveInstanceState(outState);
    }
}
