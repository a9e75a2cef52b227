/*
 * Binds the refresh header layout. inflate loads it and passes its root to bind. bind looks up the
 * arrow image, progress bar and tip text by ID, and the private constructor stores the views only
 * once every lookup has succeeded. The root LinearLayout also serves as the container field, so
 * both refer to the same view.
 */
package com.dalnora.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_base.R;

public final class SimpleByRefreshViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout headerContent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvRefreshTip;

  private SimpleByRefreshViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout headerContent,
      @NonNull ImageView ivArrow, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvRefreshTip) {
    this.rootView = rootView;
    this.container = container;
    this.headerContent = headerContent;
    this.ivArrow = ivArrow;
    this.pbProgress = pbProgress;
    this.tvRefreshTip = tvRefreshTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleByRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleByRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, while still using parent to create matching layout params. Attaching happens below
    // instead, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.simple_by_refresh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleByRefreshViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the first view that was not found, and the exception after the block names that
    // ID.
    missingId: {
      // No search is needed here because the root itself is the container; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header_content;
      RelativeLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_refresh_tip;
      TextView tvRefreshTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTip == null) {
        break missingId;
      }

      return new SimpleByRefreshViewBinding((LinearLayout) rootView, container, headerContent,
          ivArrow, pbProgress, tvRefreshTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
