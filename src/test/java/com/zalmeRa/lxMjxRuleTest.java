/*
 * Tests lxMjxRule's encoder and decoder on their own, with no screen. pkt() builds frames with the
 * checksum worked out independently, hex() and le() give expected bytes, and Heard records what
 * the rule passes to cmdCbk or to a callback given with a command. The tests compare encoded
 * commands byte for byte, decode GPS, control and gimbal replies, check that acks reach only their
 * own command's callback and that malformed frames return -1, and map ack results to string
 * resources.
 */
package com.zalmeRa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenronor.R;
import com.zalmeRa.lxMjxRule.MsgId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The serial rule the flight screen talks to the drone with: the packets it builds (0xAA, id,
 * length, checksum of bytes 1..n without byte 3, little-endian payload), the replies it decodes
 * and the acks that end a command's repeats. Robolectric because it logs through android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class lxMjxRuleTest {

    /** A frame as the drone sends it, checksum worked out here. */
    private static byte[] pkt(int id, byte[] payload) {
        byte[] f = new byte[4 + payload.length];
        f[0] = (byte) 0xAA;
        f[1] = (byte) id;
        f[2] = (byte) f.length;
        // Id plus length plus payload is the same sum frame() makes by skipping byte 3. These ints
        // are unsigned where frame() adds signed bytes, but the low 8 bits agree.
        int sum = id + f.length;
        for (int i = 0; i < payload.length; i++) {
            f[4 + i] = payload[i];
            sum += payload[i];
        }
        f[3] = (byte) sum;
        return f;
    }

    /**
     * Each int is cut to its low byte, so 0xFD and -3 give the same payload byte.
     */
    private static byte[] pkt(int id, int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) p[i] = (byte) payload[i];
        return pkt(id, p);
    }

    private static byte[] hex(String s) {
        String[] t = s.split(" ");
        byte[] b = new byte[t.length];
        // Base-16 tokens cast to bytes: "F4" is 244, stored as -12.
        for (int i = 0; i < t.length; i++) b[i] = (byte) Integer.parseInt(t[i], 16);
        return b;
    }

    private static ByteBuffer le(int n) {
        // The buffer is fixed at n bytes, so bytes a test does not write stay zero in array().
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Records what the rule reports. */
    private static class Heard implements lxMjxRule.CmdCbk, lxMjxRule.ResultCbk {
        final List<String> acks = new ArrayList<>();
        lxMjxRule.GpsInFo gps;
        lxMjxRule.PtzInFo ptz;
        lxMjxRule.ControlInfo ctrl;
        int ctrlCount;

        public void onCmdResultCbk(MsgId id, boolean result, byte value) { acks.add(id + " " + result + " " + value); }
        public void onGpsInFo(lxMjxRule.GpsInFo i) { gps = i; }
        public void onPtzInFo(lxMjxRule.PtzInFo i) { ptz = i; }
        public void onPhoto(byte result) { }
        public void onRecord(byte result) { }
        public void onWiFiCnl(byte result) { }
        public void onControlinFo(lxMjxRule.ControlInfo i) { ctrl = i; ctrlCount++; }
    }

    @Test
    public void commandPacketsCarryHeaderLengthChecksumAndPayload() {
        lxMjxRule r = new lxMjxRule();
        // Checksum example: 0x1D + 0x05 + 0x08 = 0x2A.
        assertArrayEquals(hex("AA 1D 05 2A 08"), r.setCmd((byte) 8, null));                 // take off / land
        assertArrayEquals(hex("AA 04 05 0A 01"), r.setFollow(null));
        assertArrayEquals(hex("AA 18 05 1E 01"), r.appPhoto());
        assertArrayEquals(hex("AA 19 05 1E 00"), r.appRecord(false));
        // mode, altitude (-12 as sent by the app), distance 300 little-endian; the sum wraps
        assertArrayEquals(hex("AA 02 08 2B 00 F4 2C 01"), r.setFence((byte) -12, (short) 300, (byte) 0, null));
        // 0x03 + 0x06 + 0x05 + 0x00 = 0x0E; the radius is a little-endian short.
        assertArrayEquals(hex("AA 03 06 0E 05 00"), r.setRadius((short) 5, null));
        // the ack flag chooses the id, the payload is the same
        assertArrayEquals(hex("AA 1E 07 4A 20 05 00"), r.setPtzCmd((byte) 32, (byte) 5, true, null));
        assertArrayEquals(hex("AA 2E 07 5A 20 05 00"), r.setPtzCmd((byte) 32, (byte) 5, false, null));
        // backward flight: 2 becomes 0x12; ahead sends Digit1 as it is
        assertArrayEquals(hex("AA 50 08 7D 12 1E F4 01"), r.setFly(false, 2, 30, (short) 500, null));
        assertArrayEquals(hex("AA 50 08 8C 21 1E F4 01"), r.setFly(true, 0x21, 30, (short) 500, null));
        // The short -1 goes out as FF FF.
        assertArrayEquals(hex("AA 52 09 DE 03 28 5A FF FF"), r.setUpFly(3, 40, 90, (short) -1, null));
        // The two middle values are little-endian shorts: 10 as 0A 00 and 3 as 03 00.
        assertArrayEquals(hex("AA 54 0A 80 01 0A 00 03 00 14"), r.setCriclePoint(1, (short) 10, (short) 3, 20));
        assertArrayEquals(hex("AA 51 05 57 01"), r.SignOutFly());
        assertArrayEquals(hex("AA 1D 05 2A 08"), r.SetLandContrl(1));                       // 1 << 3

        // The phone's position: longitude first, then latitude, degrees * 1E7; heading last.
        byte[] p = le(12).putInt(1132500000).putInt(-225000000).put(new byte[3]).put((byte) 7).array();
        // sendGpsInFo takes latitude, then longitude, but writes longitude first: 113.25 gives
        // 1132500000 and -22.5 gives -225000000, then three zero bytes, then the heading 7.
        assertArrayEquals(pkt(0x01, p), r.sendGpsInFo(-22.5, 113.25, (byte) 7));
    }

    @Test
    public void stickFrameMapsAndClampsAxesAndPacksSwitches() {
        lxMjxRule.Ctrl c = new lxMjxRule.Ctrl();
        c.Aile = 0.5f;      // centre 128
        c.Leve = 1f;        // 256 clamps to 0xFD
        c.Htro = 0f;        // 0 clamps to 0x03
        c.Rudd = 1.5f;      // beyond full stays 0xFD
        c.isLock = true;
        c.isGpsMode = true;
        c.isPTZDonw = true;
        // The three switches set here pack into one byte, 0x49, followed by two zero bytes.
        assertArrayEquals(pkt(0x1C, 0x80, 0xFD, 0x03, 0xFD, 0x49, 0, 0), new lxMjxRule().setCtrlCmd(c));
    }

    @Test
    public void waypointsSplitIntoPacketsWithCountInTheFirst() {
        lxMjxRule r = new lxMjxRule();
        // lxPt takes latitude, then longitude; the packets hold longitude first, so b(-1, 2) is
        // written as 20000000, then -10000000.
        lxMjxRule.lxPt a = new lxMjxRule.lxPt(22.5, 113.25), b = new lxMjxRule.lxPt(-1, 2), c = new lxMjxRule.lxPt(3, -4);
        // 4 points: the first of 2 packets carries the count, then lon/lat of each point
        byte[] first = le(25).put((byte) 2)
                .putInt(1132500000).putInt(225000000)
                .putInt(20000000).putInt(-10000000)
                .putInt(-40000000).putInt(30000000).array();
        // Index 0 gets id 0x10, with the packet count 2 and then three points of 8 bytes each: 25
        // bytes.
        assertArrayEquals(pkt(0x10, first), r.upCruise(0, 4, null, a, b, c));
        // Later indexes count up from 0x11, and 0x11 is the highest id for 4 points.
        assertArrayEquals(pkt(0x11, le(8).putInt(20000000).putInt(-10000000).array()), r.upCruise(1, 4, null, b));
        assertEquals(0x11, r.getUpCruiseMaxId());
        // Four points will not fit in the first packet, so null is returned.
        assertNull(r.upCruise(0, 4, null, a, b, c, a));
    }

    @Test
    public void gpsReplyDecodesSignedScaledAndBitFields() {
        lxMjxRule r = new lxMjxRule();
        Heard h = new Heard();
        r.cmdCbk = h;
        byte[] p = le(26).putInt(1512093000).putInt(-338688000)      // lon, lat
                .putShort((short) -5).putShort((short) 1200)          // altitude, distance
                .put((byte) 0xC8).put((byte) 100).putShort((short) 500) // return alt, fence alt, fence distance
                .put((byte) 20).put((byte) 3).put((byte) 118)         // radius, mode (return), 11.8 V
                .put((byte) 0x4C).put((byte) 0x05).put((byte) 0xAB)   // numSV, status1, signal
                .put((byte) 0xC8).put((byte) 0x30).putShort((short) -90).array();
        // 0 means the frame was accepted and passed to onGpsInFo.
        assertEquals(0, r.onParseAckData(pkt(0x01, p)));
        lxMjxRule.GpsInFo g = h.gps;
        // Degrees are the ints divided by 1E7: 1512093000 gives 151.2093.
        assertEquals(151.2093, g.getLon(), 1e-9);
        assertEquals(-33.8688, g.getLat(), 1e-9);
        assertEquals(-5f, g.getAltitude(), 0);
        assertEquals(1200f, g.getDistance(), 0);
        // 0xC8 read as a signed byte is -56.
        assertEquals(-56f, g.getReturnAltitude(), 0);   // one-byte fields stay signed
        assertEquals(500f, g.getFenceDistance(), 0);
        assertEquals(20f, g.getCircleRadius(), 0);
        assertEquals(-90f, g.getYaw(), 0);
        // The voltage byte is in tenths: 118 gives 11.8 V.
        assertEquals(11.8f, g.getVoltageFloat(), 1e-6);
        assertEquals(12, g.getNumSV());
        assertTrue(g.isReturnPoint());
        assertTrue(g.isTurnBack() && g.isLowPower1() && !g.isLowPower2());
        assertEquals(2, g.getVoltageLeve());              // low flag wins over the voltage
        // Signal strength and controller battery both come from the signal byte 0xAB.
        assertEquals(2, g.getSignalStrength());
        assertEquals(3, g.getCtrlElectricity());
        assertTrue(g.isAppCtrl());
        assertEquals(20f, g.getSpeed(), 1e-6);            // 0xC8 read unsigned, tenths
        assertTrue(g.isLightOn() && g.isHandlessMode());
        assertTrue(g.isTakeroffState());
    }

    @Test
    public void controlReplyDecodesAndAnEightByteOneDoesNotCrash() {
        lxMjxRule r = new lxMjxRule();
        Heard h = new Heard();
        r.cmdCbk = h;
        // five speeds, flags (lock,unlock,up,back,photo,rec,state), flags 2, signal|battery, wifi, version
        r.onParseAckData(pkt(0x30, 200, 10, 0x7F, 1, 2, 0xA6, 0x85, 0x3F, 0xC8, 0x23));
        lxMjxRule.ControlInfo c = h.ctrl;
        // The first byte, 200, is read unsigned.
        assertEquals(200, c.getSpeed1());
        assertEquals("1", c.getlock());
        assertEquals("0", c.getunlock());
        assertEquals(1, c.getup());
        assertEquals("1", c.getrec());
        assertEquals("02", c.getstatus());
        assertEquals("1", c.getheadless());
        assertEquals("1", c.getmath());
        assertEquals("1", c.getstate2());
        // The signal and battery readings both come from one byte, 0x3F.
        assertEquals("11db", c.getsignal());
        assertEquals("15", c.getbat());
        assertEquals(200, c.getWifistate());
        // The version string comes from the last byte, 0x23.
        assertEquals("v2.3", c.GetVersion());

        // A short reply is accepted; the speeds it does not reach keep their values.
        assertEquals(0, r.onParseAckData(pkt(0x30, 0, 0, 0, 0)));
        assertEquals(2, h.ctrlCount);
        assertEquals(200, c.getSpeed1());
    }

    @Test
    public void ptzReplySplitsGyroAndGimbalState() {
        lxMjxRule r = new lxMjxRule();
        Heard h = new Heard();
        r.cmdCbk = h;
        // The first byte is the gyro check, and the second is the gimbal state, kept as it is.
        r.onParseAckData(pkt(0x20, 0x01, 0x40));
        assertTrue(h.ptz.isPtzCk());
        assertFalse(h.ptz.isPtzErr());
        assertEquals(0x40, h.ptz.getPtzSt());
        assertTrue(h.ptz.isPtzErr1());
        // The text is compared to the rule's literal as it stands.
        assertEquals("云台故障", h.ptz.getPtzStStr());
    }

    @Test
    public void acksReachTheirCommandsCallbackOnly() {
        lxMjxRule r = new lxMjxRule();
        Heard follow = new Heard(), circle = new Heard(), fly = new Heard(), cmd = new Heard();
        r.setCmd((byte) 8, cmd);
        r.setFollow(follow);
        r.setCircle(circle);
        r.setFly(true, 1, 1, (short) 1, fly);

        // For follow, 2 is reported as true and 1 as false, so acceptance is tied to the value.
        assertEquals(0, r.onParseAckData(pkt(0x04, 2)));     // follow is accepted with 2
        assertEquals(0, r.onParseAckData(pkt(0x04, 1)));
        assertEquals(0, r.onParseAckData(pkt(0x06, 0)));
        assertEquals(0, r.onParseAckData(pkt(0x50, 1)));
        assertEquals(0, r.onParseAckData(pkt(0x1D, 1)));     // take off / land
        byte[] bad = pkt(0x06, 1);
        // With the checksum off by one, -1 is returned and no callback gets this ack.
        bad[3]++;
        assertEquals(-1, r.onParseAckData(bad));              // checksum off: dropped
        byte[] len = pkt(0x06, 1, 0);
        len[2]--;
        // The checksum is lowered with the length, so only the length mismatch is left.
        len[3]--;                                             // checksum still right
        assertEquals(-1, r.onParseAckData(len));              // length byte off: dropped
        assertEquals(-2, r.onParseAckData(pkt(0x11, 1)));     // later waypoint packets have no id

        assertEquals("[SetFollow true 2, SetFollow false 1]", follow.acks.toString());
        // The malformed circle frames add nothing; only the earlier valid ack with 0 is recorded.
        assertEquals("[SetCircle false 0]", circle.acks.toString());
        assertEquals("[SetFlyPtzCmd true 1]", fly.acks.toString());
        assertEquals("[SetCmd true 1]", cmd.acks.toString());
    }

    @Test
    public void ackResultsMapToMessages() {
        // A successful fence ack maps to the OK message, while a successful follow ack with 2 maps
        // to 0, meaning no message.
        assertEquals(R.string.set_tip_Ok, lxMjxRule.getErrorId(MsgId.SetFence, true, (byte) 1, (byte) -1));
        assertEquals(0, lxMjxRule.getErrorId(MsgId.SetFollow, true, (byte) 2, (byte) -1));
        assertEquals(R.string.set_tip_setfollowError0, lxMjxRule.getErrorId(MsgId.SetFollow, false, (byte) 0, (byte) -1));
        assertEquals(R.string.set_tip_InFollowErr, lxMjxRule.getErrorId(MsgId.SetFollow, false, (byte) 3, (byte) -1));
        int outside = lxMjxRule.getErrorId(MsgId.SetCircle, false, (byte) 2, (byte) -1);
        // Circle code 2 maps to the fence message, and isShowDialog reports that this message is
        // shown as a dialog.
        assertEquals(R.string.ShowMsg_SetFence, outside);
        assertTrue(lxMjxRule.isShowDialog(outside));
        assertEquals(R.string.set_tip_OutCircleErr, lxMjxRule.getErrorId(MsgId.SetCircle, false, (byte) 3, (byte) -1));
        // A failed SetCmd ack with 0 maps to 0, so no message.
        assertEquals(0, lxMjxRule.getErrorId(MsgId.SetCmd, false, (byte) 0, (byte) -1));
    }
}
