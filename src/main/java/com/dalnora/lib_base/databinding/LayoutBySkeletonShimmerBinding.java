/*
 * Holds the ShimmerLayout root of layout_by_skeleton_shimmer; with no child fields, inflate only
 * inflates, optionally attaches, and hands the root to bind.
 */
package com.dalnora.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.lib_base.R;
import com.dalnora.lib_base.widget.recyclerview.skeleton.ShimmerLayout;

public final class LayoutBySkeletonShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  private LayoutBySkeletonShimmerBinding(@NonNull ShimmerLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBySkeletonShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBySkeletonShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the root layout params from
    // parent either way; a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_by_skeleton_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBySkeletonShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a ShimmerLayout.
    return new LayoutBySkeletonShimmerBinding((ShimmerLayout) rootView);
  }
}
