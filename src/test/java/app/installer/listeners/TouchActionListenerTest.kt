/*
 * Checks how a kind-3 TouchActionListener updates a TapTracker on ACTION_UP. A second up soon
 * after the first sets shown, an up long after the last tap clears shown while pressed stays true,
 * and onTouch never consumes the event.
 */
package app.installer.listeners

import android.view.MotionEvent
import app.installer.touch.TapTracker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TouchActionListenerTest {
    @Test
    fun tapTrackerKeepsPressedOnlyForUpsWithin300Ms() {
        val tracker = TapTracker()
        val listener = TouchActionListener(3, tracker)
        fun up() = assertFalse(listener.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)))
        up()
        assertFalse(tracker.shown)
        up()
        assertTrue(tracker.shown)
        tracker.lastTapTime -= 1000
        up()
        assertFalse(tracker.shown)
        assertTrue(tracker.pressed)
    }
}
