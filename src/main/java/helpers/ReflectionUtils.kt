package helpers

import android.content.Context
import android.content.res.Resources
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Static helpers of WrapperHandler's session settings, navigation and insets roles. */
object ReflectionUtils {
    fun toDuration(value: Int, unit: DurationUnit): Duration = value.toDuration(unit)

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
