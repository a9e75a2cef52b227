/*
 * Gives typed access to the views of the layout_header_view layout: a settings image, an avatar
 * image, a nested ConstraintLayout, and text views for member id and phone.
 * FragmentProfileBinding.bind uses it for the included headView by calling bind on the found view;
 * the layout can also be inflated on its own, and inflate then hands the root to bind. bind
 * resolves five ids in order and throws a NullPointerException naming the first missing one, so no
 * binding is built with a view missing.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_main.R;

public final class LayoutHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnSetting;

  /**
   * A ConstraintLayout nested under the root, found by R.id.cl_top_parent; it is a separate view
   * from rootView, which is the layout's own root.
   */
  @NonNull
  public final ConstraintLayout clTopParent;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvMemberId;

  @NonNull
  public final AppCompatTextView tvPhone;

  private LayoutHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnSetting, @NonNull ConstraintLayout clTopParent,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvMemberId,
      @NonNull AppCompatTextView tvPhone) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.clTopParent = clTopParent;
    this.ivAvatar = ivAvatar;
    this.tvMemberId = tvMemberId;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added with
   * parent.addView after being inflated unattached.
   */
  @NonNull
  public static LayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup below skips construction and lands on the error path, with id naming
    // the lookup that failed.
    missingId: {
      id = R.id.btnSetting;
      AppCompatImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.cl_top_parent;
      ConstraintLayout clTopParent = ViewBindings.findChildViewById(rootView, id);
      if (clTopParent == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvMemberId;
      AppCompatTextView tvMemberId = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberId == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. When this is called from
      // FragmentProfileBinding.bind, the root is the view found under R.id.headView, which must
      // therefore be a ConstraintLayout.
      return new LayoutHeaderViewBinding((ConstraintLayout) rootView, btnSetting, clTopParent,
          ivAvatar, tvMemberId, tvPhone);
    }
    // For example, a layout lacking tvPhone reaches here with id equal to R.id.tvPhone, so the
    // message ends with id/tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
