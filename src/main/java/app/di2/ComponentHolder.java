package app.di2;

import app.navigation.Navigator;

/**
 * Activity-level entry point: the activity component gives the navigator of its activity.
 */
public interface ComponentHolder {
  Navigator getComponent();
}
