/*
 * Binds simple_by_load_more_view, whose LinearLayout root holds a loading row with a progress bar,
 * a failure text, a no-more text and a bottom view. inflate always goes through bind. bind
 * resolves the five children in a fixed order and stops at the first one missing, throwing a
 * NullPointerException with that child's resource name. A constructed binding therefore has all
 * five fields set and non-null.
 */
package com.dalnora.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_base.R;

public final class SimpleByLoadMoreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMoreLoading;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvMoreFailed;

  @NonNull
  public final TextView tvNoMore;

  @NonNull
  public final View viewBottom;

  private SimpleByLoadMoreViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMoreLoading, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvMoreFailed, @NonNull TextView tvNoMore, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.llMoreLoading = llMoreLoading;
    this.pbProgress = pbProgress;
    this.tvMoreFailed = tvMoreFailed;
    this.tvNoMore = tvNoMore;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleByLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleByLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but attached only if
    // attachToParent is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.simple_by_load_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleByLoadMoreViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run ll_more_loading, pb_progress, tv_more_failed, tv_no_more, view_bottom; each
      // break leaves id at the child that failed, so later children are never searched.
      id = R.id.ll_more_loading;
      LinearLayout llMoreLoading = ViewBindings.findChildViewById(rootView, id);
      if (llMoreLoading == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_more_failed;
      TextView tvMoreFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFailed == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      // viewBottom is typed as a plain View, so any view with this id satisfies the lookup.
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The constructor is private and called only here, so every instance comes from a root in
      // which all five children were found.
      return new SimpleByLoadMoreViewBinding((LinearLayout) rootView, llMoreLoading, pbProgress,
          tvMoreFailed, tvNoMore, viewBottom);
    }
    // The message combines the fixed prefix with the resource name, for example the name of
    // view_bottom when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
