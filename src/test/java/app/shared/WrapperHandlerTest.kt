/*
 * Tests many kinds of WrapperHandler, each chosen by its constructor arguments (mostly an int kind
 * plus a wrapped object), against Robolectric's Android. The cases are session settings from
 * manifest metadata, provider queries, ContentInfo text, a copied map and an object pool, and task
 * outcomes passed to a continuation. They also cover bottom navigation, window insets,
 * RecyclerView child bounds, early analytics events, crash reports and focusing a view.
 * EchoProvider stands behind the query test so that the selection the handler sends becomes
 * visible.
 */
package app.shared

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import connector.AnalyticsHolder
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Content provider registered under authority "echo". A query returns an empty cursor whose single
 * column is named by the selection followed by the first selection argument.
 */
class EchoProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * selectionArgs!! throws if no arguments are passed; the argument "fail" makes the query throw
     * RemoteException.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        if (selectionArgs!![0] == "fail") throw RemoteException() else MatrixCursor(arrayOf(selection + selectionArgs[0]))
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class WrapperHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sessionSettings() {
        fun read() = WrapperHandler(app).run { listOf(getSessionsEnabled(), getSamplingRate(), getSessionRestartTimeout()) }
        // With no metadata, all three settings are null rather than defaults.
        assertEquals(listOf(null, null, null), read())
        val prefix = "firebase_sessions_"
        // Each key is "firebase_sessions_" plus the setting name; the timeout is given in whole
        // seconds and comes back as a Duration, so 90 becomes 90.seconds.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle().apply {
            putBoolean(prefix + "enabled", false)
            putDouble(prefix + "sampling_rate", 0.25)
            putInt(prefix + "sessions_restart_timeout", 90)
        }
        assertEquals(listOf(false, 0.25, 90.seconds), read())
    }

    @Test
    fun providerQuery() {
        val uri = Uri.parse("content://echo")
        // Before the provider exists, and on a closed handler, the query gives null instead of
        // throwing.
        assertNull(WrapperHandler(app, uri).apply { close() }.queryProvider(uri, null, arrayOf("a")))
        Robolectric.setupContentProvider(EchoProvider::class.java, "echo")
        val handler = WrapperHandler(app, uri)
        // The handler sends the selection "query = ?", so with argument "a" the echoed column is
        // "query = ?a".
        assertEquals("query = ?a", handler.queryProvider(uri, null, arrayOf("a"))!!.columnNames[0])
        // A RemoteException from the provider also comes back as null.
        assertNull(handler.queryProvider(uri, null, arrayOf("fail")))
        handler.close()
    }

    @Test
    fun contentInfos() {
        val info = ContentInfo.Builder(ClipData.newPlainText("label", "text"), ContentInfo.SOURCE_CLIPBOARD).build()
        // toString wraps the platform ContentInfo's own text in "ContentInfoCompat{...}".
        assertEquals("ContentInfoCompat{$info}", WrapperHandler(info).toString())
    }

    @Test
    fun holders() {
        val source = com.bumptech.glide.ExperimentsBuilder().apply { experiments["k"] = 1 }
        // The handler keeps a copy of the experiments map: the later edit to source does not show,
        // and the copy refuses writes.
        val copy = WrapperHandler(source).target as MutableMap<Any, Any>
        source.experiments["k"] = 2
        assertEquals(mapOf("k" to 1), copy)
        assertThrows(UnsupportedOperationException::class.java) { copy["j"] = 0 }

        // Eleven objects are obtained from the kind-26 pool and all recycled in order. Obtaining
        // eleven again returns the first ten in that same order, and the eleventh is a new object,
        // so the pool keeps at most ten.
        val pool = WrapperHandler(26)
        val made = List(11) { pool.obtainPooled() }.onEach(pool::recycle)
        assertEquals(made.take(10) + null, List(11) { pool.obtainPooled().takeIf { it in made } })
    }

    @Test
    fun schedulerConfig() {
        // A Provider that yields null makes get throw NullPointerException instead of returning
        // null.
        assertThrows(NullPointerException::class.java) { WrapperHandler(3, Provider<Any?> { null }).get() }
    }

    /**
     * Suspends until the kind-1 handler's onComplete resumes the continuation with the task's
     * outcome.
     */
    private fun await(task: tasks.Task) = runBlocking { suspendCancellableCoroutine<Any?> { WrapperHandler(1, it).onComplete(task) } }

    @Test
    fun taskOutcome() {
        // With no exception and false as the second argument, the task's result is returned. An
        // exception is rethrown, and no exception with true cancels the coroutine.
        assertEquals("r", await(tasks.Task(null, false, "r")))
        assertThrows(ArithmeticException::class.java) { await(tasks.Task(ArithmeticException(), true, "r")) }
        assertThrows(CancellationException::class.java) { await(tasks.Task(null, true, "r")) }
    }

    @Test
    fun navigationItem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_host)
        val menu = MenuBuilder(activity)
        val handler = WrapperHandler(2, navigation.NavDestinationHolder(menuitems.NavItemListener(17, nav)))
        fun select(id: Int) = handler.onNavigationItemSelected(menu, menu.add(0, id, 0, "i")).also { idle() }
        // Start on the search screen (floating) inside the Install graph.
        nav.navigate(R.id.floating)
        assertTrue(select(R.id.apps_graph))
        assertEquals(R.id.all_apps_fragment, nav.currentDestination!!.id)
        // The search screen is popped and saved with the Install item's stack; it comes back with the item.
        assertEquals(R.id.main_fragment, nav.previousBackStackEntry!!.destination.id)
        // Selecting Install again brings back its saved stack, ending on floating.
        assertTrue(select(R.id.install_graph))
        assertEquals(R.id.floating, nav.currentDestination!!.id)
        // Selecting the btn_pick item is refused and returns false.
        assertFalse(select(R.id.btn_pick))
    }

    @Test
    fun insets() {
        val layout = CoordinatorLayout(app)
        fun apply(top: Int): Boolean {
            // A layout pass clears any pending layout request, so isLayoutRequested afterwards
            // tells whether applying the insets asked for a new layout.
            layout.layout(0, 0, 0, 0)
            val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build()
            // The handler returns the very insets object it received.
            assertSame(insets, WrapperHandler(3, layout).onApplyWindowInsets(layout, insets))
            return layout.isLayoutRequested
        }
        // A nonzero top inset requests layout and turns drawing on (willNotDraw false), and the
        // insets are kept as the layout's lastWindowInsets.
        assertTrue(apply(24) && !layout.willNotDraw())
        assertEquals(24, layout.lastWindowInsets!!.systemWindowInsetTop)
        // The same top inset again requests no layout.
        assertFalse(apply(24))
        // A zero top inset requests layout and sets willNotDraw again.
        assertTrue(apply(0) && layout.willNotDraw())
    }

    @Test
    fun childBounds() {
        // Full-width row, 10 px high, with 8 px margins on both sides.
        val row = View(app).apply { layoutParams = RecyclerView.LayoutParams(-1, 10).apply { setMargins(8, 0, 8, 0) } }
        val list = RecyclerView(app).apply { setPadding(10, 0, 16, 0); layoutManager = LinearLayoutManager(app) }
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) = outRect.set(4, 0, 4, 0)
        })
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 1
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(row) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // At 300 px wide with padding 10 and 16, the parent runs from 10 to 284. The row sits at
        // 10+4+8=22 to 300-16-4-8=272, and its start and end include the 4 px decoration and 8 px
        // margin, giving 22-12=10 and 272+12=284.
        list.layout(0, 0, 300, 300)
        val handler = WrapperHandler(4, list.layoutManager)
        assertEquals(listOf(row, 10, 284, 10, 284), handler.run { listOf(getChildAt(0), getParentStart(), getParentEnd(), getChildStart(row), getChildEnd(row)) })
    }

    @Test
    fun earlyEvent() {
        val sdk = measurement.MeasurementCore()
        val handler = WrapperHandler(6, AnalyticsHolder(AnalyticsHolder.MeasurementSdk(sdk)))
        val params = Bundle()
        handler.logEarlyEvent(params)
        // A bundle with "_dbg" set to 1 is not logged, so single() finds only the first event.
        handler.logEarlyEvent(Bundle().apply { putLong("_dbg", 1) })
        val event = sdk.events.single()
        // The event has origin "clx", name "_ae" and the same Bundle instance, and the handler has
        // put "_r"=1 into that bundle.
        assertEquals(listOf("clx", "_ae", params, 1L), listOf(event.origin, event.name, event.params, params.getLong("_r")))
    }

    @Test
    fun uncaughtException() {
        val crashHandler = crash.CrashHandler()
        val error = Error()
        val handler = WrapperHandler(9, crashHandler)
        // The kind-9 handler passes the throwable to the crash handler as a report with the given
        // settings.
        handler.uncaughtException(object : crashsettings.CrashSettingsProvider {}, Thread(), error)
        assertSame(error, crashHandler.reports.single().throwable)
        // Keeps the common worker busy for four seconds, so the second report cannot finish in
        // time and a "Timed out" message is logged under the FirebaseCrashlytics tag.
        crashHandler.workers.common.submitTask { Thread.sleep(4000) }
        handler.uncaughtException(crashHandler.reports[0].settings, Thread(), error)
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { "Timed out" in it.msg })
    }

    @Test
    fun focusBestView() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val edit = EditText(app).also(controller.get()::setContentView)
        // The window needs focus before the EditText can take focus and the soft keyboard can
        // show.
        controller.windowFocusChanged(true)
        WrapperHandler(11, edit).focusBestView()
        // focusBestView takes effect once the main looper is idled.
        idle()
        assertTrue(edit.isFocused && shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }
}
