/*
 * Binds the no-network layout, a LinearLayout root holding a message text and a retry button.
 * inflate loads the layout, optionally adds it to a parent, and passes the root to bind. bind
 * finds both children by ID and fails with the resource name of the missing view.
 */
package com.dalnora.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_base.R;

public final class ViewNoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView noNetworkMessage;

  @NonNull
  public final AppCompatButton retryButton;

  private ViewNoNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView noNetworkMessage, @NonNull AppCompatButton retryButton) {
    this.rootView = rootView;
    this.noNetworkMessage = noNetworkMessage;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent but
    // still returns the root itself, which bind needs to search inside.
    View root = inflater.inflate(R.layout.view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // The break-to-label pattern keeps a single throw site: whichever lookup failed last set id,
    // and control jumps straight to the message built after the block.
    missingId: {
      id = R.id.noNetworkMessage;
      AppCompatTextView noNetworkMessage = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkMessage == null) {
        break missingId;
      }

      id = R.id.retryButton;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned non-null, which matches the non-null
      // annotations on the fields.
      return new ViewNoNetworkBinding((LinearLayout) rootView, noNetworkMessage, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
