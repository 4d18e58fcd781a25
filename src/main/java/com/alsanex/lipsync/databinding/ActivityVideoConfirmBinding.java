/*
 * Gives typed access to the seven views of the video confirm layout. Both inflate methods build
 * the layout and hand its root to bind. bind looks up each view by id in a fixed order and builds
 * the binding only when all are found, otherwise it throws a NullPointerException naming the first
 * id it could not find.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;

public final class ActivityVideoConfirmBinding implements ViewBinding {
  /**
   * Top view of the layout; it is the object passed to bind, cast to ConstraintLayout after the
   * lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView videoConfirmBack;

  @NonNull
  public final LinearLayout videoConfirmControllerLayout;

  @NonNull
  public final SeekBar videoConfirmControllerProgress;

  /**
   * A ComposeView placed in the view layout; bind only finds it and sets no content on it.
   */
  @NonNull
  public final ComposeView videoConfirmInfoLayout;

  @NonNull
  public final AppCompatImageView videoConfirmPlayerSmallIcon;

  @NonNull
  public final TextView videoConfirmPlayerTime;

  @NonNull
  public final FrameLayout videoConfirmVideoContainer;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private ActivityVideoConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView videoConfirmBack,
      @NonNull LinearLayout videoConfirmControllerLayout,
      @NonNull SeekBar videoConfirmControllerProgress, @NonNull ComposeView videoConfirmInfoLayout,
      @NonNull AppCompatImageView videoConfirmPlayerSmallIcon,
      @NonNull TextView videoConfirmPlayerTime,
      @NonNull FrameLayout videoConfirmVideoContainer) {
    this.rootView = rootView;
    this.videoConfirmBack = videoConfirmBack;
    this.videoConfirmControllerLayout = videoConfirmControllerLayout;
    this.videoConfirmControllerProgress = videoConfirmControllerProgress;
    this.videoConfirmInfoLayout = videoConfirmInfoLayout;
    this.videoConfirmPlayerSmallIcon = videoConfirmPlayerSmallIcon;
    this.videoConfirmPlayerTime = videoConfirmPlayerTime;
    this.videoConfirmVideoContainer = videoConfirmVideoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so root is always the layout's top view; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_video_confirm, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoConfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from any failed check jumps past the return to the error path.
    missingId: {
      // Lookups run top to bottom, so the first missing id in this order is the one reported.
      id = R.id.video_confirm_back;
      AppCompatImageView videoConfirmBack = ViewBindings.findChildViewById(rootView, id);
      if (videoConfirmBack == null) {
        break missingId;
      }

      id = R.id.video_confirm_controller_layout;
      LinearLayout videoConfirmControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoConfirmControllerLayout == null) {
        break missingId;
      }

      id = R.id.video_confirm_controller_progress;
      SeekBar videoConfirmControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoConfirmControllerProgress == null) {
        break missingId;
      }

      id = R.id.video_confirm_info_layout;
      ComposeView videoConfirmInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoConfirmInfoLayout == null) {
        break missingId;
      }

      id = R.id.video_confirm_player_small_icon;
      AppCompatImageView videoConfirmPlayerSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoConfirmPlayerSmallIcon == null) {
        break missingId;
      }

      id = R.id.video_confirm_player_time;
      TextView videoConfirmPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (videoConfirmPlayerTime == null) {
        break missingId;
      }

      id = R.id.video_confirm_video_container;
      FrameLayout videoConfirmVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoConfirmVideoContainer == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root cast may still throw
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityVideoConfirmBinding((ConstraintLayout) rootView, videoConfirmBack,
          videoConfirmControllerLayout, videoConfirmControllerProgress, videoConfirmInfoLayout,
          videoConfirmPlayerSmallIcon, videoConfirmPlayerTime, videoConfirmVideoContainer);
    }
    // For a missing info view, the message ends with id/video_confirm_info_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
