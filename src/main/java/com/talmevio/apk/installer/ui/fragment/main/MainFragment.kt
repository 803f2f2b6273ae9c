/*
 * Drives the installer's home screen, which has two switches for storage access and unknown-app
 * installs, the free space on the data partition, and search and pick buttons. onCreateView checks
 * the layout and builds the binding, and onViewCreated fills in the text and state. onResume
 * re-reads the permissions, because the user may have changed them in system settings.
 * onActivityResult handles two kinds of result: the screen granting install permission, and a
 * picked file, which shows the activity's progress overlay and starts an install through
 * InstallContext with installCallback. binding is set only between onCreateView and onDestroyView,
 * and every binding!! outside that window throws.
 */
package com.talmevio.apk.installer.ui.fragment.main

import app.shared.WrapperHandler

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
import com.talmevio.apk.installer.R

import fragment.BaseFragment

import databinding.FragmentMainBinding
import androidx.lifecycle.ViewModelProvider

@Suppress("DEPRECATION")
class MainFragment : BaseFragment() {

    /**
     * Null outside the view's lifetime, so every access asserts non-null.
     */
    var binding: FragmentMainBinding? = null

    /**
     * Handed to each InstallContext created in onActivityResult.
     */
    val installCallback = WrapperHandler(15,this)

    companion object {

        // The result is the string "true" or "false". From API 30, the all-files-access app-op must
        // be allowed; below that, READ_EXTERNAL_STORAGE must be granted.
        fun checkStoragePermission(activity: MainActivity): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).unsafeCheckOpNoThrow(
                "android:manage_external_storage",
                activity.applicationInfo.uid,
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        } else {
            ContextCompat.checkSelfPermission(
                activity,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        }.toString()
    }

