/*
 * Keeps the signed-in user's Room data and the realtime database node users/<uid> in step, in both
 * directions. Auth changes drive the connection: sign-in binds the user reference and a listener
 * on its timestamp child, and sign-out removes the listeners and resets the stored timestamp. When
 * the remote timestamp differs from the one kept in preferences, the whole user is fetched once.
 * It is then restored into Room through the backup manager or, if it has no portfolios, replaced
 * by an upload of Room's data. Room changes are merged, debounced and uploaded, and the
 * ignoreRoomChange flag skips the one change that a restore causes.
 */
package app.sync

import androidx.lifecycle.MediatorLiveData
import app.backup2.BackupManager
import app.calendar2.AuthHelper
import app.di2.AppGlobals
import app.logging.Logger2
import app.preferences.AppPreferences
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.solderex.common.repository.realtime_database.model.User
import common.debounce
import md.Trackers
import repository.DaoProvider
import java.util.concurrent.TimeUnit

/**
 * Building an instance starts syncing at once, and it registers itself as an auth listener that
 * nothing in this class removes.
 */
class UserSync(
    private val prefs: AppPreferences,
    private val roomDatabase: DaoProvider,
    private val backupManager: BackupManager,
    private val trackers: Trackers
) : FirebaseAuth.AuthStateListener {

    /**
     * Null while disconnected, which turns uploads and fetches into no-ops through the safe calls.
     */
    private var userRef: DatabaseReference? = null
    private var userListener: ValueEventListener? = null

    /**
     * The timestamp listener and its reference are kept so the listener can be removed before a
     * new one is added, or on disconnect.
     */
    private var timestampRef: DatabaseReference? = null
    private var timestampListener: ValueEventListener? = null

    /** While true, the next Room change is not uploaded to the realtime database */
    private var ignoreRoomChange = true

    /**
     * Read again from Firebase.auth on each access rather than cached.
     */
    private val auth: FirebaseAuth
        get() = Firebase.auth

    init {
        // Must run before any other use of the Firebase.database instance, which is why it comes
        // first in init.
        Firebase.database.setPersistenceEnabled(true)
        observeRoomChanges()
        // Registered last, after Room observation is in place, because FirebaseAuth calls the
        // listener on registration with the current state, which connects a user who is already
        // signed in.
        Firebase.auth.addAuthStateListener(this)
    }

    /**
     * Completion handler for fetchUserSnapshot that also runs when the get fails; task.result then
     * throws, and the catch records the error and returns.
     */
    private fun onUsersDataChange(task: Task<*>) {
        Logger2.trees.logVerbose("ON DATA CHANGE - USERS")
        trackers.trackEvent("download:users", AuthHelper.getSignInProvider())
        val auth = Firebase.auth
        val firebaseUser = auth.currentUser
        if (firebaseUser != null) {
            val user = try {
                (task.result as DataSnapshot).getValue(User::class.java)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger2.trees.logError(e, "Failed to convert value.")
                return
            }
            // A missing node (user null) or empty portfolios counts as a fresh account, so local
            // Room data seeds the remote node instead of wiping Room.
            if (user?.portfolios.isNullOrEmpty()) {
                Logger2.trees.logVerbose("INIT REALTIME DATABASE")
                trackers.trackEvent("account:create", AuthHelper.getSignInProvider())
                loadUserFromRoom()
            } else {
                // Equal timestamps mean Room already holds this version, for example right after
                // this device uploaded it.
                if (user != null && user.timestamp != prefs.realtimeDatabaseTimestamp) {
                    Logger2.trees.logVerbose("UPDATE ROOM")
                    restoreUser(user)
                }
            }
        }
    }

    /**
     * Start collecting data on changes in Room
     */
    private fun observeRoomChanges() {
        // An emission from any of the five DAO sources sets true, because only the fact of a
        // change matters and not the lists.
        val liveData = MediatorLiveData<Boolean>().also {
            it.addSource(roomDatabase.portfolioDao.getPortfolios()) { list ->
                it.value = true
            }
            it.addSource(roomDatabase.stockDao.getStocks()) { list ->
                it.value = true
            }
            it.addSource(roomDatabase.shareDao.getShares()) { list ->
                it.value = true
            }
            it.addSource(roomDatabase.alertDao.getAlerts()) { list ->
                it.value = true
            }
            it.addSource(roomDatabase.noteDao.getNotes()) { list ->
                it.value = true
            }
        }.debounce(TimeUnit.SECONDS.toMillis(1))
        // observeForever has no lifecycle owner, so this observer stays attached for the life of
        // the LiveData.
        liveData.observeForever {
            Logger2.trees.logVerbose("ROOM CHANGED")
            // ignoreRoomChange starts true, so the first debounced emission after start, which
            // carries the initial Room load, is not uploaded.
            if (!ignoreRoomChange) {
                if (auth.currentUser != null) {
                    Logger2.trees.logVerbose("UPDATE REALTIME DATABASE")
                    trackers.trackEvent("upload:users", AuthHelper.getSignInProvider())
                    loadUserFromRoom()
                }
            } else {
                // Clearing the flag here skips exactly one debounced emission: the one after
                // startup or after a restore.
                ignoreRoomChange = false
            }
        }
    }

    /** Listens to the remote timestamp and fetches the user when it differs from the local one */
    private fun listenToTimestamp(uid: String) {
        // Removing the previous listener first keeps repeated connects from stacking listeners.
        timestampListener?.let { timestampRef?.removeEventListener(it) }
        timestampRef = Firebase.database.getReference("users").child(uid)
            .child("timestamp").also { it.keepSynced(false) }
        timestampListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Logger2.trees.logVerbose("ON DATA CHANGE - TIMESTAMP")
                trackers.trackEvent("download:timestamp", AuthHelper.getSignInProvider())
                val auth = Firebase.auth
                val firebaseUser = auth.currentUser
                if (firebaseUser != null) {
                    val timestamp = try {
                        dataSnapshot.getValue(object : GenericTypeIndicator<Long>() {})
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Logger2.trees.logError(e, "Failed to convert value.")
                        return
                    }
                    val prefsTimeStamp = prefs.realtimeDatabaseTimestamp
                    // A null remote timestamp also triggers a fetch, which then takes the upload
                    // path. Example: preferences hold 5 and the remote value is 7, so the full
                    // user is fetched.
                    if (timestamp == null || timestamp != prefsTimeStamp) {
                        fetchUserSnapshot()
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                logReadError(databaseError.toException())
            }
        }.also {
            timestampRef?.addValueEventListener(it)
        }
    }

    private fun bindUserRef(uid: String) {
        userListener?.let { userRef?.removeEventListener(it) }
        userRef = Firebase.database.getReference("users").child(uid).also {
            it.keepSynced(false)
        }
    }

    private fun removeRefListeners() {
        Logger2.trees.logVerbose("REMOVE REF LISTENERS user: ${auth.currentUser?.email}")
        userListener?.let { userRef?.removeEventListener(it) }
        timestampListener?.let { timestampRef?.removeEventListener(it) }
    }

    private fun loadUserFromRoom() {
        // Builds and uploads the user on a new thread rather than on the caller's, which is the
        // main thread for both the Room observer and the task listeners.
        Thread { pushRoomUser() }.start()
    }

    private fun pushRoomUser() {
        User.fromRoom(roomDatabase).let {
            // The pushed timestamp is stored before writing, so when the timestamp listener
            // reports this write back, the values match and no fetch happens.
            prefs.realtimeDatabaseTimestamp = it.timestamp
            userRef?.setValue(it)
        }
    }

    private fun restoreUser(user: User) {
        val backup = User.toBackup(user)
        // Saved before restoring, so the listener's next report of this same timestamp is ignored.
        prefs.realtimeDatabaseTimestamp = backup.timestamp
        // Prevent triggering RoomDatabase observer
        ignoreRoomChange = true
        backupManager.restoreBackup(backup)
    }

    private fun fetchUserSnapshot() {
        // A one-shot read of the whole user node, done only while userRef is bound.
        userRef?.get()
            ?.addOnCompleteListener(::onUsersDataChange)
            ?.addOnFailureListener(::logReadError)
    }

    private fun logReadError(error: Exception) {
        Logger2.trees.logError(error, "Failed to read value.")
    }

    override fun onAuthStateChanged(auth: FirebaseAuth) {
        Logger2.trees.logVerbose("ON_AUTH_STATE_CHANGED user: ${auth.currentUser?.email}")
        trackers.setUserId(auth.currentUser?.uid)
        trackers.setProvider(AuthHelper.getSignInProvider())
        if (auth.currentUser == null) {
            disconnect()
            // Resetting to 0 makes the next account's remote timestamp differ from the local one,
            // so a full fetch follows the next sign-in.
            prefs.realtimeDatabaseTimestamp = 0
        } else {
            connect()
        }
    }

    fun connect() {
        Logger2.trees.logVerbose("CONNECT user: ${auth.currentUser?.email}")
        // Does nothing when no user is signed in.
        auth.currentUser?.uid?.let { uid ->
            bindUserRef(uid)
            listenToTimestamp(uid)
        }
    }

    /**
     * The callbacks fire only when a user and a credential both exist; otherwise the method
     * returns without calling either one.
     */
    fun deleteAccount(
        onSuccessListener: OnSuccessListener<Void>,
        onFailureListener: OnFailureListener
    ) {
        val user = auth.currentUser
        if (user != null) {
            val credential = AuthHelper.getFirebaseCredential()
            if (credential != null) {
                // A failure after the listeners are removed puts them back before reporting.
                val reconnectOnFailure = OnFailureListener { e ->
                    connect()
                    onFailureListener.onFailure(e)
                }
                // The chain runs reauthenticate, remove listeners, delete the users/<uid> node,
                // delete the auth account, then sign out. A reauthentication failure goes straight
                // to the caller, because no listener has been removed yet.
                user.reauthenticate(credential)
                    .addOnSuccessListener {
                        // Listeners go first, because deleting the node would report a null
                        // timestamp, which would fetch a null user and upload Room's data again.
                        removeRefListeners()
                        userRef?.setValue(null)?.addOnSuccessListener {
                            user.delete()
                                .addOnSuccessListener {
                                    AuthHelper.signOut(AppGlobals.context.applicationContext)
                                    trackers.trackEvent("account:delete", credential.provider)
                                    onSuccessListener.onSuccess(null)
                                }
                                .addOnFailureListener(reconnectOnFailure)
                        }?.addOnFailureListener(reconnectOnFailure)
                    }
                    .addOnFailureListener(onFailureListener)
            }
        }
    }

    /**
     * Nulling the refs makes later uploads and fetches no-ops until connect binds them again.
     */
    fun disconnect() {
        Logger2.trees.logVerbose("DISCONNECT user: ${auth.currentUser?.email}")
        removeRefListeners()
        userRef = null
        timestampRef = null
    }
}
