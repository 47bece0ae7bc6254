/*
 * Builds one preferences DataStore per delegate instance on the first property read.
 * Double-checked locking makes concurrent first reads share a single instance, and later reads
 * return the cached one without taking the lock.
 */
package datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Property delegate holding a single [DataStore] instance.
 */
internal class PreferenceDataStoreSingleton(
    private val name: String,
    private val serializer: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile makes the instance written inside the lock visible to the unlocked fast-path read.
     */
    @Volatile
    private var INSTANCE: DataStore<Preferences>? = null

    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        INSTANCE ?: synchronized(lock) {
            if (INSTANCE == null) {
                // The application context is captured instead of thisRef, so an activity used as
                // the receiver is not kept alive by the migrations or the file lambda.
                val applicationContext = thisRef.applicationContext
                INSTANCE = PreferenceDataStoreFactory.create(
                    corruptionHandler = serializer,
                    migrations = produceMigrations(applicationContext),
                    scope = scope,
                    produceFile = { applicationContext.preferencesFile(name) }
                )
            }
            INSTANCE!!
        }
}
