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

import com.google.android.gms.internal.measurement.R1_2
import com.google.android.material.bottomnavigation.BottomNavigationView

import androidx.appcompat.app.AppCompatActivity

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ui.NavigationUI

class MainActivity : AppCompatActivity() {

    lateinit var binding: R1_2

    val installReceiver = DispatchReceiver(0, this)

    val lifecycleHelper = InstallClickListener(this)

    fun hideProgress() {
        (binding.p as FrameLayout).visibility = View.GONE
    }

    fun showProgress() {
        (binding.p as FrameLayout).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492932, null, false)
        // i holds the id being looked up, so the exception below names the first view that is
        // missing.
        var i = 2131296366
        (com.bumptech.glide.c_2.j(view, 2131296366) as BottomNavigationView?)?.let { bottomNavigation ->
            val layout = view as ConstraintLayout
            i = 2131296541
            (com.bumptech.glide.c_2.j(view, 2131296541) as FrameLayout?)?.let { progressLayout ->
                i = 2131296622
                (com.bumptech.glide.c_2.j(view, 2131296622) as FragmentContainerView?)?.let {
                    i = 2131296678
                    (com.bumptech.glide.c_2.j(view, 2131296678) as CardView?)?.let {
                        // Binding is assigned only after all four required views were found; the
                        // two unused lookups still have to succeed.
                        binding = R1_2(layout, bottomNavigation, progressLayout)
                        setContentView(layout)
                        val intentFilter = IntentFilter()
                        intentFilter.addAction("com.example.broadcast.INSTALL.APK.ACTION")
                        intentFilter.addAction("com.example.broadcast.INSTALL.APK.ERROR.ACTION")
                        // Register the receiver with the local broadcast manager
                        LocalBroadcastManager.getInstance(this).registerReceiver(installReceiver, intentFilter)

                        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
                        fragment.let {
                            val navFragment = fragment as NavHostFragment
                            val bottomNavigationView = binding.o as BottomNavigationView
                            val controller = navFragment.navController
                            // NavigationUI keeps the checked item in step with the controller;
                            // item taps then go through the app's own listener.
                            NavigationUI.setupWithNavController(bottomNavigationView, controller)
                            bottomNavigationView.setOnItemSelectedListener(NavItemListener(17, controller))
                            // Returning here skips the exception; the throw is reached only when
                            // some lookup returned null.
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
