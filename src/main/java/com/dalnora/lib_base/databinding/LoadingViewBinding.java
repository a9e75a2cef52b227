/*
 * Binds the loading_view layout: a ConstraintLayout root with a Material CircularProgressIndicator
 * and a tip text view. inflate builds the view tree and passes it to bind. bind finds pr_loading,
 * then tv_tip, and throws a NullPointerException naming the first id it cannot find, so callers
 * never receive a partly filled binding.
 */
package com.dalnora.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_base.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator prLoading;

  @NonNull
  public final AppCompatTextView tvTip;

  private LoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator prLoading, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.prLoading = prLoading;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating so the same bind path runs whether or not the
    // root joins parent.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The indicator is searched before the tip, so a layout missing both reports pr_loading.
      id = R.id.pr_loading;
      CircularProgressIndicator prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // A non-ConstraintLayout root makes this cast throw ClassCastException instead of the
      // missing-view exception.
      return new LoadingViewBinding((ConstraintLayout) rootView, prLoading, tvTip);
    }
    // id still holds whichever lookup broke out of the block, for example tv_tip when only the tip
    // text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
