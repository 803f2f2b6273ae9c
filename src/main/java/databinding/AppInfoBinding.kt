package databinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/**
 * AppInfoFragment's view binding.
 */
class AppInfoBinding(
    @JvmField val root: ScrollView,
    @JvmField val launchButton: Button,
    @JvmField val backButton: ImageButton,
    @JvmField val settingsButton: Button,
    @JvmField val shareButton: Button,
    @JvmField val uninstallButton: Button,
    @JvmField val iconImage: ImageView,
    @JvmField val labelText: TextView,
    @JvmField val versionText: TextView,
    @JvmField val dataDirText: TextView,
    @JvmField val installDateText: TextView,
    @JvmField val lastUpdateText: TextView,
    @JvmField val packageNameText: TextView,
    @JvmField val sourceDirText: TextView,
    @JvmField val versionCodeText: TextView,
    @JvmField val versionNameText: TextView
)
