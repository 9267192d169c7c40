/*
 * Builds and parses the byte frames exchanged with a flight controller: each frame is 0xAA, a
 * message id, the total length and a checksum byte, then the payload from offset 4. Send methods
 * fill a new array through setHandle, write fields little-endian, finish with setCheckSum and
 * store any given ResultCbk for that command. onParseAckData checks an incoming frame with
 * onCheckData and maps its id through MsgId.valueOf. It then either refreshes the shared GpsInFo,
 * PtzInFo or ControlInfo object and passes it to cmdCbk, or compares the ack byte at offset 4 with
 * the expected value and tells the stored callback.
 */
package com.zalmeRa;

import android.util.Log;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.Locale;

public class lxMjxRule {

    public static final String TAG = "lxMjxRule";
    /**
     * Scale between degrees and the ints on the wire: 22.5 degrees is sent as (int)(22.5 * 1E7) =
     * 225000000 and read back by dividing. It is a mutable static used by every encoder and
     * decoder here, so changing it changes both directions at once.
     */
    public static double Accuracy = 1E7;

    /**
     * Each ResultCbk field holds the callback passed with the most recent send of its command, and
     * onParseAckData picks the field by the ack's message id. Nothing clears these fields, so a
     * later ack with the same id reaches the same callback again, and a null field means the ack
     * is dropped.
     */
    private ResultCbk setFenceCbk = null;
    private ResultCbk setRadiusCbk = null;
    private ResultCbk setFollowCbk = null;
    private ResultCbk exitFollowCbk = null;
    private ResultCbk setCircleCbk = null;
    private ResultCbk exitCircleCbk = null;
    private ResultCbk setCruiseCbk = null;
    private ResultCbk exitCruiseCbk = null;
    private ResultCbk upCruiseCbk = null;
    private ResultCbk setTurnBackCbk = null;
    private ResultCbk exitTurnBackCbk = null;
    /**
     * Written by both setCmd and setPtzCmd, so whichever was called last owns the callback that a
     * SetCmd (0x1D) ack reaches.
     */
    private ResultCbk setCmdCbk = null;
    /**
     * Written by setFly, setUpFly and EnterCriclePoint; acks with ids 0x50, 0x52 and 0x56 all
     * report to the one registered last.
     */
    private ResultCbk EnterFlyCbk=null;
    /**
     * Receives the telemetry frames and the photo, record and WiFi channel replies; while it is
     * null those frames pass the checks in onParseAckData but are not decoded.
     */
    public CmdCbk cmdCbk = null;
    /**
     * These three instances are reused for every incoming frame of their kind, so the object
     * handed to cmdCbk is overwritten in place by the next frame; a listener that wants to keep
     * values must copy them out.
     */
    public final GpsInFo mGpsInFo = new GpsInFo();
    public final PtzInFo mPtzInFo = new PtzInFo();
    public final Ctrl mCtrl = new Ctrl();//控制包
    public final ControlInfo mControlinFo = new ControlInfo();//返回控制信息

    /**
     * Message ids carried in byte 1. SetCmd and SetlandControl share 0x1D, and because valueOf
     * returns the first match in declaration order, an incoming 0x1D always resolves to SetCmd.
     */
    public enum MsgId {
        PTZInFo((byte) 0x20),// 回传：云台信息
        GPSInFo((byte) 0x01),//回传：GPS信息
        SetFence((byte) 0x02),//指令：设置围栏电子
        SetRadius((byte) 0x03),//指令：设圆桶形半径(继承上次GPS点)
        SetFollow((byte) 0x04),//指令：设置跟随
        ExitFollow((byte) 0x05),//指令：退出跟随模式
        SetCircle((byte) 0x06),// 指令 ：以 GPS 点设置圆心设置环绕
        ExitCircle((byte) 0x07),// 指令：退出环绕模式
        SetCruise((byte) 0x08),//指令：设置巡航
        ExitCruise((byte) 0x09),//指令：退出巡航模式
        ControlInfo((byte) 0x30),//模式返回(返回包含飞行状态以及控制器参数)
        UpCruise((byte) 0x10),//航点
        SetTurnBack((byte) 0x16),//指令：设置返航
        ExitTurnBack((byte) 0x17),//指令：退出防航模式
        AppPhoto((byte) 0x18),//指令（APP 端司令方）：采集远程拍照
        AppRecord((byte) 0x19),//指令（APP 端司令方）：远程录像控制
        WiFiChannel((byte) 0x1A),//指令/回传（APP 端/TC 端）：设置/返回WiFi 频率信道
        CtrlCmd((byte)0x1C),//控制包
        SetCmd((byte)0x1D),//设置命令字
        SetCriclePtzCmde((byte) 0x54),//设置环绕点设置
        EnterCriclePtzCmde((byte) 0x56),//环绕点设置
        SetFlyPtzCmd((byte) 0x50),//前后飞
        SetUpFlyPtzCmd((byte) 0x52),//远飞
        SignOutCricleCmd((byte)0x55),//退出环绕点
        SignOutFlyCmd((byte)0x51),//退出直线前后飞
        SignOutUpFlyCmd((byte)0x53),//退出远飞
        SetPtzCmd((byte)0x1E),//云台控制
        SetPtzCmd1((byte)0x2E),//云台控制2
        SetlandControl((byte)0x1D);

        private byte Value;

        MsgId(byte value) {
            Value = value;
        }

        public byte getVl() {
            return Value;
        }

        /**
         * Linear search over values(). It returns null for any byte that is not listed, and
         * onParseAckData turns that into -2. Example: 0x11, the id upCruise uses when max is 1,
         * has no entry and yields null.
         */
        public static MsgId valueOf(byte b) {
            for (MsgId v : MsgId.values()) {
                if (v.Value == b)
                    return v;
            }
            return null;//not found
        }
    }

    /**
     * Expected ack bytes at offset 4. setFollow counts as successful only with 2, and every other
     * acknowledged command only with 1, so a follow ack of 1 is reported as a failure.
     */
    public static final byte eAckFailed = 0x0;
    public static final byte eAckSuccess = 0x1;
    public static final byte eAckFollow = 0x2;

    public interface ResultCbk {
        /**
         * Interface fields are implicitly public static final, so this is a constant null shared
         * by every implementation.
         */
        MsgId oldMsg = null;

        /**
         * result is true when the ack byte equals the value expected for that command; value is
         * the raw ack byte, which getErrorId uses to pick a message.
         */
        void onCmdResultCbk(MsgId id, boolean result, byte value);
    }

    public interface CmdCbk {

        void onGpsInFo(GpsInFo mGpsInFo);

        void onPtzInFo(PtzInFo mPtzInFo);

        void onPhoto(byte result);

        void onRecord(byte result);

        void onWiFiCnl(byte result);

        void onControlinFo(ControlInfo mControlinFo);
    }

    //启动命令
    public static final byte eCmdStart = (byte) 0xAA;


    /**
     * Bit masks for command bytes. Values repeat across groups: eCmdHandless and eCmdPtzCheck are
     * both 0x01, and eCmdPtzReady and eCmdGyoCheck are both 0x02. The meaning of a bit therefore
     * depends on the group the caller draws it from.
     */
    public static final byte eCmdHandless = 1 << 0;

    //PTZ自检（云台相关）
    public static final byte eCmdPtzCheck = 1 << 0;
    public static final byte eCmdPtzReady = 1 << 1;

    //解锁，熄火,
    public static final byte eCmdUnLock = 1 << 2;
    public static final byte eCmdTakoffLand = 1 << 3;

    public static final byte eCmdGyoCheck = 1 << 1;
    public static final byte eCmdGeoCheck = 1 << 2;
    public static final byte eCmdRollFineUp = 1 << 3;
    public static final byte eCmdRollFineDown = 1 << 4;
    public static final byte eCmdRollFineClean = 1 << 5;



