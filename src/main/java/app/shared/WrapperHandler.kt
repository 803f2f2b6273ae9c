/*
 * A single class that plays one of many roles. Each constructor fixes an integer `type` and a
 * `target` object, and each overridden callback casts `target` to the kind of object it expects
 * and then reads from it or delegates to it. The roles include resuming a coroutine when a task
 * completes, reading session settings from manifest meta-data, querying a content provider,
 * exposing a `ContentInfo`, measuring RecyclerView children, handling navigation menu selections
 * and CoordinatorLayout insets, building a scheduler config, pooling objects, and reporting
 * crashes. The only state is the two fields set at construction. Any method that casts `target`
 * throws ClassCastException when the wrapper was built with a different kind of object.
 */
package app.shared

import accessibility.NodeProviderApi26
import accessibility.NodeProviderLegacy
import analytics.AnalyticsEventFilter
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.Preconditions
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import app.installer.coroutines.SessionSource
import clocks.ClockHolder
import clocks.DefaultValues
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import com.talmevio.apk.installer.ui.fragment.main.MainFragment
import com.talmevio.apk.installer.ui.fragment.search.SearchFragment
import compat.ScrollListener
import connector.AnalyticsHolder
import crash.CrashHandler
import crash.CrashReportRunnable
import crash.CrashReporter
import crashsettings.CrashSettingsProvider
import datastore.preferences.EditContinuation
import resource.FifthDependency
import resource.SixthDependency
import resource.ViewModelFactory
import flow.SessionInfo
import fragments.NavHostHolderHost
import functions.SuspendTransform
import helpers.ReflectionUtils
import holders.NavHostHolderHolder
import inputcontent.ContentInfoApi25
import inputcontent.ContentRoles
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeoutException
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellableContinuation
import listeners.Logger
import measurement.LogEventTask
import measurement.MeasurementCore
import menuitems.NavItemListener
import model.AppInfo
import navigation.NavDestinationHolder
import pool.PooledObject
import priority.SchedulerFlag
import app.datastore.NavHostCallback
import runnables.ViewRunnable
import scheduling.ConfigValue
import scheduling.JobFlag
import scheduling.SchedulerConfigImpl
import sessions.SessionListener
import sync.ClockCallback
import tasks.Task
import tasks.TaskCompletionListener
import text.TextViewHelper
import ui.AlertDialogBuilder
import ui.MenuCallback
import ui.MenuItemCallback
import viewmodel.ViewModelHolder
import widget.ChildBoundsCallback
import widget.UriDescriptor

// Shared wrapper: [type] selects which role [target] plays for the overridden callbacks.
class WrapperHandler : TaskCompletionListener, ChildBoundsCallback, OnApplyWindowInsetsListener, MenuItemCallback, Provider<Any>, NavHostCallback, MenuCallback, ScrollListener, Logger, ClockCallback, SessionSource, SessionListener, ContentRoles {

    /**
     * Role code set by every constructor: the dedicated constructors use 5, 7, 8, 16, 24 and 28,
     * and the others take it from the caller. Only `showErrorDialog` and `toString` branch on it;
     * the other methods rely on `target` alone.
     */
    @JvmField
    val type: Int

    /**
     * Never reassigned after construction, and it can be null, for example when no content
     * provider matches the URI given to the type 7 constructor.
     */
    @JvmField
    val target: Any?

    constructor(type: Int, target: Any?) {
        // Nothing checks that `target` suits `type`, so a mismatch only shows up as a failed cast
        // in whichever callback runs first.
        this.type = type
        this.target = target
    }

