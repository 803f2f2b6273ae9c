package B2

import android.content.Context

object h {
    /** The app-ops system service. */
    @JvmStatic
    fun h(context: Context): Any = context.getSystemService(Context.APP_OPS_SERVICE)
}