    /**
     * Decodes the control-info frame (id 0x30). After the 4-byte header come five speed bytes at
     * 4..8, a flag byte at 9, a second flag byte at 10, signal and battery nibbles at 11, WiFi
     * state at 12 and the version at 13. Fields whose bytes are absent keep their previous values.
     */
    public static class ControlInfo {
        /**
         * Replaced by the frame array passed to a successful init.
         */
        private byte[] mdata = new byte[10];
        private int speed1;
        private int speed2;
        private int speed3;
        private int speed4;
        private int speed5;
        private int lock;
        private int unlock;
        private int up;
        private int back;
        private int photo;
        private int rec;
        private int state;
        private int Headless;
        private int light;
        private int wifi;
        private int throttle;
        private int gps;
        private int match;
        private int state2;
        private int signal;
        private int bat;
        private int wifistate;
        private byte status;
        private int version;

        public ControlInfo() {

        }

        public ControlInfo(byte[] data) {
            init(data);
        }

        public int init(byte[] data) {
            cybeRel.lgShowByteArray("Controll", true, data, data.length);//打印数据包
            // Rejects frames of 4 bytes or fewer, or whose length byte disagrees with the array
            // length. It returns -1 and leaves every field as it was; onParseAckData does not look
            // at this return value.
            if (data.length <= 4 || data.length != data[2]) {
                return -1;
            }
            int index = 4;
            // The speeds are read only when at least 9 bytes are present. Otherwise index stays at
            // 4 and the flag decoding below starts at byte 4. Example: a 6-byte frame sets
            // lock..state from byte 4 and Headless..state2 from byte 5.
            if (data.length >= 9) {
                speed1 = data[index++] & 0xff;
                speed2 = data[index++] & 0xff;
                speed3 = data[index++] & 0xff;
                speed4 = data[index++] & 0xff;
                speed5 = data[index++] & 0xff;
            }
            if (data.length >= index + 1) {
                // Flag byte layout from the most significant bit down: lock, unlock, up, back,
                // photo, rec, then a 2-bit state in bits 1..0. Example: 0xA1 gives lock 1, unlock
                // 0, up 1, back 0, photo 0, rec 0 and state 1.
                lock = (data[index] & 0x80) >> 7;
                unlock = (data[index] & 0x40) >> 6;
                up = (data[index] & 0x20) >> 5;
                back = (data[index] & 0x10) >> 4;
                photo = (data[index] & 0x08) >> 3;
                rec = (data[index] & 0x04) >> 2;
                state = (data[index] & 0x03);
                index++;
            }
            if (data.length >= index + 1) {
                Headless = (data[index] & 0x80) >> 7;
                light = (data[index] & 0x40) >> 6;
                wifi = (data[index] & 0x20) >> 5;
                throttle = (data[index] & 0x10) >> 4;
                gps = (data[index] & 0x08) >> 3;
                match = (data[index] & 0x04) >> 2;
                state2 = (data[index] & 0x03);
                index++;
            }
            if (data.length >= index + 1) {
                // High nibble is the signal (0..15) and low nibble the battery, so 0x5A gives
                // signal 5 and bat 10.
                signal = (data[index] & 0xf0) >> 4;
                bat = (data[index] & 0x0f);
                index++;
            }
            if (data.length >= index + 1) {
                wifistate = (data[index] & 0xff);
                index++;
            }
            if (data.length >= index + 1) {
                version = (data[index] & 0xff);
            }

            // Stores the caller's array itself, which getmdata then returns.
            mdata = data;
            return 0;
        }

        public String getlock() {
            return String.valueOf(lock);
        }

        public String getunlock() {
            return String.valueOf(unlock);
        }

        public int getup() {
            return up;
        }

        public String getback() {
            return String.valueOf(back);
        }

        public String getphoto() {
            return String.valueOf(photo);
        }

        public String getrec() {
            return String.valueOf(rec);
        }

        public int getWifistate() {
            return wifistate;
        }

        public String GetVersion() {
            // Splits the version byte into nibbles: 0x12 shows as "v1.2" and 0x1A as "v1.10".
            return "v" + ((version & 0xf0) >> 4) + "." + (version & 0x0f);
        }

        public String getstatus() {
            // Formats the 2-bit state as two hex digits, so 3 becomes "03".
            return String.format("%02X", state);
        }

        public String getheadless() {
            return String.valueOf(Headless);
        }

        public String getlight() {
            return String.valueOf(light);
        }

        public String getwifi() {
            return String.valueOf(wifi);
        }

        public String getthrottle() {
            return String.valueOf(throttle);
        }

        public int getgps() {
            return gps;
        }

        public String getmath() {
            return String.valueOf(match);
        }

        public String getstate2() {
            return String.valueOf(state2);
        }

        public String getsignal() {
            // Scales the 4-bit signal linearly so that 6 maps to 22, truncating the result.
            // Example: 3 gives (int)11.0 = "11db" and 15 gives "55db".
            return String.valueOf((int)(signal / 6.0 * 22.0)) + "db";
        }

        public String getbat() {
            return String.valueOf(bat);
        }

        public int getSpeed1() {
            return speed1;
        }

        public int getSpeed2() {
            return speed2;
        }

        /**
         * Speeds 3 to 5 come back as two-digit hex strings, while speeds 1 and 2 come back as
         * ints.
         */
        public String getSpeed3() {
            return String.format("%02X", speed3);
        }

        public String getSpeed4() {
            return String.format("%02X", speed4);
        }

        public String getSpeed5() {
            return String.format("%02X", speed5);
        }


        public byte[] getmdata() {
            return mdata;
        }
    }

    //飞机信息
    public static class GpsInFo {
        /**
         * Field order follows the wire layout from offset 4: lon 4..7, lat 8..11, altitude 12..13,
         * distance 14..15, return_altitude 16, fence_altitude 17, fence_distance 18..19,
         * circle_radius 20, flight_mode 21, voltage 22, numSV 23, status1 24, signal 25, speed 26,
         * status2 27 and yaw 28..29. A complete frame is therefore 30 bytes.
         */
        private int lon;//经度
        private int lat;//纬度
        private short altitude;//高度
        private short distance;//距离
        private byte return_altitude;//返航高度
        private byte fence_altitude;//电子围栏高度
        private short fence_distance;//电子围栏距离
        private byte circle_radius;//环绕半径
        private byte flight_mode;//飞行模式
        private byte voltage;//电压    10倍传输 接收需要除以10
        private byte numSV;//低五位为收星数量，0x40为返航点标志
        private byte status1;//无人机状态位：0x01低电压 0x02电池极低压 0x04返航 0x08已初始化 0x10陀螺仪错误 0x20气压计错误 0x40通讯错误 0x80 GPS错误
        private byte signal;//信号强度
        private byte speed;//行进速度 ：10 倍传输，实际数据除以10
        private byte status2;//状态
        private short yaw;
        private byte[] gpsdata;
        /**
         * Battery class used by getVoltageLeve. It is 0 until the first reading, then 2 or 3, and
         * once it is 3 nothing sets it back to 2.
         */
        private int mBatteryType=0;

        /**
         * Mode values 14 to 18 continue the eFlyMode numbering below and are compared against
         * flight_mode in the same way.
         */
        static public final byte FlyFront = 14;//直线前飞
        static public final byte FlyAfter = 15;//直线后飞
        static public final byte UpFly = 16;//一键远飞
        static public final byte CriclePoint = 17;//环绕点
        static public final byte Unload = 18;//挂载

