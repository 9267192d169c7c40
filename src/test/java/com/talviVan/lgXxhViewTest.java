package com.talviVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.activity.ActStPlay;
import com.activity.StPlayHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The video view fed by the drone's stream on the flight screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w760dp-h360dp-land")
public class lgXxhViewTest {

    /** The real view, noting the YUV frames handed to it and what it answered. */
    static class SeenView extends lgXxhView {
        int frames, w, h, len, ret;

        SeenView(Context c) { super(c); }

        @Override
        public synchronized int onDrawFrame(byte[] data, int w, int h) {
            frames++;
            this.w = w;
            this.h = h;
            len = data.length;
            ret = super.onDrawFrame(data, w, h);
            return ret;
        }
    }

    @Test
    public void streamFramesReachThePlayViewWithoutFailing() throws Exception {
        ActStPlay act = StPlayHost.open().get();
        SeenView view = new SeenView(act);
        Field f = ActStPlay.class.getDeclaredField("mPlyView");
        f.setAccessible(true);
        f.set(act, view);

        try {
            StPlayHost.idle(2000);   // ten frames a second; the screen skips a few after the stream config
            assertTrue(view.frames >= 10);
            assertEquals(640, view.w);
            assertEquals(360, view.h);
            assertEquals(640 * 360 * 3 / 2, view.len);
            assertEquals(-1, view.ret);   // no GL on this host: the frame is declined, nothing throws
        } finally {
            act.finish();            // stops the screen's threads, which would post into later tests
            StPlayHost.idle(100);
        }
    }
}
