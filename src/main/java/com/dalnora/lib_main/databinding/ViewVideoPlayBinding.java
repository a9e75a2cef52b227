/*
 * Binds the view_video_play layout, whose root is a media3 PlayerView and which exposes no child
 * views. inflate inflates the layout without attaching it, adds the root to the parent when asked,
 * and hands it to bind, which casts it.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.dalnora.lib_main.R;

/**
 * View Binding implementation class for Layout view_video_play. Provides access to all views in the
 * corresponding Layout.
 */
public final class ViewVideoPlayBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  private ViewVideoPlayBinding(@NonNull PlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_play, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoPlayBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only check before the cast; a root of
    // another class throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewVideoPlayBinding((PlayerView) rootView);
  }
}
