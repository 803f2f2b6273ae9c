package datastore.preferences

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preferences by key; [mutated] is set once an edit is done (frozen), and starts as [startFrozen].
 */
class MutablePreferences(val preferencesMap: MutableMap<String, Any>, startFrozen: Boolean) {
    val mutated = AtomicBoolean(startFrozen)

    /** A frozen copy. */
    fun toPreferences(): MutablePreferences = MutablePreferences(preferencesMap.toMutableMap(), true)
}
