/*
 * Applies values delivered to a function-typed callback onto a fragment's UI, with kind choosing
 * the handling. The value can be a visibility code that shows or hides the activity's progress, a
 * list of files shown as search results, or a list of apps split into user and system tabs. The
 * owner must be the fragment type the branch casts to, and that fragment's binding must be
 * non-null whenever the callback runs. Every branch returns Unit.
 */
package app.installer.observers

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.ui.fragment.apps.AllAppsFragment
import com.talmevio.apk.installer.ui.fragment.search.SearchFragment
import common.InstallClickListener
import model.AppInfo
import app.installer.ui.listing.ListingAdapter
import app.installer.ui.tabs.TabsAdapter
import app.installer.ui.apps.UserAppsFragment

class ListUpdateCallback(val kind: Int, val owner: Fragment) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A value that is not an Int throws a ClassCastException, while null passes the
                // cast and changes nothing.
                val visibility = value as Int?
                val f = owner as SearchFragment
                val act = f.activity as MainActivity
                // Null or any other value leaves the progress as it is.
                if (visibility != null && visibility == View.VISIBLE){
                    act.showProgress()
                }
                if (visibility != null && visibility == View.GONE){
                    act.hideProgress()
                }
            }
            1 -> {
                val files = value as List<Any?>
                val f = owner as SearchFragment
                // An empty list shows the empty view and removes the adapter, so earlier results
                // are not left on screen.
                if (files.isEmpty()){
                    f.binding!!.emptyView.visibility= View.VISIBLE
                    f.binding!!.recyclerView.adapter = null
                }else{
                    val binding = f.binding!!
                    binding.emptyView.visibility = View.GONE
                    // Each non-empty delivery builds a new layout manager and adapter instead of
                    // updating the existing ones.
                    val layoutManager = LinearLayoutManager(f.requireContext())
                    binding.recyclerView.layoutManager = layoutManager
                    val installClickListener = InstallClickListener(f)
                    val listingAdapter: ListingAdapter = ListingAdapter(files, installClickListener)
                    binding.recyclerView.adapter=listingAdapter
                }
            }
            else -> {
                val apps = value as List<AppInfo>?
                val f = owner as AllAppsFragment
                val binding = f.binding!!
                (binding.progressBar as ProgressBar).visibility = View.GONE
                // The two filters split the list on isSystem, so each app lands in exactly one
                // tab: with 5 apps of which 2 are system, User gets 3 and System gets 2. A null
                // list throws here.
                val userItems : List<AppInfo> = apps!!.filter { listItem -> !listItem.isSystem }
                val systemItems : List<AppInfo> = apps.filter { listItem -> listItem.isSystem }
                val fm = f.childFragmentManager
                val adapter = TabsAdapter(fm)
                // Titles are added in the same order as their fragments, so index 0 is User and
                // index 1 is System.
                val userFragment = UserAppsFragment()
                userFragment.apps.addAll(userItems)
                adapter.fragments.add(userFragment)
                adapter.titles.add("User")
                val systemFragment = UserAppsFragment()
                systemFragment.apps.addAll(systemItems)
                adapter.fragments.add(systemFragment)
                adapter. titles.add("System")
                (binding.pager as ViewPager).adapter = adapter
                (binding.tabs as TabLayout).setupWithViewPager(binding.pager as ViewPager)
            }
        }
        return Unit
    }
}
