package app.installer.coroutines

import flow.SessionInfo
import functions.SuspendTransform

/**
 * A preferences store: [runWithContext] is its compiled suspend update (the transform's result
 * becomes the stored preferences), [getSessionInfo] its data.
 */
interface SessionSource {
    fun runWithContext(value: SuspendTransform, param: Z3.d_2): Any?

    fun getSessionInfo(): SessionInfo
}
