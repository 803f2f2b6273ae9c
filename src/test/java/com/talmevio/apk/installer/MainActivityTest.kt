/*
 * Starts MainActivity under Robolectric and checks its first screen. The nav host's primary
 * fragment is MainFragment, the bottom bar is visible, the progress layout is hidden, and the free
 * space line shows a number followed by a unit.
 */
package com.talmevio.apk.installer

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.talmevio.apk.installer.ui.fragment.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheMainScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idles the main looper so that posted navigation and view updates run before anything is
        // checked.
        shadowOf(activity.mainLooper).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is MainFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_layout).visibility)
        val freeSpace = activity.findViewById<TextView>(R.id.tv_free_space).text.toString()
        // The text is the assertion message, so a failure shows the actual line; the number may
        // hold dots or commas.
        assertTrue(freeSpace, freeSpace.matches(Regex("Free space available: [0-9.,]+ \\S+")))
    }
}