        static public final byte eFlyModeLockNoGps = 0;//上锁 模式(无GPS)
        static public final byte eFlyModeFixedHigh = 1;//定高模式
        static public final byte eFlyModePosition = 2;//定点模式
        static public final byte eFlyModeTurnBack = 3;//返航
        static public final byte eFlyModeFollow = 4;//跟随
        static public final byte eFlyModeCircle = 5;//环绕
        static public final byte eFlyModeGpsPath = 6;// 轨迹
        static public final byte eFlyModeShutdown = 7;//关机,关闭录像
        static public final byte eFlyModeGyoCheck = 8;//陀螺仪校准
        static public final byte eFlyModeGeoHCheck = 9;//罗盘水平校正
        static public final byte eFlyModeGeoVCheck = 10;//罗盘垂直校正
        static public final byte eFlyModeLanding = 11;//下降中
        static public final byte eFlyModeIdling = 12;//怠速模式
        static public final byte eFlyModeLockHasGps = 13; //上锁 模式(有GPS)


        public boolean isPTZstate() {//启动自检与云台校准

            // True in modes 0, 8 and 13: locked without GPS, gyro calibration, and locked with
            // GPS.
            return flight_mode == 0 || flight_mode == 8
                    || flight_mode == 13;

        }

        public GpsInFo() {
        }

        public GpsInFo(byte[] data) {
            init(data);
        }

        public int init(byte[] data) {
            // Same header check as ControlInfo.init. On rejection the previous values, including
            // gpsdata, stay in place.
            if (data.length <= 4 || data.length != data[2]) {
                return -1;
            }
            int index = 4;

            // Each field is read only if its bytes fit. A truncated frame therefore fills a prefix
            // of the fields, and the rest keep the values of the previous frame. Example: a
            // 16-byte frame updates only lon, lat, altitude and distance.
            if (data.length >= index + 4) {
                lon = bytes2Int(data, index);
                index += 4;
            }
            if (data.length >= index + 4) {
                lat = bytes2Int(data, index);
                index += 4;
            }
            if (data.length >= index + 2) {
                altitude = bytes2Short(data, index);
                index += 2;
            }
            if (data.length >= index + 2) {
                distance = bytes2Short(data, index);
                index += 2;
            }
            if (data.length >= index + 1) {
                // return_altitude, fence_altitude and circle_radius are kept as signed bytes, so a
                // raw 0xC8 reads back through their float getters as -56.0 rather than 200.
                return_altitude = data[index++];
            }
            if (data.length >= index + 1) {
                fence_altitude = data[index++];
            }
            if (data.length >= index + 2) {
                fence_distance = bytes2Short(data, index);
                index += 2;
            }
            if (data.length >= index + 1) {
                circle_radius = data[index++];
            }
            if (data.length >= index + 1) {
                flight_mode = data[index++];
            }
            if (data.length >= index + 1) {
                voltage = data[index++];
            }
            if (data.length >= index + 1) {
                numSV = data[index++];
            }
            if (data.length >= index + 1) {
                status1 = data[index++];//状态1
            }
            if (data.length >= index + 1) {
                signal = data[index++];
            }
            if (data.length >= index + 1) {
                speed = data[index++];
            }
            if (data.length >= index + 1) {
                status2 = data[index++];//状态2
            }
            if (data.length >= index + 2) {
                yaw = bytes2Short(data, index);
            }
            gpsdata = data;
            return 0;
        }


        public byte[] getGpsdata() {
            return gpsdata;
        }

        public double getLat() {
            // Converts the scaled int back to degrees: 225000000 / 1E7 = 22.5.
            return 1.0d * lat / Accuracy;
        }

        public double getLon() {
            return 1.0d * lon / Accuracy;
        }

        public float getAltitude() {
            return altitude;
        }

        public float getDistance() {
            return distance;
        }

        public float getReturnAltitude() {
            return return_altitude;
        }

        public float getFenceAltitude() {
            return fence_altitude;
        }

        public float getFenceDistance() {
            return fence_distance;
        }

        public float getCircleRadius() {
            return circle_radius;
        }

        public float getYaw() {
            return yaw;
        }

        public byte getFlightMode()//返回飞行模式
        {
            return flight_mode;
        }

        /**
         * Returns a numbered label for the mode. Values without a case, such as 18 (Unload) or a
         * negative byte, fall to the default and come out as the number followed by the unknown
         * suffix, for example "18.未知".
         */
        public String getFlightStr() {
            String mode;
            switch (flight_mode) {
                case eFlyModeLockNoGps:
                    mode = " 0.上锁 模式(无GPS)";
                    break;
                case eFlyModeFixedHigh:
                    mode = " 1.定高模式";
                    break;
                case eFlyModePosition:
                    mode = " 2.定点模式";
                    break;
                case eFlyModeTurnBack:
                    mode = " 3.返航";
                    break;
                case eFlyModeFollow:
                    mode = " 4.跟随";
                    break;
                case eFlyModeCircle:
                    mode = " 5.环绕";
                    break;

                case eFlyModeShutdown:
                    mode = " 7.关机,关闭录像";
                    break;
                case eFlyModeGyoCheck:
                    mode = " 8.陀螺仪校准";
                    break;
                case eFlyModeGeoHCheck:
                    mode = " 9.罗盘水平校正";
                    break;
                case eFlyModeGeoVCheck:
                    mode = "10.罗盘垂直校正";
                    break;
                case 11:
                    mode = "11.下降中";
                    break;
                case eFlyModeIdling:
                    mode = "12.怠速模式";
                    break;
                case eFlyModeLockHasGps:
                    mode = "13.上锁 模式(有GPS)";
                    break;
                case eFlyModeGpsPath:
                    mode = " 6.轨迹";
                    break;
                case FlyFront:
                    mode = "14.直线前飞";
                    break;
                case FlyAfter:
                    mode = "15.直线后飞";
                    break;
                case UpFly:
                    mode = "16.一键远飞";
                    break;
                case CriclePoint:
                    mode = "17.设点环绕";
                    break;
                default:
                    mode = flight_mode + ".未知";
                    break;

            }

            return mode;
        }


        public boolean isTakeroffState() {//在空中
            // Modes counted as airborne are 1 to 6, 11 and 14 to 17; 0, 7 to 10, 12, 13 and 18 are
            // not.
            return flight_mode == 1 ||
                    flight_mode == 2 ||
                    flight_mode == 3 ||
                    flight_mode == 4 ||
                    flight_mode == 5 ||
                    flight_mode == 11 ||
                    flight_mode == 6 ||
                    flight_mode == 14 ||
                    flight_mode == 15 ||
                    flight_mode == 16 ||
                    flight_mode == 17;

        }

        public boolean isCloseAppCtrl() {// 自检或者在地面
            // Modes 0, 8, 9, 10 and 13, covering the locked and calibration states.
            return flight_mode == 0 || flight_mode == 8
                    || flight_mode == 9 || flight_mode == 10
                    || flight_mode == 13;
        }

        public boolean isCanSetting() {//跟随 环绕 轨迹不可以设置
            // Settings are refused only in follow (4), circle (5) and GPS path (6); every other
            // value, unknown ones included, returns true.
            return flight_mode != 4 && flight_mode != 5 && flight_mode != 6;
        }

        public boolean isLock() {//上锁
            return flight_mode == 0 || flight_mode == 13;
        }

        public boolean isCloseGps() {
            // True for mode 0 (locked, no GPS) and mode 1 (fixed height).
            return flight_mode == 0 || flight_mode == 1;
        }


        /**
         * Returns a level from 1 to 4, and the low-voltage flags in status1 win: bit 0x02 gives 1,
         * otherwise bit 0x01 gives 2. Without those flags, the battery class comes from the
         * voltage (above 9 V means class 3), and the cut-offs are 11.8 V for class 3 and 7.9 V for
         * class 2. Example: raw 120 is 12.0 V, class 3, level 4; a later raw 110 stays class 3 and
         * gives level 3.
         */
        public int getVoltageLeve() {

            float voltage = getVoltageFloat();
            if (isLowPower1() || isLowPower2()) {
                return isLowPower2() ? 1 : 2;
            }

            if (mBatteryType == 0) {// no one
                // The first call decides the class. Afterwards only a reading above 9 V changes
                // it, and only up to 3.
                mBatteryType = (voltage > 9) ? 3 : 2;

            } else if (voltage > 9) {
                mBatteryType = 3;
            }

            if (mBatteryType == 3) {

                return voltage > 11.8 ? 4 : 3;

            }

            return voltage >= 7.9 ? 4 : 3;
        }

