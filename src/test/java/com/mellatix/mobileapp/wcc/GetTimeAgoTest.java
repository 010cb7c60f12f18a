/*
 * Checks GetTimeAgo.getTimeAgo with timestamps offset from now. It passes a null context, so these
 * phrases must come without one.
 */
package com.mellatix.mobileapp.wcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GetTimeAgoTest {

    private static String ago(long millis) {
        return GetTimeAgo.getTimeAgo(System.currentTimeMillis() - millis, null);
    }

    @Test
    public void phrasesAcrossTheirBounds() {
        long minute = 60 * 1000L, hour = 60 * minute;
        assertEquals("just now", ago(30 * 1000L));
        assertEquals("a minute ago", ago(90 * 1000L));
        // 49 minutes 30 seconds reads "49 minutes", and 5h59m below reads "5 hours", so counts are
        // cut down, not rounded.
        assertEquals("49 minutes ago", ago(49 * minute + 30 * 1000L));
        assertEquals("an hour ago", ago(89 * minute));
        assertEquals("5 hours ago", ago(5 * hour + 59 * minute));
        assertEquals("yesterday", ago(47 * hour));
        assertEquals("3 days ago", ago(3 * 24 * hour + hour));
    }

    @Test
    public void secondsAreTakenAsMillisAndTheFutureGivesNull() {
        // A seconds-based timestamp ten minutes old still reads as ten minutes.
        assertEquals("10 minutes ago", GetTimeAgo.getTimeAgo(System.currentTimeMillis() / 1000 - 600, null));
        // A time one hour ahead gives null, and so does 0.
        assertNull(ago(-60 * 60 * 1000L));
        assertNull(GetTimeAgo.getTimeAgo(0, null));
    }
}
