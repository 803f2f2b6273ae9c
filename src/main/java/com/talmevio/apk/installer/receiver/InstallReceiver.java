/*
 * Turns a PackageInstaller session result into app-local broadcasts or a user-confirmation screen.
 * Success and failure are announced through LocalBroadcastManager under two fixed actions, with
 * the failure carrying the status code. Pending user action launches the installer's own
 * confirmation intent, unless that intent resolves to this app.
 */
package com.talmevio.apk.installer.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

public final class InstallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent broadcast;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The default of -1 equals STATUS_PENDING_USER_ACTION, so an intent with no status extra
        // takes the confirmation path below.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1);
        if (status == PackageInstaller.STATUS_SUCCESS) {
            broadcast = new Intent("com.example.broadcast.INSTALL.APK.ACTION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
            return;
        }
        Intent activityIntent = null;
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
            broadcast = new Intent("com.example.broadcast.INSTALL.APK.ERROR.ACTION");
            Bundle extras = intent.getExtras();
            // The status is re-read from the extras bundle. If the bundle is absent, the extra is
            // stored as a null value.
            broadcast.putExtra(PackageInstaller.EXTRA_STATUS, extras != null ? Integer.valueOf(extras.getInt(PackageInstaller.EXTRA_STATUS)) : null);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
            return;
        }
        // Status -1: the installer needs the user to confirm, so start its intent.
        Intent confirmation = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (confirmation != null) {
            // The confirmation screen belongs to the system installer, never to this app.
            ComponentName target = confirmation.resolveActivity(context.getPackageManager());
            if (target != null && context.getPackageName().equals(target.getPackageName())) {
                return;
            }
            // Dropping the URI grant flags means starting the intent passes none of this app's URI
            // permissions to the target.
            confirmation.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            // An activity started from a receiver's non-Activity context needs a new task.
            activityIntent = confirmation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When the incoming intent has no EXTRA_INTENT, activityIntent is still null at this call.
        context.startActivity(activityIntent);
    }
}
