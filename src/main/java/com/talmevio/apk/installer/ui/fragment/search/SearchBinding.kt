package com.talmevio.apk.installer.ui.fragment.search

import android.view.View

/**
 * SearchFragment's view binding: [emptyView] TextView, [recyclerView] RecyclerView.
 */
class SearchBinding(
    @JvmField val root: View,
    @JvmField val emptyView: View,
    @JvmField val recyclerView: View
)
