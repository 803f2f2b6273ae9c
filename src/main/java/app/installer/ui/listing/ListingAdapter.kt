/*
 * Turns each item into an item_app row showing the file's name, full path and last-modified time.
 * Each row gets a visible separator and an ActionClickListener of kind 0 that holds the holder and
 * the file.
 */
package app.installer.ui.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talmevio.apk.installer.R
import common.InstallClickListener
import ui.listing.ActionClickListener
import ui.listing.AppViewHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of found APK files (name, path, last-modified date); a tap installs the file.
 */
class ListingAdapter(
    private val items: List<Any?>,
    private val installClickListener: InstallClickListener
) : RecyclerView.Adapter<AppViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false), installClickListener
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // Items are typed Any?, so an entry that is not a File fails here with ClassCastException.
        val file = items[position] as File
        holder.nameView.text = file.name
        holder.packageNameView.text = file.path
        // A missing file reports lastModified 0, so its row shows the epoch instant in the
        // device's time zone.
        holder.dateView.text = SimpleDateFormat("dd-MM-yyyy, HH:mm", Locale.getDefault()).format(Date(file.lastModified()))
        holder.separator.visibility = View.VISIBLE
        holder.root.setOnClickListener(ActionClickListener(holder, 0, file))
    }
}
