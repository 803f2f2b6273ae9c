package com.bumptech.glide

/** The app's null check. */
object d_2 {
    /** Throws NullPointerException with [message] when [value] is null. */
    @JvmStatic
    fun g(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }
}
