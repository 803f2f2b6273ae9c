package install.session

import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import org.robolectric.util.ReflectionHelpers

/** Robolectric's session reports success at commit with no status; this one, as the platform, waits for the installer. */
@Implements(PackageInstaller.Session::class)
class PendingSession : ShadowPackageInstaller.ShadowSession() {
    @Implementation
    override fun commit(statusReceiver: IntentSender) = ReflectionHelpers.setField(this, "statusReceiver", statusReceiver)
}

/** Runs the main looper until [condition] holds, for work that other threads finish; 5 s at most. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
