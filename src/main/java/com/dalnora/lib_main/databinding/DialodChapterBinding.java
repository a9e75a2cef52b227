/*
 * Binds the dialod_chapter layout, a LinearLayout root with six required children, to public typed
 * fields. inflate builds the tree and hands its root to bind, which looks the children up one by
 * one in field order and stops at the first one missing. That id is turned into its resource name
 * and thrown in a NullPointerException, so an instance only exists when all six views were found.
 * A view found under an id but of another class fails its assignment with ClassCastException.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.lib_main.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of dialod_chapter: the chapter picker (cover, title, range tabs, chapter grid).
 */
public final class DialodChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivChapterCover;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvChapterSubTitle;

  @NonNull
  public final TextView tvChapterTitle;

  private DialodChapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivChapterCover, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerview, @NonNull TabLayout tabLayout,
      @NonNull TextView tvChapterSubTitle, @NonNull TextView tvChapterTitle) {
    this.rootView = rootView;
    this.ivChapterCover = ivChapterCover;
    this.ivClose = ivClose;
    this.recyclerview = recyclerview;
    this.tabLayout = tabLayout;
    this.tvChapterSubTitle = tvChapterSubTitle;
    this.tvChapterTitle = tvChapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialodChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout attributes get no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialodChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately, so bind runs
    // on the root either way.
    View root = inflater.inflate(R.layout.dialod_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialodChapterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so the error after the block always names the view that was not
    // found.
    missingId: {
      id = R.id.iv_chapter_cover;
      AppCompatImageView ivChapterCover = ViewBindings.findChildViewById(rootView, id);
      if (ivChapterCover == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_chapter_sub_title;
      TextView tvChapterSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast expects a LinearLayout.
      return new DialodChapterBinding((LinearLayout) rootView, ivChapterCover, ivClose,
          recyclerview, tabLayout, tvChapterSubTitle, tvChapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
