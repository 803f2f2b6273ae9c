package com.bumptech.glide;

import android.app.Activity;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.talmevio.apk.installer.R;

/**
 * The app's static helpers for views and navigation.
 */
public final class c_2 {
    private c_2() {
    }

    /** The child of view with the id, or null when it has none. */
    public static View j(View view, int id) {
        return view.findViewById(id);
    }

    /** The NavController of the activity's nav host. */
    public static NavController l(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host);
    }

    /** True when the destination or one of its parents has the id. */
    public static boolean s(NavDestination destination, int id) {
        for (NavDestination current = destination; current != null; current = current.getParent()) {
            if (current.getId() == id) {
                return true;
            }
        }
        return false;
    }
}
