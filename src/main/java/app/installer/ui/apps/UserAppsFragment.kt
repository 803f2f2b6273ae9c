/*
 * Shows its own list of apps in a RecyclerView whose adapter reports taps to a WrapperHandler
 * built around this fragment. navHost exposes the host activity to whatever that handler does with
 * it.
 */
package app.installer.ui.apps

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.WrapperHandler
import apps.AppListController
import com.talmevio.apk.installer.R
import fragments.NavHostHolderHost
import model.AppInfo

/**
 * One tab of the apps screen: lists [apps]; a tap opens the app's details.
 */
class UserAppsFragment : Fragment(), NavHostHolderHost {
    /**
     * The adapter keeps this same list object, so later additions reach it once it is notified.
     */
    val apps: MutableList<AppInfo> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_apps_list, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        // Type 12 with this fragment is the NavHostCallback that the rows report to.
        list.adapter = AppListController(apps, WrapperHandler(12, this))
        return list
    }

    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    override fun navHost(): Activity = requireActivity()
}
