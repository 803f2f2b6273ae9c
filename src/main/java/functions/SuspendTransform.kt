package functions

import datastore.preferences.MutablePreferences

/** A suspending change of a store's preferences; its result is the new preferences. */
typealias SuspendTransform = suspend (MutablePreferences) -> Any?
