package m

import android.view.MenuItem

/** Told when an item of [l_2] is selected; true when the selection was handled. */
interface j_2 {
    fun onNavigationItemSelected(menu: l_2, menuItem: MenuItem): Boolean
}
