package widget

import android.view.View

/**
 * Bounds of a layout manager's children: child at an index, parent end ([getFirstSource]) and
 * start ([getInnerSize]), a child's end ([getMarginRight]) and start ([getViewStart]).
 */
interface WindowInsetsCompatSide {
    fun getChildView(index: Int): View

    fun getFirstSource(): Int

    fun getInnerSize(): Int

    fun getMarginRight(view: View): Int

    fun getViewStart(view: View): Int
}
