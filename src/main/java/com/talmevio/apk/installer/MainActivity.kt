package com.talmevio.apk.installer

import C0.f_2

import F3.k_2

import install.InstallClickListener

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

import g.g_2
import g.h

import java.lang.ref.WeakReference
import java.util.ArrayList

import p0.b_2

class MainActivity : h() {

    lateinit var binding: R1_2

    init {
        // Saved state provider and context listener of the base activity
        (r.q as f_2).f("androidx:appcompat", C0.a_2(this))
        j(g_2(this))
    }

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
                        val broadcastManager = b_2.a(this)
                        // Both maps are updated under the lock on b, so the receiver's entry and
                        // its per-action entries are added together.
                        synchronized(broadcastManager.b) {
                            val record = p0.a_2(intentFilter, installReceiver)
                            // A new record is added on every registration, so registering the same
                            // receiver twice leaves two records.
                            var receivers = broadcastManager.b[installReceiver] as ArrayList<p0.a_2>?
                            if (receivers == null) {
                                receivers = ArrayList(1)
                                broadcastManager.b[installReceiver] = receivers
                            }
                            receivers.add(record)
                            // Every action in the filter points at the same record, so either
                            // broadcast reaches installReceiver.
                            for (index in 0 until intentFilter.countActions()) {
                                val action = intentFilter.getAction(index)
                                var records = broadcastManager.c[action] as ArrayList<p0.a_2>?
                                if (records == null) {
                                    records = ArrayList(1)
                                    broadcastManager.c[action] = records
                                }
                                records.add(record)
                            }
                        }

                        val fragment = u().B(R.id.nav_host)
                        fragment.let {
                            val navFragment = fragment as NavHostFragment
                            val bottomNavigationView = binding.o as BottomNavigationView
                            val controller = navFragment.T()
                            bottomNavigationView.setOnItemSelectedListener(k_2(17, controller))
                            // The listener holds the navigation view weakly, so the controller
                            // does not keep the view alive.
                            val weakReference = WeakReference(bottomNavigationView)
                            val listener =
                                u0.a_2(
                                    weakReference,
                                    controller
                                )
                            controller.p.add(listener)
                            val headFragmentActivity = controller.g
                            // When g is not empty, listener.a runs at once with the entry from
                            // j(), so the view starts in step with the controller.
                            if (!headFragmentActivity.isEmpty()) {
                                val fragment = headFragmentActivity.j() as q0.g_2
                                val activityContext = fragment.o
                                fragment.c()
                                listener.a(controller, activityContext)
                            }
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
