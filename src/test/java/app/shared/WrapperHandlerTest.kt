package app.shared

import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.*
import android.view.*
import android.view.inputmethod.InputMethodManager
import android.widget.*
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.*
import androidx.recyclerview.widget.RecyclerView.*
import com.talmevio.apk.installer.*
import connector.AnalyticsHolder
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import priority.SchedulerFlag.*

class EchoProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        if (a!![0] == "fail") throw RemoteException() else MatrixCursor(arrayOf(s + a[0]))
    override fun getType(u: Uri) = null
    override fun insert(u: Uri, v: ContentValues?) = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class WrapperHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sessionSettings() {
        fun read() = WrapperHandler(app).run { listOf(getSessionsEnabled(), getSamplingRate(), getSessionRestartTimeout()) }
        assertEquals(listOf(null, null, null), read())
        val k = "firebase_sessions_"
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle().apply {
            putBoolean(k + "enabled", false)
            putDouble(k + "sampling_rate", 0.25)
            putInt(k + "sessions_restart_timeout", 90)
        }
        assertEquals(listOf(false, 0.25, 90.seconds), read())
    }

    @Test
    fun providerQuery() {
        val uri = Uri.parse("content://echo")
        assertNull(WrapperHandler(app, uri).apply { close() }.queryProvider(uri, null, arrayOf("a")))
        Robolectric.setupContentProvider(EchoProvider::class.java, "echo")
        val h = WrapperHandler(app, uri)
        assertEquals("query = ?a", h.queryProvider(uri, null, arrayOf("a"))!!.columnNames[0])
        assertNull(h.queryProvider(uri, null, arrayOf("fail")))
        h.close()
    }

    @Test
    fun contentInfos() {
        val clip = ClipData.newPlainText("l", "t")
        val info = ContentInfo.Builder(clip, 3).setFlags(1).build()
        val h = WrapperHandler(info)
        assertEquals(listOf(clip, 1, 3, info, "ContentInfoCompat{$info}"), listOf(h.getClip2(), h.getFlags2(), h.getSource2(), h.getContentInfo(), "$h"))
        val uri = Uri.parse("content://c")
        assertEquals(uri, (WrapperHandler(uri, ClipDescription("d", arrayOf()), null).target as inputcontent.ContentInfoApi25).info.contentUri)
    }

    @Test
    fun holders() {
        assertFalse((WrapperHandler(10).target as accessibility.NodeProviderApi26).performAction(1, 16, null))

        val src = com.bumptech.glide.f_2().apply { a["k"] = 1 }
        val copy = WrapperHandler(src).target as MutableMap<Any, Any>
        src.a["k"] = 2
        assertEquals(mapOf("k" to 1), copy)
        assertThrows(UnsupportedOperationException::class.java) { copy["j"] = 0 }

        val pool = WrapperHandler(26)
        val made = List(11) { pool.obtainPooled() }.onEach(pool::recycle)
        assertEquals(made.take(10) + null, List(11) { pool.obtainPooled().takeIf { it in made } })

        val view = TextView(app)
        assertSame(view, (WrapperHandler(view).target as text.TextViewHelper).view)
    }

    @Test
    fun schedulerConfig() {
        val config = WrapperHandler(3).get() as scheduling.SchedulerConfigImpl
        assertEquals(listOf(30000L, 1000L, 86400000L), listOf(DEFAULT, HIGHEST, VERY_LOW).map { config.values[it]!!.delta })
        assertThrows(NullPointerException::class.java) { WrapperHandler(3, object : W3.a_2 { override fun get() = null }).get() }
    }

    private fun await(task: j2.o_2) = runBlocking { suspendCancellableCoroutine<Any?> { WrapperHandler(1, it).onComplete(task) } }

    @Test
    fun taskOutcome() {
        assertEquals("r", await(j2.o_2(null, false, "r")))
        assertThrows(ArithmeticException::class.java) { await(j2.o_2(ArithmeticException(), true, "r")) }
        assertThrows(CancellationException::class.java) { await(j2.o_2(null, true, "r")) }
    }

    @Test
    fun navigationItem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_host)
        val menu = m.l_2(activity)
        val h = WrapperHandler(2, navigation.NavDestinationHolder(menuitems.NavItemListener(17, nav)))
        fun select(id: Int) = h.onNavigationItemSelected(menu, menu.add(0, id, 0, "i")).also { idle() }
        nav.navigate(R.id.floating)
        assertFalse(select(R.id.apps_graph))
        assertEquals(R.id.all_apps_fragment, nav.currentDestination!!.id)
        // The search screen is popped and saved with the Install item's stack; it comes back with the item.
        assertEquals(R.id.main_fragment, nav.previousBackStackEntry!!.destination.id)
        assertFalse(select(R.id.install_graph))
        assertEquals(R.id.floating, nav.currentDestination!!.id)
        assertTrue(select(R.id.btn_pick))
        h.onMenuClosed(menu)
    }

    @Test
    fun insets() {
        val layout = CoordinatorLayout(app)
        fun apply(top: Int): Boolean {
            layout.layout(0, 0, 0, 0)
            val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build()
            assertSame(insets, WrapperHandler(3, layout).onApplyWindowInsets(layout, insets))
            return layout.isLayoutRequested
        }
        assertTrue(apply(24) && !layout.willNotDraw())
        assertEquals(24, layout.lastWindowInsets!!.systemWindowInsetTop)
        assertFalse(apply(24))
        assertTrue(apply(0) && layout.willNotDraw())
    }

    @Test
    fun childBounds() {
        val row = View(app).apply { layoutParams = LayoutParams(-1, 10).apply { setMargins(8, 0, 8, 0) } }
        val list = RecyclerView(app).apply { setPadding(10, 0, 16, 0); layoutManager = LinearLayoutManager(app) }
        list.addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(r: Rect, v: View, p: RecyclerView, s: State) = r.set(4, 0, 4, 0)
        })
        list.adapter = object : RecyclerView.Adapter<ViewHolder>() {
            override fun getItemCount() = 1
            override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : ViewHolder(row) {}
            override fun onBindViewHolder(h: ViewHolder, i: Int) {}
        }
        list.layout(0, 0, 300, 300)
        val h = WrapperHandler(4, list.layoutManager)
        assertEquals(listOf(row, 10, 284, 10, 284), h.run { listOf(getChildView(0), getInnerSize(), getFirstSource(), getViewStart(row), getMarginRight(row)) })
    }

    @Test
    fun earlyEvent() {
        val sdk = com.google.android.gms.internal.measurement.n0_2()
        val h = WrapperHandler(6, AnalyticsHolder(AnalyticsHolder.MeasurementSdk(sdk)))
        val params = Bundle()
        h.logEarlyEvent(params)
        h.logEarlyEvent(Bundle().apply { putLong("_dbg", 1) })
        val event = sdk.events.single()
        assertEquals(listOf("clx", "_ae", params, 1L), listOf(event.origin, event.name, event.params, params.getLong("_r")))
    }

    @Test
    fun uncaughtException() {
        val handler = crash.CrashHandler()
        val error = Error()
        val h = WrapperHandler(9, handler)
        h.uncaughtException(object : crashsettings.CrashSettingsProvider {}, Thread(), error)
        assertSame(error, handler.reports.single().throwable)
        handler.workers.common.submitTask { Thread.sleep(4000) }
        h.uncaughtException(handler.reports[0].settings, Thread(), error)
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { "Timed out" in it.msg })
    }

    @Test
    fun focusBestView() {
        val c = Robolectric.buildActivity(Activity::class.java).setup()
        val edit = EditText(app).also(c.get()::setContentView)
        c.windowFocusChanged(true)
        WrapperHandler(11, edit).focusBestView()
        idle()
        assertTrue(edit.isFocused && shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun forwarding() {
        val seen = mutableListOf<Any>()
        WrapperHandler(12, object : compat.ScrollListener {
            override fun dispatchInt(v: Int) { seen += v }
            override fun dispatchReset() { seen += 0 }
        }).run { dispatchInt(3); dispatchReset() }
        assertEquals(listOf(3, 0), seen)

        val dep = object : holders.NavHostHolderHolder {}
        val loader = WrapperHandler(14, viewmodel.ViewModelHolder(dep, null, null, null, null, null, null)).createLoader()
        assertSame(dep, (loader as resource.ViewModelFactory).first)
        assertEquals(Unit, WrapperHandler(14).emptyResult(null))
    }
}
