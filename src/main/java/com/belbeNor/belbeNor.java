package com.belbeNor;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velneRia.FlyLog;

import java.util.List;

/**
 * Base for one map provider. belbeNorUtil keeps one instance per MapType, sends lifecycle calls to
 * every instance and feature calls only to the instance of the current type.
 */
public abstract class belbeNor {

    public Context Cntx = null;

    public float Vy = 1024;
    public boolean isMapFollow = false;

    public float mAircraftYaw = 0;

    public float mCircleRadius = 0;
    public float MapDefScl = 19;

    public long LatLonTimeDtMs = 0;
    public final lxGps.lxLoc mGpsCoord = new lxGps.lxLoc();
    /**
     * Starts at -1. belbeNorUtil.getAccuracy reads this field straight from the active map.
     */
    public float accuracy = -1;

    /**
     * belbeNorUtil sets this only on the map of the current type and sets it to null on all others,
     * so implementations must handle a null callback.
     */
    public belbeNorUtil.OnMapListener mMapCbk = null;
    public final lxGps mCity = new lxGps();

    public abstract void onCreate(Context cntx, Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onLowMemory();

    public abstract void onSaveInstanceState(Bundle outState);

    /**
     * belbeNorUtil calls initMap each time this type is selected, even when it is already current. It
     * calls deinitMap whenever another type is selected and again on destroy, so both methods must
     * cope with repeated calls.
     */
    public abstract void initMap(ViewGroup mapView, float vy);

    public abstract void deinitMap(ViewGroup mapView);

    public abstract void setMapMode(boolean isMapMode);

    public abstract void moveCameraDef();

    public abstract boolean moveCameraAir();

    public abstract void setLocationType(boolean set);

    public abstract FrameLayout getMapView();

    public abstract void searchAircraftClean();

    public abstract void searchAircraftLatLng(FlyLog.RecInFo info);

    public abstract void setAircraftLatLng(double longitude, double latitude,
                                           float altitude, float accuracy);

    public abstract boolean addMarkerAndUpLine(double lon, double lat);

    public abstract void apenAircraftToLine();

    public abstract void setAircraftPhoneLine();

    public abstract void setPathLine(List<PointF> list);

    public abstract void setCleanMarkerList();

    public abstract void AircraftClean();

    public abstract int submitGpsPointDada(int mumberOfPoints, final belbeNorUtil.OnSubmitGpsDadaListenr jb);

    public abstract lxGps.lxLoc getCurLocation();

    public abstract int getMarksCount();

    public abstract void setCurFence(double hmLat, double hmLon, double hmRadius);

    public abstract String[] getAreas(String provider);
}
