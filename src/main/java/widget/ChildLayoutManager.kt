package widget

typealias ChildLayoutManager = androidx.recyclerview.widget.RecyclerView.LayoutManager
