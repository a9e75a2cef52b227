/*
 * Gives typed access to the views of the item_video layout: a cover image, a frame container and a
 * VideoControllerView inside a ConstraintLayout root, which is also exposed as container. inflate
 * builds item_video and hands its root to bind. bind casts the root first, then resolves the three
 * children by id and throws a NullPointerException naming the first one it does not find.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_main.R;
import com.dalnora.lib_main.controller.VideoControllerView;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, assigned from the cast in bind rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Looked up under R.id.video_cover_view, not under an id matching the field name.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final VideoControllerView playerController;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivCover,
      @NonNull VideoControllerView playerController) {
    this.rootView = rootView;
    this.container = container;
    this.flContainer = flContainer;
    this.ivCover = ivCover;
    this.playerController = playerController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it after
   * inflating unattached.
   */
  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported. id is assigned before the
      // first possible break.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.video_cover_view;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.playerController;
      VideoControllerView playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      return new ItemVideoBinding((ConstraintLayout) rootView, container, flContainer, ivCover,
          playerController);
    }
    // For example, if playerController is absent, id still holds R.id.playerController and the
    // message ends in id/playerController.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
