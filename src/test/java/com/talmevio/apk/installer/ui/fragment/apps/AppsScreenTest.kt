/*
 * Drives the Apps screen on a Robolectric package manager. One user package and one system package
 * land in the User and System tabs. Tapping the user row opens a details screen with the package's
 * data and four buttons, and each button starts its own intent. Back rebuilds the lists from the
 * package manager as it is at that moment. Loading runs off the main thread, so waitUntil polls
 * until each expected state appears.
 */
package com.talmevio.apk.installer.ui.fragment.apps

import install.session.waitUntil
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.installer.ui.apps.UserAppsFragment
import app.installer.ui.tabs.TabsAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsScreenTest {
    private val pm = RuntimeEnvironment.getApplication().packageManager

    /**
     * Installs a package with fixed version and dates; flags decide its tab, with 0 for User and
     * FLAG_SYSTEM for System.
     */
    private fun install(name: String, flags: Int) = shadowOf(pm).installPackage(PackageInfo().also {
        it.packageName = name
        it.versionName = "2.1"
        it.longVersionCode = 21
        // Epoch milliseconds, which the details screen formats as dd-MM-yyyy, HH:mm in the default
        // locale.
        it.firstInstallTime = 1_000_000_000_000
        it.lastUpdateTime = 1_700_000_000_000
        it.applicationInfo = ApplicationInfo().also { a ->
            a.packageName = name
            a.flags = flags
            a.sourceDir = "/data/app/$name/base.apk"
            a.dataDir = "/data/user/0/$name"
            a.icon = android.R.drawable.sym_def_app_icon
        }
    })

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads the rows the tab's RecyclerView has laid out, keyed by the package name each row
     * shows; this covers the whole list only while every row fits.
     */
    private fun rows(pager: ViewPager, tab: Int): Map<String, View> {
        val list = (pager.adapter as FragmentPagerAdapter).getItem(tab).view as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tvPackageName).text.toString() }
    }

    /** Loads off the main thread into the User/System tabs; a user row opens its details, whose buttons start their intents; back returns. */
    @Test
    fun tabsListUserAndSystemAppsAndARowOpensItsDetails() {
        install("com.example.notes", 0)
        install("com.example.systemui", ApplicationInfo.FLAG_SYSTEM)
        // A launcher activity for the notes package gives the launch button a target, whose
        // package is checked below.
        val launcher = ResolveInfo().also { it.activityInfo = ActivityInfo().also { a -> a.packageName = "com.example.notes"; a.name = "Main" } }
        shadowOf(pm).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"), launcher)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.apps_graph
        // The pager gets its adapter only after loading ends, so the test waits for it before
        // reading tabs.
        waitUntil { activity.findViewById<ViewPager>(R.id.pager)?.adapter != null }
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("User", "System"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        val user = rows(pager, 0)
        // The key set is the failure message, so a wrong list is visible.
        assertTrue(user.keys.toString(), "com.example.notes" in user && "com.example.systemui" !in user)
        assertEquals(setOf("com.example.systemui"), rows(pager, 1).keys)

        user.getValue("com.example.notes").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host)
        // The details screen is the nav_host_fragment destination.
        assertEquals(R.id.nav_host_fragment, nav.currentDestination!!.id)
        val date = SimpleDateFormat("dd-MM-yyyy, HH:mm", Locale.getDefault())
        // No label is set, so the label field shows the package name, as does the package field.
        // The version name appears twice and the code once.
        assertEquals(listOf("com.example.notes", "com.example.notes", "2.1", "2.1", "21",
            date.format(1_000_000_000_000), date.format(1_700_000_000_000),
            "/data/app/com.example.notes/base.apk", "/data/user/0/com.example.notes"),
            listOf(R.id.tv_label, R.id.tv_package, R.id.tv_version, R.id.tv_version_name, R.id.tv_version_code,
                R.id.tv_install_date, R.id.tv_last_update, R.id.tv_source_dir, R.id.tv_data_dir).map { activity.text(it) })
        // The icon drawable is set later than the text fields, so the test waits for it.
        waitUntil { activity.findViewById<ImageView>(R.id.iv_icon).drawable != null }

        // Clicks each button in turn and takes the activity it started: launch, settings, share,
        // uninstall.
        val started = listOf(R.id.btn_launch, R.id.btn_settings, R.id.btn_share, R.id.btn_uninstall).map {
            activity.findViewById<View>(it).performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals("com.example.notes", started[0].component!!.packageName)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started[1].action)
        assertEquals(Intent.ACTION_SEND, started[2].action)
        // The shared text ends with "id=" plus the package name.
        assertTrue(started[2].getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.example.notes"))
        assertEquals(Intent.ACTION_DELETE, started[3].action)
        // Settings and uninstall both target "package:com.example.notes"; distinct folds them into
        // one entry.
        assertEquals(listOf("package:com.example.notes"), listOf(started[1], started[3]).map { it.dataString }.distinct())

        // The uninstall is done meanwhile, and another app comes: back lists the packages as they are now.
        shadowOf(pm).removePackage("com.example.systemui")
        install("com.example.camera", ApplicationInfo.FLAG_SYSTEM)
        activity.findViewById<View>(R.id.btn_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.all_apps_fragment, nav.currentDestination!!.id)
        // The list screen is built anew after back, so the pager is looked up again.
        val newPager = activity.findViewById<ViewPager>(R.id.pager)
        // Waits until the System tab holds only the new camera app, which proves the list was
        // reloaded: systemui is gone and camera was added.
        waitUntil { ((newPager.adapter as TabsAdapter?)?.getItem(1) as UserAppsFragment?)?.apps?.map { it.packageName } == listOf("com.example.camera") }
        assertEquals(setOf("com.example.camera"), rows(newPager, 1).keys)
    }
}
