package navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Back button: pops [fragment] off its navigation back stack; kind tells the screen.
 */
class NavigateBack(val kind: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
