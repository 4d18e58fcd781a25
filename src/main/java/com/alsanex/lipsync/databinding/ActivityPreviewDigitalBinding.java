/*
 * Gives typed access to the eight required child views of the activity_preview_digital layout
 * under a root ConstraintLayout: a back image, a controller LinearLayout, a SeekBar, a small icon
 * image, a time TextView, two FrameLayouts and a ShapeableImageView cover. inflate builds the tree
 * from that layout and passes the root to bind, which resolves the children by id in declaration
 * order. A complete set yields an instance from the private constructor. The first id that
 * resolves to nothing stops the lookup and is reported by name in a NullPointerException.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alsanex.lipsync.R;

public final class ActivityPreviewDigitalBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind accepts any View, so a root from elsewhere works as long as it is a
   * ConstraintLayout whose descendants carry all eight ids.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView digitalPreviewBackImg;

  @NonNull
  public final LinearLayout digitalPreviewControllerLayout;

  @NonNull
  public final SeekBar digitalPreviewControllerProgress;

  @NonNull
  public final AppCompatImageView digitalPreviewPlayerSmallIcon;

  @NonNull
  public final TextView digitalPreviewPlayerTime;

  @NonNull
  public final FrameLayout digitalPreviewVideoContainer;

  @NonNull
  public final ShapeableImageView digitalPreviewVideoCover;

  @NonNull
  public final FrameLayout digitalPreviewVideoLayout;

  private ActivityPreviewDigitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView digitalPreviewBackImg,
      @NonNull LinearLayout digitalPreviewControllerLayout,
      @NonNull SeekBar digitalPreviewControllerProgress,
      @NonNull AppCompatImageView digitalPreviewPlayerSmallIcon,
      @NonNull TextView digitalPreviewPlayerTime,
      @NonNull FrameLayout digitalPreviewVideoContainer,
      @NonNull ShapeableImageView digitalPreviewVideoCover,
      @NonNull FrameLayout digitalPreviewVideoLayout) {
    this.rootView = rootView;
    this.digitalPreviewBackImg = digitalPreviewBackImg;
    this.digitalPreviewControllerLayout = digitalPreviewControllerLayout;
    this.digitalPreviewControllerProgress = digitalPreviewControllerProgress;
    this.digitalPreviewPlayerSmallIcon = digitalPreviewPlayerSmallIcon;
    this.digitalPreviewPlayerTime = digitalPreviewPlayerTime;
    this.digitalPreviewVideoContainer = digitalPreviewVideoContainer;
    this.digitalPreviewVideoCover = digitalPreviewVideoCover;
    this.digitalPreviewVideoLayout = digitalPreviewVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // hierarchy itself, and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params; attachToRoot is false so the returned view is
    // the layout root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.activity_preview_digital, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same final tree as attachToRoot true while still
      // returning the layout root; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewDigitalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check that finds null breaks to the error path with id left at that view's id, so a
    // layout missing both the SeekBar and the cover reports only
    // digital_preview_controller_progress, the earlier of the two.
    missingId: {
      id = R.id.digital_preview_back_img;
      AppCompatImageView digitalPreviewBackImg = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewBackImg == null) {
        break missingId;
      }

      id = R.id.digital_preview_controller_layout;
      LinearLayout digitalPreviewControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewControllerLayout == null) {
        break missingId;
      }

      id = R.id.digital_preview_controller_progress;
      SeekBar digitalPreviewControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewControllerProgress == null) {
        break missingId;
      }

      id = R.id.digital_preview_player_small_icon;
      AppCompatImageView digitalPreviewPlayerSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewPlayerSmallIcon == null) {
        break missingId;
      }

      id = R.id.digital_preview_player_time;
      TextView digitalPreviewPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewPlayerTime == null) {
        break missingId;
      }

      id = R.id.digital_preview_video_container;
      FrameLayout digitalPreviewVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewVideoContainer == null) {
        break missingId;
      }

      id = R.id.digital_preview_video_cover;
      ShapeableImageView digitalPreviewVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewVideoCover == null) {
        break missingId;
      }

      id = R.id.digital_preview_video_layout;
      FrameLayout digitalPreviewVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalPreviewVideoLayout == null) {
        break missingId;
      }

      // The cast holds only if the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityPreviewDigitalBinding((ConstraintLayout) rootView, digitalPreviewBackImg,
          digitalPreviewControllerLayout, digitalPreviewControllerProgress,
          digitalPreviewPlayerSmallIcon, digitalPreviewPlayerTime, digitalPreviewVideoContainer,
          digitalPreviewVideoCover, digitalPreviewVideoLayout);
    }
    // id is the first unresolved lookup; getResourceName gives its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
