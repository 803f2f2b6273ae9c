package fragments

import android.app.Activity

/**
 * A screen whose activity holds the nav host.
 */
interface NavHostHolderHost {
    fun navHost(): Activity
}
