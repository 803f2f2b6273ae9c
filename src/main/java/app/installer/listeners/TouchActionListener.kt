/*
 * Dispatches touch events to one of four behaviours picked by kind: opening security settings,
 * showing an install dialog, asking for storage access, or tracking tap timing on a TapTracker.
 * Each branch casts target to the type it expects, so kind and target must be paired to match or
 * the cast throws. The first three branches act only on ACTION_DOWN and return true, consuming the
 * whole gesture. The last acts on ACTION_UP and returns false, so the view still runs its own
 * touch handling.
 */
package app.installer.listeners

import android.widget.Button
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import com.talmevio.apk.installer.ui.fragment.main.MainFragment
import app.installer.touch.TapTracker
import common.InstallClickListener
import ui.listing.ActionClickListener

class TouchActionListener(val kind: Int, val target: Any) : android.view.View.OnTouchListener {
    override fun onTouch(view: android.view.View?, event: android.view.MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                // security settings touch
                // Only ACTION_DOWN opens them, so the MOVE and UP events of the same gesture don't
                // open more.
                if (event!!.action != android.view.MotionEvent.ACTION_DOWN) return true
                val intent = android.content.Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS)
                (target as MainFragment).startActivityForResult(intent, 9)
                return true
            }
            1 -> {
                // A null event throws here, as it does in every branch.
                event!!.let {
                    if (it.action == android.view.MotionEvent.ACTION_DOWN) {
                        val f = target as MainFragment
                        val act = f.requireActivity()
                        val layoutInflater = f.layoutInflater
                        val installClickListener = InstallClickListener(f)
                        val builder = androidx.appcompat.app.AlertDialog.Builder(act)
                        val customDialogView = layoutInflater.inflate(R.layout.bottom_sheet_dialog_apple, null)
                        builder.setView(customDialogView)
                        val bottomSheetButton = customDialogView.findViewById<Button>(R.id.bottom_sheet_btn)
                        val alertDialog: androidx.appcompat.app.AlertDialog = builder.create()
                        alertDialog.show()
                        bottomSheetButton.setOnClickListener(ActionClickListener(installClickListener, 2, alertDialog))
                    }
                }
                return true
            }
            2 -> {
                event!!.let {
                    if (it.action == android.view.MotionEvent.ACTION_DOWN) {
                        val f = target as MainFragment
                        val act = f.activity as MainActivity
                        // From Android 11 the app opens the all-files-access settings page for its
                        // own package; if starting that page throws, for example when no activity
                        // handles it, a toast asks the user to grant access by hand.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            try {
                                val intent = android.content.Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                intent.data = android.net.Uri.fromParts("package", act.packageName, null)
                                act.startActivity(intent)
                            } catch (e: Exception) {
                                android.widget.Toast.makeText(f.requireContext(), "Please enable permission in your phone settings", android.widget.Toast.LENGTH_LONG).show()
                            }
                        } else {
                            // Below Android 11 it requests read access at runtime with request
                            // code 2, and the user's answer arrives in the activity's permission
                            // result callback.
                            androidx.core.app.ActivityCompat.requestPermissions(
                                act,
                                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                                2
                            )
                        }
                    }
                }
                return true
            }
            else -> {
                // clears the flag when the tap is not within 300 ms of the last one
                val tracker = target as TapTracker
                event!!.let {
                    if (it.action == android.view.MotionEvent.ACTION_UP) {
                        val sinceLastTap = System.currentTimeMillis() - tracker.lastTapTime
                        // A gap of 0 to 300 ms counts as a quick repeat and keeps the flag. With
                        // the last tap at 1000 and this one at 1400 the gap is 400, so pressed is
                        // cleared before refresh(). A negative gap, from a clock moved back, also
                        // clears it.
                        if (sinceLastTap !in 0L..300L) {
                            tracker.pressed = false
                        }
                        tracker.refresh()
                        // Only refresh() can see the cleared flag; after it runs pressed is always
                        // true, and the tap time is read again, so it records the moment after
                        // refresh() finished.
                        tracker.pressed = true
                        tracker.lastTapTime = System.currentTimeMillis()
                    }
                }
                return false
            }
        }
    }
}