        public float getVoltageFloat() {
            // Voltage is sent ten times larger as a signed byte, so raw 84 gives 8.4 V, while raw
            // values above 127 come out negative.
            return voltage / 10f;
        }

        public int getNumSV() {

            // The satellite count sits in the low five bits (0..31). Bit 0x40 is the home-point
            // flag read by isReturnPoint, and bits 0x20 and 0x80 play no part in either value.
            return (numSV & 0x1F);
        }

        public boolean isReturnPoint() {

            return (numSV & 0x40) == 0x40;
        }


        public boolean isLowPower1() {

            return (status1 & 0x01) == 0x01;
        }

        public boolean isLowPower2() {

            return (status1 & 0x02) == 0x02;
        }

        public boolean isTurnBack() {

            return (status1 & 0x04) == 0x04;
        }

        public boolean isInited() {
            return (status1 & 0x08) == 0x08;
        }

        public boolean isGyoErr() {

            return (status1 & 0x10) == 0x10;
        }

        public boolean isBarErr() {

            return (status1 & 0x20) == 0x20;
        }

        public boolean isComErr() {

            return (status1 & 0x40) == 0x40;
        }

        public boolean isGpsErr() {

            return (status1 & 0x80) == 0x80;
        }

        public int getSignal() {

            // Signal byte layout: bits 0..2 hold the controller battery, bit 3 is app (1) versus
            // remote control (0), and bits 4..6 hold the signal strength. This getter returns the
            // whole byte unsigned, so 0x5B gives 91.
            return (signal & 0xFF);
        }

        public int getCtrlElectricity() {//控制器电量
            return (signal & 0x07);
        }

        public int getCtrlFlage() {
            return (signal & 0x08);
        }

        public boolean isAppCtrl() {

            return (signal & 8) == 8;
        }

        public boolean isRcCtrl() {
            return (signal & 8) == 0;
        }


        public int getSignalStrength() {
            // With 0x5B the masks give strength 5, controller battery 3 and the app-control bit
            // set. The & 0x07 also discards the sign bits that the shift brings in for bytes above
            // 127.
            return (signal >> 4) & 0x07;
        }

        public float getSpeed() {//速度

            // Masking to unsigned before dividing makes raw 200 give 20.0 rather than a negative
            // speed.
            return ((speed & 0xFF) / 10.0f);
        }


        public boolean isOpticalFlowErr() {//光流异常

            return (status2 & 0x01) == 0x01;
        }

        public boolean isGPSHasSV() {

            return (status2 & 0x01) == 0x01;
        }

        public boolean isUltrasonicErr() {

            return (status2 & 0x02) == 0x02;
        }

        public boolean isOpticalEnable() {//可以使用光流

            return (status2 & 0x04) == 0x04;
        }

        public boolean isUltrasonicEnable() {//可以使用超声波

            return (status2 & 0x08) == 0x08;
        }


        public boolean isLightOn() {//灯光开关

            return (status2 & 0x10) == 0x10;
        }

        public boolean isHandlessMode() {//无头模式

            return (status2 & 0x20) == 0x20;
        }


        public int isRecodeMode() {//记录模式
            // Combines bit 0x08 (ultrasonic enable) and bit 0x80 into a value from 0 to 3: 0x80
            // alone gives 1, 0x08 alone gives 2, and both together give 3.
            if ((!isUltrasonicEnable()) && ((status2 & 0x80) == 0)) {
                return 0;
            } else if ((!isUltrasonicEnable()) && ((status2 & 0x80) == 0x80)) {
                return 1;
            } else if (isUltrasonicEnable() && (status2 & 0x80) == 0) {

                return 2;
            } else if (isUltrasonicEnable() && (status2 & 0x80) == 0x80) {

                return 3;
            }
            return -1;
        }

        @Override
        public String toString() {
            // Prints lat before lon and the raw signed bytes, so byte values above 127 appear
            // negative; signal is shown both in hex and in decimal.
            return String.format(Locale.ENGLISH, "lat:%f lon:%f  altitude:%d  distance:%d  " +
                            "return_altitude:%d  fence_altitude:%d  fence_distance:%d  circle_radius:%d, " +
                            "flight_mode:%d, voltage:%d, numSV:%d, status1:%d, signal:(0x%02x)%d, speed:%d, status2:%d",
                    lat / Accuracy, lon / Accuracy, altitude, distance, return_altitude,
                    fence_altitude, fence_distance, circle_radius, flight_mode,
                    voltage, numSV, status1, signal, signal, speed, status2);
        }
    }


    /**
     * 云台信息  帧头 + ID + 帧长 + 校验 + 陀螺仪状态 + 云台状态
     */
    public static class PtzInFo {
        private byte ptzAngle;//角度
        /**
         * Filled from byte 4 of the frame.
         */
        private byte ptzGy;//陀螺仪状态
        /**
         * Filled from byte 5 of the frame.
         */
        private byte ptzSt;//云台状态
        private byte[] ptzdata;

        public PtzInFo() {
        }

        public PtzInFo(byte[] data) {
            init(data);
        }

        public int init(byte[] data) {
            // The header is checked before logging, so a rejected frame is not logged and leaves
            // the fields unchanged.
            if (data.length <= 4 || data.length != data[2]) {
                return -1;
            }
            cybeRel.lgShowByteArray("云台数据", true, data, data.length);//打印数据包
            int index = 4;
            if (data.length >= index + 1) {
                ptzGy = data[index++];
            }
            if (data.length >= index + 1) {
                // Bytes after offset 5 are ignored.
                ptzSt = data[index];
            }

            ptzdata = data;
            return 0;
        }


        public byte[] getData() {
            return ptzdata;
        }

        public int getPtzAngle() {

            return ptzAngle;
        }

        public int getPtzSt() {

            return ptzSt;
        }


        public boolean isPtzErr1() {
            // Bit 0x40 of the gimbal status marks a fault and bit 0x80 marks calibration, the same
            // two values getPtzStStr names.
            return (ptzSt & 0x40) == 0x40;
        }

        public boolean isPtzCk1() {
            return (ptzSt & 0x80) == 0x80;
        }
        public boolean isPtzErr() {
            // The low two bits of the gyro byte form a status: 3 counts as an error and 1 as
            // checking, while 0 and 2 are neither.
            return (ptzGy & 0x03) == 0x03;
        }

        public boolean isPtzCk() {
            return (ptzGy & 0x03) == 0x01;
        }

        public String getPtzStStr() {
            String result;
            // Masking to unsigned lets 0x80 match its case. A status with both bits set, 0xC0,
            // falls to the default and prints the signed value "-64" with the unknown suffix.
            switch (ptzSt&0xff) {
                case 0x00:
                    result = "云台正常";
                    break;
                case 0x40:
                    result = "云台故障";
                    break;
                case 0x80:
                    result = "云台校准";
                    break;
                default:
                    result = ptzSt + ".未知";
                    break;
            }
            return result;
        }
    }

    /**
     * Waypoint in degrees. The constructor takes latitude first, while upCruise writes longitude
     * first into the frame.
     */
    public static class lxPt {

        double lon;//东
        double lat;//北
        public lxPt(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;

        }
    }
    //========================================================================================================

    public static boolean isShowDialog(int npopId) {
        // Only the SetFence message resource asks for a dialog, and getErrorId returns that
        // resource for SetCircle or UpCruise acks with value 2.
        if (npopId == R.string.ShowMsg_SetFence)
            return true;
        return false;
    }

