/*
 * Copies the preferences map into a new MutablePreferences, runs the transform on that copy, and
 * returns the copy.
 */
package datastore.preferences

suspend fun MutablePreferences.copyPreferences(transform: suspend (MutablePreferences) -> Unit): MutablePreferences {
    val map = preferencesMap.toMutableMap()
    val mutablePreferences = MutablePreferences(map, false)
    transform.invoke(mutablePreferences)
    return mutablePreferences
}
