/*
 * Hosts the app's single screen. onCreate inflates the main layout, checks that every required
 * view is present, builds the binding, registers the install receiver for two broadcast actions
 * and connects the bottom navigation to the navigation controller. showProgress and hideProgress
 * toggle a progress overlay; the main fragment calls showProgress just before it starts an
 * install. Both read binding, so they may run only after onCreate has assigned it.
 */
package com.talmevio.apk.installer

import menuitems.NavItemListener

import common.InstallClickListener

import app.receiver.DispatchReceiver

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment

import databinding.ActivityMainBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

import androidx.appcompat.app.AppCompatActivity

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ui.NavigationUI

class MainActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate, after every view lookup succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Built with this activity when the activity is constructed; it receives nothing until
     * onCreate registers it.
     */
    val installReceiver = DispatchReceiver(0, this)

    val feedbackListener = InstallClickListener(this)

    fun hideProgress() {
        // GONE also removes the overlay from layout, so it takes no space while hidden.
        binding.progressLayout.visibility = View.GONE
    }

    fun showProgress() {
        binding.progressLayout.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView attaches it only once all lookups have passed.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Holds the ID being looked up, so the exception below can name the first view that is
        // missing.
        var i = R.id.bottom_navigation
        view.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.let { bottomNavigation ->
            val layout = view as ConstraintLayout
            i = R.id.progress_layout
            view.findViewById<FrameLayout>(R.id.progress_layout)?.let { progressLayout ->
                i = R.id.nav_host
                view.findViewById<FragmentContainerView>(R.id.nav_host)?.let {
                    i = R.id.progress
                    // The nav host and the progress card are only checked for presence; the
                    // binding keeps just the root, the bottom navigation and the progress layout.
                    view.findViewById<CardView>(R.id.progress)?.let {
                        binding = ActivityMainBinding(layout, bottomNavigation, progressLayout)
                        setContentView(layout)
                        // The receiver is registered with the local broadcast manager, so it gets
                        // broadcasts sent inside this app's process only.
                        val intentFilter = IntentFilter()
                        intentFilter.addAction("com.example.broadcast.INSTALL.APK.ACTION")
                        intentFilter.addAction("com.example.broadcast.INSTALL.APK.ERROR.ACTION")
                        // Register the receiver with the local broadcast manager
                        LocalBroadcastManager.getInstance(this).registerReceiver(installReceiver, intentFilter)

                        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
                        fragment.let {
                            // The nav_host container must hold a NavHostFragment, or this cast
                            // throws.
                            val navFragment = fragment as NavHostFragment
                            val bottomNavigationView = binding.bottomNavigation
                            val controller = navFragment.navController
                            // NavigationUI keeps the checked item in step with the controller;
                            // item taps then go through the app's own listener.
                            NavigationUI.setupWithNavController(bottomNavigationView, controller)
                            bottomNavigationView.setOnItemSelectedListener(NavItemListener(17, controller))
                            // Returning here skips the throw, so the throw runs only when some
                            // lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(i)
            )
        )
    }
}
