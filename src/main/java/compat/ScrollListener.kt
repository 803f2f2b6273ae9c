/*
 * Two callbacks: one takes an int value, the other takes no arguments.
 */
package compat

interface ScrollListener {
    fun dispatchInt(value: Int)

    fun dispatchReset()
}
