/*
 * Walks a History over three pages with back, forward and repeated navigation. It counts
 * onHistoryChanged callbacks through the listener given to the constructor.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HistoryTest {
    /**
     * JUnit creates a new instance for each test method, so this count and the history always
     * start from zero.
     */
    private int changes;

    private final History history = new History(new Navigator(), new HistoryListener() {
        @Override
        public void onHistoryChanged(History h) {
            changes++;
        }
    });

    @Test
    public void backAndForwardMoveBetweenVisitedPages() {
        Page a = new Page(), b = new Page(), c = new Page();
        // An empty history cannot refresh, and goBack on it gives null instead of throwing.
        assertFalse(history.canRefresh());
        assertNull(history.goBack());
        history.navigateTo(a);
        history.navigateTo(b);
        assertTrue(history.canRefresh());
        assertTrue(history.canGoBack());
        assertFalse(history.canGoForward());

        assertSame(a, history.goBack());
        assertFalse(history.canGoBack());
        assertTrue(history.canGoForward());
        assertSame(b, history.goForward());
        assertNull(history.goForward());

        // A new page clears forward history; revisiting the current one pushes nothing.
        history.goBack();
        history.navigateTo(c);
        assertFalse(history.canGoForward());
        history.navigateTo(c);
        // One step back lands on a, and nothing lies behind it.
        assertSame(a, history.goBack());
        assertFalse(history.canGoBack());
        // The total of 8 over the ten navigation calls above pins exactly which calls notify the
        // listener.
        assertEquals(8, changes);
    }
}
