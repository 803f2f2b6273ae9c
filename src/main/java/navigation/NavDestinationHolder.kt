package navigation

import com.google.android.material.navigation.NavigationBarView

/** The bottom navigation's menu callback state: the item listener that was set on it. */
class NavDestinationHolder(@JvmField val itemSelectedListener: NavigationBarView.OnItemSelectedListener?)
