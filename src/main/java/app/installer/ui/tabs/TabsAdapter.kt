package app.installer.ui.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a tab bar: the fragment at each index under the title at the same index.
 */
class TabsAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = arrayListOf<Fragment>()
    val titles = arrayListOf<String>()

    override fun getItem(position: Int) = fragments[position]

    // Pages are looked up by item id: one id a fragment, so that a new adapter's pages are shown, not those of an earlier one.
    override fun getItemId(position: Int) = System.identityHashCode(fragments[position]).toLong()

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
