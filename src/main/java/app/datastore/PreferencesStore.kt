package app.datastore

import app.installer.coroutines.SessionSource
import datastore.preferences.MutablePreferences

/**
 * Keeps the preferences copied from [session]'s store.
 */
class PreferencesStore(val session: SessionSource) {
    var preferences: MutablePreferences? = null
        private set

    fun replace(prefs: MutablePreferences) {
        preferences = prefs
    }
}
