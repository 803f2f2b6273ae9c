package app.installer.coroutines

import flow.SessionInfo
import functions.SuspendTransform
import kotlin.coroutines.Continuation

/**
 * A preferences store: [runWithContext] is its compiled suspend update (the transform's result
 * becomes the stored preferences), [getSessionInfo] its data.
 */
interface SessionSource {
    fun runWithContext(value: SuspendTransform, param: Continuation<Any?>): Any?

    fun getSessionInfo(): SessionInfo
}