    /**
     * Maps an ack outcome to a string resource id, where 0 means no message. On success, only
     * SetFence and SetRadius produce a tip. On failure, the id and the raw ack byte choose the
     * text. Example: a follow ack of 1 fails the eAckFollow comparison and maps to
     * set_tip_setfollowError1, while 5 gives set_tip_InFollowErr.
     */
    public static int getErrorId(MsgId id, boolean result, byte resultVal, byte expect) {
        if (result) {
            if (id == MsgId.SetFence || id == MsgId.SetRadius)
                return R.string.set_tip_Ok;

            return 0;
        } else {
            switch (id) {
                case SetFence://设置围栏电子围栏
                    return R.string.set_tip_Err;
                case SetRadius://设置半径
                    return R.string.set_tip_Err;
                case SetFollow://设置跟随模式
                    if (resultVal == 0)
                        return R.string.set_tip_setfollowError0;
                    else if (resultVal == 1) {
                        return R.string.set_tip_setfollowError1;
                    }

                    return R.string.set_tip_InFollowErr;

                case ExitFollow://撤销跟随模式

                    return R.string.set_tip_OutFollowErr;

                case SetCircle://设置环绕模式
                    if (resultVal == 0) {
                        return R.string.set_tip_InCircleErr;
                    }
                    if (resultVal == 2) {
                        return R.string.ShowMsg_SetFence;
                    }
                    // 其余结果按撤销环绕提示

                case ExitCircle://撤销环绕模式
                    return R.string.set_tip_OutCircleErr;

                case SetCruise://设置巡航模式
                    return R.string.set_tip_InCruiseErr;

                case ExitCruise://撤销巡航模式
                    return R.string.set_tip_OutCruiseErr;

                case UpCruise://设置航点
                    if (resultVal == 0) {
                        return R.string.set_tip_SubmitPointErr;
                    }
                    if (resultVal == 2) {
                        return R.string.ShowMsg_SetFence;
                    }
                    // 其余结果按设置返航提示
                case SetTurnBack://设置返航模式
                    return R.string.set_tip_InReturnErr;

                case ExitTurnBack://撤销返航模式
                    return R.string.set_tip_OutReturnErr;
                // For SetCmd the choice depends on expect, not on resultVal: 1 and 8 give the
                // generic failure text, and any other value gives 0.
                case SetCmd:

                    switch (expect) {
                        case 1:

                            return R.string.ShowMsg_Fail;
                        case 8:

                            return R.string.ShowMsg_Fail;
                        default:

                            return 0;
                    }

                default:
                    return 0;

            }

        }
    }

    /**
     * Same two ids as the success branch of getErrorId.
     */
    public boolean isShowTip(MsgId id) {
        return id == MsgId.SetFence || id == MsgId.SetRadius;
    }

    /**
     * Builds a 16-byte GPS frame with lon at 4..7 and lat at 8..11 as scaled little-endian ints,
     * bytes 12..14 left zero, and ang in the last byte. The int cast truncates toward zero, so
     * digits past the seventh decimal place are dropped.
     */
    public byte[] sendGpsInFo(double lat, double lon, byte ang) {
        byte[] data = new byte[16];
        setHandle(data, MsgId.GPSInFo.getVl());
        int index = 4;
        int2Bytes(data, index, (int) (lon * Accuracy));
        index += 4;
        int2Bytes(data, index, (int) (lat * Accuracy));
        data[15] = ang;

        setCheckSum(data);
        return data;
    }

    /**
     * Payload is the mode at 4, altitude at 5 and distance little-endian at 6..7; the ack is
     * judged against eAckSuccess.
     */
    public byte[] setFence(byte altitude, short distance, byte Mode, ResultCbk cbk) {
        byte[] data = new byte[8];

        setHandle(data, MsgId.SetFence.getVl());
        int index = 4;
        data[index++] = Mode;
        data[index++] = altitude;
        Log.e("lxMjxRule", "围栏数据距离" + altitude);
        short2Bytes(data, index, distance);

        setCheckSum(data);
        setFenceCbk = cbk;
        return data;
    }


    public byte[] setRadius(short distance, ResultCbk cbk) {
        byte[] data = new byte[6];

        setHandle(data, MsgId.SetRadius.getVl());
        int index = 4;
        short2Bytes(data, index, distance);

        setCheckSum(data);
        setRadiusCbk = cbk;
        return data;
    }


    /**
     * Follows the same 5-byte pattern as the other mode commands: id, length 5, checksum and a
     * payload byte of 1. With id 0x04 the checksum is 0x04 + 0x05 + 0x01 = 0x0A, giving AA 04 05
     * 0A 01.
     */
    public byte[] setFollow(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.SetFollow.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        setFollowCbk = cbk;

        return data;

    }

    public byte[] exitFollow(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.ExitFollow.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        exitFollowCbk = cbk;

        return data;
    }


    public byte[] setCircle(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.SetCircle.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        setCircleCbk = cbk;

        return data;
    }


    public byte[] exitCircle(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.ExitCircle.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        exitCircleCbk = cbk;

        return data;
    }

    public byte[] setCruise(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.SetCruise.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        setCruiseCbk = cbk;

        return data;
    }


    public byte[] exitCruise(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.ExitCruise.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        exitCruiseCbk = cbk;

        return data;
    }


    /**
     * Id byte of the latest upCruise packet (0x10 + max); it stays -1 until the first call.
     */
    private byte mUpCruiseMaxId = -1;

    /**
     * Builds one waypoint packet of one to three points. max is the packet number 0..5 and is
     * added to the UpCruise id; offset is the total point count and is read only for packet 0.
     * Out-of-range arguments return null without touching any state. Example: 7 points need
     * packets 0, 1 and 2; packet 0 with 3 points is 5 + 3*8 = 29 bytes with 3 in byte 4.
     */
    public byte[] upCruise(int max, int offset, ResultCbk cbk, lxPt... points) {
        if (points == null || points.length < 1 || points.length > 3 || max < 0 || max > 5) {
            Log.e(TAG, "upCruise: 参数异常");
            return null;
        }

        // Packet 0 carries an extra header byte for the packet count, so its points start at 5
        // instead of 4.
        int eIdex = max == 0 ? 5 : 4;
        int DataLength = eIdex + points.length * 8;
        byte[] data = new byte[DataLength];

        // Packets 1 to 5 use ids 0x11 to 0x15, which have no MsgId entry, so their acks make
        // onParseAckData return -2. Only the 0x10 ack of packet 0 reaches upCruiseCbk.
        setHandle(data, mUpCruiseMaxId = (byte) (MsgId.UpCruise.getVl() + max));
        int index = 4;
        if (max == 0) {
            // 首包带总包数，每包最多3个点
            int packets = offset % 3 == 0 ? offset / 3 : offset / 3 + 1;
            // Ceiling division: 7 points give 3 packets, 6 points give 2, and 0 points give 0.
            data[index++] = (byte) (packets & 0xFF);
            Log.i(TAG, String.format(Locale.ENGLISH, "lgShowByteArray: 节点个数:%d  数据长度:%d  共%d点  %d" +
                    "   共%d包", points.length, DataLength, offset, max, packets));


        } else {
            Log.i(TAG, String.format(Locale.ENGLISH, "lgShowByteArray: 节点个数:%d  数据长度:%d  共%d点  %d",
                    points.length, DataLength, offset, max));
        }

        // Each point takes eight bytes: lon, then lat, each as a scaled little-endian int.
        for (lxPt lxpt : points) {
            int2Bytes(data, index, (int) (lxpt.lon * Accuracy));
            index += 4;
            int2Bytes(data, index, (int) (lxpt.lat * Accuracy));
            index += 4;
        }

        setCheckSum(data);

        upCruiseCbk = cbk;

        return data;
    }


