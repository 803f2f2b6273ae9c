/*
 * Two calls returning Any; the second takes a nullable continuation.
 */
package sync

import kotlin.coroutines.Continuation

interface ClockCallback {
    fun createLoader(): Any

    fun emptyResult(continuation: Continuation<Any?>?): Any
}
