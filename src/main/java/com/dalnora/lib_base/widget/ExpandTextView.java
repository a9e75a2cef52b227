/*
 * A TextView that keeps its first non-zero max-lines limit as the collapsed height and measures
 * text with StaticLayout at a fixed width. It also builds trailing collapse and expand markers,
 * each ending in an icon sized to the current font. Its fields are public, and onExpandClick
 * passes this view together with the inverted expanded flag to ExpandRunnable, then runs it at
 * once.
 */
package com.dalnora.lib_base.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.widget.ExpandRunnable;
import com.dalnora.lib_base.R;

/**
 * 封装的可展开关闭的TextView
 */
public class ExpandTextView extends AppCompatTextView {


  public ExpandTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The width in pixels that buildLayout wraps text to; it is not taken from the view's measured
   * width.
   */
  public int layoutWidth = 250;

  public int collapsedMaxLines = 0;

  public CharSequence fullText;

  public SpannableString toCloseSpannable = null;
  public SpannableString toExpandSpannable = null;

  @Override
  public void setMaxLines(int maxlines) {
    if (collapsedMaxLines == 0) {
      collapsedMaxLines = maxlines;
    }
    super.setMaxLines(maxlines);
  }

  @Override
  public void setLongClickable(boolean longClickable) {
    // The argument is ignored, so long click is always turned off.
    super.setLongClickable(false);
  }

  public void setToDBC(boolean toDBC) {
  }

  public int toExpandImageWidth = 0;

  public int toCloseImageWidth = 0;

  public final StaticLayout buildLayout(CharSequence src) {
    return StaticLayout.Builder.obtain(src, 0, src.length(), getPaint(), layoutWidth).build();
  }


  /**
   * 默认收起状态Spannable
   */
  public SpannableString getDefaultToCloseSpannableString() {
    SpannableString endString = new SpannableString(" 收起 ");
    Paint.FontMetrics metrics = getPaint().getFontMetrics();
    // Ascent is negative, so descent minus ascent gives the full glyph height; for example, ascent
    // -30 and descent 8 make a 38-pixel square icon, with the cast truncating any fraction.
    final int imageHeight = (int) (metrics.descent - metrics.ascent);
    setToCloseImageWidth(imageHeight);
    Drawable vectorDrawable = getResources().getDrawable(R.mipmap.ic_text_collapse);
    vectorDrawable.setBounds(0, 0, getToCloseImageWidth(), getToCloseImageWidth());
    ImageSpan imageSpan = new ImageSpan(vectorDrawable);
    // The span covers only the last character, the trailing space at index 3 of the four-character
    // string, so the icon is drawn in its place at the end.
    endString.setSpan(imageSpan, endString.length() - 1, endString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return endString;
  }

  /**
   * 默认展开状态Spannable
   */
  public SpannableString getDefaultToExpandSpannableString() {
    SpannableString endString = new SpannableString(" ... 展开 ");
    Paint.FontMetrics metrics = getPaint().getFontMetrics();
    final int imageHeight = (int) (metrics.descent - metrics.ascent);
    setToExpandImageWidth(imageHeight);
    Drawable vectorDrawable = getResources().getDrawable(R.mipmap.ic_text_expand);
    vectorDrawable.setBounds(0, 0, getToExpandImageWidth(), getToExpandImageWidth());
    ImageSpan imageSpan = new ImageSpan(vectorDrawable);
    endString.setSpan(imageSpan, endString.length() - 1, endString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return endString;
  }

  public void setToExpandImageWidth(int toExpandImageWidth) {
    this.toExpandImageWidth = toExpandImageWidth;
  }

  public void setToCloseImageWidth(int toCloseImageWidth) {
    this.toCloseImageWidth = toCloseImageWidth;
  }

  public int getToExpandImageWidth() {
    return toExpandImageWidth;
  }

  public int getToCloseImageWidth() {
    return toCloseImageWidth;
  }

  public int fullLineCount;
  public boolean expanded = false;

  /**
   * 点击切换展开/收起
   */
  public void onExpandClick() {
    new ExpandRunnable(this, !expanded).run();
  }

}