    /**
     * 前后飞控制
     *
     * @param isahead    为true时Digit1直接作为模式字节，否则1~3对应0x11~0x13
     * @param Digit1     模式
     * @param Digit2     第二个参数字节
     * @param Digit3Home 两字节参数
     * @param cbk        回调
     * @return 数据包
     */
    public byte[] setFly(boolean isahead, int Digit1, int Digit2 ,short Digit3Home, ResultCbk cbk) {
        // 8-byte frame: mode byte at 4, Digit2 at 5, and Digit3Home little-endian at 6..7. Both
        // branches use the SetFlyPtzCmd id. When isahead is false and Digit1 is not 1, 2 or 3, the
        // mode byte stays 0.
        byte[] data = new byte[8];

        if (isahead) {
            setHandle(data, MsgId.SetFlyPtzCmd.getVl());
            data[4] = (byte) Digit1;

        } else {

            setHandle(data, MsgId.SetFlyPtzCmd.getVl());
            switch (Digit1) {
                case 1:
                    data[4] = 0x11;
                    break;

                case 2:
                    data[4] = 0x12;
                    break;

                case 3:
                    data[4] = 0x13;
                    break;
            }
        }


        // Only the low 8 bits of Digit2 are kept.
        data[5] = (byte) Digit2;
        short2Bytes(data, 6, Digit3Home);


        setCheckSum(data);
        Log.e(TAG, "SPEED=" + Digit1 + "  delay " + Digit2 + "  rectime  " + Digit3Home);
        EnterFlyCbk=cbk;
        cybeRel.lgShowByteArray("SPEED设置前后飞模式-", true,data,8);
        return data;
    }

    //退出环绕点
    public byte[] SignOutCricle() {
        // The exit frames for circle point (0x55), line flight (0x51) and far flight (0x53) carry
        // a payload byte of 1 and register no callback, and onParseAckData has no case for these
        // ids.
        byte[] data = new byte[5];
        setHandle(data, MsgId.SignOutCricleCmd.getVl());
        data[4] = 1;
        setCheckSum(data);
        cybeRel.lgShowByteArray("退出环绕点-", true,data,5);
        return data;
    }
    //退出直线前后飞
    public byte[] SignOutFly() {
        byte[] data = new byte[5];
        setHandle(data, MsgId.SignOutFlyCmd.getVl());
        data[4] = 1;
        setCheckSum(data);
        cybeRel.lgShowByteArray("退出直线前后飞-", true,data,5);
        return data;
    }
    //退出远飞
    public byte[] SignOutUPFly() {
        byte[] data = new byte[5];
        setHandle(data, MsgId.SignOutUpFlyCmd.getVl());
        data[4] = 1;//远飞
        setCheckSum(data);
        cybeRel.lgShowByteArray("退出远飞-", true,data,5);
        return data;
    }


    //远飞
    public byte[] setUpFly(int Digit1, int Digit2, int Digit3, short Digit4Time, ResultCbk cbk) {
        // 9-byte frame: the low 8 bits of Digit1, Digit2 and Digit3 at 4..6, then Digit4Time
        // little-endian at 7..8. Acks with id 0x52 go to EnterFlyCbk.
        byte[] data = new byte[9];

        setHandle(data, MsgId.SetUpFlyPtzCmd.getVl());
        data[4] = (byte) Digit1;
        data[5] = (byte) Digit2;
        data[6] = (byte) Digit3;
        short2Bytes(data, 7, Digit4Time);
        setCheckSum(data);
        cybeRel.lgShowByteArray("SPEED设置远飞-", true,data,9);
        EnterFlyCbk=cbk;
        return data;
    }

    /**
     * 控制图传
     *
     * @param Digit1 控制值，左移3位写入
     * @return 数据包
     */
    public byte[] SetLandContrl(int Digit1)//控制图传
    {
        // The shift drops bits that leave the byte, so 1 becomes 0x08 and 0x20 becomes 0. Its id
        // 0x1D equals the SetCmd id, so an ack for it reaches setCmdCbk.
        byte[] data = new byte[5];

        setHandle(data, MsgId.SetlandControl.getVl());
        data[4] = (byte) (Digit1 << 3);

        setCheckSum(data);

        return data;

    }


    /**
     * 设置环绕点
     *
     * @return 数据包
     */
    public byte[] setCriclePoint(int Digit1, short Digit2R, short Digit3V, int Digit4H)//
    {
        // Byte 4 holds the direction, 5..6 the radius, 7..8 the speed and 9 the low byte of the
        // height. No callback is stored, and id 0x54 has no case in onParseAckData.
        byte[] data = new byte[10];
        setHandle(data, MsgId.SetCriclePtzCmde.getVl());
        data[4] = (byte) Digit1; //环绕方向
        short2Bytes(data, 5, Digit2R);//环绕半径
        short2Bytes(data, 7, Digit3V);//环绕速度
        data[9] = (byte) Digit4H; //保持高度



        setCheckSum(data);
        Log.d(TAG,"设置环绕点-"+Digit4H+"  " +Digit3V+"  "+Digit2R );
        cybeRel.lgShowByteArray("设置环绕点-", true,data,10);
        return data;
    }


    /***
     * 环绕点控制
     * 返回数据包
     */
    public byte[] EnterCriclePoint(ResultCbk cbk)//环绕点模式控制
    {

        // Acks with id 0x56 are reported through EnterFlyCbk against eAckSuccess.
        byte[] data = new byte[5];
        setHandle(data, MsgId.EnterCriclePtzCmde.getVl());
        data[4] = 1;//环绕



        setCheckSum(data);
        EnterFlyCbk=cbk;
        return data;

    }


    public byte[] setTurnBack(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.SetTurnBack.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        setTurnBackCbk = cbk;

        return data;
    }


