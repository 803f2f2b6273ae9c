/*
 * Holds one list row's text views and separator, looked up once at creation so rebinding skips
 * findViewById.
 */
package ui.listing

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.talmevio.apk.installer.R
import common.InstallClickListener

/**
 * installClickListener is kept for ActionClickListener, which reads its host fragment when
 * installing.
 */
class AppViewHolder(
    val root: View,
    val installClickListener: InstallClickListener
) : RecyclerView.ViewHolder(root) {
    val nameView: TextView = root.findViewById(R.id.tvName)
    val packageNameView: TextView = root.findViewById(R.id.tvPackageName)
    val dateView: TextView = root.findViewById(R.id.tvDate)
    val separator: View = root.findViewById(R.id.separator)
}