    /**
     * Reacts only to request 1222 and checks only the first result; on a denial the switch is left
     * as it was.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1222) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding!!.storageSwitch.isChecked = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Below API 26 unknown sources is a device-wide secure setting rather than a per-app
        // permission, so it needs its own refresh.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            refreshUnknownSourcesSwitch()
        }
        // Catches changes the user made in settings screens while the fragment was paused.
        refreshSwitches()
    }

    override fun onViewCreated(view: View) {
        // The key matches the one ViewModelProvider.get(Class) builds, so this fetches or creates
        // the same fragment-scoped MainViewModel; the instance is not kept here.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = MainViewModel::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java)
        refreshSwitches()
        // Measures the data partition; availableBytes counts only the space this app can use, and
        // Formatter turns it into a short, locale-formatted size string.
        val statFs = StatFs(Environment.getDataDirectory().path)
        val formatFileSize = Formatter.formatFileSize(requireContext(), statFs.availableBytes)
        binding!!.freeSpaceText.text = "Free space available: $formatFileSize"
        // The switch never toggles on tap. While it is unchecked, a touch listener handles taps;
        // once it is checked, the listener is removed.
        binding!!.storageSwitch.isClickable = false
        if (binding!!.storageSwitch.isChecked) {
            binding!!.storageSwitch.setOnTouchListener(null)
        } else {
            binding!!.storageSwitch.setOnTouchListener(
                TouchActionListener(
                    2,
                    this
                )
            )
        }
        // On API 26 and above the install switch follows the same pattern as the storage switch;
        // older versions go through the secure-setting path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            refreshUnknownSourcesSwitch()
        } else {
            binding!!.installSwitch.isClickable = false
            if (binding!!.installSwitch.isChecked) {
                binding!!.installSwitch.setOnTouchListener(null)
            } else {
                binding!!.installSwitch.setOnTouchListener(
                    TouchActionListener(
                        1,
                        this
                    )
                )
            }
        }
        // Both buttons share one listener class, told apart by its second argument.
        binding!!.searchButton.setOnClickListener(ClickActionListener(this, 0))
        binding!!.pickButton.setOnClickListener(ClickActionListener(this, 1))
    }

    fun refreshSwitches() {
        // checkStoragePermission returns text, so its result is compared with "true".
        val storageAllowed = checkStoragePermission(activity as MainActivity) == true.toString()
        binding!!.storageSwitch.isChecked = storageAllowed
        // A checked switch is made unclickable, because nothing here revokes a permission.
        binding!!.storageSwitch.isClickable = !binding!!.storageSwitch.isChecked
        // canRequestPackageInstalls exists only from API 26, so older versions return here and
        // leave the install switch to refreshUnknownSourcesSwitch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) return
        val allowed = requireActivity().packageManager.canRequestPackageInstalls()
        binding!!.installSwitch.isChecked = allowed
        binding!!.installSwitch.isClickable = !binding!!.installSwitch.isChecked
    }

    fun refreshUnknownSourcesSwitch() {
        // A value of 1 means the setting allows unknown sources. getInt without a default throws
        // SettingNotFoundException if the setting is absent.
        if (Settings.Secure.getInt(context?.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1) {
            binding!!.installSwitch.isChecked = true
            binding!!.installSwitch.setOnTouchListener(null)
            binding!!.installSwitch.isClickable = false
        } else {
            // When the setting is off, only a touch listener is attached; the switch's checked
            // state and clickability stay as they were.
            binding!!.installSwitch.setOnTouchListener(
                TouchActionListener(
                    0,
                    this
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the install-permission screen returns OK, the permission is queried again rather
        // than trusting the result code alone.
        if (requestCode == 1221 && resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val allowed = requireActivity().packageManager.canRequestPackageInstalls()
            if (allowed) {
                binding!!.installSwitch.isChecked = true
                binding!!.installSwitch.isClickable = false
            }
        }
        // The two checks are independent, so a 1221 result also reaches this check and returns
        // here. Only an OK result for 1337 that carries data goes on to install.
        if (requestCode != 1337 || data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        (activity as MainActivity).showProgress()
        data.data?.let {
            // A new InstallContext is created for each picked file, using the application rather
            // than the activity.
            InstallContext(requireActivity().application, installCallback).installApk(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_main, group, false)
        // Holds the ID being looked up, so the exception can name the first missing view. Every
        // listed view must exist, but only six of them go into the binding.
        var i = R.id.switch_storage
        view.findViewById<SwitchCompat>(R.id.switch_storage)?.let { storageSwitch ->
            i = R.id.switch_install
            view.findViewById<SwitchCompat>(R.id.switch_install)?.let { installSwitch ->
                i = R.id.btn_about
                view.findViewById<MaterialButton>(R.id.btn_about)?.let {
                    i = R.id.btn_search
                    view.findViewById<MaterialButton>(R.id.btn_search)?.let { searchButton ->
                        i = R.id.btn_pick
                        view.findViewById<MaterialButton>(R.id.btn_pick)?.let { pickButton ->
                            i = R.id.layout_actions
                            view.findViewById<LinearLayout>(R.id.layout_actions)?.let {
                                i = R.id.card_permissions
                                view.findViewById<CardView>(R.id.card_permissions)?.let {
                                    i = R.id.iv_logo
                                    view.findViewById<ImageView>(R.id.iv_logo)?.let {
                                        i = R.id.tv_title
                                        view.findViewById<TextView>(R.id.tv_title)?.let {
                                            i = R.id.tv_free_space
                                            view.findViewById<TextView>(R.id.tv_free_space)?.let { freeSpaceText ->
                                                i = R.id.tv_storage
                                                view.findViewById<TextView>(R.id.tv_storage)?.let {
                                                    i = R.id.tv_install
                                                    view.findViewById<TextView>(R.id.tv_install)?.let {
                                                        i = R.id.tv_hint
                                                        view.findViewById<TextView>(R.id.tv_hint)?.let {
                                                            i = R.id.layout_header
                                                            view.findViewById<RelativeLayout>(R.id.layout_header)?.let {
                                                                // The root of fragment_main must be a
                                                                // ConstraintLayout, or this cast throws.
                                                                val layout = view as ConstraintLayout
                                                                binding = FragmentMainBinding(layout, storageSwitch, installSwitch, searchButton, pickButton, freeSpaceText)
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
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(i)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the destroyed view from being held. Any later call to
        // refreshSwitches or the result handlers would throw here.
        binding = null
    }

}
