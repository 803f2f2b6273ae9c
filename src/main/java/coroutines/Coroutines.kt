package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Coroutine builders as Java calls them.
 */
object Coroutines {
    @JvmStatic
    fun scope(ctx: CoroutineContext): CoroutineScope = CoroutineScope(ctx)

    /** [defaults] marks the defaulted arguments as Kotlin's launch$default does: 1 the context, 2 the start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, ctx: CoroutineContext?, block: suspend (CoroutineScope) -> Any?, defaults: Int): Job =
        scope.launch(if (defaults and 1 != 0) EmptyCoroutineContext else ctx!!) { block(this) }
}

object CoroutineDispatchers {
    /** Blocking work such as package manager queries. */
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
