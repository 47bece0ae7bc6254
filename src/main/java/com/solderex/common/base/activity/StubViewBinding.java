package com.solderex.common.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solderex.common.R;

/**
 * Placeholder binding for screens that build their views another way (splash screens, list
 * and chooser dialogs). It inflates an empty FrameLayout and looks nothing up.
 */
public final class StubViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StubViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubViewBinding bind(@NonNull View rootView) {
    return new StubViewBinding((FrameLayout) rootView);
  }
}
