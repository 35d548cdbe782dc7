/*
 * Covers Array, Logger and Unit from leo.feel.lang under Robolectric. The Logger test depends on
 * Config's default tag and flag. It turns the flag off through Config's properties and restores it
 * in finally, so later tests still see logging on.
 */
package leo.feel.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LangTest {
    @Test
    public void arrayRules() {
        Array empty = new Array();
        assertNull(empty.pop());
        assertNull(empty.toArray());
        assertEquals("", empty.join(","));

        Array array = new Array(new Object[] {"a", 1, null});
        // Null elements are joined as the text "null", and the separator is inserted as given,
        // spaces included.
        assertEquals("a,1,null", array.join(","));
        assertEquals("a, 1, null", array.join(", "));
        assertEquals("a1null", array.join(""));
        // pop removes and returns the last element, here null, which drops the length from 3 to 2.
        assertNull(array.pop());
        assertEquals(2, array.length());
        // concat keeps duplicates, giving three elements. distinct then drops the repeated "a" and
        // leaves 2.
        assertEquals("[a,1,a]", array.concat(new Array().push("a")).toString());
        assertEquals(2, array.concat(new Array().push("a")).distinct().length());

        // The clone is independent: pushing onto it leaves the original at length 2.
        Array copy = array.clone();
        copy.push("b");
        assertEquals(2, array.length());
        assertEquals(3, copy.toArray().length);
    }

    @Test
    public void loggerWritesUnderConfigTagOnlyWhileFlagIsOn() {
        // Fully qualified because the imported Config is Robolectric's annotation.
        leo.feel.lang.Config config = leo.feel.lang.Config.getInstance();
        assertEquals("feel", config.getLoggerTag());
        assertTrue(config.getLoggerFlag());

        Logger logger = Logger.getInstance();
        assertSame(logger, Logger.getInstance());
        logger.d("drawn");
        RuntimeException error = new RuntimeException("broken");
        logger.e(error);
        // ShadowLog captures android.util.Log calls, so the logs can be read back by tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("feel");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("drawn", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertSame(error, logs.get(1).throwable);

        // The flag is read from the properties on every call, so setting it here affects the
        // logger without any reload.
        config.getProps().setProperty("logger.flag", "false");
        try {
            logger.d("hidden");
            assertEquals(2, ShadowLog.getLogsForTag("feel").size());
        } finally {
            config.getProps().setProperty("logger.flag", "true");
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void unitConvertsByScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // At hdpi one dip is 1.5 px: 10 dip gives 15 px, and 15 px converts back to 10 dip.
        assertEquals(15f, Unit.dip2px(context, 10), 0);
        assertEquals(10f, Unit.px2dip(context, 15), 0);
    }
}
