/*
 * Keeps a list of flight records in memory and stores it in SharedPreferences as one JSON array
 * string under the key "FlyLog". The single instance from getInstance does no loading or saving
 * until init supplies a Context; before that, load and save return -1. update rejects records that
 * isEmpyt marks empty, uses check to find an entry with the same start time, copies the record
 * into that entry or appends a copy, and then rewrites the whole stored array. RecInFo holds one
 * flight's start, end, duration, height, distance, speed and phone and drone positions, and
 * converts itself to and from JSON. load, save, update and toString all synchronize on LogList.
 */
package com.velneRia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.cybeRel.Lg;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.belbeNor.lxGps.lxLoc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlyLog {
    public static final String keyFlyLog = "FlyLog";
    public static final String TAG = "FlyLog";
    //记录
    public static class RecInFo {
        /**
         * TimeMs and StartTimeMs both carry the start time. The JSON constructor reads TimeMs
         * first, then StartTimeMs, then falls back to EndTimeMs.
         */
        public static final String keyTimeMs = "TimeMs";         //单位:毫秒
        public static final String keyStartTimeMs = "StartTimeMs";         //单位:毫秒
        public static final String keyEndTimeMs = "EndTimeMs";         //单位:毫秒
        public static final String keyDTimeMs = "DTimeMs";         //单位:毫秒

        public static final String keyPhone = "Phone";
        public static final String keyDrone = "Drone";
        public static final String keyHigh = "High";
        public static final String keySpeed = "Speed";//单位：m/s
        public static final String keyDistance = "Distance";
        public static final String keyLat = "Lat";
        public static final String keyLon = "Lon";

        /**
         * Both positions are final objects that later set calls change in place, so getPhone and
         * getDrone return objects whose values can still change.
         */
        private final lxLoc Phone = new lxLoc();
        public  final lxLoc Drone = new lxLoc();
        private long StartTimeMs;   //时间戳
        private long endTimeMs;
        private long dTimeMs;

        /**
         * When a record is fed through check, High, Speed and Distance keep the largest value seen
         * so far.
         */
        public double High;     //单位:米
        public double Speed;        //飞行速度 单位：m/s
        public double Distance; //单位:米

        /**
         * Every field stays zero, so isEmpyt is true until a start time, height, distance and
         * drone position are set.
         */
        public RecInFo() {
        }

        public RecInFo(long StartTimeMs) {
            this.StartTimeMs = StartTimeMs;
        }

        public RecInFo(RecInFo rec) {
            this.StartTimeMs = rec.StartTimeMs;
            this.High = rec.High;
            this.Distance = rec.Distance;
            this.Phone.set(rec.Phone);
            this.Drone.set(rec.Drone);
        }

        /**
         * A null or empty string leaves every field zero. Any exception, such as malformed JSON or
         * a non-numeric value, is swallowed: fields assigned before it keep their values and the
         * rest stay zero.
         */
        public RecInFo(String Json) {
            if (TextUtils.isEmpty(Json)) {
                return;
            }

            try {
                JSONObject json = new JSONObject(Json);
                this.StartTimeMs = json.has(keyTimeMs) ? json.getLong(keyTimeMs) : 0;
                if (this.StartTimeMs == 0) {
                    this.StartTimeMs = json.has(keyStartTimeMs) ? json.getLong(keyStartTimeMs) : 0;
                }
                Log.d(TAG, "RecInFo: " +json.has(keyStartTimeMs));
                this.endTimeMs = json.has(keyEndTimeMs) ? json.getLong(keyEndTimeMs) : 0;
                // If neither start key is present, the end time is used. For example,
                // {"EndTimeMs":5000} gives StartTimeMs 0, then 0 again, then 5000.
                if (this.StartTimeMs == 0) {
                    this.StartTimeMs = this.endTimeMs;
                }


                this.dTimeMs = json.has(keyDTimeMs) ? json.getLong(keyDTimeMs) : 0;

                this.High = json.has(keyHigh) ? json.getDouble(keyHigh) : 0;
                this.Distance = json.has(keyDistance) ? json.getDouble(keyDistance) : 0;
                this.Speed = json.has(keySpeed) ? json.getDouble(keySpeed) : 0;

                // A missing Phone or Drone object, or a missing Lat or Lon inside one, gives
                // coordinate 0 for that value.
                JSONObject jsonObject_Phone = json.has(keyPhone) ? json.getJSONObject(keyPhone) : null;
                JSONObject jsonObject_Drone = json.has(keyDrone) ? json.getJSONObject(keyDrone) : null;

                double PhoneLat = (jsonObject_Phone != null && jsonObject_Phone.has(keyLat)) ? jsonObject_Phone.getDouble(keyLat) : 0;
                double PhoneLon = (jsonObject_Phone != null && jsonObject_Phone.has(keyLon)) ? jsonObject_Phone.getDouble(keyLon) : 0;
                double DroneLat = (jsonObject_Drone != null && jsonObject_Drone.has(keyLat)) ? jsonObject_Drone.getDouble(keyLat) : 0;
                double DroneLon = (jsonObject_Drone != null && jsonObject_Drone.has(keyLon)) ? jsonObject_Drone.getDouble(keyLon) : 0;

                this.Phone.set(PhoneLat, PhoneLon);
                this.Drone.set(DroneLat, DroneLon);
            } catch (Exception e) {
            }
        }

        /**
         * True if any one condition holds. For example, High 12.5 with Distance 0 counts as empty.
         * update and check both turn such records away.
         */
        public boolean isEmpyt() {
            return this.High <= 0 || this.Distance <= 0 || this.Drone.isZero() || this.StartTimeMs == 0;
        }

        /**
         * dTimeMs is left as it is; a new flight starts its top speed at 0.
         */
        public void clean() {
            // Zeroing the start time here makes isEmpyt true, so a cleaned record cannot be stored
            // by update.
            this.StartTimeMs = 0;
            this.Speed = 0;
            this.endTimeMs = 0;
            this.High = 0;
            this.Distance = 0;
            this.Drone.set(0, 0);
            this.Phone.set(0, 0);
        }

        public void setStartTimeMs(long StartTimeMs) {
            this.StartTimeMs = StartTimeMs;
        }

        /**
         * The duration uses the start time as it is at this call. For example, start 1000 and end
         * 61000 give dTimeMs 60000. A later setStartTimeMs does not recompute it, so set the start
         * time first.
         */
        public void setEndTimeMs(long endTimeMs) {
            this.endTimeMs = endTimeMs;
            this.dTimeMs = endTimeMs - this.StartTimeMs;
        }

        public void setPhone(lxLoc loc) {
            this.Phone.set(loc);
        }

        public void setPhone(double Lon, double Lat) {
            this.Phone.set(Lon, Lat);
        }

        /**
         * Height and distance are overwritten as given, not kept at their maximum as check does;
         * Speed is left unchanged.
         */
        public void set(lxLoc Drone, double High, double Distance) {
            this.High = High;
            this.Distance = Distance;
            this.Drone.set(Drone);
        }

        public void set(double lon, double lat, double High, double Distance, double speed) {
            this.High = High;
            this.Distance = Distance;
            this.Speed = speed;
            this.Drone.set(lon, lat);
        }

        /**
         * Copies every field.
         */
        public void set(RecInFo recInFo) {
            this.StartTimeMs = recInFo.StartTimeMs;
            this.High = recInFo.High;
            this.Distance = recInFo.Distance;
            this.endTimeMs = recInFo.endTimeMs;
            this.dTimeMs = recInFo.dTimeMs;
            this.Speed = recInFo.Speed;
            this.Phone.set(recInFo.Phone);
            this.Drone.set(recInFo.Drone);
        }

        /**
         * Decides whether a new sample should update the record. It does when the record already
         * has positive height and distance and the value v from lxGps.Distance between the stored
         * and new drone positions exceeds 1, or when the new height or distance is larger, or when
         * speed is above zero. On an update the new position is stored, and height, distance and
         * speed each keep their maximum.
         */
        public boolean check(double lon, double lat, double High, double Distance, double speed) {
            double v = lxGps.Distance(this.Drone, new lxLoc(lat, lon));
            // Example: stored High 10 and Distance 50, sample High 8, Distance 40, speed 0, v 0.5:
            // every clause is false, so nothing changes. With a sample High of 12 the result is
            // true and the stored values become High 12 and Distance 50.
            boolean ret = (this.High > 0 && this.Distance > 0 && v > 1) || High > this.High || Distance > this.Distance || speed > 0;
            if (ret) {
                set(lon, lat, Math.max(High, this.High), Math.max(Distance, this.Distance), Math.max(speed, this.Speed));
            }

            return ret;
        }

        public long getdTimeMs() {
            return dTimeMs;
        }

        public long getStartTimeMs() {
            return StartTimeMs;
        }

        public lxLoc getPhone() {
            return Phone;
        }

        public lxLoc getDrone() {
            return Drone;
        }

        /**
         * Returns null if building the JSON throws. saveFlyLogListJs passes this result to new
         * JSONObject, so a null ends that save with -2.
         */
        public String getJson() {
            try {
                JSONObject jsonObject_Phone = new JSONObject();
                jsonObject_Phone.put(keyLat, this.Phone.lat);
                jsonObject_Phone.put(keyLon, this.Phone.lon);

                JSONObject jsonObject_Drone = new JSONObject();
                jsonObject_Drone.put(keyLat, this.Drone.lat);
                jsonObject_Drone.put(keyLon, this.Drone.lon);

                JSONObject json = new JSONObject();
                // TimeMs is the key the parser reads first, so the start time comes back through
                // it when the record is loaded.
                json.put(keyTimeMs, this.StartTimeMs);//冗余备份
                if (this.StartTimeMs == 0){
                    json.put(keyStartTimeMs, this.StartTimeMs);
                }
                Log.d(TAG, "getJson: "  +this.StartTimeMs);
                json.put(keyPhone, jsonObject_Phone);
                json.put(keyDrone, jsonObject_Drone);

                json.put(keyHigh, this.High);
                json.put(keySpeed, this.Speed);
                json.put(keyDistance, this.Distance);

                json.put(keyEndTimeMs, this.endTimeMs);
                json.put(keyDTimeMs, this.dTimeMs);
                if (this.StartTimeMs == 0){
                    this.StartTimeMs = endTimeMs;
                }
                return json.toString();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public String toString() {

            // Locale.ENGLISH makes the decimal separator a dot. Each number is printed
            // left-aligned with two decimals.
            return String.format(Locale.ENGLISH, "日期时间:%s  高度:%-5.2f  距离:%-5.2f  经纬度 手机:%s  飞机:%s  最大速度:%-5.2f","" +
                            cybeRel.TimeLong2Str(null, this.StartTimeMs),
                    this.High, this.Distance, this.Phone.toString(), this.Drone.toString(),this.Speed);
        }
    }

    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static final FlyLog mFlyLog = new FlyLog();
    private final List<RecInFo> LogList = new ArrayList<>();
    private Context Cntx = null;
    private SharedPreferences prefs = null;

    private FlyLog() {

    }

    public static FlyLog getInstance() {
        return mFlyLog;
    }

    /**
     * A null Context is ignored and prefs stays null. The application context is stored instead of
     * the caller's, and the list is reloaded, replacing its current contents, each time init runs.
     */
    public void init(Context Cntx) {
        if (Cntx == null) {
            return;
        }

        this.Cntx = Cntx.getApplicationContext();
        this.prefs = this.Cntx.getSharedPreferences(keyFlyLog, Context.MODE_PRIVATE);
        this.loadFlyLogListJs();
    }

    @Override
    public String toString() {
        synchronized (LogList) {
            StringBuilder buf = new StringBuilder();
            buf.append("LogList size:" + LogList.size() + " ------------------------------------------------\n");
            for (RecInFo x : LogList) {
                buf.append(x.toString() + "\n");
            }
            return buf.toString();
        }
    }

    /**
     * Returns 0 on success, -1 before init, and -2 on a parse error. A missing key reads as "[]"
     * and gives an empty list.
     */
    private int loadFlyLogListJs() {
        if (this.prefs == null) {
            return -1;
        }

        try {
            JSONArray arr = new JSONArray(this.prefs.getString(keyFlyLog, "[]"));
            synchronized (LogList) {
                // The list is cleared before parsing, so an error partway keeps only the entries
                // added up to that point.
                LogList.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject Object = arr.getJSONObject(i);
                    // Each element is turned back into a string so that it goes through the
                    // RecInFo string constructor and its fallback rules.
                    RecInFo L = new RecInFo(Object.toString());
                    LogList.add(L);
                }

                Lg.i(TAG, "LogList 加载:%s", this.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }

        return 0;
    }

    /**
     * Rewrites the whole list each time. commit writes synchronously; its result is only logged,
     * so 0 is returned even when the commit reports failure.
     */
    private int saveFlyLogListJs() {
        if (this.prefs == null) {
            return -1;
        }
        try {
            synchronized (LogList) {
                JSONArray arr = new JSONArray();
                for (RecInFo x : LogList) {
                    arr.put(new JSONObject(x.getJson()));
                }
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putString(keyFlyLog, arr.toString());
                boolean b = edit.commit();
                Lg.i(TAG, "LogList 保存:%d  %s", (b ? 1 : -1), arr.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
        return 0;
    }

    /**
     * Returns -1 for a null or empty record and 0 otherwise.
     */
    public  int update(RecInFo Recx) {
        Log.d(TAG, "update: " +(Recx == null || Recx.isEmpyt()));
        if (Recx == null || Recx.isEmpyt()) {
            return -1;
        }

        // The lookup, the insert and the save run under one lock, so two updates with the same
        // start time cannot both append. The first adds a copy, and the second finds that copy and
        // overwrites it.
        synchronized (LogList) {
            RecInFo R = check(Recx);
            if (R == null) {
                // A copy, so that the caller's live record does not overwrite this entry later.
                RecInFo rec = new RecInFo();
                rec.set(Recx);
                LogList.add(rec);
            } else {
                // Every field of Recx replaces the stored one, including values smaller than
                // before.
                R.set(Recx);
            }
            Log.i(TAG, "update 数据: " + (R == null ?"添加:"+Recx.toString():"更新:"+R.toString()));
            saveFlyLogListJs();
        }

        return 0;
    }


    /**
     * Returns the live list, not a copy; synchronize on it while iterating to match the writers.
     */
    public  List<RecInFo> getList() {
        return LogList;
    }

    /**
     * Matches on StartTimeMs alone and returns the first entry with that value. A null or empty
     * record gives null. update calls this while holding the list lock.
     */
    public  RecInFo check(RecInFo Recx) {
        if (Recx == null || Recx.isEmpyt()) {
            return null;
        }
        for (RecInFo x : LogList) {
            if (x.StartTimeMs == Recx.StartTimeMs) {
                return x;
            }
        }

        return null;
    }
}
