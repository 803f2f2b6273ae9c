/*
 * Takes the first session info the store emits, converts it to preferences and stores them
 * instead.
 */
package app.datastore

import kotlinx.coroutines.flow.first

class CopyPreferencesJob(
    private val store: PreferencesStore,
) {
    suspend operator fun invoke() {
        val currentPreferences = store.session.getSessionInfo().first()
        val newPreferences = currentPreferences.toPreferences()
        store.replace(newPreferences)
    }
}
