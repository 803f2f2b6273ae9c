/*
 * Drives MainActivity's install flow under Robolectric: the chooser hands back an APK URI, its
 * content is copied into a package-installer session off the main thread, and a status then
 * reaches InstallReceiver. The tests then check the dialog, store link, log line or confirmation
 * start that follows. PendingSession keeps each commit's status receiver so a test sends the
 * status itself, while receiveStatus calls the receiver directly with no session behind it. start
 * resets LocalBroadcastManager's singleton and builds a fresh activity before each test.
 */
package install.session

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import com.talmevio.apk.installer.receiver.InstallReceiver
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/**
 * PendingSession replaces the session shadow, so a commit waits for the status a test sends
 * instead of ending at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PendingSession::class])
class InstallFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val installer = context.packageManager.packageInstaller
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The manager is a process-wide singleton: drop the receivers of earlier tests' activities.
        ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /** Picks [uri] on the main screen as the chooser, titled and asking for APK content, would hand it back. */
    private fun pick(uri: Uri) {
        activity.findViewById<View>(R.id.btn_pick).performClick()
        // The pick click must have started an activity for result; this pops it, and a null here
        // fails the test.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(context.getString(R.string.file), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val picker = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("application/vnd.android.package-archive", picker.type)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Picks an APK, waits until its session is committed and returns the status receiver it names. */
    private fun installPickedApk(): IntentSender {
        val uri = Uri.parse("content://files/app.apk")
        // ByteArrayInputStream.available() falls to 0 only once all 20000 bytes are read, which
        // the wait below takes as the copy being done.
        val apk = ByteArrayInputStream(ByteArray(20000) { it.toByte() })
        shadowOf(context.contentResolver).registerInputStream(uri, apk)
        pick(uri)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_layout).visibility)
        // The session is opened here only after the installer's thread has opened it: the shadow's opening is not thread-safe.
        waitUntil { apk.available() == 0 }
        var receiver: IntentSender? = null
        waitUntil {
            // singleOrNull gives null for zero or several sessions, so polling goes on until
            // exactly one exists.
            val session = installer.allSessions.singleOrNull()?.let { installer.openSession(it.sessionId) }
            // statusReceiver is set only by PendingSession.commit, so a non-null value means the
            // session was committed.
            receiver = session?.let { ReflectionHelpers.getField(Shadow.extract(it), "statusReceiver") }
            receiver != null
        }
        return receiver!!
    }

    /** The installer's answer, sent as the platform sends it: the status filled into the receiver. */
    private fun IntentSender.finish(status: Int) =
        sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status), null, null)

    private fun shownDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog must be an AlertDialog; a null or any other dialog fails the cast.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_layout).visibility)
        return dialog
    }

    private fun receiveStatus(status: Int, extras: Intent.() -> Unit = {}) {
        // Calls the receiver directly, with no session behind it; extras adds fields such as
        // EXTRA_INTENT.
        InstallReceiver().onReceive(context, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status).apply(extras))
    }

    @Test
    fun pickedApkIsCommittedAndSuccessShowsItsDialog() {
        installPickedApk().finish(PackageInstaller.STATUS_SUCCESS)
        val dialog = shownDialog()
        dialog.findViewById<View>(R.id.btnOpen)!!.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=" + context.packageName, store.dataString)
        assertFalse(dialog.isShowing)

        // A second success, now without a committed session, must open a fresh dialog, and its
        // cancel button closes it.
        receiveStatus(PackageInstaller.STATUS_SUCCESS)
        val second = shownDialog()
        second.findViewById<View>(R.id.btnCancel)!!.performClick()
        assertFalse(second.isShowing)
    }

    @Test
    fun storePageFallsBackToHttpsWithoutAMarketApp() {
        // With activity checking on, startActivity fails for an intent no activity resolves, so
        // the market link has no taker and only the https page registered below does.
        shadowOf(context).checkActivities(true)
        val https = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
        shadowOf(context.packageManager).addResolveInfoForIntent(https, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        receiveStatus(PackageInstaller.STATUS_SUCCESS)
        shownDialog().findViewById<View>(R.id.btnOpen)!!.performClick()
        assertEquals(https.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun failuresShowTheirStatusTextAndAreRecorded() {
        receiveStatus(PackageInstaller.STATUS_FAILURE)
        var dialog = shownDialog()
        // STATUS_FAILURE has its own text, and the same text goes to the error log behind an
        // INSTALL FAILED prefix.
        assertEquals("The operation failed in a generic way.", dialog.findViewById<TextView>(R.id.txtResult)!!.text)
        assertEquals("INSTALL FAILED: The operation failed in a generic way.", ShadowLog.getLogsForTag("ErrorLogger").last().msg)
        dialog.findViewById<View>(R.id.btnOpen)!!.performClick()
        assertFalse(dialog.isShowing)

        // A status the receiver has no text for falls back to Unknown exception.
        receiveStatus(99)
        dialog = shownDialog()
        assertEquals("Unknown exception", dialog.findViewById<TextView>(R.id.txtResult)!!.text)
        assertEquals("INSTALL FAILED: Unknown exception", ShadowLog.getLogsForTag("ErrorLogger").last().msg)
    }

    @Test
    fun pendingUserActionStartsTheConfirmation() {
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The confirmation intent travels in EXTRA_INTENT, as the platform sends it for a pending
        // user action.
        receiveStatus(PackageInstaller.STATUS_PENDING_USER_ACTION) { putExtra(Intent.EXTRA_INTENT, confirm) }
        val started = shadowOf(context).nextStartedActivity
        assertEquals(confirm.action, started.action)
        // Flags equal FLAG_ACTIVITY_NEW_TASK alone, so the read-URI grant added above is not
        // carried over; the start comes from the application context, which needs a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
    }

    @Test
    fun unreadableFileShowsTheErrorDialog() {
        // No such file exists in the cache directory, so reading it fails off the main thread,
        // hence the wait for a dialog.
        pick(Uri.fromFile(File(context.cacheDir, "missing.apk")))
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = shownDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tvMessage)!!.text.contains("missing.apk"))
        assertTrue(installer.allSessions.isEmpty())
    }

    @Test
    fun broadcastAfterTheActivityIsDestroyedDoesNothing() {
        controller.pause().stop().destroy()
        // After destroy the activity must no longer react to this local broadcast, so nothing is
        // shown.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.example.broadcast.INSTALL.APK.ACTION"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
