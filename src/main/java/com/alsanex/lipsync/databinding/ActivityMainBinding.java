/*
 * Gives typed access to the views of the activity_main layout. The inflate overloads build the
 * view tree and hand its root to bind. bind looks up nine required children by id in a fixed
 * order, then either calls the private constructor or throws a NullPointerException naming the
 * first missing id. Callers then read the public final fields, such as the fragment container, the
 * ComposeView and the home and my tab views, and show getRoot.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the inflated root to
   * ConstraintLayout, so a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomTabLayout;

  @NonNull
  public final ComposeView dialogComposeView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView homeTabImage;

  @NonNull
  public final LinearLayout homeTabLayout;

  @NonNull
  public final TextView homeTabText;

  @NonNull
  public final AppCompatImageView myTabImage;

  @NonNull
  public final LinearLayout myTabLayout;

  @NonNull
  public final TextView myTabText;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomTabLayout, @NonNull ComposeView dialogComposeView,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatImageView homeTabImage,
      @NonNull LinearLayout homeTabLayout, @NonNull TextView homeTabText,
      @NonNull AppCompatImageView myTabImage, @NonNull LinearLayout myTabLayout,
      @NonNull TextView myTabText) {
    // Only stores references: bind has already checked each one for null, so every field is
    // non-null once an instance exists.
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
    this.dialogComposeView = dialogComposeView;
    this.fragmentContainer = fragmentContainer;
    this.homeTabImage = homeTabImage;
    this.homeTabLayout = homeTabLayout;
    this.homeTabText = homeTabText;
    this.myTabImage = myTabImage;
    this.myTabLayout = myTabLayout;
    this.myTabText = myTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root instead of parent, while a
    // non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true with a null parent fails here, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so only
    // the first missing view in field order is reported; for example, if bottomTabLayout is found
    // but dialog_composeView is not, the block exits with id equal to R.id.dialog_composeView.
    missingId: {
      id = R.id.bottomTabLayout;
      LinearLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.dialog_composeView;
      ComposeView dialogComposeView = ViewBindings.findChildViewById(rootView, id);
      if (dialogComposeView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.homeTabImage;
      AppCompatImageView homeTabImage = ViewBindings.findChildViewById(rootView, id);
      if (homeTabImage == null) {
        break missingId;
      }

      id = R.id.homeTabLayout;
      LinearLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.homeTabText;
      TextView homeTabText = ViewBindings.findChildViewById(rootView, id);
      if (homeTabText == null) {
        break missingId;
      }

      id = R.id.myTabImage;
      AppCompatImageView myTabImage = ViewBindings.findChildViewById(rootView, id);
      if (myTabImage == null) {
        break missingId;
      }

      id = R.id.myTabLayout;
      LinearLayout myTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myTabLayout == null) {
        break missingId;
      }

      id = R.id.myTabText;
      TextView myTabText = ViewBindings.findChildViewById(rootView, id);
      if (myTabText == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomTabLayout,
          dialogComposeView, fragmentContainer, homeTabImage, homeTabLayout, homeTabText,
          myTabImage, myTabLayout, myTabText);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
