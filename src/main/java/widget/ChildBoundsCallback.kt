package widget

import android.view.View

/**
 * Bounds of a layout manager's children: the child at an index, the parent's start and end, a
 * child's start and end.
 */
interface ChildBoundsCallback {
    fun getChildAt(index: Int): View

    fun getParentEnd(): Int

    fun getParentStart(): Int

    fun getChildEnd(view: View): Int

    fun getChildStart(view: View): Int
}