    public byte[] exitTurnBack(ResultCbk cbk) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.ExitTurnBack.getVl());
        int index = 4;
        data[index++] = 1;//保留

        setCheckSum(data);

        exitTurnBackCbk = cbk;

        return data;
    }


    /**
     * Photo and record frames store no ResultCbk. A reply with the same id goes to cmdCbk.onPhoto
     * or onRecord with its raw byte.
     */
    public byte[] appPhoto() {
        byte[] data = new byte[5];

        setHandle(data, MsgId.AppPhoto.getVl());
        int index = 4;
        data[index] = 1;
        setCheckSum(data);

        return data;
    }


    public byte[] appRecord(boolean start) {
        byte[] data = new byte[5];

        setHandle(data, MsgId.AppRecord.getVl());
        int index = 4;
        data[index] = (byte) (start ? 1 : 0);
        setCheckSum(data);

        return data;
    }

    /**
     * 控制包
     *
     * @param ctrl 控制类
     * @return 返回数据
     */
    public byte[] setCtrlCmd(Ctrl ctrl) {
        // 11-byte frame: four stick bytes at 4..7, the switch byte at 8, and bytes 9 and 10 left
        // zero. Each axis, nominally 0..1, is scaled to 0..256 and clamped to 0x03..0xFD, so 0.5
        // becomes 0x80 and 1.0 becomes 0xFD.
        byte[] data = new byte[11];

        setHandle(data, MsgId.CtrlCmd.getVl());
        int index = 4;
        data[index++] = getValue(ctrl.Aile, 0, 256, 0x03, 0xFD);
        data[index++] = getValue(ctrl.Leve, 0, 256, 0x03, 0xFD);
        data[index++] = getValue(ctrl.Htro, 0, 256, 0x03, 0xFD);
        data[index++] = getValue(ctrl.Rudd, 0, 256, 0x03, 0xFD);

        // 开关量都合并到同一个字节
        data[index] = getValue(data[index], (byte) 0x01, ctrl.isLock);
        // Starting from the zeroed array, each call sets or clears one bit: isLock 0x01, isHSpeed
        // 0x02, isStop 0x04, isGpsMode 0x08, isLightOn 0x10, isPTZUp 0x20 and isPTZDonw 0x40,
        // while bit 0x80 is always cleared.
        data[index] = getValue(data[index], (byte) 0x02, ctrl.isHSpeed);
        data[index] = getValue(data[index], (byte) 0x04, ctrl.isStop);
        data[index] = getValue(data[index], (byte) 0x08, ctrl.isGpsMode);
        data[index] = getValue(data[index], (byte) 0x10, ctrl.isLightOn);
        data[index] = getValue(data[index], (byte) 0x20, ctrl.isPTZUp);
        data[index] = getValue(data[index], (byte) 0x40, ctrl.isPTZDonw);
        data[index] = getValue(data[index], (byte) 0x80, false);

        setCheckSum(data);

        return data;

    }


    /**
     * @param cmd 命令字
     * @param cbk 回调
     * @return 数据包
     */
    public byte[] setCmd(byte cmd, ResultCbk cbk) {
        // The one-byte command goes at offset 4; its ack is compared with eAckSuccess and reported
        // to setCmdCbk.
        byte[] data = new byte[5];
        setHandle(data, MsgId.SetCmd.getVl());
        int index = 4;
        data[index++] = cmd;//cmd

        setCheckSum(data);
        setCmdCbk = cbk;
        return data;
    }

    /**
     * 发送角度位置
     *
     * @param ptzCmd
     * @param ptzVal
     * @param cbk
     * @return
     */
    public byte[] setPtzCmd(byte ptzCmd, byte ptzVal, boolean needAck, ResultCbk cbk) {
        // needAck chooses id 0x1E or 0x2E, and onParseAckData has a case for neither. cbk still
        // replaces setCmdCbk, so the next SetCmd ack goes to this callback. Byte 6 stays zero.
        byte[] data = new byte[7];
        if (needAck)
            setHandle(data, MsgId.SetPtzCmd.getVl());
        else
            setHandle(data, MsgId.SetPtzCmd1.getVl());
        int index = 4;
        data[index++] = ptzCmd;//cmd
        data[index++] = ptzVal;

        setCheckSum(data);
        setCmdCbk = cbk;
        Log.d("云台发码:","Aaaaa"+cybeRel.lgShowByteArray("a",true,data,7));
        return data;
    }


    public byte getUpCruiseMaxId() {
        return mUpCruiseMaxId;
    }

    //解析数据
    public int onParseAckData(byte[] data) {
        // Returns -1 for a frame that fails onCheckData, -2 for an unknown id, and 0 otherwise,
        // including frames that no case handles.
        if (!onCheckData(data)) {
            return -1;
        }


        MsgId id = MsgId.valueOf(data[1]);

        if (id == null) {
            return -2;
        }

        Log.i(TAG, String.format(Locale.ENGLISH,
                "onParseAckData: msgid:0x%02x  data:0x%02x", id.getVl(), data[1]));
        switch (id) {
            case PTZInFo://回传：云台信息
                Log.d(TAG, "onParseAckData: cmdcbk" + (cmdCbk != null));
                // Decoding happens only while cmdCbk is set, so without a listener the shared info
                // objects are not updated.
                if (cmdCbk != null) {
                    mPtzInFo.init(data);
                    cmdCbk.onPtzInFo(mPtzInFo);
                }
                break;

            case GPSInFo://回传：GPS信息
                if (cmdCbk != null) {
                    mGpsInFo.init(data);
                    cmdCbk.onGpsInFo(mGpsInFo);
                }
                break;

            case ControlInfo://回传，控制器信息
                if (cmdCbk != null) {
                    mControlinFo.init(data);
                    cmdCbk.onControlinFo(mControlinFo);
                }
                break;

            case SetFence://指令：设置围栏电子
                // The ack byte at offset 4 is compared with the expected value inside onResultCbk.
                onResultCbk(id, setFenceCbk, data[4], eAckSuccess);
                break;

            case SetRadius://指令：设圆桶形半径(继承上次GPS点)
                onResultCbk(id, setRadiusCbk, data[4], eAckSuccess);
                break;

            case SetFollow://指令：设置跟随
                // Follow is the only ack checked against eAckFollow (2).
                onResultCbk(id, setFollowCbk, data[4], eAckFollow);
                break;

            case ExitFollow://指令：退出跟随模式
                onResultCbk(id, exitFollowCbk, data[4], eAckSuccess);
                break;

            case SetCircle://指令 ：以 GPS 点设置圆心设置环绕
                onResultCbk(id, setCircleCbk, data[4], eAckSuccess);
                break;

            case ExitCircle://指令：退出环绕模式
                onResultCbk(id, exitCircleCbk, data[4], eAckSuccess);
                break;

            case SetCruise://指令：设置巡航
                onResultCbk(id, setCruiseCbk, data[4], eAckSuccess);
                break;

            case ExitCruise://指令：退出巡航模式
                onResultCbk(id, exitCruiseCbk, data[4], eAckSuccess);
                break;

            case UpCruise://航点
                onResultCbk(id, upCruiseCbk, data[4], eAckSuccess);
                break;

            case SetTurnBack://指令：设置返航
                onResultCbk(id, setTurnBackCbk, data[4], eAckSuccess);
                break;

            case ExitTurnBack://指令：退出防航模式
                onResultCbk(id, exitTurnBackCbk, data[4], eAckSuccess);
                break;

            case SetCmd://设置命令字
                onResultCbk(id, setCmdCbk, data[4], eAckSuccess);
                break;

            case AppPhoto://指令（APP 端司令方）：采集远程拍照
                if (cmdCbk != null)
                    cmdCbk.onPhoto(data[4]);

                break;

            case AppRecord://指令（APP 端司令方）：远程录像控制
                if (cmdCbk != null)
                    cmdCbk.onRecord(data[4]);

                break;

            case WiFiChannel://指令/回传（APP 端/TC 端）：设置/返回WiFi 频率信道
                if (cmdCbk != null)
                    cmdCbk.onWiFiCnl(data[4]);

                break;
            case SetFlyPtzCmd://前后飞
                // Line flight, far flight and circle point share EnterFlyCbk, so the id passed to
                // it is what tells the callback which command was acknowledged.
                onResultCbk(id, EnterFlyCbk, data[4], eAckSuccess);
                break;
            case SetUpFlyPtzCmd://远飞
                onResultCbk(id, EnterFlyCbk, data[4], eAckSuccess);
                break;
            case EnterCriclePtzCmde://环绕点
                onResultCbk(id, EnterFlyCbk, data[4], eAckSuccess);
                break;
             default:
                 break;

        }
        return 0;
    }


    /**
     * Reports result as oldv == v together with the raw byte; a null callback drops the ack.
     */
    private void onResultCbk(MsgId id, ResultCbk cbk, byte oldv, byte v) {
        if (cbk == null)
            return;

        cbk.onCmdResultCbk(id, oldv == v, oldv);
    }

    //===================================================================================

    // 返回检查结果 true正确 false错误
    private long decodeTimeMs = 0;

    /**
     * A frame is valid only when it has at least 4 bytes, byte 2 equals the length, byte 0 is
     * 0xAA, and byte 3 equals the low byte of the sum of all other bytes except byte 0. Because
     * byte 2 is compared as a signed byte, frames longer than 127 bytes never pass.
     */
    private boolean onCheckData(byte[] data) {

        boolean result = false;
        if (data != null && data.length >= 4 && data[2] == data.length) {
            byte cmdSum = (byte) 0xFF;
            int sum = 0;

            String debugStr = "";
            for (int i = 0; i < data.length; i++) {
                debugStr += String.format(Locale.ENGLISH, "%02x ", data[i] & 0xff);
                if (i == 0) {
                    if ((byte) 0xAA != data[i])
                        return false;
                } else if (i == 3) {//check sum
                    cmdSum = data[i];

                } else {
                    // Summing signed bytes gives the same low 8 bits as summing unsigned ones, so
                    // the & 0xFF comparison matches what setCheckSum produces.
                    sum += data[i];
                }
            }

            // decodeTimeMs holds the time of the most recent frame that got past the length and
            // start-byte checks.
            long time = System.currentTimeMillis();

            if (decodeTimeMs == 0)
                decodeTimeMs = time;

            decodeTimeMs = time;

            result = cmdSum == (byte) (sum & 0xFF);
        }

        return result;
    }

    //=========================================================================
    //封装命令到BYTE
    private void setHandle(byte[] data, byte id) {
        // Arrays shorter than 3 bytes are left untouched.
        if (data == null || data.length < 3) {
            //error
            return;
        }

        data[0] = (byte) 0xAA;
        data[1] = id;
        // The length byte is the whole frame size, header included.
        data[2] = (byte) (data.length & 0xff);
    }

    //对发送的数据进行校验
    private void setCheckSum(byte[] data) {
        if (data == null || data.length < 4) {
            //error
            return;
        }

        // Byte 3 is zeroed so the sum starts from nothing, and the addition wraps within the byte.
        // Example: with bytes 1, 2 and 4 of 0x80, 0x90 and 0x01, the total 0x111 stores 0x11.
        data[3] = (byte) 0;//数据进行校验前设置为０

        for (int i = 0; i < data.length; i++) {
            if (i != 0 && i != 3)
                data[3] += data[i];
        }
    }

    //=========================================================================
    //数据类型转换
    public static int bytes2Int(byte[] bytes) {
        // Little-endian: bytes[0] is the low byte, missing bytes count as zero, and null gives 0.
        int result = 0;
        if (bytes == null)
            return result;

        if (bytes.length > 0)
            result += bytes[0] & 0xFF;

        if (1 < bytes.length)
            result |= (bytes[1] & 0xFF) << 8;

        if (2 < bytes.length)
            result |= (bytes[2] & 0xFF) << 16;

        if (3 < bytes.length)
            result |= (bytes[3] & 0xFF) << 24;

        return result;
    }

    /**
     * Same little-endian read starting at index. Positions past the end count as zero, so a read
     * near the end returns a partial value instead of throwing. Example: 40 42 0F 00 gives
     * 1000000.
     */
    public static int bytes2Int(byte[] bytes, int index) {
        int result = 0;

        if (index < bytes.length)
            result += bytes[index] & 0xFF;

        if (index + 1 < bytes.length)
            result |= (bytes[index + 1] & 0xFF) << 8;

        if (index + 2 < bytes.length)
            result |= (bytes[index + 2] & 0xFF) << 16;

        if (index + 3 < bytes.length)
            result |= (bytes[index + 3] & 0xFF) << 24;

        return result;
    }

    public static byte[] int2Bytes(int val) {
        byte[] result = new byte[4];
        result[3] = (byte) ((val >> 24) & 0x000000FF);
        result[2] = (byte) ((val >> 16) & 0x000000FF);
        result[1] = (byte) ((val >> 8) & 0x000000FF);
        result[0] = (byte) (val & 0x000000FF);
        return result;
    }

    /**
     * Writes val little-endian at offset, skipping any byte that would fall past the end, and
     * returns the same array.
     */
    public static byte[] int2Bytes(byte[] bs, int offset, int val) {

        if (bs.length > offset)
            bs[offset + 0] = (byte) (val & 0x000000FF);

        if (bs.length > offset + 1)
            bs[offset + 1] = (byte) ((val >> 8) & 0x000000FF);

        if (bs.length > offset + 2)
            bs[offset + 2] = (byte) ((val >> 16) & 0x000000FF);

        if (bs.length > offset + 3)
            bs[offset + 3] = (byte) ((val >> 24) & 0x000000FF);

        return bs;
    }

    public static short bytes2Short(byte[] bytes) {
        short result = 0;
        if (bytes == null)
            return result;

        if (bytes.length > 0)
            result += bytes[0] & 0xFF;

        if (1 < bytes.length)
            result |= (bytes[1] & 0xFF) << 8;

        return result;
    }

    /**
     * The compound assignments narrow to short, so FF FF gives -1 and 10 27 gives 10000.
     */
    public static short bytes2Short(byte[] bytes, int index) {
        short result = 0;

        if (index < bytes.length)
            result += bytes[index] & 0xFF;

        if (index + 1 < bytes.length)
            result |= (bytes[index + 1] & 0xFF) << 8;

        return result;
    }

    public static byte[] short2Bytes(short val) {
        byte[] result = new byte[2];
        result[1] = (byte) ((val >> 8) & 0x000000FF);
        result[0] = (byte) (val & 0x000000FF);
        return result;
    }

    /**
     * Low byte first, then high, so -1 writes FF FF.
     */
    public static byte[] short2Bytes(byte[] bs, int offset, short val) {

        if (bs.length > offset)
            bs[offset + 0] = (byte) (val & 0x000000FF);

        if (bs.length > offset + 1)
            bs[offset + 1] = (byte) ((val >> 8) & 0x000000FF);

        return bs;
    }

    /**
     * @param val     当前值
     * @param min     最小值
     * @param max     最大值
     * @param minLimt 最小限制
     * @param maxLimt 最大限制
     * @return 返回在最小值和最大值之间，且不能超过最小限制或最大限制
     */
    public byte getValue(float val, int min, int max, int minLimt, int maxLimt) {
        // Maps val linearly into min..max, rounds, clamps to minLimt..maxLimt, then truncates to a
        // byte. With setCtrlCmd's 0, 256, 3 and 253, val 0.0 gives 3, 0.25 gives 64 and 1.0 gives
        // 253; results above 127 come back as negative bytes.
        int v = Math.round(min + (max - min) * val);

        byte ret = (byte) ((v < minLimt ? minLimt : v > maxLimt ? maxLimt : v) & 0xFF);

        return ret;
    }

    public byte getValue(byte all, byte one, boolean isSetOne) {
        // Sets or clears the bits of one in all. Example: all 0x05 with one 0x04 and false gives
        // 0x01.
        return (isSetOne ? (byte) (all | one) : (byte) (all & ~one));

    }

    //遥感
    public static class Ctrl {
        /**
         * Stick positions passed to getValue; anything outside 0..1 is clamped by it to 3..253 on
         * the wire.
         */
        public float Aile = 0/*0~1f*/;//accy 横滚
        public float Leve = 0/*0~1f*/;//accx 俯仰
        public float Htro = 0/*0~1f*/;//throttle 油门
        public float Rudd = 0/*0~1f*/;//yaw 偏航

        public boolean isLock;
        public boolean isHSpeed;//高速
        public boolean isStop;
        public boolean isGpsMode;
        public boolean isLightOn;//灯光开关
        public boolean isPTZUp;
        public boolean isPTZDonw;
        public boolean isTimeOut;


        @Override
        public String toString() {
            return String.format(Locale.ENGLISH,
                    "Aile:%-4.2f " +
                            "Leve:%-4.2f " +
                            "Htro:%-4.2f " +
                            "Rudd:%-4.2f  " +
                            "isLock:%d, " +
                            "isHSpeed:%d, " +
                            "isStop:%d, " +
                            "isGpsMode:%d, " +
                            "isLightOn:%d, " +
                            "isPTZUp:%d, " +
                            "isPTZDonw:%d",
                    Aile, Leve, Htro, Rudd, getBool(isLock), getBool(isHSpeed), getBool(isStop),
                    getBool(isGpsMode), getBool(isLightOn), getBool(isPTZUp), getBool(isPTZDonw)
            );
        }

        public int getBool(boolean bool) {
            return bool ? 1 : 0;
        }
    }
}
