package app.installer.coroutines

import kotlinx.coroutines.CoroutineScope

// Runs the block with the value captured at construction.
class CollectorContinuation(val block: suspend (Any?) -> Any?, val value: Any?) : suspend (CoroutineScope) -> Any? {
    /**
     * scope is unused, and block's result is returned.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = block(value)
}
