package naming

import kotlin.reflect.KClass

object ClassNames {
    /** The class' qualified name, null for local and anonymous classes. */
    @JvmStatic
    fun qualifiedName(kclass: KClass<*>): String? = kclass.qualifiedName
}
