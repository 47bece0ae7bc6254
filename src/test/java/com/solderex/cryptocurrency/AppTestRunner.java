package com.solderex.cryptocurrency;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import java.lang.reflect.Field;
import javax.inject.Named;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runner that starts the app as Android does: the manifest's content providers
 * (androidx.startup's WorkManager initializer, Firebase's init provider) are installed before
 * Application.onCreate. Robolectric leaves that off by default.
 */
public class AppTestRunner extends RobolectricTestRunner {
  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass, defaultInjector()
        .bind(TestEnvironmentSpec.class, new TestEnvironmentSpec(ProvidersEnvironment.class))
        .build());
  }

  /** The default test environment with content-provider installation switched on. */
  public static class ProvidersEnvironment extends AndroidTestEnvironment {
    public ProvidersEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
        ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
      super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
      setInstallContentProviders(true);
    }

    /**
     * Also forgets androidx.startup's and WorkManager's process-wide instances, so that the next test's app
     * initializes its own WorkManager (on its own context and database), as a new process would.
     */
    @Override
    public void resetState() {
      super.resetState();
      clearStatic(AppInitializer.class, "sInstance");
      clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
      clearStatic(WorkManagerImpl.class, "sDefaultInstance");
    }

    private static void clearStatic(Class<?> type, String name) {
      try {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
