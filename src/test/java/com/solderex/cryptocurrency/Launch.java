/*
 * Runs the app in Robolectric and prints a text outline of each screen it reaches, following the
 * chain of activities each screen starts. start chooses the first screen from the `screen` system
 * property: the launcher activity when it is empty, a main tab when it begins with MAIN:, and
 * otherwise a Destination's class. start(Intent) builds each activity; show then lets queued work
 * run, prints fragments and visible views through fragments, dump and texts, and has png save an
 * image. The step field numbers both the printed headings and the PNG names, so each heading is
 * counted before its image is written.
 */
package com.solderex.cryptocurrency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.solderex.common.ui.main.BaseMainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import screens.Destination;
import screens.TabType;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, in Robolectric, and prints what each screen shows (README, "Start the app"):
 * {@code mvn -B test -Dtest=Launch}, optionally {@code -Dscreen=<Destination>} or {@code -Dscreen=MAIN:<TabType>}.
 * Not part of the test suite (pom.xml excludes it). Writes target/screenshots/*.png where native graphics loads.
 */
@RunWith(Launch.Runner.class)
public class Launch {

  /** The app's runner, with Robolectric's native graphics switched on where its library exists (x86_64 Linux). */
  public static class Runner extends AppTestRunner {
    public Runner(Class<?> testClass) throws InitializationError {
      // The static helper runs inside the super(...) argument, so the graphics property is set
      // before the parent runner is constructed.
      super(nativeGraphicsWhereItLoads(testClass));
    }

    private static Class<?> nativeGraphicsWhereItLoads(Class<?> testClass) {
      // All three must hold: the native library is on the classpath, the OS is Linux, and os.arch
      // is exactly amd64 or x86_64. Anywhere else the default graphics mode stays, and png writes
      // nothing.
      if (Runner.class.getClassLoader().getResource("native/linux/x86_64/librobolectric-nativeruntime.so") != null
          && System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").matches("amd64|x86_64")) {
        System.setProperty("robolectric.graphicsMode", "NATIVE");
      }
      return testClass;
    }
  }

  private int step;

  @Test
  public void start() {
    // Reading the server starts it on first use and sets api.base.url.
    System.out.println("stand-in server: " + StandIn.INSTANCE.getServer().getBaseUrl());
    Context context = RuntimeEnvironment.getApplication();
    String screen = System.getProperty("screen", "");
    // A fixed 400×800 dp screen makes the layouts, and so the PNG sizes, the same on every run.
    RuntimeEnvironment.setQualifiers("w400dp-h800dp");
    // Online, as a device usually is: Robolectric's default network lacks the internet capability the app checks.
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    Intent intent;
    if (screen.isEmpty()) {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
      // Takes the first launcher activity of this package; setClassName makes the intent explicit
      // so start can read its component.
      List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
      intent = main.setClassName(context, launchers.get(0).activityInfo.name);
    } else if (screen.startsWith("MAIN:")) {
      // substring(5) drops the five characters of MAIN:, so MAIN:NEWS selects TabType.NEWS; an
      // unknown name makes valueOf throw.
      System.out.println("\n== " + ++step + ". BaseMainActivity, tab " + screen.substring(5) + " chosen through its navigation");
      BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
      activity.getNavigation().selectTab(TabType.valueOf(screen.substring(5)));
      show(activity, "BaseMainActivity-" + screen.substring(5));
      return;
    } else {
      // getJavaClass turns the Kotlin class of the destination's item into the Class the intent
      // needs.
      intent = new Intent(context, kotlin.jvm.JvmClassMappingKt.getJavaClass(Destination.valueOf(screen).getLabeledItem()));
    }
    // Each started activity's next started intent becomes the next screen, until one starts
    // nothing or refuses to start.
    while (intent != null) {
      Activity activity = start(intent);
      intent = activity == null ? null : shadowOf(activity).getNextStartedActivity();
      // An intent without a component names no activity class, so it is printed and the same
      // activity's next started intent is taken instead.
      while (intent != null && intent.getComponent() == null) {
        System.out.println("(asks the system: " + intent.getAction() + ")");
        intent = shadowOf(activity).getNextStartedActivity();
      }
    }
  }

  /** Starts the activity the intent names and prints its screen; null when it refused to start. */
  @SuppressWarnings("unchecked")
  private <T extends Activity> T start(Intent intent) {
    System.out.println("\n== " + ++step + ". " + intent.getComponent().getClassName());
    ActivityController<T> controller;
    try {
      // setup() drives the activity through create, start and resume, so anything it throws there
      // lands in the catch.
      controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
      controller.setup();
    } catch (Throwable t) {
      // Only the innermost cause and its first stack frame are reported; returning null ends the
      // chain in the caller.
      Throwable cause = t;
      while (cause.getCause() != null) cause = cause.getCause();
      System.out.println("refused to start: " + cause + "\n  at " + cause.getStackTrace()[0]);
      return null;
    }
    show(controller.get(), controller.get().getClass().getSimpleName());
    return controller.get();
  }

