/*
 * Binds each AppInfo into an item_app row by looking up its name, package and install-date text
 * views, and attaches an ActionClickListener of kind 3 that holds this adapter and the app.
 */
package apps

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.datastore.NavHostCallback
import com.talmevio.apk.installer.R
import model.AppInfo
import ui.listing.ActionClickListener

/**
 * Rows of installed apps; a tapped row's app goes to [clickListener].
 */
class AppListController(private val apps: List<AppInfo>, val clickListener: NavHostCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows need no holder class of their own because their views are looked up again on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val app = apps[position]
        val row = holder.itemView
        // A null field leaves the text view empty.
        row.findViewById<TextView>(R.id.tvName).text = app.name
        row.findViewById<TextView>(R.id.tvPackageName).text = app.packageName
        row.findViewById<TextView>(R.id.tvDate).text = app.installDate
        row.setOnClickListener(ActionClickListener(this, 3, app))
    }

    override fun getItemCount() = apps.size
}