    /**
     * Reads the application's own manifest meta-data. Role 5 backs the three session getters.
     */
    constructor(context: Context) {
        type = 5
        val metaData = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        ).metaData
        // `metaData` is null when the manifest declares no meta-data entries. `Bundle.EMPTY` keeps
        // the getters' casts and `containsKey` calls working, so they return null instead of
        // failing.
        target = metaData ?: Bundle.EMPTY
    }

    /**
     * Role 7: the client is null when no provider resolves the URI. Both `close` and
     * `queryProvider` use nullable casts so that case does not throw.
     */
    constructor(context: Context, uri: Uri) {
        type = 7
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Role 8 is read by `getClip`, `getFlags`, `getSource`, `getContentInfo` and `toString`.
     */
    constructor(info: ContentInfo) {
        type = 8
        target = info
    }

    /**
     * Type 10 builds an accessibility node provider chosen by API level and hands it this wrapper.
     * Type 26 starts an empty pool for `obtainPooled` and `recycle`. Every other type gets
     * `DefaultValues.value`.
     */
    constructor(type: Int) {
        this.type = type
        target = when (type) {
            10 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NodeProviderApi26(this)
            } else {
                NodeProviderLegacy(this)
            }
            26 -> ArrayDeque<PooledObject>()
            else -> DefaultValues.value
        }
    }

    /**
     * Role 16: on API 25 and above `ContentInfoApi25` is used, and on older releases a
     * `UriDescriptor` is built from the same three values.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        type = 16
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ContentInfoApi25(contentUri, description, linkUri)
        } else {
            UriDescriptor(contentUri, description, linkUri, 8)
        }
    }

    constructor(view: TextView) {
        type = 28
        // `checkNotNull` throws NullPointerException with this message when given null.
        Preconditions.checkNotNull(view, "textView cannot be null")
        target = TextViewHelper(view)
    }

    constructor(source: com.bumptech.glide.ExperimentsBuilder) {
        type = 24
        // The map is copied before wrapping, so later changes to source.experiments do not show here
        // and callers cannot modify the result.
        target = Collections.unmodifiableMap(HashMap(source.experiments))
    }

    /**
     * An exception takes precedence over the cancelled flag. task.result is passed on only when
     * neither is set.
     */
    override fun onComplete(task: Task) {
        // When set, the exception resumes the continuation as a failure, so the suspended caller
        // rethrows it. `cancel(null)` cancels with no cause.
        val exception = task.exception
        if (exception != null) {
            (target as CancellableContinuation<Any?>).resumeWith(Result.failure(exception))
        } else if (task.isCanceled) {
            (target as CancellableContinuation<Any?>).cancel(null)
        } else {
            (target as CancellableContinuation<Any?>).resumeWith(Result.success(task.result))
        }
    }

    override fun getClip(): ClipData = (target as ContentInfo).clip

    /**
     * The timeout is stored in the manifest as whole seconds. For example, 1800 becomes a Duration
     * of 30 minutes.
     */
    override fun getSessionRestartTimeout(): Duration? {
        val bundle = target as Bundle
        // `getInt` returns 0 for a missing key, so without the `containsKey` check an absent
        // setting would become a zero-length timeout instead of null.
        return if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            bundle.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
        } else {
            null
        }
    }

    /**
     * When acquisition returned null, the safe call makes this do nothing.
     */
    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun getSessionsEnabled(): Boolean? {
        val bundle = target as Bundle
        // `getBoolean` returns false for missing keys. `containsKey` separates "not configured"
        // (null) from an explicit false.
        return if (bundle.containsKey("firebase_sessions_enabled")) {
            bundle.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    /**
     * Forwards to the ScrollListener held in `target`; `dispatchReset` below does the same.
     */
    override fun dispatchInt(value: Int) {
        (target as ScrollListener).dispatchInt(value)
    }

    override fun dispatchReset() {
        (target as ScrollListener).dispatchReset()
    }

    /**
     * Reaches the NavController through the holder's listener, whose own `target` must be a
     * NavController. Returns false when there is no listener or when navigation fails.
     */
    override fun onNavigationItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        val navHolder = target as NavDestinationHolder
        val listener = navHolder.itemSelectedListener
        var handled = false
        if (listener != null) {
            val navController = (listener as NavItemListener).target as NavController

            // Both `!!` operators throw NullPointerException when there is no current destination
            // or when it has no parent graph.
            val destination = navController.currentDestination!!
            val parent = destination.parent!!

            // The animation set depends only on whether the lookup of the item's id from the
            // parent returns an ActivityNavigator.Destination.
            val (enterAnim, exitAnim, popEnterAnim, popExitAnim) = if (parent.findNode(menuItem.itemId) is ActivityNavigator.Destination) {
                listOf(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim, R.anim.nav_default_pop_enter_anim, R.anim.nav_default_pop_exit_anim)
            } else {
                listOf(R.animator.nav_default_enter_anim, R.animator.nav_default_exit_anim, R.animator.nav_default_pop_enter_anim, R.animator.nav_default_pop_exit_anim)
            }

            var popUpToId = -1
            var saveState = false
            // Items without the Menu.CATEGORY_SECONDARY bit in their order pop up to the graph's
            // start destination and save state. Secondary items keep popUpToId at -1, so the back
            // stack is left as is.
            if ((menuItem.order and Menu.CATEGORY_SECONDARY) == 0) {
                // `Menu.CATEGORY_SECONDARY` is 0x00040000. An order of 3 masks to 0 and pops to
                // the start destination, while 0x00040003 masks to non-zero and keeps -1.
                popUpToId = navController.graph.findStartDestination().id
                saveState = true
            }

            // Launch-single-top avoids stacking a second copy of the top destination.
            // Restore-state brings back state saved by earlier pops that used `saveState`. The pop
            // is non-inclusive, so the start destination itself stays on the stack.
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(popUpToId, false, saveState)
                .setEnterAnim(enterAnim)
                .setExitAnim(exitAnim)
                .setPopEnterAnim(popEnterAnim)
                .setPopExitAnim(popExitAnim)
                .build()

            try {
                // `navigate` throws IllegalArgumentException when the id cannot be reached from
                // the current destination, which the catch below handles.
                navController.navigate(menuItem.itemId, null, options)
                val current = navController.currentDestination
                // Only reaching the item's destination reports the selection as handled
                if (current != null && current.hierarchy.any { it.id == menuItem.itemId }) {
                    handled = true
                }
            } catch (e: IllegalArgumentException) {
                // The failure is only logged, and `handled` stays false.
                Log.i(
                    "NavigationUI",
                    "Ignoring onNavDestinationSelected for MenuItem ${ReflectionUtils.displayName(menu.context, menuItem.itemId)} as it cannot be found from the current destination ${navController.currentDestination}",
                    e
                )
            }
        }
        return handled
    }

    /**
     * The clock comes from the provider in `target` and is obtained before the map is built. The
     * map gives each of three scheduler priorities its own values and job flags.
     */
    override fun get(): Any {
        val clock = (target as Provider<*>).get() as ClockHolder?

        val values = hashMapOf(
            SchedulerFlag.DEFAULT to ConfigValue(
                30000L,
                86400000L,
                emptySet()
            ),
            SchedulerFlag.HIGHEST to ConfigValue(
                1000L,
                86400000L,
                emptySet()
            ),
            SchedulerFlag.VERY_LOW to ConfigValue(
                86400000L,
                86400000L,
                // Converting the MutableSet to an immutable, unmodifiable Set
                Collections.unmodifiableSet(
                    HashSet(listOf(JobFlag.DEVICE_IDLE))
                )
            )
        )

        // Checked only after the map is built. A null clock throws NullPointerException with this
        // message instead of producing a config.
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // The map always holds exactly three keys, so any `SchedulerFlag` enum with more than
        // three constants fails here. For example, 3 < 4 throws IllegalStateException.
        if (values.keys.size < SchedulerFlag.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        return SchedulerConfigImpl(clock, values)
    }

    /**
     * Does work only when the insets differ from those last stored. It writes two private
     * CoordinatorLayout fields by reflection, then returns the insets unconsumed.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout = target as CoordinatorLayout
        if (!Objects.equals(coordinatorLayout.lastWindowInsets, insets)) {
            ReflectionUtils.setField(coordinatorLayout, CoordinatorLayout::class.java, "mLastInsets", insets)
            // A top inset of, say, 63 px makes this true, so the status bar background is drawn. A
            // top inset of 0 turns it off.
            val hasInsetTop = insets.systemWindowInsetTop > 0
            ReflectionUtils.setField(coordinatorLayout, CoordinatorLayout::class.java, "mDrawStatusBarBackground", hasInsetTop)
            // Drawing is skipped only when there is no top inset and no background, because then
            // there is nothing to draw.
            coordinatorLayout.setWillNotDraw(!hasInsetTop && coordinatorLayout.background == null)

            if (!insets.isConsumed) {
                for (index in 0 until coordinatorLayout.childCount) {
                    val child = coordinatorLayout.getChildAt(index)
                    if (child.fitsSystemWindows) {
                        val lp = child.layoutParams as CoordinatorLayout.LayoutParams
                        if (lp.behavior != null && insets.isConsumed) {
                            break
                        }
                    }
                }
            }
            // Runs on every change of insets so that children are laid out again against the new
            // values.
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    override fun getFlags(): Int = (target as ContentInfo).flags

    /**
     * A null client gives a null cursor. The selection is the fixed clause "query = ?", and its
     * placeholder is filled from `selectionArgs`.
     */
    override fun queryProvider(uri: Uri, projection: Array<out String>?, selectionArgs: Array<out String>?): Cursor? {
        val provider = target as ContentProviderClient? ?: return null
        return try {
            provider.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // RemoteException is logged and turned into a null result instead of propagating.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun getContentInfo(): ContentInfo = target as ContentInfo

    override fun getSamplingRate(): Double? {
        val bundle = target as Bundle
        // `getDouble` returns 0.0 for a missing key. `containsKey` keeps an unset rate as null,
        // distinct from a real zero.
        return if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            bundle.getDouble("firebase_sessions_sampling_rate")
        } else {
            null
        }
    }

    override fun getChildAt(index: Int): View {
        // `!!` throws NullPointerException when the layout manager has no child at `index`.
        return (target as RecyclerView.LayoutManager).getChildAt(index)!!
    }

    override fun getParentEnd(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        // The usable end is the width minus the right padding. For example, 1080 - 24 = 1056.
        return layoutManager.width - layoutManager.getPaddingRight()
    }

    override fun getParentStart(): Int = (target as RecyclerView.LayoutManager).getPaddingLeft()

    /**
     * Always returns null, whatever the position.
     */
    fun getDescriptor(position: Int): AccessibilityNodeInfoCompat? = null

    override fun sendPackageMeta(appInfo: AppInfo?) {
        // Looks up the NavController from the host's `navHost()` view by the `nav_host` id. The
        // AppInfo travels under "package_meta" and may be null.
        val controller = Navigation.findNavController((target as NavHostHolderHost).navHost(), R.id.nav_host)
        val bundle = Bundle().apply {
            putParcelable("package_meta", appInfo)
        }
        controller.navigate(R.id.nav_host_fragment, bundle, null)
    }

    override fun getSource(): Int = (target as ContentInfo).source

    override fun runWithContext(value: SuspendTransform, param: Continuation<Any?>): Any? {
        // The transform is wrapped in an EditContinuation before being handed to the delegate
        // SessionSource, together with the caller's continuation.
        val wrapper = EditContinuation(value, null)
        return (target as SessionSource).runWithContext(wrapper, param)
    }

    override fun getChildEnd(view: View): Int {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        // The outer end of a child adds its right decoration and right margin. For example, 500 +
        // 8 + 16 = 524. `getChildStart` mirrors this on the left side.
        return view.right + (target as RecyclerView.LayoutManager).getRightDecorationWidth(view) + lp.rightMargin
    }

    /**
     * Drops the event if the "clx" origin is excluded, the "_ae" event is excluded, or the bundle
     * holds any excluded parameter. Otherwise it marks the bundle with "_r" = 1 and submits a
     * LogEventTask. The caller's bundle is changed in place.
     */
    override fun logEarlyEvent(bundle: Bundle) {
        val analyticsHolder = target as AnalyticsHolder

        if (AnalyticsEventFilter.excludedOrigins.contains("clx")) return
        if (AnalyticsEventFilter.excludedEvents.contains("_ae")) return
        // `all` is true when none of the excluded keys appear, which includes an empty exclusion
        // list, so only a bundle holding some excluded key returns here.
        if (!AnalyticsEventFilter.excludedParams.all { !bundle.containsKey(it as String) }) return

        bundle.putLong("_r", 1L)
        val measurement = analyticsHolder.measurementSdk.target as MeasurementCore
        measurement.execute(LogEventTask(measurement, "clx", "_ae", bundle))
    }

    /**
     * Returns Unit immediately and never suspends or uses the continuation.
     */
    override fun emptyResult(continuation: Continuation<Any?>?): Any = Unit

    override fun getChildStart(view: View): Int {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        return view.left - (target as RecyclerView.LayoutManager).getLeftDecorationWidth(view) - lp.leftMargin
    }

    override fun getSessionInfo(): SessionInfo = (target as SessionSource).getSessionInfo()

    /**
     * Each of the seven holder slots is cast to a nullable type, so empty slots reach the factory
     * as null rather than failing.
     */
    override fun createLoader(): Any {
        val holder = target as ViewModelHolder
        return ViewModelFactory(
            holder.first as NavHostHolderHolder?,
            holder.second as NavHostHolderHolder?,
            holder.third as NavHostHolderHolder?,
            holder.fourth as NavHostHolderHolder?,
            holder.fifth as FifthDependency?,
            holder.sixth as SixthDependency?,
            holder.seventh as UriDescriptor?
        )
    }

    override fun onMenuClosed(menu: MenuBuilder) {
        // Default implementation does nothing
    }

    /**
     * ArrayDeque is not thread-safe, so every access locks on the deque itself. `poll` gives null
     * when the pool is empty, and a new object is created instead.
     */
    fun obtainPooled(): PooledObject {
        @Suppress("UNCHECKED_CAST")
        val pool = target as ArrayDeque<PooledObject>
        val pooled = synchronized(pool) { pool.poll() }
        return pooled ?: PooledObject()
    }

    fun recycle(obj: PooledObject) {
        @Suppress("UNCHECKED_CAST")
        val pool = target as ArrayDeque<PooledObject>
        synchronized(pool) {
            // The pool keeps at most 10 objects. An 11th recycled object is not stored.
            if (pool.size < 10) {
                pool.offer(obj)
            }
        }
    }

    fun showErrorDialog(errorMessage: String) {
        // Type 15 expects a MainFragment, and every other type expects a SearchFragment.
        // `requireContext` below throws IllegalStateException if the fragment is not attached.
        val fragment = when (type) {
            15 -> target as MainFragment
            else -> target as SearchFragment
        }

        val builder = AlertDialogBuilder(fragment.requireContext())
        val dialogView: View = fragment.layoutInflater.inflate(R.layout.dialog_error, null)
        // The custom layout is set before `create()`, so the dialog is built around it.
        builder.params.view = dialogView

        val dialog = builder.create()

        val btnClose: Button = dialogView.findViewById(R.id.btnClose)
        val tvMessage: TextView = dialogView.findViewById(R.id.tvMessage)
        tvMessage.text = errorMessage
        dialog.show()

        // The listener captures `dialog`, so Close dismisses the same dialog that was just shown.
        btnClose.setOnClickListener { dialog.dismiss() }

        (fragment.activity as MainActivity).hideProgress()
    }

    /**
     * Locking on the handler makes concurrent uncaught exceptions wait their turn. It blocks the
     * calling thread until the report task ends. Timeouts and other exceptions are only logged and
     * never rethrown.
     */
    fun uncaughtException(settingsProvider: CrashSettingsProvider, thread: Thread, exception: Throwable) {
        val handler = target as CrashHandler

        synchronized(handler) {
            val msg = "Handling uncaught exception \"$exception\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", msg, null)
            }
            // The time is captured before submission and passed to the runnable, so the report
            // records when the exception was handled, not when the task runs.
            val now = System.currentTimeMillis()
            val task = handler.workers.common.submitTask(CrashReportRunnable(handler, now, exception, thread, settingsProvider))
            try {
                CrashReporter.await(task)
            } catch (t: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (t: Exception) {
                android.util.Log.e("FirebaseCrashlytics", "Error handling uncaught exception", t)
            }
        }
    }

    /**
     * Always returns false; `getAdapterAt` below likewise always returns null.
     */
    fun onUnhandled(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    fun getAdapterAt(index: Int): AccessibilityNodeInfoCompat? = null

    /**
     * A null `target` returns immediately. A text editor, or any view in edit mode, takes focus
     * itself. Other views fall back to the window's focused view or the content root. The runnable
     * is posted only when the chosen view has window focus.
     */
    fun focusBestView() {
        val current = target as View? ?: return

        val focus = if (current.isInEditMode || current.onCheckIsTextEditor()) {
            current.requestFocus()
            current
        } else {
            current.rootView.findFocus()
        }
        (focus ?: current.rootView.findViewById<View>(android.R.id.content))
            ?.takeIf { it.hasWindowFocus() }
            ?.let { it.post(ViewRunnable(8, it)) }
    }

    /**
     * Type 8 embeds the ContentInfo's own `toString` in the "ContentInfoCompat{...}" form. Every
     * other type uses the default Object representation.
     */
    override fun toString(): String {
        return when (type) {
            8 -> "ContentInfoCompat{${target as ContentInfo}}"
            else -> super.toString()
        }
    }
}
