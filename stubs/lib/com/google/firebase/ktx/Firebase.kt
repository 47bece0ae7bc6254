// Stand-in for firebase-common-ktx's Firebase object, the receiver of the Firebase.auth /
// Firebase.database / Firebase.remoteConfig / Firebase.analytics extensions; not the library's code.
package com.google.firebase.ktx

object Firebase
