/*
 * Gives typed access to the views of the item_recent layout: a cover image, a title, two
 * description texts, an info container and the btnWatch text view. Instances come from inflate,
 * which builds item_recent and passes its root to bind, or from bind on an existing tree. bind
 * checks the six ids in declaration order and builds the binding only when each one is found.
 * Otherwise it throws a NullPointerException naming the first absent id. The root is expected to
 * be a ConstraintLayout and is what getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_main.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnWatch;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * The second description text, bound from R.id.tvDesc2 separately from tvDesc; both must exist
   * for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvDesc2;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemRecentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnWatch,
      @NonNull ShapeableImageView ivCover, @NonNull LinearLayout llInfo,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvDesc2,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnWatch = btnWatch;
    this.ivCover = ivCover;
    this.llInfo = llInfo;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout parameters from a container
   * and is not attached.
   */
  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added with
   * parent.addView after an unattached inflation.
   */
  @NonNull
  public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; its value at a break decides which resource name the
    // exception reports.
    int id;
    missingId: {
      id = R.id.btnWatch;
      AppCompatTextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      AppCompatTextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups; a root of another
      // type fails with ClassCastException at this point.
      return new ItemRecentBinding((ConstraintLayout) rootView, btnWatch, ivCover, llInfo, tvDesc,
          tvDesc2, tvTitle);
    }
    // getResourceName yields a package:type/entry string, so a missing llInfo produces a message
    // ending in id/llInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
