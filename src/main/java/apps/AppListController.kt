package apps

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.datastore.NavHostCallback
import B0.i0_2
import com.talmevio.apk.installer.R
import model.AppInfo
import ui.listing.ActionClickListener

/**
 * Rows of installed apps; a tapped row's app goes to [clickListener].
 */
class AppListController(private val apps: List<AppInfo>, val clickListener: NavHostCallback) :
    androidx.recyclerview.widget.RecyclerView.Adapter<i0_2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): i0_2 =
        object : i0_2(LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)) {}

    override fun onBindViewHolder(holder: i0_2, position: Int) {
        val app = apps[position]
        val row = holder.itemView
        row.findViewById<TextView>(R.id.tvName).text = app.name
        row.findViewById<TextView>(R.id.tvPackageName).text = app.packageName
        row.findViewById<TextView>(R.id.tvDate).text = app.installDate
        row.setOnClickListener(ActionClickListener(this, 3, app))
    }

    override fun getItemCount() = apps.size
}
