package flow

import datastore.preferences.MutablePreferences
import kotlinx.coroutines.flow.Flow

/** A store's preferences as they change. */
typealias SessionInfo = Flow<MutablePreferences>
