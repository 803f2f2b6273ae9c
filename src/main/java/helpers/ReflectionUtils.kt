package helpers

import android.content.Context
import android.content.res.Resources

/** Static helpers of WrapperHandler's navigation and insets roles. */
object ReflectionUtils {
    /** The resource name of [id], or the number when it names no resource. */
    fun displayName(context: Context, id: Int): String = if (id <= 0x00FFFFFF) {
        id.toString()
    } else try {
        context.resources.getResourceName(id)
    } catch (e: Resources.NotFoundException) {
        id.toString()
    }

    /** Sets [owner]'s field [name], private ones too, on [target]. */
    fun setField(target: Any, owner: Class<*>, name: String, value: Any?) =
        owner.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
}
