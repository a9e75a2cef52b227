/*
 * Binds the activity_main2 layout to typed fields: inflate creates the view tree, and bind looks
 * up each required child by id. The first child that is missing ends the lookup and throws a
 * NullPointerException naming that id's resource, so a binding always holds non-null views. The
 * root is cast to LinearLayout, so a different root type fails with ClassCastException.
 */
package com.dalnora.lib_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnora.lib_main.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the views of activity_main2: the page pager above the bottom tab bar.
 */
public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView mainTab;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityMain2Binding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView mainTab, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.mainTab = mainTab;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; the root is added
    // afterwards, and attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports exactly the missing view.
    missingId: {
      id = R.id.main_tab;
      BottomNavigationView mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityMain2Binding((LinearLayout) rootView, mainTab, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
