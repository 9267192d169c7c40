package com.belbeNor;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * GPS helpers: great-circle distance, the WGS-84 / GCJ-02 offset and the list of areas (country
 * and city) the phone has been in. The area list is kept as one JSON array under the key "Areas"
 * in private SharedPreferences, so every instance that calls init sees the same list.
 */
public class lxGps {
    private static final String keyPrefs = "lxGps";
    private static final String keyAreas = "Areas";

    /** Mean earth radius in metres, for Distance. */
    private static final double EarthR = 6371000.0;
    /** Krasovsky 1940 ellipsoid, on which the GCJ-02 offset is defined. */
    private static final double KrasA = 6378245.0;
    private static final double KrasEE = 0.00669342162296594323;

    //坐标
    public static class lxLoc {
        public double lat;  //纬度
        public double lon;  //经度

        public lxLoc() {
        }

        /**
         * Takes longitude first, while set takes latitude first.
         */
        public lxLoc(double lon, double lat) {
            this.lat = lat;
            this.lon = lon;
        }

        public void set(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public void set(lxLoc loc) {
            this.lat = loc.lat;
            this.lon = loc.lon;
        }

        public boolean isZero() {
            return lat == 0 && lon == 0;
        }

        /**
         * True for NaN or for a latitude beyond ±90 or a longitude beyond ±180.
         */
        public boolean isInvalid() {
            return Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180;
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "{lat:%.6f, lon:%.6f}", lat, lon);
        }
    }

    //地区
    public static class Area {
        public final String Country;
        public final String City;

        public Area(String Country, String City) {
            this.Country = Country == null ? "" : Country;
            this.City = City == null ? "" : City;
        }

        public boolean same(Area a) {
            return a != null && Country.equals(a.Country) && City.equals(a.City);
        }

        @Override
        public String toString() {
            return Country + " " + City;
        }
    }

    private final List<Area> AreaList = new ArrayList<>();
    private SharedPreferences prefs = null;

    /**
     * Loads the stored areas, replacing the list in memory. A null context is ignored.
     */
    public void init(Context Cntx) {
        if (Cntx == null) {
            return;
        }
        prefs = Cntx.getApplicationContext().getSharedPreferences(keyPrefs, Context.MODE_PRIVATE);
        synchronized (AreaList) {
            AreaList.clear();
            try {
                JSONArray arr = new JSONArray(prefs.getString(keyAreas, "[]"));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    AreaList.add(new Area(o.optString("Country"), o.optString("City")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds an area not seen before and saves the list. Returns 0 when added, 1 when the area is
     * already listed, -1 for a null area, an empty city or before init.
     */
    public int update(Area area) {
        if (area == null || TextUtils.isEmpty(area.City) || prefs == null) {
            return -1;
        }
        synchronized (AreaList) {
            for (Area x : AreaList) {
                if (x.same(area)) {
                    return 1;
                }
            }
            AreaList.add(area);
            try {
                JSONArray arr = new JSONArray();
                for (Area x : AreaList) {
                    JSONObject o = new JSONObject();
                    o.put("Country", x.Country);
                    o.put("City", x.City);
                    arr.put(o);
                }
                prefs.edit().putString(keyAreas, arr.toString()).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns the live list.
     */
    public List<Area> getList() {
        return AreaList;
    }

    /**
     * Great-circle (haversine) distance between two points, in metres.
     */
    public static double Distance(lxLoc a, lxLoc b) {
        double la1 = Math.toRadians(a.lat);
        double la2 = Math.toRadians(b.lat);
        double dLa = la2 - la1;
        double dLo = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * EarthR * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /**
     * Rough box around mainland China, outside which no GCJ-02 offset applies.
     */
    public static boolean isLocationOutOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Whether the phone's location service is on (GPS or network provider).
     */
    public static boolean isOPen(Context Cntx) {
        LocationManager lm = (LocationManager) Cntx.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * WGS-84 to GCJ-02. Points outside China come back unchanged (as a new lxLoc).
     */
    public static lxLoc wgs84_gcj02(lxLoc loc) {
        if (isLocationOutOfChina(loc.lat, loc.lon)) {
            return new lxLoc(loc.lon, loc.lat);
        }
        double[] d = offset(loc.lat, loc.lon);
        return new lxLoc(loc.lon + d[1], loc.lat + d[0]);
    }

    /**
     * GCJ-02 to WGS-84 by subtracting the offset taken at the given point; the error is a few
     * metres at most. Points outside China come back unchanged.
     */
    public static lxLoc gcj02_wgs84(lxLoc loc) {
        if (isLocationOutOfChina(loc.lat, loc.lon)) {
            return new lxLoc(loc.lon, loc.lat);
        }
        double[] d = offset(loc.lat, loc.lon);
        return new lxLoc(loc.lon - d[1], loc.lat - d[0]);
    }

    /**
     * The GCJ-02 offset {dLat, dLon} in degrees at a WGS-84 point.
     */
    private static double[] offset(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - KrasEE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((KrasA * (1 - KrasEE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (KrasA / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
