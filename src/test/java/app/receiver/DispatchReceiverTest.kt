/*
 * Covers three kinds of DispatchReceiver. Kind 1 wraps an AutoNightModeManager and applies
 * day/night mode again when power save changes. The receiver built from a MeasurementService logs
 * a warning for each unusable intent, and an info line for the triggers action only while the
 * TRIGGERS_AVAILABLE flag is set. Kind 5 hands its work to the shared ExecutorHolder executor
 * instead of running it inside onReceive.
 */
package app.receiver

import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import app.task.ExecutorHolder
import com.talmevio.apk.installer.MainActivity
import compat.AutoNightModeManager
import measurement.MeasurementFlag
import measurement.MeasurementService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DispatchReceiverTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun kind1AppliesDayNightAgainAfterAPowerChange() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // MODE_NIGHT_AUTO_BATTERY ties night mode to power save, so turning power save on should
        // mean night once the mode is evaluated again.
        activity.delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
        shadowOf(Looper.getMainLooper()).idle()
        val night = { controller.get().resources.configuration.uiMode and UI_MODE_NIGHT_MASK }
        assertEquals(UI_MODE_NIGHT_NO, night())
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        // Turning power save on alone leaves the configuration in day mode; only the receiver's
        // call applies the change.
        assertEquals(UI_MODE_NIGHT_NO, night())
        DispatchReceiver(1, AutoNightModeManager(activity)).onReceive(activity, Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UI_MODE_NIGHT_YES, night())
    }

    @Test
    fun kind2LogsEachMeasurementMessageOnceAndHandlesTriggersOnlyWhenAllowed() {
        val m = MeasurementService()
        val receiver = DispatchReceiver(m)
        fun logged() = ShadowLog.getLogsForTag("Measurement").map { it.type to it.msg }
        // These three calls use a null intent, an intent with no action and an unknown action, and
        // each logs one warning in that order.
        receiver.onReceive(context, null)
        receiver.onReceive(context, Intent())
        receiver.onReceive(context, Intent("other"))
        val warnings = listOf("null intent", "null action", "unknown action").map { Log.WARN to "App receiver called with $it" }
        assertEquals(warnings, logged())
        val triggers = Intent("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")
        // While the flag is unset, the triggers action adds no log line.
        receiver.onReceive(context, triggers)
        assertEquals(warnings, logged())
        m.config.flags[MeasurementFlag.TRIGGERS_AVAILABLE] = true
        receiver.onReceive(context, triggers)
        // Once the flag is set, the same intent adds exactly one info line after the warnings.
        assertEquals(warnings + (Log.INFO to "App receiver notified triggers are available"), logged())
    }

    @Test
    fun otherKindsQueueTheWorkOnTheSharedExecutor() {
        val gate = CountDownLatch(1)
        val done = CountDownLatch(1)
        // Holds the executor with a task that waits on gate, so work queued after it has to wait.
        ExecutorHolder.executor.execute { gate.await() }
        DispatchReceiver(5, ExecutorHolder { done.countDown() }).onReceive(context, Intent())
        // Still queued behind the blocked executor after onReceive returned.
        try { assertEquals(1L, done.count) } finally { gate.countDown() }
        // After gate opens, the queued work runs and counts done down; five seconds bounds the
        // wait.
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
