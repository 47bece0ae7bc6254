package com.solderex.common.ui.news_reader;

import app.preferences.AppPreferences;

public final class NewsReaderMembersInjector {
  // Sets the injected field on the activity.
  public static void injectAppPreferences(NewsReaderActivity activity, AppPreferences appPreferences) {
    // Overwrites any earlier value; the field must not be private.
    activity.preferences = appPreferences;
  }
}
