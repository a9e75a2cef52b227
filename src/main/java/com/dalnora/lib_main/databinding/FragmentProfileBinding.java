/*
 * Holds typed references to the views of the fragment_profile layout, whose root is a
 * SwipeRefreshLayout. Callers get an instance from inflate, which builds the layout and hands its
 * root to bind, or from bind on a view tree that already exists. bind looks up each required child
 * by id in a fixed order and wraps the two included sub-layouts in their own bindings. It builds
 * the object only if every lookup succeeds; the first missing id aborts with a
 * NullPointerException that names it.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_base.databinding.LayoutEmptyBinding;
import com.dalnora.lib_base.widget.recyclerview.RefreshRecyclerView;
import com.dalnora.lib_main.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is the same object as swipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Binding for the included empty-state layout, made by LayoutEmptyBinding.bind on the view found
   * under R.id.emptyView.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  /**
   * Binding for the included header layout, made by LayoutHeaderViewBinding.bind on the view found
   * under R.id.headView.
   */
  @NonNull
  public final LayoutHeaderViewBinding headView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RefreshRecyclerView recyclerview;

  @NonNull
  public final ConstraintLayout rlContent;

  /**
   * Not found by id: bind assigns the root cast to SwipeRefreshLayout, so this always equals
   * rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvWatch;

  @NonNull
  public final View viewBar;

  @NonNull
  public final View viewTop;

  private FragmentProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull LayoutHeaderViewBinding headView,
      @NonNull LinearLayout llParent, @NonNull LinearLayout parent,
      @NonNull RefreshRecyclerView recyclerview, @NonNull ConstraintLayout rlContent,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvWatch,
      @NonNull View viewBar, @NonNull View viewTop) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.headView = headView;
    this.llParent = llParent;
    this.parent = parent;
    this.recyclerview = recyclerview;
    this.rlContent = rlContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvWatch = tvWatch;
    this.viewBar = viewBar;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, so parent only supplies layout parameters, then adds the
   * root by hand when asked. parent must be non-null when attachToParent is true, because
   * parent.addView is called on it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, id still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The found view is passed to the included layout's own bind, and the nested binding it
      // returns is stored as emptyView.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      LayoutHeaderViewBinding binding_headView = LayoutHeaderViewBinding.bind(headView);

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RefreshRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_content;
      ConstraintLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root serves as swipeRefreshLayout without a lookup; this cast throws
      // ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tv_watch;
      AppCompatTextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.view_bar;
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new FragmentProfileBinding((SwipeRefreshLayout) rootView, binding_emptyView,
          binding_headView, llParent, parent, recyclerview, rlContent, swipeRefreshLayout, tvWatch,
          viewBar, viewTop);
    }
    // Reached only through a break. getResourceName turns the failing id into a package:type/entry
    // name, so a missing tv_watch gives a message ending in id/tv_watch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
