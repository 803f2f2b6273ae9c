package com.talmevio.apk.installer.ui.fragment.main

import app.shared.WrapperHandler

import B0.G_2

import install.session.InstallContext

import app.installer.listeners.TouchActionListener
import app.installer.listeners.ClickActionListener
import home.MainViewModel

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.talmevio.apk.installer.MainActivity

import fragment.BaseFragment

import B0.b_2
import androidx.lifecycle.ViewModelProvider

@Suppress("DEPRECATION")
class MainFragment : BaseFragment() {

    var binding: b_2? = null

    val installCallback = WrapperHandler(15,this)

    companion object {

        // The result is the string "true" or "false". From API 30, G_2.b's result must be 0; below
        // that, READ_EXTERNAL_STORAGE must be granted.
        fun checkInstallPermission(activity: MainActivity): String = if (Build.VERSION.SDK_INT >= 30) {
            G_2.b(
                activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager,
                activity.applicationInfo.uid,
                activity.packageName
            ) == 0
        } else {
            ContextCompat.checkSelfPermission(
                activity,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        }.toString()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is read; an empty array, as on a cancelled request, leaves
        // the switch unchanged.
        if (requestCode == 1222) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (binding!!.o as SwitchCompat).isChecked = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Below API 26 the switch follows a global setting, so it is read again on every resume in
        // case it changed in Settings.
        if (Build.VERSION.SDK_INT < 26) {
            refreshUnknownSourcesSwitch()
        }
        refreshSwitches()
    }

    override fun onViewCreated(view: View) {
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = MainViewModel::class
        // Local and anonymous classes have no name to build the key from, so they are rejected.
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java)
        refreshSwitches()
        // Free space is measured on the data partition, where installed apps are stored.
        val statFs = StatFs(Environment.getDataDirectory().path)
        val formatFileSize = Formatter.formatFileSize(requireContext(), statFs.availableBytes)
        (binding!!.s as TextView).text = "Free space available: $formatFileSize"
        (binding!!.o as SwitchCompat).isClickable = false
        // Taps do not toggle the switch; only an unchecked switch gets a touch listener, so a
        // granted switch cannot be reopened.
        if ((binding!!.o as SwitchCompat).isChecked) {
            (binding!!.o as SwitchCompat).setOnTouchListener(null)
        } else {
            (binding!!.o as SwitchCompat).setOnTouchListener(
                TouchActionListener(
                    2,
                    this
                )
            )
        }
        // Before API 26 the global unknown-sources setting drives this switch; from API 26 the
        // per-app permission does.
        if (Build.VERSION.SDK_INT < 26) {
            refreshUnknownSourcesSwitch()
        } else {
            (binding!!.p as SwitchCompat).isClickable = false
            if ((binding!!.p as SwitchCompat).isChecked) {
                (binding!!.p as SwitchCompat).setOnTouchListener(null)
            } else {
                (binding!!.p as SwitchCompat).setOnTouchListener(
                    TouchActionListener(
                        1,
                        this
                    )
                )
            }
        }
        (binding!!.q as MaterialButton).setOnClickListener(ClickActionListener(this, 0))
        (binding!!.r as MaterialButton).setOnClickListener(ClickActionListener(this, 1))
    }

    fun refreshSwitches() {
        // The permission check returns a string, so it is compared with the string form of true.
        val splitInstall = checkInstallPermission(activity as MainActivity) == true.toString()
        (binding!!.o as SwitchCompat).isChecked = splitInstall
        (binding!!.o as SwitchCompat).isClickable = !(binding!!.o as SwitchCompat).isChecked
        // canRequestPackageInstalls exists only from API 26, so API 25 and below stop here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) return
        val allowed = requireActivity().packageManager.canRequestPackageInstalls()
        (binding!!.p as SwitchCompat).isChecked = allowed
        (binding!!.p as SwitchCompat).isClickable = !(binding!!.p as SwitchCompat).isChecked
    }

    fun refreshUnknownSourcesSwitch() {
        // A value of 1 means unknown-source installs are enabled; the switch is then locked on
        // with no touch listener.
        if (Settings.Secure.getInt(context?.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1) {
            (binding!!.p as SwitchCompat).isChecked = true
            (binding!!.p as SwitchCompat).setOnTouchListener(null)
            (binding!!.p as SwitchCompat).isClickable = false
        } else {
            (binding!!.p as SwitchCompat).setOnTouchListener(
                TouchActionListener(
                    0,
                    this
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The permission is read again rather than trusted from resultCode, and only on API 26+,
        // where the check exists.
        if (requestCode == 1221 && resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= 26) {
            val allowed = requireActivity().packageManager.canRequestPackageInstalls()
            if (allowed) {
                (binding!!.p as SwitchCompat).isChecked = true
                (binding!!.p as SwitchCompat).isClickable = false
            }
        }
        // Other request codes, a non-OK result or missing data end here before progress is shown.
        if (requestCode != 1337 || data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        (activity as MainActivity).showProgress()
        data.data?.let {
            InstallContext(requireActivity().application, installCallback).installApk(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(2131492933, group, false)
        // i holds the id being looked up, so the exception names the first missing view; binding
        // keeps only six of the twelve views.
        var i = 2131296373
        (com.bumptech.glide.c_2.j(view, 2131296373) as SwitchCompat?)?.let { storageSwitch ->
            i = 2131296377
            (com.bumptech.glide.c_2.j(view, 2131296377) as SwitchCompat?)?.let { installSwitch ->
                i = 2131296380
                (com.bumptech.glide.c_2.j(view, 2131296380) as MaterialButton?)?.let {
                    i = 2131296384
                    (com.bumptech.glide.c_2.j(view, 2131296384) as MaterialButton?)?.let { actionButton ->
                        i = 2131296385
                        (com.bumptech.glide.c_2.j(view, 2131296385) as MaterialButton?)?.let { secondActionButton ->
                            i = 2131296490
                            (com.bumptech.glide.c_2.j(view, 2131296490) as LinearLayout?)?.let {
                                i = 2131296495
                                (com.bumptech.glide.c_2.j(view, 2131296495) as CardView?)?.let {
                                    i = 2131296526
                                    (com.bumptech.glide.c_2.j(view, 2131296526) as ImageView?)?.let {
                                        i = 2131296618
                                        (com.bumptech.glide.c_2.j(view, 2131296618) as TextView?)?.let {
                                            i = 2131296807
                                            (com.bumptech.glide.c_2.j(view, 2131296807) as TextView?)?.let { freeSpaceText ->
                                                i = 2131296810
                                                (com.bumptech.glide.c_2.j(view, 2131296810) as TextView?)?.let {
                                                    i = 2131296819
                                                    (com.bumptech.glide.c_2.j(view, 2131296819) as TextView?)?.let {
                                                        i = 2131296837
                                                        (com.bumptech.glide.c_2.j(view, 2131296837) as TextView?)?.let {
                                                            i = 2131296841
                                                            (com.bumptech.glide.c_2.j(view, 2131296841) as RelativeLayout?)?.let {
                                                                val layout = view as ConstraintLayout
                                                                binding = b_2(layout, storageSwitch, installSwitch, actionButton, secondActionButton, freeSpaceText)
                                                                return layout
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i names that view's resource.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(i)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is cleared with the view, so the binding!! calls must not run after this until
        // the view is created again.
        binding = null
    }

}
