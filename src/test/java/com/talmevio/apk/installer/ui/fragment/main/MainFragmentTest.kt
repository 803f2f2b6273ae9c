/*
 * Checks the main screen's permission switches and search button under Robolectric. The storage
 * switch mirrors the manage_external_storage app op and opens All files access while it is off.
 * The install switch asks through a dialog, opens unknown-sources settings for this package and
 * turns on when the permission is granted. With the older secure setting, one tap opens security
 * settings once. Search asks for storage when it is denied, and otherwise opens the search screen,
 * which Install keeps across bottom bar switches.
 */
package com.talmevio.apk.installer.ui.fragment.main

import android.app.Activity
import android.app.AppOpsManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun allowStorage(allowed: Boolean) {
        // MODE_ERRORED counts as not allowed.
        val mode = if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode("android:manage_external_storage", context.applicationInfo.uid, context.packageName, mode)
    }

    /**
     * Sets what canRequestPackageInstalls reports for this app.
     */
    private fun allowInstalls(allowed: Boolean) = shadowOf(context.packageManager).setCanRequestPackageInstalls(allowed)

    /**
     * Builds a fresh activity and idles the looper; app ops and settings must be set before this
     * call, because the screen reads them as it starts.
     */
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.mainLooper).idle()
        return activity
    }

    /**
     * Down time and event time are the same; ACTION_DOWN is the default because a single down is
     * enough for the switches below.
     */
    private fun touch(view: View, action: Int = MotionEvent.ACTION_DOWN) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0f, 0f, 0))
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun storageSwitchShowsTheAppOpAndOpensAllFilesAccessWhileOff() {
        allowStorage(true)
        // With the op allowed, the switch starts checked.
        assertTrue(start().findViewById<SwitchCompat>(R.id.switch_storage).isChecked)

        allowStorage(false)
        val activity = start()
        val switch = activity.findViewById<SwitchCompat>(R.id.switch_storage)
        assertFalse(switch.isChecked)
        // A single down on the off switch starts the settings screen for this package.
        touch(switch)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.action)
        assertEquals("package:" + context.packageName, intent.dataString)
    }

    @Test
    fun installSwitchAsksForThePermissionAndTurnsOnWhenGranted() {
        allowInstalls(false)
        val activity = start()
        val switch = activity.findViewById<SwitchCompat>(R.id.switch_install)
        assertFalse(switch.isChecked)
        touch(switch)
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's button closes it and starts the settings screen for a result.
        dialog.findViewById<View>(R.id.bottom_sheet_btn)!!.performClick()
        assertFalse(dialog.isShowing)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.intent.action)
        assertEquals("package:" + context.packageName, started.intent.dataString)

        // The grant has to come before the result, because the switch is checked only after the
        // result is delivered.
        allowInstalls(true)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(activity.mainLooper).idle()
        assertTrue(switch.isChecked)
    }

    @Test
    fun unknownSourcesSwitchOpensSecuritySettingsOncePerTap() {
        // Turns the older unknown sources setting off.
        Settings.Secure.putInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0)
        val activity = start()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        (host.childFragmentManager.primaryNavigationFragment as MainFragment).refreshUnknownSourcesSwitch()
        val switch = activity.findViewById<SwitchCompat>(R.id.switch_install)
        // Down, move and up together make one tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) touch(switch, action)
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // No second activity was started, so the whole gesture opened settings only once.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun searchButtonAsksForStorageOrOpensTheSearchScreen() {
        allowStorage(false)
        var activity = start()
        // With storage denied, search shows a dialog instead of navigating.
        activity.findViewById<View>(R.id.btn_search).performClick()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.bottom_sheet_btn)!!.performClick()
        assertFalse(dialog.isShowing)

        allowStorage(true)
        // A new activity picks up the granted app op.
        activity = start()
        activity.findViewById<View>(R.id.btn_search).performClick()
        shadowOf(activity.mainLooper).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host)
        assertEquals(R.id.floating, nav.currentDestination!!.id)

        // Apps and back to Install through the bottom bar: Install comes back on its search screen, and is checked.
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Both items are selected before the looper idles, so Install is left and entered again in
        // one go.
        for (item in listOf(R.id.apps_graph, R.id.install_graph)) bar.selectedItemId = item
        shadowOf(activity.mainLooper).idle()
        // Install comes back on floating, and its bottom item is checked.
        assertEquals(R.id.floating, nav.currentDestination!!.id)
        assertTrue(bar.menu.findItem(R.id.install_graph).isChecked)
    }
}
