/*
 * Maps a preferences name to its DataStore file, the name plus ".preferences_pb".
 */
package datastore.preferences

import android.content.Context
import androidx.datastore.dataStoreFile

internal fun Context.preferencesFile(name: String) =
    this.dataStoreFile("$name.preferences_pb")