  /** Lets background work land, then prints the screen and writes its PNG. */
  private void show(Activity activity, String name) {
    // Thirty rounds, each running main-looper tasks due within 100 ms of looper time and then
    // sleeping 50 ms of real time so background threads can post their results. That is about 3 s
    // of looper time in all.
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // An interrupt ends the wait and skips printing and the PNG.
      try { Thread.sleep(50); } catch (InterruptedException e) { return; }
    }
    StringBuilder out = new StringBuilder();
    if (activity.isFinishing()) out.append("(finishing)\n");
    if (activity instanceof FragmentActivity) fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), out, "");
    View root = activity.getWindow().getDecorView();
    dump(root, out);
    // Only the most recent dialog is dumped, and only while it is showing.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      out.append("dialog:\n");
      dump(dialog.getWindow().getDecorView(), out);
    }
    System.out.print(out);
    png(root, name);
    if (dialog != null && dialog.isShowing()) png(dialog.getWindow().getDecorView(), name + "-dialog");
  }

  private static void fragments(List<Fragment> list, StringBuilder out, String indent) {
    for (Fragment f : list) {
      // Skips fragments that are not added or are hidden. Child fragments are indented two more
      // spaces per level, and a tag is printed in brackets.
      if (!f.isAdded() || f.isHidden()) continue;
      out.append(indent).append("fragment ").append(f.getClass().getSimpleName()).append(f.getTag() != null ? " [" + f.getTag() + "]\n" : "\n");
      fragments(f.getChildFragmentManager().getFragments(), out, indent + "  ");
    }
  }

  /** A compact text dump of the shown views: toolbar titles, tabs, texts, list rows. */
  private static void dump(View v, StringBuilder out) {
    // getGlobalVisibleRect is false when no part of the view is on screen; returning here cuts off
    // the whole subtree.
    if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
    // Children are still walked after a toolbar title is printed.
    if (v instanceof Toolbar && ((Toolbar) v).getTitle() != null && ((Toolbar) v).getTitle().length() > 0) {
      out.append("title: ").append(((Toolbar) v).getTitle()).append('\n');
    }
    if (v instanceof BottomNavigationView) {
      Menu menu = ((BottomNavigationView) v).getMenu();
      out.append("bottom nav:");
      for (int i = 0; i < menu.size(); i++) {
        // The checked item is bracketed, as in "bottom nav: Markets [Portfolio] News"; the return
        // below keeps the menu's item views from being dumped again.
        out.append(menu.getItem(i).isChecked() ? " [" + menu.getItem(i).getTitle() + "]" : " " + menu.getItem(i).getTitle());
      }
      out.append('\n');
      return;
    }
    if (v instanceof TabLayout) {
      TabLayout tabs = (TabLayout) v;
      out.append("tabs:");
      for (int i = 0; i < tabs.getTabCount(); i++) {
        CharSequence t = tabs.getTabAt(i).getText();
        out.append(i == tabs.getSelectedTabPosition() ? " [" + t + "]" : " " + t);
      }
      out.append('\n');
      return;
    }
    // One line per attached child, so only the rows currently laid out are listed.
    if (v instanceof RecyclerView || v instanceof AdapterView) {
      ViewGroup list = (ViewGroup) v;
      out.append("list, ").append(list.getChildCount()).append(" rows shown:\n");
      for (int i = 0; i < list.getChildCount(); i++) {
        StringBuilder row = new StringBuilder();
        texts(list.getChildAt(i), row);
        // substring(3) drops the leading " | " that texts adds; a row with no text prints empty.
        out.append("  - ").append(row.length() > 3 ? row.substring(3) : "").append('\n');
      }
      return;
    }
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      // An empty text falls back to the hint, so empty inputs still show what they ask for.
      CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
      if (s != null && s.length() > 0) out.append("text: ").append(s).append('\n');
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
    }
  }

  private static void texts(View v, StringBuilder row) {
    if (v.getVisibility() != View.VISIBLE) return;
    // Unlike dump, this checks only visibility, not whether the view is on screen.
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) row.append(" | ").append(((TextView) v).getText());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), row);
    }
  }

  /** Draws the screen into target/screenshots/NN-Name.png when native graphics is loaded; otherwise nothing. */
  private void png(View root, String name) {
    // There is nothing to draw when native graphics is off or the root was never laid out (width
    // 0).
    if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode")) || root.getWidth() == 0) return;
    try {
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      // For example, step 3 and MainActivity give target/screenshots/03-MainActivity.png.
      File file = new File("target/screenshots", String.format("%02d-%s.png", step, name));
      file.getParentFile().mkdirs();
      try (FileOutputStream stream = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      }
      System.out.println("png: " + file);
    } catch (Throwable t) {
      // A failure in drawing or writing is printed, not thrown, so the text dump above still
      // stands.
      System.out.println("(no png: " + t + ")");
    }
  }
}
