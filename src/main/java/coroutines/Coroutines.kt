package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Kotlin's launch as Java calls it.
 */
object Coroutines {
    /** [defaults] marks the defaulted arguments as Kotlin's launch$default does: 1 the context, 2 the start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, ctx: CoroutineContext?, block: suspend (CoroutineScope) -> Any?, defaults: Int): Job =
        scope.launch(if (defaults and 1 != 0) EmptyCoroutineContext else ctx!!) { block(this) }
}
