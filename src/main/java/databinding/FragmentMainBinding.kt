package databinding

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/**
 * MainFragment's view binding: the storage and install switches, the search and pick buttons, the
 * free-space text.
 */
class FragmentMainBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val storageSwitch: SwitchCompat,
    @JvmField val installSwitch: SwitchCompat,
    @JvmField val searchButton: MaterialButton,
    @JvmField val pickButton: MaterialButton,
    @JvmField val freeSpaceText: TextView
)
