/*
 * Checks AnimatedPanel under Robolectric. A minimal subclass on a framework list-item layout is
 * shown in a FrameLayout on a started activity. The main looper is then advanced 21 seconds to see
 * whether the view slid out. UP and DOWN end GONE, while NONE, or the auto_hide preference set to
 * false, leave the view VISIBLE. show returns false and adds no child when the activity or the
 * parent is null, or when the panel reports itself unavailable.
 */
package com.mivorio.dev449458.app410617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedPanelTest {

    /** A caller's panel, on a framework layout. */
    private static final class TextPanel extends AnimatedPanel {
        /**
         * Switched off in a test to check that show refuses an unavailable panel.
         */
        boolean available = true;

        @Override
        protected boolean isAvailable() {
            return available;
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected boolean onInflated(View view) {
            // Returning true accepts the inflated view as it is.
            return true;
        }
    }

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void showActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    /** Shows a panel and returns its view's visibility 21 s later. */
    private int visibilityAfterDelay(SlideDirection direction) {
        // Clears earlier panels so the new view is child 0 when one test shows several panels.
        parent.removeAllViews();
        assertTrue(new TextPanel().show(activity, parent, direction));
        View view = parent.getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Idling the main looper for 21 seconds runs any task posted within that time, just past
        // the 20 seconds named in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        return view.getVisibility();
    }

    @Test
    public void shownPanelSlidesOutAfterTwentySeconds() {
        assertEquals(View.GONE, visibilityAfterDelay(SlideDirection.UP));
    }

    @Test
    public void downSlidesTooButNoneOrAutoHideOffStays() {
        assertEquals(View.GONE, visibilityAfterDelay(SlideDirection.DOWN));
        assertEquals(View.VISIBLE, visibilityAfterDelay(SlideDirection.NONE));

        // commit writes at once, so the next show already reads auto_hide as off.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("auto_hide", false).commit();
        assertEquals(View.VISIBLE, visibilityAfterDelay(SlideDirection.UP));
    }

    @Test
    public void showAddsNothingWithoutActivityParentOrAvailability() {
        TextPanel panel = new TextPanel();
        assertFalse(panel.show(null, parent, SlideDirection.UP));
        assertFalse(panel.show(activity, null, SlideDirection.UP));
        panel.available = false;
        assertFalse(panel.show(activity, parent, SlideDirection.UP));
        // None of the three refused calls added a view.
        assertEquals(0, parent.getChildCount());
    }
}
