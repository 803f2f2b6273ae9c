/*
 * Tests the search screen, which lists the APK files found under external storage. Only .apk files
 * are listed, even in subfolders, and each row shows the name and the full path. Tapping a row
 * shows progress and opens an install session that reads that file's stream. No APK shows the
 * empty view, and leaving Install and coming back searches again. A file removed before the tap
 * brings an error dialog and creates no session. PendingSession is installed as a Robolectric
 * shadow.
 */
package com.talmevio.apk.installer.ui.fragment.search

import install.session.waitUntil
import android.app.AppOpsManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import install.session.PendingSession
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PendingSession::class])
class SearchFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val installer = context.packageManager.packageInstaller
    private lateinit var activity: MainActivity

    @Before
    fun allowStorage() {
        // Clears the LocalBroadcastManager singleton, so no instance and none of its receivers
        // carry over from an earlier test.
        ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)
        // Storage is allowed before every test, so search runs instead of asking for the
        // permission.
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            "android:manage_external_storage", context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /**
     * Creates the file under external storage with its parent folders, holding the text "x".
     */
    private fun file(path: String) = File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeText("x") }

    private fun view(id: Int) = activity.findViewById<View>(id)

    /** Opens search from the main screen. */
    private fun search(): List<View> {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        view(R.id.btn_search).performClick()
        return rows()
    }

    /** The rows once the search ended. */
    private fun rows(): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        // Search is over when progress is hidden and either the empty view shows or the list has
        // rows.
        waitUntil { view(R.id.progress_layout).visibility == View.GONE &&
            (view(R.id.emptyView).isShown || (view(R.id.recyclerView) as RecyclerView).childCount > 0) }
        val list = view(R.id.recyclerView) as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.tvName).text.toString()

    @Test
    fun listsOnlyTheApkFilesAndInstallsTheTappedOne() {
        val a = file("a.apk")
        val b = file("Download/b.apk")
        file("notes.txt")
        // Registers a 5000-byte stream for each APK's uri, so available() shows how much of each
        // file was read.
        val streams = listOf(a, b).associateWith { ByteArrayInputStream(ByteArray(5000)) }
        streams.forEach { (f, s) -> shadowOf(context.contentResolver).registerInputStream(Uri.parse(f.toURI().toString()), s) }
        val rows = search()
        // notes.txt is left out, and b.apk is found inside Download.
        assertEquals(listOf("a.apk", "b.apk"), rows.map { it.name() }.sorted())
        assertEquals(View.GONE, view(R.id.emptyView).visibility)
        val row = rows.first { it.name() == "b.apk" }
        // The second line of a row holds the file's full path.
        assertEquals(b.path, row.findViewById<TextView>(R.id.tvPackageName).text)

        row.performClick()
        assertEquals(View.VISIBLE, view(R.id.progress_layout).visibility)
        // The install is under way once one session exists and b's stream is read to the end.
        waitUntil { installer.allSessions.size == 1 && streams.getValue(b).available() == 0 }
        // a's stream is untouched, so only the tapped file was read.
        assertEquals(5000, streams.getValue(a).available())
    }

    @Test
    fun withoutApkFilesTheEmptyViewShows() {
        file("notes.txt")
        assertTrue(search().isEmpty())
        assertEquals(View.VISIBLE, view(R.id.emptyView).visibility)
        // Apps and back to Install search again: a found file hides the empty view, and once it is
        // gone the empty view shows again without the old row.
        val apk = file("a.apk")
        // In the first pass a.apk exists and one row is found; it is deleted at the end of the
        // pass, so the second pass finds none.
        for (found in listOf(1, 0)) {
            val bar = view(R.id.bottom_navigation) as BottomNavigationView
            for (item in listOf(R.id.apps_graph, R.id.install_graph)) {
                bar.selectedItemId = item
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(found, rows().size)
            assertEquals(if (found == 0) View.VISIBLE else View.GONE, view(R.id.emptyView).visibility)
            apk.delete()
        }
    }

    @Test
    fun unreadableTappedFileShowsTheErrorDialog() {
        val gone = file("gone.apk")
        val row = search().single()
        // Deleting after the listing but before the tap makes reading the file fail.
        gone.delete()
        row.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The error message names the missing file.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text.contains("gone.apk"))
        assertEquals(View.GONE, view(R.id.progress_layout).visibility)
        // The failed read leaves no install session.
        assertTrue(installer.allSessions.isEmpty())
    }
}
