package datastore.preferences

import functions.SuspendTransform
import kotlin.coroutines.Continuation

suspend fun MutablePreferences.edit(transform: suspend (MutablePreferences) -> Any?): MutablePreferences {
    // Throws ClassCastException unless transform returns a MutablePreferences.
    val preferences = transform.invoke(this) as MutablePreferences
    preferences.mutated.set(true)
    return preferences
}

/**
 * The update a store runs for WrapperHandler's SessionSource role: [transform] through [edit].
 * The completion is null, as compiled lambdas are created; the caller's coroutine resumes it.
 */
class EditContinuation(private val transform: SuspendTransform, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?) : SuspendTransform {
    override suspend fun invoke(p1: MutablePreferences): Any? = p1.edit(transform)
}
