/*
 * Binds fragment_home to its four required views under a LinearLayout root. bind resolves them in
 * the order no_network_view, recyclerview, swipe_refresh_layout, view_bar, and reports the first
 * absent id by resource name in a NullPointerException. recyclerview is typed as
 * RefreshRecyclerView, so the layout must use that widget under that id.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_base.widget.NoNetworkView;
import com.dalnora.lib_base.widget.recyclerview.RefreshRecyclerView;
import com.dalnora.lib_main.R;

/**
 * Holds the views of fragment_home: top bar spacer, no-network banner and the refreshable grid.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoNetworkView noNetworkView;

  @NonNull
  public final RefreshRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View viewBar;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull NoNetworkView noNetworkView,
      @NonNull RefreshRecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull View viewBar) {
    this.rootView = rootView;
    this.noNetworkView = noNetworkView;
    this.recyclerview = recyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached here, so the inflater only takes layout params from parent; the addView below
    // does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order and stop at the first null; id is updated before each one so the
    // message names the failing view.
    missingId: {
      id = R.id.no_network_view;
      NoNetworkView noNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RefreshRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_bar;
      // view_bar is bound as a plain View, so any widget type under that id passes.
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, noNetworkView, recyclerview,
          swipeRefreshLayout, viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
