package compat

import androidx.appcompat.app.AppCompatActivity

/** Applies AppCompat's day/night mode again for [activity], e.g. after a time or power change. */
class AutoNightModeManager(val activity: AppCompatActivity) {
    fun onChange() {
        activity.delegate.applyDayNight()
    }
}
