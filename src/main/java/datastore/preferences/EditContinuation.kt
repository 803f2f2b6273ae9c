package datastore.preferences

suspend fun MutablePreferences.edit(transform: suspend (MutablePreferences) -> Any?): MutablePreferences {
    // Throws ClassCastException unless transform returns a MutablePreferences.
    val preferences = transform.invoke(this) as MutablePreferences
    preferences.mutated.set(true)
    return preferences
}
