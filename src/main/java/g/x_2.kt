package g

/** Applies AppCompat's day/night mode again for [activity], e.g. after a time or power change. */
class x_2(val activity: androidx.appcompat.app.AppCompatActivity) {
    fun j() {
        activity.delegate.applyDayNight()
    }
}
