package ui.listing

import B0.i0_2
import android.view.View
import android.widget.TextView
import com.talmevio.apk.installer.R
import common.InstallClickListener

/**
 * Holds the views of one app row, looked up once when the holder is created.
 */
class AppViewHolder(
    val root: View,
    val installClickListener: InstallClickListener
) : i0_2(root) {
    val nameView: TextView = root.findViewById(R.id.tvName)
    val packageNameView: TextView = root.findViewById(R.id.tvPackageName)
    val dateView: TextView = root.findViewById(R.id.tvDate)
    val separator: View = root.findViewById(R.id.separator)
}
