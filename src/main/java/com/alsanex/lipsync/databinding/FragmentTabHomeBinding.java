/*
 * Binds the home tab layout, exposing its ConstraintLayout root and ten child views, among them
 * the app bar, coordinator, tab indicator, state view, status bar view, toolbar, video container,
 * pager and DirectionalSwipeRefreshLayout. inflate loads the layout and hands its root to bind.
 * bind resolves each child by ID in a fixed order and either builds the binding or throws naming
 * the first missing ID. Fields are final and set once in the private constructor, so every binding
 * obtained holds non-null views.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.alsanex.lipsync.R;
import com.alsanex.lipsync.ui.view.DirectionalSwipeRefreshLayout;
import com.alsanex.lipsync.ui.view.StateXmlView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTabHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MagicIndicator homeMagicIndicator;

  @NonNull
  public final StateXmlView homeStateView;

  /**
   * Typed as plain View, so the layout may use any view class for this ID without failing the
   * assignment.
   */
  @NonNull
  public final View homeStatusBar;

  @NonNull
  public final FrameLayout homeTabLayout;

  /**
   * This is the platform android.widget.Toolbar, not the AndroidX one; the lookup result is cast
   * to this type on assignment, so a layout using a different Toolbar class fails with a
   * ClassCastException.
   */
  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final FrameLayout homeVideoContainer;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final DirectionalSwipeRefreshLayout swipeRefreshLayout;

  private FragmentTabHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MagicIndicator homeMagicIndicator, @NonNull StateXmlView homeStateView,
      @NonNull View homeStatusBar, @NonNull FrameLayout homeTabLayout,
      @NonNull Toolbar homeToolbar, @NonNull FrameLayout homeVideoContainer,
      @NonNull ViewPager2 homeViewPager,
      @NonNull DirectionalSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.homeMagicIndicator = homeMagicIndicator;
    this.homeStateView = homeStateView;
    this.homeStatusBar = homeStatusBar;
    this.homeTabLayout = homeTabLayout;
    this.homeToolbar = homeToolbar;
    this.homeVideoContainer = homeVideoContainer;
    this.homeViewPager = homeViewPager;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; callers that need layout params from a container use the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding manually keeps root as the layout's own top view, since
    // inflate with true would return the parent; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Each lookup overwrites id before its null test, so a break leaves id on the view that
      // failed; with ten checks in sequence, only the first missing one is reported even if later
      // ones are also absent.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.home_magic_indicator;
      MagicIndicator homeMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeMagicIndicator == null) {
        break missingId;
      }

      id = R.id.home_state_view;
      StateXmlView homeStateView = ViewBindings.findChildViewById(rootView, id);
      if (homeStateView == null) {
        break missingId;
      }

      id = R.id.home_status_bar;
      View homeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (homeStatusBar == null) {
        break missingId;
      }

      id = R.id.home_tab_layout;
      FrameLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      Toolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.home_video_container;
      FrameLayout homeVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoContainer == null) {
        break missingId;
      }

      id = R.id.home_viewPager;
      ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      DirectionalSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all ten lookups, so a layout whose root is another
      // type throws ClassCastException only once every child has been found.
      return new FragmentTabHomeBinding((ConstraintLayout) rootView, appBarLayout,
          coordinatorLayout, homeMagicIndicator, homeStateView, homeStatusBar, homeTabLayout,
          homeToolbar, homeVideoContainer, homeViewPager, swipeRefreshLayout);
    }
    // getResourceName yields a package:type/entry name such as one ending in id/home_toolbar, and
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
