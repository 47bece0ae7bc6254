// Stand-in for Firebase Realtime Database's GenericTypeIndicator (firebase-database, not served):
// subclassed to name a generic type for DataSnapshot.getValue; not the library's code.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
