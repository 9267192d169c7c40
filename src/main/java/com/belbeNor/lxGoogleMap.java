/*
 * Shows a Google MapView and runs a GoogleApiClient location client as a belbeNor subclass. It
 * draws an aircraft marker, a search marker, numbered route markers joined by a polyline, and a
 * fence circle. The host forwards lifecycle calls: onCreate builds the view and client and asks
 * for the map asynchronously, initMap attaches the view and connects the client, and deinitMap
 * removes overlays and stops updates. Map location setup finishes in whichever of onMapReady and
 * onConnected runs second, because each checks for the other. Fused positions flow through
 * onLocationChanged and onUpdateLocation into the shared mGpsCoord, the map's my-location layer,
 * the fence, the follow camera and a one-at-a-time background reverse geocode. Route markers live
 * in mMarkers, capped at 18 and guarded by the list's own lock, and are handed out in groups of up
 * to three after conversion from GCJ-02 back to WGS-84.
 */
package com.belbeNor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lgProLib.lgPro;
import com.cybeRel.LgFile;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps.lxLoc;
import com.zalmeRa.lxMjxRule.lxPt;
import com.velneRia.FlyLog;
import com.fenronor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class lxGoogleMap extends belbeNor implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
                                                    ,OnMapReadyCallback, LocationListener {
    private static final String TAG = "谷歌地图";

    /**
     * Built in onCreate and connected in initMap; onResume, onPause, setLocationUpdates and
     * onMapReady all check isConnected before relying on it.
     */
    private GoogleApiClient  mApiClient          = null;

    /**
     * Created in onCreate only when setMapView has not already supplied one; every lifecycle
     * forwarder returns early while it is null.
     */
    private MapView    GgMapView   = null;
    /**
     * Marker placed by searchAircraftLatLng; it is created and removed under the lock on this.
     */
    private Marker SearchAircraftMk;
    /**
     * Route markers, at most 18, numbered from 1 in insertion order; code that reads or edits
     * several markers together holds the lock on this list.
     */
    public final List<Marker> mMarkers  = new ArrayList<>();
    /**
     * Red route line, rebuilt from scratch by setMapPolyline and null when there are no markers.
     */
    public Polyline         mGdPolyline = null;
    /**
     * Live aircraft icon; its rotation is recomputed from the camera bearing and mAircraftYaw
     * whenever either changes.
     */
    private Marker             mAircraftMk = null;
    /**
     * Set by onMapReady and cleared in onDestroy; most drawing methods call it without a null
     * check and so need the map to be ready.
     */
    private GoogleMap       gMap;
    private UiSettings      mMapSets;
    /**
     * The satellite choice is kept here so onConnected can reapply it once the map is ready.
     */
    private boolean         isWx        = false;
    private   LocationRequest mLocationRequest = null;

    /**
     * Blue two-point line from the aircraft to the phone position, replaced on each
     * setAircraftPhoneLine call.
     */
    public    Polyline mArfPholine = null;

    /**
     * Listener handed in by the map when its my-location layer activates mLocationSource;
     * onUpdateLocation pushes each accepted position through it.
     */
    private LocationSource.OnLocationChangedListener mLocationChangeCbk = null;
    /**
     * Location source installed on the map in onConnected. Activation starts fused updates and
     * deactivation stops them, so the map's own position dot moves only with positions that
     * onUpdateLocation accepts.
     */
    private LocationSource  mLocationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener cbk) {
            //在此处记录下OnLocationChangedListener，当有位置更新是调用它的oLocationChanged函数即可更新当前位置
            mLocationChangeCbk = cbk;
            Log.d(TAG, "设置位置更新00002");
            setLocationUpdates(true);
        }

        @Override
        public void deactivate() {
            mLocationChangeCbk = null;
            Log.d(TAG, "设置位置更新00003");
            setLocationUpdates(false);
        }
    };

    //限定圆
    private Circle mCurFence = null;

    /* 方案1*/
    private        lxGps.lxLoc TmpLoc    = null;
    /**
     * TmpLoc and this time hold the previous accepted position; they are used only to log the
     * distance and elapsed time between positions.
     */
    private        long           TmpTimeMs = 0;
    /**
     * Previous raw position for the jump filter in onUpdateLocation. It is overwritten before the
     * distance check, so a rejected position still becomes the reference for the next one.
     */
    private final  lxGps.lxLoc OldLoc    = new lxGps.lxLoc();

    /* 方案2*/
    private boolean isUpdataCoord  = true;
    /**
     * Time of the previous onLocationChanged callback; zero means no callback yet, and initMap
     * resets it to zero.
     */
    private long OldTimeMs   = 0;

    /**
     * True while a reverse geocode runs, and left true after a lookup finds a locality, so
     * onGeocoder starts no further lookups after that.
     */
    private boolean isGeocoder = false;


    /**存储mapview的bundle*/
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    /**
     * The map view and API client are built on the application context rather than the one passed
     * in. Saved map state sits in a nested bundle under MAPVIEW_BUNDLE_KEY, matching
     * onSaveInstanceState. getMapAsync later calls onMapReady; the client is only built here and
     * is connected by initMap.
     */
    @Override
    public void onCreate(Context Context, Bundle savedInstanceState) {
        Cntx = Context.getApplicationContext();

        Bundle mapBundle = null;
        if (savedInstanceState!=null) {
            mapBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }

        if( GgMapView == null )
            GgMapView     = new MapView(Cntx);

        GgMapView.onCreate(mapBundle);
        GgMapView.getMapAsync(this);

        // mCity is initialised here, before any geocode result can reach mCity.update.
        mCity.init(Cntx);

        mApiClient = new GoogleApiClient.Builder(Cntx)
                     .addConnectionCallbacks(this)
                     .addOnConnectionFailedListener(this)
                     .addApi(LocationServices.API)
                     .build();
        // The request must exist before setLocationUpdates runs, because that method skips the
        // request call when mLocationRequest is null.
        onInitLocationRequest(); // 初始化定位请求
    }

    @Override
    public void onStart() {
        if( GgMapView == null )
            return;
        GgMapView.onStart();
    }

    /**
     * Fused updates resume here only if the client is already connected; otherwise they start when
     * the map activates mLocationSource after connection.
     */
    @Override
    public void onResume() {
        if( GgMapView == null )
            return;
        GgMapView.onResume();
        if (mApiClient.isConnected()) {  // 维持连接状态
            Log.d(TAG, "设置位置更新0000");
            setLocationUpdates(true);
        }

    }

    /**
     * Fused updates stop while paused and are restarted by onResume, provided the client is still
     * connected.
     */
    @Override
    public void onPause() {
        if( GgMapView == null )
            return;
        GgMapView.onPause();
        if (mApiClient.isConnected()) {
            Log.d(TAG, "设置位置更新00001");
            setLocationUpdates(false);
        }
    }

    @Override
    public void onStop() {
        if( GgMapView == null )
            return;
        GgMapView.onStop();
    }

    @Override
    public void onDestroy() {

        // The client is disconnected before the map view is destroyed, which ends location
        // delivery first.
        if( mApiClient != null && (mApiClient.isConnected() ||   mApiClient.isConnecting())) {
            mApiClient.disconnect();
        }

        // MapView.onDestroy is forwarded whether or not the map had become ready; gMap is cleared first.
        gMap    = null;
        Log.d(TAG, "onDestroy: "+ (GgMapView == null));
        if( GgMapView == null )
            return;
        GgMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if( GgMapView == null )
            return;
        GgMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // An existing nested bundle is reused, or a new one is created and attached, so the map
        // view writes into the same bundle that onCreate reads back.
        Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }

        GgMapView.onSaveInstanceState(mapViewBundle);
    }


    /**
     * A view supplied before onCreate is used instead of a new one; it must come first, since
     * onCreate forwards the lifecycle and requests the map on whatever view is set.
     */
    public void setMapView(MapView mapView) {
        GgMapView     = mapView;
    }

    @Override
    public FrameLayout getMapView() {
        return GgMapView;
    }

    /**
     * Removing and then re-adding the view at index 0 places it beneath the parent's other
     * children and avoids adding it twice when initMap runs again on the same parent. Resetting
     * isUpdataCoord and OldTimeMs makes the first callback after connecting measure its interval
     * from zero.
     */
    @Override
    public void initMap(ViewGroup parent, float Vy) {

        parent.removeView(GgMapView);
        parent.addView(GgMapView, 0);

        super.Vy = Vy;

        // Makes sure a Google subfolder exists under the path that lgPro.getGdMapPath returns.
        String iconDefPath = lgPro.getGdMapPath(Cntx);
        LgFile.createDir(iconDefPath + "Google/");


        isUpdataCoord = true;
        OldTimeMs     = 0;

        if (mApiClient != null) {
            mApiClient.connect();
        }
    }

    /**
     * Clears the custom location source first, so any layer that is enabled falls back to the
     * map's default provider. Without fine or coarse location permission it returns without
     * touching the layer.
     */
    private  void setMyLocationEnabled(boolean en){
        gMap.setLocationSource(null);

        if (ActivityCompat.checkSelfPermission(Cntx, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
             ActivityCompat.checkSelfPermission(Cntx, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        gMap.setMyLocationEnabled(en);
    }

    /**
     * Does nothing when parent is null, leaving overlays and the client as they are. Otherwise it
     * detaches the view, removes the aircraft, search and fence overlays, stops updates and
     * disconnects the client; route markers in mMarkers stay on the map.
     */
    @Override
    public void deinitMap(ViewGroup parent) {

        if( parent == null )
            return;

        parent.removeView(GgMapView);

        if( mAircraftMk != null ){
            mAircraftMk.remove();
            mAircraftMk = null;
        }

        if( SearchAircraftMk != null ){
            SearchAircraftMk.remove();
            SearchAircraftMk = null;
        }
        // The circle belongs to this map; the next map draws its own.
        if( mCurFence != null ){
            mCurFence.remove();
            mCurFence = null;
        }
        // deactivate clears mLocationChangeCbk and removes fused updates while the client is still
        // connected, which is why it runs before disconnect.
        if (mLocationSource != null) {
            mLocationSource.deactivate();
        }
        if (gMap != null) {
            gMap.setLocationSource(null);
            setMyLocationEnabled(false);
        }
        if(mApiClient != null)
          mApiClient.disconnect();

    }

    /**
     * Adds a numbered marker and redraws the route only while fewer than 18 markers exist; at the
     * limit the call still reports the count. Example: with 17 markers a call adds the 18th and
     * returns true, and each later call adds nothing and also returns true.
     */
    @Override
    public boolean addMarkerAndUpLine(double lat, double lon) {
        //最多支持标记18个点
        synchronized (mMarkers) {
            if( mMarkers.size() < 18 ) {
                mMarkers.add(greateGdPathsMarkerView(lat, lon, mMarkers.size()));
                setMapPolyline(mMarkers, false);
            }
        }

        if( mMapCbk   != null ){
            mMapCbk.onMapMarkSumChange(mMarkers.size());
        }
        return mMarkers.size() >= 18;
    }

    @Override
    public void apenAircraftToLine() {
        setMapPolyline(mMarkers, true);
    }

    /**
     * Does nothing until an aircraft marker exists. The previous line is removed first, so at most
     * one aircraft-to-phone line is on the map; the phone end is mGpsCoord as it stands, read
     * without its lock.
     */
    @Override
    public void setAircraftPhoneLine() {
        if( mAircraftMk == null )
            return;

        if( mArfPholine != null ) {
            mArfPholine.remove();
            mArfPholine = null;
        }

        List<LatLng> points = new ArrayList<>() ;
        points.add(mAircraftMk.getPosition());
        points.add(new LatLng(mGpsCoord.lat,mGpsCoord.lon));

        mArfPholine = gMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(6)
                .color(Color.argb(255,0,0,255)));



    }

    /**
     * True selects the hybrid map and false selects terrain. The choice is stored even before the
     * map is ready so that onConnected can apply it later.
     */
    @Override
    public void setMapMode(boolean isWx) {
        this.isWx   = isWx;
        if( gMap              != null )
            gMap.setMapType(isWx ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_TERRAIN);
    }

    /**
     * Only sets isMapFollow; onUpdateLocation reads it on each accepted position to decide whether
     * the camera pans.
     */
    @Override
    public void setLocationType(boolean flowGps) {
        isMapFollow = flowGps;
    }

    /**
     * Returns without moving when the map is not ready or mGpsCoord is invalid. After centring on
     * the phone at MapDefScl under the mGpsCoord lock, it calls moveCamera with the new target so
     * that the aircraft rotation and the scale callback are refreshed.
     */
    @Override
    public void moveCameraDef() {
        synchronized (mGpsCoord) {
           if( gMap == null || mGpsCoord.isInvalid() )
               return;
           gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mGpsCoord.lat, mGpsCoord.lon), MapDefScl));
        }
        moveCamera(gMap.getCameraPosition().target, MapDefScl);

    }

    /**
     * Returns false without moving when the map or the aircraft marker is missing, and true after
     * centring on the aircraft at MapDefScl.
     */
    @Override
    public boolean moveCameraAir() {
        if( gMap == null ||  mAircraftMk == null )
            return false;

        moveCamera(mAircraftMk.getPosition(), MapDefScl);
        return true;
    }

    /**
     * The aircraft is rotated by 360 minus the difference between camera bearing and yaw, which
     * keeps the icon pointing along its yaw as the map turns. Example: bearing 30 and yaw 90 give
     * a difference of -60 and a rotation of 420, the same as 60 degrees.
     */
    private void moveCamera(LatLng latLng, float scl){
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), scl));
        float absAmpYaw = gMap.getCameraPosition().bearing - mAircraftYaw;
        if( mAircraftMk         != null )
            mAircraftMk.setRotation(360-absAmpYaw);

        if( mMapCbk   != null )
            mMapCbk.onMapScaleChanged(latLng.latitude, latLng.longitude,
                                      gMap.getCameraPosition().zoom, gMap.getCameraPosition().bearing);
    }

    /**
     * Hides the info window before removing the marker, under the same lock on this that
     * searchAircraftLatLng uses to create the marker.
     */
    @Override
    public void searchAircraftClean() {
        synchronized (this) {
            if (SearchAircraftMk != null) {
                SearchAircraftMk.hideInfoWindow();
                SearchAircraftMk.remove();
                SearchAircraftMk = null;
            }
        }
    }

    /**
     * Clears the live aircraft marker first, so only the search result shows. The recorded drone
     * position is converted from WGS-84 to GCJ-02, the marker title is the record's start time,
     * and the camera jumps there at MapDefScl. If addMarker returns null, nothing is stored and
     * the camera does not move.
     */
    @Override
    public void searchAircraftLatLng(FlyLog.RecInFo recInFo) {
        if( recInFo == null )
            return;

        AircraftClean();
        LatLng  lonLat   = wgs84_gcj02(recInFo.Drone.lat,recInFo.Drone.lon);  //转为国测局坐标
        String time = cybeRel.TimeLong2Str("yyyy-MM-dd HH:mm:ss", recInFo.getStartTimeMs());
        String dstS = String.format(Locale.ENGLISH, "D:%.1fm", recInFo.Distance);
        String heiS = String.format(Locale.ENGLISH, "H:%.1fm", recInFo.High);

        synchronized (this) {
            if (SearchAircraftMk == null) {
                // The search icon is square, with a side of 0.07 times Vy; its text size is 32
                // percent of that side.
                float wd  =      0.07f*Vy;
                float hg  =      wd;
                TextView tv = new TextView(Cntx);
                tv.setText(null);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wd * 0.32f);
                tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                tv.setPadding(0,0,0,0);
                tv.setTextColor(0xff0091ff);
                tv.setBackgroundResource(R.mipmap.aircraft_marker0);
                cybeRel.setViewLayoutWH(wd, hg, tv);


                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(lonLat);
                markerOption.anchor(0.5f, 0.5f);
                markerOption.draggable(false);
                markerOption.icon(fromView(tv));

                Log.d(TAG, "searchAircraftLatLng: "+ false +" "+ (gMap == null) + "  ");
                Marker m = gMap.addMarker(markerOption);
                if (m == null)
                    return;
                SearchAircraftMk = m;
            } else {
                SearchAircraftMk.setPosition(lonLat);
            }

            SearchAircraftMk.setTitle(time);
            SearchAircraftMk.showInfoWindow();

            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lonLat, MapDefScl));
        }
    }

    /**
     * Uses the same removal pattern as searchAircraftClean, applied to the live aircraft marker.
     */
    @Override
    public void AircraftClean() {
        synchronized (this) {
            if (mAircraftMk != null) {
                mAircraftMk.hideInfoWindow();
                mAircraftMk.remove();
                mAircraftMk = null;
            }
        }
    }

    /**
     * Ignores the call until the map is ready, creates the aircraft marker once and afterwards
     * only moves it. The yaw is stored so camera moves can keep the icon rotated. The fence radius
     * is stored even while the phone position is unknown, and the fence is centred on mGpsCoord,
     * not on the aircraft.
     */
    @Override
    public void setAircraftLatLng(double lat, double lon, float curFenceD, float yaw) {
        if( gMap    == null )
            return;
        LatLng bf = new LatLng(lat, lon);
        if (mAircraftMk == null) {
            float wd  =      0.07f*Vy;
            // Height is width times 921/657; for example, a width of 70 gives a height of about
            // 98.1.
            float hg  =      921f * wd / 657;
            TextView tv = new TextView(Cntx);
            tv.setText(null);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, hg * 0.32f);
            tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tv.setPadding(0,0,0,0);
            tv.setTextColor(0xff0091ff);
            tv.setBackgroundResource(R.mipmap.aircraft_marker);
            cybeRel.setViewLayoutWH(wd, hg, tv);

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(bf);
            // Horizontally centred and 0.640608 of the height down, so that point of the icon sits
            // on the aircraft position.
            markerOption.anchor(0.5f, 0.640608f);
            markerOption.draggable(false);
            markerOption.icon(fromView(tv));

            mAircraftMk = gMap.addMarker(markerOption);

        } else {
            mAircraftMk.setPosition(bf);
        }

        mAircraftYaw        = yaw;
        float absAmpYaw      = gMap.getCameraPosition().bearing - mAircraftYaw;
        mAircraftMk         .setRotation(360-absAmpYaw);

        mCircleRadius = curFenceD;
        if (!mGpsCoord.isInvalid() && !mGpsCoord.isZero()) {
            setCurFence(mGpsCoord.lat, mGpsCoord.lon, mCircleRadius);
        }

    }

    /**
     * Creates the circle on first use and afterwards moves and resizes it, so at most one fence
     * exists. The map must already be ready, because addCircle is called on gMap directly.
     */
    @Override
    public void setCurFence(double lat, double lon, double r) {
        if (mCurFence == null) {
            mCurFence = gMap.addCircle(new CircleOptions()
                    .center(new LatLng(lat, lon))
                    .radius(r)
                    .fillColor(Color.argb(102, 140, 151, 205))
                    .strokeColor(Color.argb(255, 255, 0, 0))
                    .strokeWidth(2));
        } else {
            mCurFence.setCenter(new LatLng(lat, lon));
            mCurFence.setRadius(r);
        }
        Log.d(TAG, "google setCurFence: "+ r);
    }

    /**
     * Replaces the whole route with points sampled from a touch trace. Only every sixth point
     * (indices 0, 6, 12 and so on) is projected from screen pixels to a map position, and sampling
     * stops once 18 markers exist. Example: 100 touch points give indices 0 to 96, which makes 17
     * markers. The route line is drawn once after the loop.
     */
    @Override
    public void setPathLine(List<PointF> touchs) {

        setCleanMarkerList();
        Log.i(TAG, "onlxPathViewTouchEvent list: "+touchs.size());
        int i = 0;
        for (PointF pointF : touchs) {
            if( i++ % 6  != 0 ){
                continue;
            }
            // Screen points are mapped through the current camera's projection, so they land where
            // they were drawn only if the camera has not moved since.
            Projection projection = gMap.getProjection();//获取可视区域对应的映射关系。
            //获取请求的经纬度数据
            LatLng latLng = projection.fromScreenLocation(new Point((int) pointF.x, (int) pointF.y));
            boolean len = addMarker2Line(latLng.latitude, latLng.longitude);
            if( len == true )
                break;
        }
        setMapPolyline(mMarkers, false);
    }

    /**
     * Removes every route marker and the route line, then reports a count of zero through mMapCbk,
     * all while holding the list lock.
     */
    @Override
    public void setCleanMarkerList() {
        synchronized (mMarkers) {
            for (Marker marker : mMarkers)
                marker.remove();
            mMarkers.clear();
            if( mGdPolyline != null )
                mGdPolyline.remove();
            if( mMapCbk   != null )
                mMapCbk.onMapMarkSumChange(mMarkers.size());
        }
    }

    /**
     * Walks the route in steps of three and passes the callback the start index, the total and up
     * to three positions converted from GCJ-02 to WGS-84; the whole route repeats cyc times, at
     * least once. Example: with 7 markers the calls get 0,1,2, then 3,4,5, then 6 alone. An empty
     * route makes no calls and returns 0. The lock is held across every callback.
     */
    @Override
    public int submitGpsPointDada(int cyc, belbeNorUtil.OnSubmitGpsDadaListenr onSubmitGpsDadaListenr) {
        synchronized (mMarkers) {
            int sum = mMarkers.size();
            for (int j=0; j< Math.max(1,cyc); j++) {
                for (int i = 0; i < sum; i += 3) {
                    Marker marker = mMarkers.get(i);
                    LatLng latLng = marker.getPosition();

                    lxPt coord0 = getlxPt(gcj02_wgs84(latLng));
                    lxPt[] coord = {coord0};
                    if (i + 2 < sum) {
                        Marker next1 = mMarkers.get(i+1);
                        Marker next2 = mMarkers.get(i+2);
                        lxPt coord1 = getlxPt(gcj02_wgs84(next1.getPosition()));
                        lxPt coord2 = getlxPt(gcj02_wgs84(next2.getPosition()));
                        coord = new lxPt[]{coord0, coord1, coord2};
                    } else if (i + 1 < sum) {
                        Marker next1 = mMarkers.get(i+1);
                        lxPt coord1 = getlxPt(gcj02_wgs84(next1.getPosition()));
                        coord = new lxPt[]{coord0, coord1};
                    }
                    onSubmitGpsDadaListenr.OnSubmitGpsDadaCbk(i, sum, coord);
                }
            }
            return sum;
        }
    }

    /**
     * Returns the shared mGpsCoord object itself, not a copy, so the caller sees later updates and
     * reads it outside the lock.
     */
    @Override
    public lxLoc getCurLocation() {
        lxLoc loc;
        synchronized (mGpsCoord){
           loc   = mGpsCoord;
        }
        return loc;
    }

    @Override
    public int getMarksCount() {
        return mMarkers.size();
    }

    /**
     * Always returns an empty array; the country argument is not used.
     */
    @Override
    public String[] getAreas(String country) {
        return new String[0];
    }

    /*
         -------------------- 输入输出   ------------------------
    */

    private void onInitLocationRequest(){
        // Asks for high-accuracy positions once a second; the fastest interval equals the normal
        // one, so updates should not come faster than once a second.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);              // in milliseconds
        mLocationRequest.setFastestInterval(1000);      // 1 second, in milliseconds
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Does nothing until the client is connected, so early calls from onResume or the location
     * source have no effect. Starting updates also needs fine or coarse location permission;
     * exceptions from the fused API are only printed.
     */
    private void setLocationUpdates(boolean isUpdate) {
        Log.d(TAG, "设置位置更新");
        if( LocationServices.FusedLocationApi == null || mApiClient == null || !mApiClient.isConnected() ){
           return;
        }

        Log.d(TAG, "设置位置更新111");

        if (isUpdate) {
            Log.d(TAG, "设置位置更新222");
            if (ActivityCompat.checkSelfPermission(Cntx, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Cntx, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED )
                return;

            //接收到的定位信息由requestLocationUpdates(mApiClient, mLocationRequest, this)回调
            try {
                if( mLocationRequest != null ) {
                    Log.d(TAG, "设置位置更新333");
                    LocationServices.FusedLocationApi.requestLocationUpdates(mApiClient, mLocationRequest, this);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            try {
                Log.d(TAG, "设置位置更新444");
                LocationServices.FusedLocationApi.removeLocationUpdates(mApiClient, this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // -------- 回调       --------
    @Override
    public void onConnected(Bundle bundle) {

        // Needs fine or coarse location permission; without it the method returns and the
        // my-location layer stays off. When the map is ready, installing mLocationSource and
        // enabling the layer lead the map to call activate, which starts fused updates. The stored
        // map type is applied last.
        Log.i(TAG, "onConnected: 连接成功");
        if (ActivityCompat.checkSelfPermission(Cntx, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(Cntx, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
            Log.e(TAG, "onConnected: 没有权限");
            return;
        }

        // If the map is not ready yet, only a log line is written here; onMapReady installs the
        // location source once the map arrives.
        if( gMap != null && LocationServices.FusedLocationApi != null ) {
            gMap.setLocationSource(mLocationSource);//设置定位监听
            gMap.setBuildingsEnabled(true);// 是否显示3D楼
            gMap.setMyLocationEnabled(true);// 是否可触发定位并显示“我的位置”

            setMapMode(isWx);

        }else {
            Log.e(TAG, "onConnected: gMap = "+ (gMap != null) + "  FusedLocationApi = "+ (LocationServices.FusedLocationApi != null));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logs; no reconnection is attempted here.
        Log.e(TAG, "onConnectionSuspended: 连接中断");
    }


    //                   连接失败监听
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the failure; the client stays unconnected and no location updates are
        // requested.
        Log.e(TAG, "onConnectionFailed: 连接服务器失败");

    }

    /**
     * Stores the map, registers click, drag and camera listeners, limits zoom to the range 3 to 19
     * and sets UI options. If the client connected before the map arrived, it calls onConnected
     * itself, so location setup runs whichever callback comes second.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e(TAG, "onMapReady Cbk 0"+(googleMap==null));
        gMap    = googleMap;
        gMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Log.d(TAG, "onMapClick: "+ latLng.toString() + " mMapCbk:"+mMapCbk);
                if( mMapCbk == null )
                    return;
                mMapCbk.onMapClick(latLng.latitude, latLng.longitude);
            }
        });

        gMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                // Vibrates for 70 ms when a marker drag begins.
                Vibrator vibrator = (Vibrator)Cntx.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // Each drag step rebuilds the full route line under the list lock, so the line
                // follows the moving marker.
                synchronized (mMarkers) {
                    setMapPolyline(mMarkers, false);
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                synchronized (mMarkers) {
                    setMapPolyline(mMarkers, false);
                }
            }
        });

        gMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // 飞机倾角
                float absAmpYaw = gMap.getCameraPosition().bearing - mAircraftYaw;
                // Uses the same rotation rule as moveCamera, applied on every camera step, and
                // then reports the new target, zoom and bearing to mMapCbk.
                if( mAircraftMk         != null )
                    mAircraftMk.setRotation(360-absAmpYaw);

                LatLng latLng = gMap.getCameraPosition().target;
                if( mMapCbk   != null )
                    mMapCbk.onMapScaleChanged(latLng.latitude, latLng.longitude,
                                          gMap.getCameraPosition().zoom, gMap.getCameraPosition().bearing);

            }
        });
        // 设置Google地图缩放级别的首选项
        gMap.setMinZoomPreference(3f);
        gMap.setMaxZoomPreference(19f);
        // The starting zoom is MapDefScl, applied before any position is known.
        gMap.moveCamera(CameraUpdateFactory.zoomTo(MapDefScl));

        // 设置Google地图UI设置的首选项
        mMapSets    = gMap.getUiSettings();

        // The built-in my-location button and compass are hidden, while rotate, scroll and tilt
        // gestures stay enabled.
        mMapSets.setMyLocationButtonEnabled(false);
        mMapSets.setCompassEnabled(false);
        mMapSets.setRotateGesturesEnabled(true);
        mMapSets.setScrollGesturesEnabled(true);
        mMapSets.setTiltGesturesEnabled(true);


        Log.e(TAG, "onMapReady Cbk 1");

        if( mApiClient != null && mApiClient.isConnected() )
            onConnected(null);

    }

    // ------ 收到定位数据回调 ----------
    private void onUpdateLocation(Location m, boolean isDebug){
        // isUpdataCoord gates only calls with isDebug false; after the first pass it stays false
        // until initMap resets it.
        if( isUpdataCoord == false && isDebug == false)
            return;

        isUpdataCoord = false;

        // 超高速跳点过滤
        double dis = lxGps.Distance(OldLoc, new lxLoc(m.getLongitude(), m.getLatitude()));
        OldLoc.set(m.getLatitude(),m.getLongitude());
        if( dis >25 ) {
            Log.e(TAG, "onUpdateLocation  disten: "+ dis);
            return;
        }

        Log.d(TAG, "onUpdateLocation: 84坐标： lon："+ m.getLongitude() +"  lat:" + m.getLatitude());

        synchronized (mGpsCoord) {
            // The lxLoc constructor takes longitude first while set takes latitude first; the
            // argument order here keeps lat and lon straight.
            lxLoc before = new lxLoc(m.getLongitude(), m.getLatitude());
            mGpsCoord.set(before.lat, before.lon);
            // Read by belbeNorUtil.getAccuracy for the fix quality sent before follow me.
            accuracy = m.getAccuracy();

            // The Location is rewritten with mGpsCoord's values before it is forwarded, so the map
            // layer shows exactly the stored position.
            m.setLongitude(mGpsCoord.lon);
            m.setLatitude(mGpsCoord.lat);

            if (mLocationChangeCbk != null) {
                mLocationChangeCbk.onLocationChanged(m);
            }

            if( mMapCbk   != null )
                mMapCbk.onLocationChanged(mGpsCoord.lat, mGpsCoord.lon, true);

            long   xxMs = System.currentTimeMillis();
            // On the first accepted position TmpTimeMs is seeded with the current time and TmpLoc
            // briefly refers to mGpsCoord itself, so the logged distance and interval are zero.
            // TmpLoc is replaced by a copy right after, so later positions are measured against a
            // fixed earlier point.
            if( TmpTimeMs == 0 )
                TmpTimeMs = xxMs;
            if( TmpLoc == null )
                TmpLoc=mGpsCoord;

            {
                long dt = xxMs - TmpTimeMs;
                dis = lxGps.Distance(TmpLoc, mGpsCoord);
                TmpLoc = new lxLoc(mGpsCoord.lon, mGpsCoord.lat);
                TmpTimeMs = xxMs;
                Log.w(TAG, String.format(Locale.ENGLISH, "onUpdateLocation Google 当前坐标: %-10.6f:%-10.6f   dis:%-6.2f  dt:%-5dms", mGpsCoord.lat, mGpsCoord.lon, dis, dt));
            }

            // The fence follows the phone on every accepted position, using mCircleRadius as last
            // stored.
            setCurFence(mGpsCoord.lat, mGpsCoord.lon, mCircleRadius);

            // Follow mode only pans; newLatLng leaves the zoom as the user set it.
            if( isMapFollow ) {
                LatLng    latLng = new LatLng(mGpsCoord.lat, mGpsCoord.lon);
                gMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));//移动到当前定位点
            }
        }

        // 反地址编码
        onGeocoder(m);
    }

    @Override
    public void onLocationChanged(Location m) {
        // Stores the gap since the previous callback in LatLonTimeDtMs and forwards only positions
        // more than 100 ms after the last one. Example: the first callback sets OldTimeMs to now,
        // giving a gap of 0, so it is dropped; a callback 1000 ms later has a gap of 1000 and goes
        // on. OldTimeMs advances on every callback, dropped or not.
        long ms    = System.currentTimeMillis();
        if( OldTimeMs == 0 )
            OldTimeMs = ms;

        LatLonTimeDtMs = ms - OldTimeMs;
        Log.d(TAG, String.format(Locale.ENGLISH, "定位信息: %-4d  %s", LatLonTimeDtMs, m.toString()));
        OldTimeMs = ms;

        if (LatLonTimeDtMs > 100) {
            onUpdateLocation(m, true);
        }
    }


    private void onGeocoder(Location m){
        // Runs at most one reverse geocode at a time: the flag is tested and set under the lock on
        // this, then a new thread looks up the current position. An empty result, a missing
        // locality or an IOException clears the flag so a later position retries. A found locality
        // is passed with the country name to mCity.update and leaves the flag set.
        synchronized (this) {
            if (isGeocoder == true)
                return;
            isGeocoder = true;
        }
        // 反地址编码
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Geocoder geocoder = new Geocoder(Cntx);

                    double lat, lon;
                    // The position is read under the mGpsCoord lock when the thread runs, so it
                    // may be newer than the position that started the lookup.
                    synchronized (mGpsCoord){
                        lat = mGpsCoord.lat;
                        lon = mGpsCoord.lon;
                    }

                    // Address found using the Geocoder.
                    List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);

                    // Handle case where no address was found.
                    if (addresses == null || addresses.size() == 0) {
                        isGeocoder = false;
                        return;
                    } else {
                        Address address = addresses.get(0);
                        if( address == null )
                            return;
                        String area = address.getLocality();
                        if( !TextUtils.isEmpty(address.getLocality()) ){
                            area = address.getLocality();
                            int is = mCity.update(new lxGps.Area(address.getCountryName(), address.getLocality()));
                            Log.d(TAG, "城市信息: "+ address +"   "+ is);
                        }
                        isGeocoder = !TextUtils.isEmpty(area);
                    }
                } catch (IOException ioException) {
                    Log.e(TAG, "定位信息: Error: "+ ioException.getMessage());
                    isGeocoder = false;
                }
            }
        }).start();
    }

    /**
     * Removes the old line and draws a new red one through the markers in order, preceded by the
     * aircraft position when enableApen is true and an aircraft marker exists. With no route
     * markers no line is drawn, even if the aircraft point was added.
     */
    private void setMapPolyline(List<Marker> markers, boolean enableApen) {
        if( mGdPolyline != null ) {
            mGdPolyline.remove();
            mGdPolyline = null;
        }

        List<LatLng> points = new ArrayList<LatLng>() ;
        if( enableApen == true && mAircraftMk != null )
            points.add(mAircraftMk.getPosition());
        for (Marker marker : markers)
            points.add(marker.getPosition());

        mGdPolyline = markers.size() == 0 ? null :  gMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(6)
                .color(Color.argb(255,255,0,0)));

    }

    //     -----------      标记点 ---------------
    private Marker greateGdPathsMarker(double lat, double lon, Object Tag){
        // Builds a non-draggable marker from the map_marker_0 resource, titled Path with its
        // coordinates as snippet, and tags it with the given object.
        LatLng        latLng = new LatLng(lat, lon);
        MarkerOptions option = new MarkerOptions();
        option.position(latLng);
        option.title("Path").snippet(latLng.toString());
        option.draggable(false);
        option.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_0));
        Marker marker = gMap.addMarker(option);
        marker.setTag(Tag);
        return marker;
    }

    /**
     * Renders a square icon with a side of 0.07 times Vy, shows the one-based number i+1 near the
     * top with top padding of 6.5 percent of the height, and tags the marker with the zero-based
     * index i.
     */
    private Marker greateGdPathsMarkerView(double lat, double lon, int i){
        float wd  =      0.07f*Vy;
        float hg  =      wd;
        TextView tv = new TextView(Cntx);
        tv.setText(""+(i+1));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wd*0.32f);
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tv.setPadding(0, (int) (hg*0.065f),0,0);
        tv.setTextColor(0xff0091ff);
        tv.setBackgroundResource(R.mipmap.map_marker_0);
        cybeRel.setViewLayoutWH(wd, hg, tv);

        LatLng         latLng = new LatLng(lat, lon);
        MarkerOptions  option = new MarkerOptions();
        option.position(latLng);
        option.draggable(false);
        option.icon(fromView(tv));
        Marker marker = gMap.addMarker(option);
        marker.setTag(i);
        return marker;
    }

    //---------------------------函数资源转图片
    public BitmapDescriptor fromView(View v) {
        // Wraps the view in a FrameLayout so it has a parent to be measured and laid out in. It
        // returns null instead of throwing when rendering fails.
        BitmapDescriptor descriptor;
        try {
            FrameLayout f = new FrameLayout(Cntx);
            f.addView(v);
            f.setDrawingCacheEnabled(true);
            Bitmap bitmap = viewToBitmap(f);
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Throwable e) {
           descriptor = null;
        }
        return descriptor;
    }

    //------------------------------------ 显示view转bitmap
    public Bitmap viewToBitmap(View view) {
        // Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at that
        // size and reads the drawing cache. The cached bitmap is copied so the result is separate
        // from the view's cache; a null cache or any throwable gives null.
        Bitmap bitmap=null;
        try {
            disableTextScrolling(view);
            view.destroyDrawingCache();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            bitmap = view.getDrawingCache();
            if (bitmap == null)
                return bitmap;
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        } catch (Throwable Throwing) {
            Throwing.printStackTrace();
            return null;
        }
    }
    /**
     * Walks the view tree and turns off horizontal scrolling on every TextView, so measuring can
     * wrap text instead of keeping it on one unbounded line.
     */
    private static void disableTextScrolling(View view) {

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                disableTextScrolling(viewGroup.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setHorizontallyScrolling(false);
        }
    }

    /**
     * Uses the same 18-marker cap and count callback as addMarkerAndUpLine, but leaves the route
     * line alone so setPathLine can draw it once. Returns true once the route is full.
     */
    private boolean addMarker2Line(double lat, double lon) {
        synchronized (mMarkers) {
            if (mMarkers.size() < 18)
                mMarkers.add(greateGdPathsMarkerView(lat, lon, mMarkers.size()));
        }

        if( mMapCbk   != null ){
            mMapCbk.onMapMarkSumChange(mMarkers.size());
        }
        return mMarkers.size() >= 18;
    }



    //----------------------------坐标转换-------------------------------------
    private lxPt getlxPt(LatLng  latlng){
        // Passes latitude and then longitude to lxPt, the opposite order from the lxLoc
        // constructor.
        return new lxPt(latlng.latitude, latlng.longitude);
    }

    //------ 全球(GPS)坐标(WGS84)  国测局(GCJ-02)  百度(BD-09) 墨卡托(SMC)
    private LatLng wgs84_gcj02(double lat, double lon){
        // Converts WGS-84 to GCJ-02 through lxGps; lxLoc takes longitude first, so the arguments
        // are swapped going in and read back by name coming out.
        lxLoc realOpt = lxGps.wgs84_gcj02(new lxGps.lxLoc(lon, lat));
        return new LatLng(realOpt.lat, realOpt.lon);
    }
    /**
     * This is the inverse of wgs84_gcj02, applied to marker positions before submitGpsPointDada
     * hands them out.
     */
    private LatLng gcj02_wgs84(LatLng latLng){
        lxLoc realOpt = lxGps.gcj02_wgs84(new lxLoc(latLng.longitude, latLng.latitude));
        return new LatLng(realOpt.lat, realOpt.lon);
    }


}
