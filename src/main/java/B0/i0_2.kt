package B0

typealias i0_2 = androidx.recyclerview.widget.RecyclerView.ViewHolder
