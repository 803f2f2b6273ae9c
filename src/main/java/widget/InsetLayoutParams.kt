package widget

typealias InsetLayoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams
