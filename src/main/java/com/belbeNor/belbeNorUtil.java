/*
 * Routes the app's map calls to one of several map provider objects, held in a singleton and keyed
 * by MapType. Lifecycle calls fan out to every provider. Camera, marker, path and location calls
 * go only to the provider of the current type, and every such call locks on the provider map.
 * setMapType is the one place that changes the current type: it initialises that provider,
 * deinitialises the others, moves the listener, notifies it and saves the choice. onCreate must
 * run first, because it stores the context, container, Vy and preferences that setMapType and the
 * providers need.
 */
package com.belbeNor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapView;
import com.zalmeRa.lxMjxRule;
import com.velneRia.FlyLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class belbeNorUtil {
    /**
     * Static and shared by all callers. onCreate sets it to false when it creates a provider, and
     * onDestroy sets it back to true.
     */
    public static boolean isMapDestroy = true;
    public static final float mMarkerLen = 30;
    public static final int mMarkerSum = 18;
    /**
     * Eagerly built singleton. The private constructor means getInstance is the only way to reach
     * it.
     */
    private static final belbeNorUtil mMapUtil = new belbeNorUtil();
    private static final String TAG = "belbeNorUtil";
    private static final String prefsDataKey = "prefsData";
    private static final String mapSwitchKey = "mapSwitch";
    private static final String mapTypeKey = "mapType";
    private Context Cntx = null;

    private SharedPreferences prefsData = null;
    /**
     * Selection mode read from and saved to preferences. 0 means automatic choice by location in
     * checkAndSetMapType. Values 1..size pick the entry at that position through switchMapType.
     */
    private int AutoMapType = 0;
    /**
     * Starts as Null, which has no entry in mSupMapList, so feature calls do nothing until
     * onCreate selects a type. onDestroy resets it to Null.
     */
    private MapType mMapType = MapType.Null;
    private float Vy = 1024;
    private ViewGroup mMapView = null;
    /**
     * Anonymous HashMap subclass filled in its initialiser, so each supported type has exactly one
     * provider for the app's lifetime. The map also serves as the lock for all provider access.
     */
    private final Map<MapType, belbeNor> mSupMapList = new HashMap<MapType, belbeNor>() {
        {
            put(MapType.Google, new lxGoogleMap());
        }
    };
    private OnMapListener mMapCbk = null;

    private belbeNorUtil() {
    }

    public static belbeNorUtil getInstance() {
        return mMapUtil;
    }

    /**
     * Stores the listener and hands it only to the provider of the current type; every other
     * provider gets null. setMapType repeats this routing when the type changes.
     */
    public void setOnMapListener(final OnMapListener l) {
        mMapCbk = l;

        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.mMapCbk = key == mMapType ? mMapCbk : null;
                }
            }
        }
    }

    /**
     * Logs every supported key, then returns the first key in HashMap iteration order, or null if
     * no provider is registered. With only Google registered, it returns Google.
     */
    public MapType getDefaultMapType() {
        Set<Map.Entry<MapType, belbeNor>> entrySet = mSupMapList.entrySet();
        for (Map.Entry<MapType, belbeNor> entry : entrySet) {
            Log.d(TAG, "getDefaultMapType: " + entry.getKey());
        }

        entrySet = mSupMapList.entrySet();
        for (Map.Entry<MapType, belbeNor> entry : entrySet) {
            return entry.getKey();
        }

        return null;
    }

    /**
     * Must run before any other call. The context, container, Vy and preferences stored here are
     * read later by setMapType and passed to the providers' initMap.
     */
    public void onCreate(Context cntx, Bundle savedInstanceState, ViewGroup mapContainer, MapView gMap, float Vy) {
        Cntx = cntx;
        mMapView = mapContainer;
        this.Vy = Vy;

        prefsData = Cntx.getSharedPreferences(prefsDataKey,
                Context.MODE_PRIVATE);

        Log.d(TAG, "地图: 创建");
        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    // Only the Google provider is given the MapView passed in, and it gets it
                    // before its own onCreate runs.
                    if (map instanceof lxGoogleMap)
                    {
                        ((lxGoogleMap)map).setMapView(gMap);
                    }
                    isMapDestroy = false;
                    map.onCreate(cntx, savedInstanceState);
                }
            }
        }

        MapType mapType = getDefaultMapType();
        // The saved mode and type come back from preferences. If nothing was saved, the type falls
        // back to the default key's name.
        AutoMapType = prefsData.getInt(mapSwitchKey, 0);
        String savedType = prefsData.getString(mapTypeKey, mapType.toString());
        // Only accept a saved type that is still supported
        for (MapType key : mSupMapList.keySet()) {
            // Compares by enum name, so a saved name for a type that has no provider is ignored
            // and the default is kept.
            if (key.toString().equals(savedType)) {
                mapType = key;
                break;
            }
        }

        Log.d(TAG, "mapType 0: " + mMapType + " " + mapType + "  " + AutoMapType);

        // Selecting the type here runs initMap on the chosen provider and writes the preferences
        // back right away.
        setMapType(mapType);
    }

    public void onStart() {
        Log.d(TAG, "地图: onStart");
        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.onStart();
                }
            }
        }
    }

    public void onResume() {
        Log.d(TAG, "地图: onResume");
        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.onResume();
                }
            }
        }
    }

    public void onPause() {
        Log.d(TAG, "地图: 暂停");
        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.onPause();
                }
            }
        }
    }

    public void onStop() {
        Log.d(TAG, "地图: 停止");
        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.onStop();
                }
            }

        }
    }

    /**
     * Each provider is deinitialised before it is destroyed, and loses its listener. Clearing
     * mMapType to Null afterwards turns later feature calls into no-ops that return their
     * defaults.
     */
    public void onDestroy() {
        Log.d(TAG, "地图: 销毁");

        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.deinitMap(mMapView);
                    map.onDestroy();
                    map.mMapCbk = null;
                }
            }
            isMapDestroy = true;
            mMapType = MapType.Null;
            Cntx = null;
            mMapView = null;
            mMapCbk = null;
        }
    }

    public void onLowMemory() {
        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.onLowMemory();
                }
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    map.onSaveInstanceState(outState);
                }
            }
        }
    }

    /**
     * This and the other feature methods below look up only the current type's provider. When
     * there is none (before onCreate or after onDestroy), they do nothing or return false, null, 0
     * or an empty lxLoc.
     */
    public void moveCameraDef() {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.moveCameraDef();
            }
        }
    }

    public boolean moveCameraAir() {
        boolean ret = false;
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                ret = map.moveCameraAir();
            }
        }

        return ret;
    }

    public void setLocationType(boolean set) {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.setLocationType(set);
            }
        }
    }

    public FrameLayout getMapView() {
        FrameLayout layout = null;
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                layout = map.getMapView();
            }
        }
        return layout;
    }

    public void searchAircraftClean() {

        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.searchAircraftClean();
            }
        }
    }

    public void searchAircraftLatLng(FlyLog.RecInFo info) {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.searchAircraftLatLng(info);
            }
        }
    }

    public void setAircraftLatLng(double longitude, double latitude,
                                  float altitude, float accuracy) {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.setAircraftLatLng(longitude, latitude, altitude, accuracy);
            }
        }
    }

    /**
     * Acts only in automatic mode (AutoMapType 0). Note that lxLoc takes longitude first. Zero or
     * invalid positions are skipped, so an unset fix cannot force a type.
     */
    public void checkAndSetMapType(double lat, double lon) {
        if (AutoMapType != 0) {
            return;
        }

        lxGps.lxLoc locTmp = new lxGps.lxLoc(lon, lat);
        if (locTmp.isZero() || locTmp.isInvalid()) {
            return;
        }

        boolean isLocationOutOfChina = lxGps.isLocationOutOfChina(lat, lon);

        // Picks Google when lxGps.isLocationOutOfChina is true, otherwise Gaoder. With only Google
        // registered, a location where it is false picks Gaoder, which fails containsKey and falls
        // back to getDefaultMapType, which is Google.
        MapType mapType = isLocationOutOfChina ? MapType.Google : MapType.Gaoder;

        boolean contains = mSupMapList.containsKey(mapType);

        mapType = contains ? mapType : getDefaultMapType();

        // Calls setMapType even when the type is unchanged, so initMap runs again and the
        // preferences are rewritten on every accepted fix.
        setMapType(mapType);

        Log.w(TAG, String.format(Locale.ENGLISH, "确定地图类型 当前地图:%s  定位%s {lat:%f, lon:%f}"
                , mMapType, isLocationOutOfChina ? "国外" : "国内", lat, lon));
    }

    public boolean checkMapType(MapType type) {
        return type == mMapType;
    }

    /**
     * Does nothing with fewer than two providers. Otherwise it cycles AutoMapType through 0..size.
     * For two providers, 0→1 selects the first entry, 1→2 the second, and 2→0 returns to automatic
     * mode without calling setMapType, so the current type stays until checkAndSetMapType runs.
     */
    public int switchMapType() {
        if (mSupMapList.size() < 2) {
            return AutoMapType;
        }
        AutoMapType = (AutoMapType + 1) % (mSupMapList.size() + 1);
        int i = 0;

        Set<Map.Entry<MapType, belbeNor>> entries = mSupMapList.entrySet();
        for (Map.Entry<MapType, belbeNor> entry : entries) {
            // The position in HashMap iteration order decides which type a given AutoMapType value
            // selects.
            if (((AutoMapType - 1) == i)) {
                setMapType(entry.getKey());
                break;
            }

            i++;
        }

        return AutoMapType;
    }

    public MapType getMapType() {
        return mMapType;
    }

    /**
     * Null or unsupported types are ignored, leaving both state and preferences untouched.
     */
    public void setMapType(MapType mapType) {
        if (mapType == null) return;
        if (!mSupMapList.containsKey(mapType)) {
            return;
        }

        // Written before the loop so that the listener routing and the initMap/deinitMap choice
        // below both use the new type.
        mMapType = mapType;

        synchronized (mSupMapList) {

            Set<MapType> keySet = mSupMapList.keySet();
            for (MapType key : keySet) {
                belbeNor map = mSupMapList.get(key);
                if (map != null) {
                    Log.d(TAG, "mapType 2: " + mMapType.toString() + "       " + key.toString() + "    " + (prefsData != null));
                    map.mMapCbk = key == mMapType ? mMapCbk : null;
                    // initMap runs on the selected provider even when it was already current.
                    // deinitMap runs on each other provider every time.
                    if (key == mMapType)
                        map.initMap(mMapView, Vy);
                    else
                        map.deinitMap(mMapView);
                }
            }

            // The listener is told after the providers are switched, so it sees the new provider
            // already initialised.
            if (mMapCbk != null) {
                mMapCbk.onMapTypeChange(mMapType);
            }
        }

        // Nothing is saved until onCreate has loaded preferences. commit writes synchronously and
        // returns whether the write succeeded; that result is only logged.
        if (prefsData != null) {
            SharedPreferences.Editor editor = prefsData.edit();
            editor.putString(mapTypeKey, mMapType.toString());
            editor.putInt(mapSwitchKey, AutoMapType);
            boolean commit = editor.commit();
            Log.d(TAG, "mapType 1:" + (commit ? 1 : -1) + "  " + mMapType.toString() + "  " + AutoMapType);
        }
    }

    public void setMapMode(boolean isMapMode) {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.setMapMode(isMapMode);
            }
        }
    }

    public boolean addMarkerAndUpLine(double lon, double lat) {
        boolean ret = false;
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                ret = map.addMarkerAndUpLine(lon, lat);
            }
        }
        return ret;
    }

    public void apenAircraftToLine() {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.apenAircraftToLine();
            }
        }
    }

    public void setPathLine(List<PointF> list) {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.setPathLine(list);
            }
        }
    }

    public void setCleanMarkerList() {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                map.setCleanMarkerList();
            }
        }
    }

    public int submitGpsPointDada(int mumberOfPoints, final OnSubmitGpsDadaListenr jb) {
        int size = 0;
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                size = map.submitGpsPointDada(mumberOfPoints, jb);
            }
        }
        return size;
    }

    public lxGps.lxLoc getCurLocation() {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                return map.getCurLocation();
            }
        }
        // Returns a fresh default lxLoc instead of null when no provider is current.
        return new lxGps.lxLoc();
    }

    public int getMarksCount() {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                return map.getMarksCount();
            }
        }
        return 0;
    }

    /**
     * Returns 0 when there is no current provider, which differs from the -1 a provider starts
     * with.
     */
    public float getAccuracy() {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                return map.accuracy;
            }
        }
        return 0;
    }

    public long getUpLatLonDtTime() {
        synchronized (mSupMapList) {
            belbeNor map = mSupMapList.get(mMapType);
            if (map != null) {
                return map.LatLonTimeDtMs;
            }
        }
        return 0;
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by colons.
     * Bytes 0x0A and 0xFF become "0A:" and "FF:", and the final substring drops the trailing
     * colon, giving "0A:FF". Returns null if the package or the algorithm cannot be found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Integer.toHexString drops leading zeros, so single-digit bytes are padded to
                // keep every pair two characters long.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null stands for "no type selected" and never has a provider in mSupMapList.
     */
    public enum MapType {
        Null,
        Gaoder,
        Google;
    }

    /**
     * Implemented by the app and handed only to the current provider. setMapType calls
     * onMapTypeChange here; the other callbacks are left to the providers.
     */
    public interface OnMapListener {
        void onMapTypeChange(MapType type);

        void onMapMarkSumChange(int sum);

        void onMapClick(double lat, double lon);

        void onLocationChanged(double latitude, double longitude, boolean offset);

        void onMapScaleChanged(double lat, double lon, float scl, float bearing);
    }

    /**
     * Callback passed through submitGpsPointDada to the current provider, which supplies the
     * mapType, arg1 and the points.
     */
    public interface OnSubmitGpsDadaListenr {
        void OnSubmitGpsDadaCbk(int mapType, int arg1, lxMjxRule.lxPt... latLon);
    }
}
