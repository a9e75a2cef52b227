/*
 * Wraps the views of the layout_player_controller layout in typed final fields. Both inflate
 * overloads inflate the layout without attaching it, add the root to the parent themselves when
 * asked, and pass the root to bind. bind resolves each required child by id in a fixed order and
 * throws on the first one it cannot find; only when all are found does it call the private
 * constructor. The root FrameLayout is stored twice: as rootView for getRoot and as the public
 * flMain field.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalnora.lib_base.widget.ExpandTextView;
import com.dalnora.lib_main.R;

/**
 * View Binding implementation class for Layout layout_player_controller. Provides access to all
 * views in the corresponding Layout.
 */
public final class LayoutPlayerControllerBinding implements ViewBinding {
  /**
   * Same object as flMain, because bind passes the one root view for both constructor parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView bufferView;

  /**
   * Not looked up by id: bind uses the root view itself, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llBackParent;

  @NonNull
  public final LinearLayout llChapter;

  @NonNull
  public final LinearLayout llSeekbarTip;

  @NonNull
  public final LinearLayout llTitleParent;

  @NonNull
  public final AppCompatImageView playBtn;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final RelativeLayout playSeekParent;

  @NonNull
  public final AppCompatTextView tvChapterNum;

  /**
   * Typed as the lib_base ExpandTextView, so the view bind finds under tv_chapter_sub_title must
   * be that class; a view of another class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ExpandTextView tvChapterSubTitle;

  @NonNull
  public final AppCompatTextView tvChapterTitle;

  @NonNull
  public final AppCompatTextView tvEllatiaTitle;

  @NonNull
  public final AppCompatTextView tvSeekbarTip;

  @NonNull
  public final AppCompatTextView tvSeekbarTip2;

  /**
   * Only bind calls this, after every lookup has returned non-null; it checks nothing itself and
   * stores each reference once.
   */
  private LayoutPlayerControllerBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView bufferView, @NonNull FrameLayout flMain,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llBackParent,
      @NonNull LinearLayout llChapter, @NonNull LinearLayout llSeekbarTip,
      @NonNull LinearLayout llTitleParent, @NonNull AppCompatImageView playBtn,
      @NonNull SeekBar playSeekBar, @NonNull RelativeLayout playSeekParent,
      @NonNull AppCompatTextView tvChapterNum, @NonNull ExpandTextView tvChapterSubTitle,
      @NonNull AppCompatTextView tvChapterTitle, @NonNull AppCompatTextView tvEllatiaTitle,
      @NonNull AppCompatTextView tvSeekbarTip, @NonNull AppCompatTextView tvSeekbarTip2) {
    this.rootView = rootView;
    this.bufferView = bufferView;
    this.flMain = flMain;
    this.ivBack = ivBack;
    this.llBackParent = llBackParent;
    this.llChapter = llChapter;
    this.llSeekbarTip = llSeekbarTip;
    this.llTitleParent = llTitleParent;
    this.playBtn = playBtn;
    this.playSeekBar = playSeekBar;
    this.playSeekParent = playSeekParent;
    this.tvChapterNum = tvChapterNum;
    this.tvChapterSubTitle = tvChapterSubTitle;
    this.tvChapterTitle = tvChapterTitle;
    this.tvEllatiaTitle = tvEllatiaTitle;
    this.tvSeekbarTip = tvSeekbarTip;
    this.tvSeekbarTip2 = tvSeekbarTip2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind received, which is also flMain.
    return rootView;
  }

  @NonNull
  public static LayoutPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to build LayoutParams
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root rather
    // than the parent; the parent is still passed so the root gets LayoutParams of the parent's
    // type.
    View root = inflater.inflate(R.layout.layout_player_controller, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it
    // searched for, so control falls through to the throw below; only a run where every lookup
    // succeeds reaches the return.
    missingId: {
      // Lookups run in field order, skipping flMain, and the first absent id is the one reported:
      // if both iv_back and play_btn are missing, the message names iv_back.
      id = R.id.bufferView;
      LottieAnimationView bufferView = ViewBindings.findChildViewById(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, before any later
      // lookup runs.
      FrameLayout flMain = (FrameLayout) rootView;

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llBackParent;
      LinearLayout llBackParent = ViewBindings.findChildViewById(rootView, id);
      if (llBackParent == null) {
        break missingId;
      }

      id = R.id.llChapter;
      LinearLayout llChapter = ViewBindings.findChildViewById(rootView, id);
      if (llChapter == null) {
        break missingId;
      }

      id = R.id.llSeekbarTip;
      LinearLayout llSeekbarTip = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbarTip == null) {
        break missingId;
      }

      id = R.id.llTitleParent;
      LinearLayout llTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (llTitleParent == null) {
        break missingId;
      }

      id = R.id.play_btn;
      AppCompatImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_seekBar;
      SeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.playSeekParent;
      RelativeLayout playSeekParent = ViewBindings.findChildViewById(rootView, id);
      if (playSeekParent == null) {
        break missingId;
      }

      id = R.id.tv_chapter_num;
      AppCompatTextView tvChapterNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterNum == null) {
        break missingId;
      }

      id = R.id.tv_chapter_sub_title;
      ExpandTextView tvChapterSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      AppCompatTextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_ellatia_title;
      AppCompatTextView tvEllatiaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEllatiaTitle == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_tip;
      AppCompatTextView tvSeekbarTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarTip == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_tip2;
      AppCompatTextView tvSeekbarTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarTip2 == null) {
        break missingId;
      }

      // The second cast of the same root supplies rootView; it cannot fail, because the cast for
      // flMain already succeeded.
      return new LayoutPlayerControllerBinding((FrameLayout) rootView, bufferView, flMain, ivBack,
          llBackParent, llChapter, llSeekbarTip, llTitleParent, playBtn, playSeekBar,
          playSeekParent, tvChapterNum, tvChapterSubTitle, tvChapterTitle, tvEllatiaTitle,
          tvSeekbarTip, tvSeekbarTip2);
    }
    // getResourceName renders the id as package:type/entry, so a missing last view gives a message
    // ending in id/tv_seekbar_tip2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
