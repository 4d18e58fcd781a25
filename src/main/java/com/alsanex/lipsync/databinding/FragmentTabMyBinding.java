/*
 * Holds typed references to the views of the fragment_tab_my layout so callers can reach them
 * without repeated id lookups. Instances come only from bind, either on an existing view tree or
 * through inflate, which inflates the layout and then binds it. bind looks up each required child
 * id in a fixed order and stops at the first absent one, throwing an exception that names it. When
 * all are present it passes every view to the private constructor. The root must be a
 * DirectionalSwipeRefreshLayout, and that same object is also exposed as swipeRefreshLayout.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alsanex.lipsync.R;
import com.alsanex.lipsync.ui.view.DirectionalSwipeRefreshLayout;
import com.alsanex.lipsync.ui.view.StateXmlView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * views it was bound to even if the tree is later changed.
 */
public final class FragmentTabMyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it and swipeRefreshLayout from the same
   * root view, so the two are one object.
   */
  @NonNull
  private final DirectionalSwipeRefreshLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout myAllDigitalList;

  @NonNull
  public final AppBarLayout myAppBarLayout;

  @NonNull
  public final TextView myDigitalCreateBtn;

  @NonNull
  public final LinearLayout myDigitalCreateLayout;

  @NonNull
  public final StateXmlView myDigitalErrorLayout;

  @NonNull
  public final RecyclerView myDigitalList;

  @NonNull
  public final MagicIndicator myMagicIndicator;

  @NonNull
  public final AppCompatImageButton mySettingBtn;

  @NonNull
  public final FrameLayout myTabLayout;

  @NonNull
  public final View myTopShadow;

  @NonNull
  public final Toolbar myTopToolbar;

  @NonNull
  public final ViewPager2 myViewPager;

  @NonNull
  public final TextView myVipBtn;

  @NonNull
  public final CardView myVipCard;

  @NonNull
  public final TextView myVipDesc;

  @NonNull
  public final RelativeLayout myVipLayout;

  @NonNull
  public final TextView myVipTitle;

  @NonNull
  public final LinearLayout myWorkDeleteLayout;

  @NonNull
  public final TextView myWorkDeleteText;

  @NonNull
  public final AppCompatTextView myWorkManagerText;

  /**
   * Not found by an id lookup: bind casts the root view to fill this, so it always equals
   * getRoot().
   */
  @NonNull
  public final DirectionalSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatImageView userAvatarBig;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userNicknameBig;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling it.
   */
  private FragmentTabMyBinding(@NonNull DirectionalSwipeRefreshLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout myAllDigitalList,
      @NonNull AppBarLayout myAppBarLayout, @NonNull TextView myDigitalCreateBtn,
      @NonNull LinearLayout myDigitalCreateLayout, @NonNull StateXmlView myDigitalErrorLayout,
      @NonNull RecyclerView myDigitalList, @NonNull MagicIndicator myMagicIndicator,
      @NonNull AppCompatImageButton mySettingBtn, @NonNull FrameLayout myTabLayout,
      @NonNull View myTopShadow, @NonNull Toolbar myTopToolbar, @NonNull ViewPager2 myViewPager,
      @NonNull TextView myVipBtn, @NonNull CardView myVipCard, @NonNull TextView myVipDesc,
      @NonNull RelativeLayout myVipLayout, @NonNull TextView myVipTitle,
      @NonNull LinearLayout myWorkDeleteLayout, @NonNull TextView myWorkDeleteText,
      @NonNull AppCompatTextView myWorkManagerText,
      @NonNull DirectionalSwipeRefreshLayout swipeRefreshLayout,
      @NonNull AppCompatImageView userAvatarBig, @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userNicknameBig) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.myAllDigitalList = myAllDigitalList;
    this.myAppBarLayout = myAppBarLayout;
    this.myDigitalCreateBtn = myDigitalCreateBtn;
    this.myDigitalCreateLayout = myDigitalCreateLayout;
    this.myDigitalErrorLayout = myDigitalErrorLayout;
    this.myDigitalList = myDigitalList;
    this.myMagicIndicator = myMagicIndicator;
    this.mySettingBtn = mySettingBtn;
    this.myTabLayout = myTabLayout;
    this.myTopShadow = myTopShadow;
    this.myTopToolbar = myTopToolbar;
    this.myViewPager = myViewPager;
    this.myVipBtn = myVipBtn;
    this.myVipCard = myVipCard;
    this.myVipDesc = myVipDesc;
    this.myVipLayout = myVipLayout;
    this.myVipTitle = myVipTitle;
    this.myWorkDeleteLayout = myWorkDeleteLayout;
    this.myWorkDeleteText = myWorkDeleteText;
    this.myWorkManagerText = myWorkManagerText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.userAvatarBig = userAvatarBig;
    this.userInfoLayout = userInfoLayout;
    this.userNicknameBig = userNicknameBig;
  }

  @Override
  @NonNull
  public DirectionalSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the XML are not resolved against
   * any container and the result is left detached.
   */
  @NonNull
  public static FragmentTabMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while the return value stays the inflated root rather than parent; the add step is left to
    // the check below.
    View root = inflater.inflate(R.layout.fragment_tab_my, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTabMyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only the return at the end of this block leaves bind normally; any break falls out of the
    // block to the throw below.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both my_vip_card and
      // user_avatar_big are absent, the error names only my_vip_card.
      id = R.id.collapsing_toolbar_layout;
      // The generic result is cast to the local's type, so a view that has this id but another
      // class throws ClassCastException here instead of breaking out.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.my_all_digital_list;
      LinearLayout myAllDigitalList = ViewBindings.findChildViewById(rootView, id);
      if (myAllDigitalList == null) {
        break missingId;
      }

      id = R.id.my_app_bar_layout;
      AppBarLayout myAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAppBarLayout == null) {
        break missingId;
      }

      id = R.id.my_digital_create_btn;
      TextView myDigitalCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalCreateBtn == null) {
        break missingId;
      }

      id = R.id.my_digital_create_layout;
      LinearLayout myDigitalCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalCreateLayout == null) {
        break missingId;
      }

      id = R.id.my_digital_error_layout;
      StateXmlView myDigitalErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalErrorLayout == null) {
        break missingId;
      }

      id = R.id.my_digital_list;
      RecyclerView myDigitalList = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalList == null) {
        break missingId;
      }

      id = R.id.my_magic_indicator;
      MagicIndicator myMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (myMagicIndicator == null) {
        break missingId;
      }

      id = R.id.my_setting_btn;
      AppCompatImageButton mySettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (mySettingBtn == null) {
        break missingId;
      }

      id = R.id.my_tab_layout;
      FrameLayout myTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myTabLayout == null) {
        break missingId;
      }

      id = R.id.my_top_shadow;
      View myTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (myTopShadow == null) {
        break missingId;
      }

      id = R.id.my_top_toolbar;
      Toolbar myTopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myTopToolbar == null) {
        break missingId;
      }

      id = R.id.my_viewPager;
      ViewPager2 myViewPager = ViewBindings.findChildViewById(rootView, id);
      if (myViewPager == null) {
        break missingId;
      }

      id = R.id.my_vip_btn;
      TextView myVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (myVipBtn == null) {
        break missingId;
      }

      id = R.id.my_vip_card;
      CardView myVipCard = ViewBindings.findChildViewById(rootView, id);
      if (myVipCard == null) {
        break missingId;
      }

      id = R.id.my_vip_desc;
      TextView myVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (myVipDesc == null) {
        break missingId;
      }

      id = R.id.my_vip_layout;
      RelativeLayout myVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (myVipLayout == null) {
        break missingId;
      }

      id = R.id.my_vip_title;
      TextView myVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (myVipTitle == null) {
        break missingId;
      }

      id = R.id.my_work_delete_layout;
      LinearLayout myWorkDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (myWorkDeleteLayout == null) {
        break missingId;
      }

      id = R.id.my_work_delete_text;
      TextView myWorkDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (myWorkDeleteText == null) {
        break missingId;
      }

      id = R.id.my_work_manager_text;
      AppCompatTextView myWorkManagerText = ViewBindings.findChildViewById(rootView, id);
      if (myWorkManagerText == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up; the cast throws ClassCastException if
      // the root is any other type, and it does so before the three lookups below run.
      DirectionalSwipeRefreshLayout swipeRefreshLayout = (DirectionalSwipeRefreshLayout) rootView;

      id = R.id.user_avatar_big;
      AppCompatImageView userAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarBig == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_nickname_big;
      TextView userNicknameBig = ViewBindings.findChildViewById(rootView, id);
      if (userNicknameBig == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so each constructor argument is
      // non-null, as the annotations require.
      return new FragmentTabMyBinding((DirectionalSwipeRefreshLayout) rootView,
          collapsingToolbarLayout, coordinatorLayout, myAllDigitalList, myAppBarLayout,
          myDigitalCreateBtn, myDigitalCreateLayout, myDigitalErrorLayout, myDigitalList,
          myMagicIndicator, mySettingBtn, myTabLayout, myTopShadow, myTopToolbar, myViewPager,
          myVipBtn, myVipCard, myVipDesc, myVipLayout, myVipTitle, myWorkDeleteLayout,
          myWorkDeleteText, myWorkManagerText, swipeRefreshLayout, userAvatarBig, userInfoLayout,
          userNicknameBig);
    }
    // getResourceName turns the integer id into its resource name, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned, and nothing is removed from the view tree; a root that inflate
    // already added to parent stays there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
