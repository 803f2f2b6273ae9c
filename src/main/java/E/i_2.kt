package E

import android.content.Context
import androidx.core.content.ContextCompat

object i_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
