// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database, not served). The local
// stand-in database has no rules or network, so it never cancels a listener with one. Not the library's
// code.
package com.google.firebase.database;

public class DatabaseError {

    private final int mCode;
    private final String mMessage;

    DatabaseError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + mMessage);
    }
}
