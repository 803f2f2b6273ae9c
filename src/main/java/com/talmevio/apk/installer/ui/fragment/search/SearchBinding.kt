package com.talmevio.apk.installer.ui.fragment.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * SearchFragment's view binding: [emptyView] and [recyclerView].
 */
class SearchBinding(
    @JvmField val root: View,
    @JvmField val emptyView: TextView,
    @JvmField val recyclerView: RecyclerView
)
