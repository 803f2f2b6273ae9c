package com.talmevio.apk.installer.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns install-session status broadcasts into local broadcasts, or opens the system confirmation
 * screen.
 */
public final class InstallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent intent2;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A missing status also reads as -1, so it takes the confirmation path.
        int intExtra = intent.getIntExtra("android.content.pm.extra.STATUS", -1);
        // Status 0 is success.
        if (intExtra == 0) {
            intent2 = new Intent("com.example.broadcast.INSTALL.APK.ACTION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            return;
        }
        Intent intent3 = null;
        if (intExtra != -1) {
            intent2 = new Intent("com.example.broadcast.INSTALL.APK.ERROR.ACTION");
            Bundle extras = intent.getExtras();
            // Forwards the status as an Integer, or null when the intent carries no extras.
            intent2.putExtra("android.content.pm.extra.STATUS", extras != null ? Integer.valueOf(extras.getInt("android.content.pm.extra.STATUS")) : null);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            return;
        }
        // Status -1: the installer needs the user to confirm, so start its intent.
        Intent intent4 = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
        if (intent4 != null) {
            // The confirmation screen belongs to the system installer, never to this app.
            ComponentName target = intent4.resolveActivity(context.getPackageManager());
            if (target != null && context.getPackageName().equals(target.getPackageName())) {
                return;
            }
            // These flags are removed so starting this intent passes on no URI access on this
            // app's behalf.
            intent4.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which an activity needs when it is started from
            // a receiver's non-Activity context.
            intent3 = intent4.addFlags(268435456);
        }
        context.startActivity(intent3);
    }
}
