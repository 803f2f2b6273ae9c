/*
 * Routes each broadcast to one of four behaviours, chosen by the integer kind given at
 * construction, and casts target to the type that behaviour needs. Kind 0 reacts to
 * install-outcome broadcasts on the main activity by showing a success or failure dialog. Kind 1
 * forwards to the night mode manager, and kind 2 handles measurement triggers. Any other kind
 * hands work to an executor. Both fields are fixed when the receiver is built and are read on
 * every onReceive, so a kind and target that do not match only fail at the cast when a broadcast
 * arrives.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.widget.Button
import android.widget.TextView

import ui.listing.ActionClickListener
import app.dialog.DialogClickListener
import common.InstallClickListener
import app.logging.ErrorLogger
import app.task.DispatchTask
import app.task.ExecutorHolder

import ui.AlertDialogBuilder

import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R

import compat.AutoNightModeManager

import measurement.MeasurementFeatures
import measurement.MeasurementFlag
import measurement.MeasurementLogger
import measurement.MeasurementService
import measurement.MeasurementTask

class DispatchReceiver : BroadcastReceiver {

    /**
     * The caller must pair kind with a target of the matching type, since nothing here checks them
     * together; for example, kind 0 needs a MainActivity, and a null target fails at the cast in
     * onReceive.
     */
    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind to 2, so the measurement branch always runs, and the target is already the type
     * that branch casts to.
     */
    constructor(measurement: MeasurementService) : super() {
        this.kind = 2
        this.target = measurement
    }

    /**
     * Only branches 0 and 2 read intent, so for kind 1 and the fallback branch the broadcast's
     * contents make no difference.
     */
    override fun onReceive(c: Context, intent: Intent?) {
        val target = this.target
        when (kind) {
            0 -> {
                val mainActivity = target as MainActivity
                // A destroyed activity can no longer host dialogs, so the broadcast is dropped
                // before any UI work.
                if (mainActivity.isDestroyed) return
                // Progress is hidden for every broadcast, including a null intent or an action
                // matching neither case below, which then shows no dialog.
                mainActivity.hideProgress()
                when (intent?.action) {
                    "com.example.broadcast.INSTALL.APK.ACTION" -> {
                        val inflater = mainActivity.layoutInflater
                        val feedback: InstallClickListener = mainActivity.feedbackListener
                        val builder = AlertDialogBuilder(mainActivity)
                        val dialogLayout = inflater.inflate(R.layout.dialog_success, null)
                        // The inflated layout becomes the dialog's content, so the views looked up
                        // below belong to the dialog created next.
                        builder.params.view = dialogLayout
                        val btnOpen = dialogLayout.findViewById<Button>(R.id.btnOpen)
                        val btnCancel = dialogLayout.findViewById<TextView>(R.id.btnCancel)
                        val alertDialog = builder.create()
                        // Back presses and outside touches do not close this dialog; only the
                        // listeners attached to its two views react.
                        alertDialog.setCancelable(false)
                        alertDialog.show()
                        btnOpen.setOnClickListener(ActionClickListener(feedback, 1, alertDialog))
                        btnCancel.setOnClickListener(DialogClickListener(alertDialog, 0))
                    }

                    "com.example.broadcast.INSTALL.APK.ERROR.ACTION" -> {
                        // A missing status extra reads as 0, which has no entry in the map below.
                        val errorCode =
                            intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0)
                        // Maps the platform's failure status codes to user-facing text; the map is
                        // rebuilt on each error broadcast.
                        val errorMessageMap = mapOf(
                            Pair(
                                PackageInstaller.STATUS_FAILURE,
                                "The operation failed in a generic way."
                            ),
                            Pair(
                                PackageInstaller.STATUS_FAILURE_BLOCKED,
                                "The operation failed because it was blocked. For example, a device policy  may be blocking the operation, a package verifier may have blocked the operation, or the app may be required for core system operation."
                            ),
                            Pair(
                                PackageInstaller.STATUS_FAILURE_ABORTED,
                                "The operation failed because it was actively aborted. For example, the user actively declined requested permissions, or the session was abandoned."
                            ),
                            Pair(
                                PackageInstaller.STATUS_FAILURE_INVALID,
                                "The operation failed because the APK was invalid. For example, they might be malformed, corrupt, incorrectly signed, mismatched, etc."
                            ),
                            Pair(
                                PackageInstaller.STATUS_FAILURE_CONFLICT,
                                "The operation failed because it conflicts (or is inconsistent with) with another package already installed on the device. For example, an existing permission, incompatible certificates, etc. The user may be able to uninstall another app to fix the issue."
                            ),
                            Pair(
                                PackageInstaller.STATUS_FAILURE_STORAGE,
                                "The operation failed because of storage issues. For example, the device may be running low on space, or external media may be unavailable. The user may be able to help free space or insert different external media."
                            ),
                            Pair(
                                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE,
                                "The operation failed because it is fundamentally incompatible with this device. For example, the app may require a hardware feature that doesn't exist, it may be missing native code for the ABIs supported by the device, or it requires a newer SDK version, etc."
                            )
                        )
                        // Any status without an entry, such as 0 from a missing extra, gets this
                        // fallback text.
                        val message = errorMessageMap[errorCode] ?: "Unknown exception"
                        val inflater = mainActivity.layoutInflater
                        val builder = AlertDialogBuilder(mainActivity)
                        val dialogLayout = inflater.inflate(R.layout.dialog_failure, null)
                        builder.params.view = dialogLayout
                        val btnCancel = dialogLayout.findViewById<Button>(R.id.btnOpen)
                        val alertText = dialogLayout.findViewById<TextView>(R.id.txtResult)
                        alertText.text = message
                        val alertDialog = builder.create()
                        alertDialog.show()
                        btnCancel.setOnClickListener(DialogClickListener(alertDialog, 1))
                        // After the dialog is shown, the failure is also recorded as a Throwable
                        // that carries the same message text.
                        ErrorLogger.get()
                            .log(Throwable("INSTALL FAILED: $message"))
                    }
                }
            }

            // The intent is ignored; every broadcast for this kind just calls onChange on the
            // manager.
            1 -> (target as AutoNightModeManager).onChange()

            2 -> {
                val measurement = target as MeasurementService
                val logger: MeasurementLogger
                val message: String
                // A null intent, a null action and an unknown action each pick a message. All
                // three are written once, through logger.warn, at the end of this branch.
                if (intent == null) {
                    logger = measurement.logger
                    // Each component taken from the service goes through checkCreated before it is
                    // used, here and in the paths below.
                    MeasurementService.checkCreated(logger)
                    message = "App receiver called with null intent"
                } else {
                    val action = intent.action
                    if (action == null) {
                        logger = measurement.logger
                        MeasurementService.checkCreated(logger)
                        message = "App receiver called with null action"
                    } else {
                        // This is the only action handled, and its path returns early so the
                        // shared warning at the end of the branch is skipped.
                        if (action == "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                            // Features are loaded before the flag is read on the next line.
                            MeasurementFeatures.load()
                            // When the flag is off, the broadcast is dropped silently, with
                            // neither the info log nor the warning.
                            if (!measurement.config.isEnabled(null, MeasurementFlag.TRIGGERS_AVAILABLE)) {
                                return
                            }
                            val triggerLogger = measurement.logger
                            MeasurementService.checkCreated(triggerLogger)
                            triggerLogger.info.log("App receiver notified triggers are available")
                            val scheduler = measurement.scheduler
                            MeasurementService.checkCreated(scheduler)
                            // The task gets its service before it is passed to scheduler.execute.
                            val task = MeasurementTask(18)
                            task.service = measurement
                            scheduler.execute(task)
                            return
                        }
                        logger = measurement.logger
                        MeasurementService.checkCreated(logger)
                        message = "App receiver called with unknown action"
                    }
                }
                logger.warn.log(message)
            }

            else -> {
                // Any kind other than 0, 1 or 2, including negative values, lands here, and the
                // target must be an ExecutorHolder.
                val executorHolder = target as ExecutorHolder
                // The work goes to the executor reached through the ExecutorHolder class rather
                // than running inline in onReceive; the task gets the target instance along with
                // 2.
                ExecutorHolder.executor.execute(DispatchTask(executorHolder, 2))
            }
        }
    }

    // Selects which receiver behaviour onReceive runs for the target object.
    @JvmField
    val kind: Int

    /**
     * This is the object the chosen branch casts and acts on: a MainActivity for 0, an
     * AutoNightModeManager for 1, a MeasurementService for 2 and an ExecutorHolder otherwise.
     */
    @JvmField
    val target: Any?
}
