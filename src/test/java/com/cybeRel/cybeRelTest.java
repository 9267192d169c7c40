/*
 * Checks the helpers the album and flight log lean on: matching a path's extension against a list,
 * sizing bytes with two decimals, formatting epoch milliseconds and validating yyyyMMdd dates.
 */
package com.cybeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The file, size and date rules the album and the flight log rest on. */
public class cybeRelTest {

    @Test
    public void fileTypeChecks() {
        // checkFType compares the extension without its dot and ignoring case, so .MP4 passes for
        // mp4; a null path fails.
        assertTrue(cybeRel.checkFType("/sd/20240101_120000.MP4", "mov", "mp4"));
        assertFalse(cybeRel.checkFType("/sd/20240101_120000.jpg", "mov", "mp4"));
        assertFalse(cybeRel.checkFType(null, "jpg"));
        assertTrue(cybeRel.checkFType1("a.JPG", ".jpg", ".png"));
        // checkFType1 takes dotted suffixes that must end the name.
        assertFalse(cybeRel.checkFType1("a.jpg.tmp", ".jpg"));
    }

    @Test
    public void sizeText() {
        assertEquals("1023B", cybeRel.getSizeStr(1023));
        // Under 1024 the count stays in bytes; 1536 / 1024 = 1.5 gives 1.50KB.
        assertEquals("1.50KB", cybeRel.getSizeStr(1536));
        assertEquals("2.00MB", cybeRel.getSizeStr(2L * 1024 * 1024));
        assertEquals("5.00GB", cybeRel.getSizeStr(5L * 1024 * 1024 * 1024));
    }

    @Test
    public void timeAndDateText() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        // A null pattern gives yyyy-MM-dd HH:mm:ss; a zero time gives null.
        assertEquals("2024-03-05 07:08:09", cybeRel.TimeLong2Str(null, c.getTimeInMillis()));
        assertEquals("20240305", cybeRel.TimeLong2Str("yyyyMMdd", c.getTimeInMillis()));
        assertNull(cybeRel.TimeLong2Str(null, 0));
        assertTrue(cybeRel.isValidDate("20240229"));
        assertFalse(cybeRel.isValidDate("20230229"));
        assertFalse(cybeRel.isValidDate("IMG_0001"));
    }
}
