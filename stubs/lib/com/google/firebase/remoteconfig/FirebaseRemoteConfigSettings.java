// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config, not served); not
// the library's code.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private final long mMinimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        mMinimumFetchIntervalInSeconds = builder.mMinimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return mMinimumFetchIntervalInSeconds;
    }

    public static class Builder {

        private long mMinimumFetchIntervalInSeconds = 12 * 60 * 60;

        /**
         * A negative duration is kept here, unlike the library, which throws
         * IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            mMinimumFetchIntervalInSeconds = duration;
            return this;
        }

        public long getMinimumFetchIntervalInSeconds() {
            return mMinimumFetchIntervalInSeconds;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
