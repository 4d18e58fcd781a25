/*
 * Gives typed access to the nine required child views of the activity_record_video layout, rooted
 * in a ConstraintLayout: a CameraView from the otaliastudios cameraview library, two ComposeViews,
 * a CardView, a timer TextView and four AppCompatImageViews. The inflate overloads create the tree
 * and delegate to bind. bind checks each id in turn and fails fast with a NullPointerException
 * carrying the resource name of the first one absent. Only a fully resolved set reaches the
 * private constructor, so every public field of an instance refers to a non-null view.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityRecordVideoBinding implements ViewBinding {
  /**
   * Not a public field like the children; callers reach it through getRoot, typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView recordVideoBackImg;

  /**
   * The camera view is bound like any other child; this class does not open, start or release the
   * camera.
   */
  @NonNull
  public final CameraView recordVideoCamera;

  @NonNull
  public final AppCompatImageView recordVideoCameraAlignment;

  @NonNull
  public final AppCompatImageView recordVideoCaptureButton;

  @NonNull
  public final ComposeView recordVideoCompose;

  @NonNull
  public final ComposeView recordVideoDialog;

  @NonNull
  public final CardView recordVideoSubtitle;

  @NonNull
  public final AppCompatImageView recordVideoSwitchFace;

  @NonNull
  public final TextView recordVideoTimer;

  private ActivityRecordVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView recordVideoBackImg, @NonNull CameraView recordVideoCamera,
      @NonNull AppCompatImageView recordVideoCameraAlignment,
      @NonNull AppCompatImageView recordVideoCaptureButton, @NonNull ComposeView recordVideoCompose,
      @NonNull ComposeView recordVideoDialog, @NonNull CardView recordVideoSubtitle,
      @NonNull AppCompatImageView recordVideoSwitchFace, @NonNull TextView recordVideoTimer) {
    this.rootView = rootView;
    this.recordVideoBackImg = recordVideoBackImg;
    this.recordVideoCamera = recordVideoCamera;
    this.recordVideoCameraAlignment = recordVideoCameraAlignment;
    this.recordVideoCaptureButton = recordVideoCaptureButton;
    this.recordVideoCompose = recordVideoCompose;
    this.recordVideoDialog = recordVideoDialog;
    this.recordVideoSubtitle = recordVideoSubtitle;
    this.recordVideoSwitchFace = recordVideoSwitchFace;
    this.recordVideoTimer = recordVideoTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the returned root has no layout params from a container and is attached
    // nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding manually keeps the returned view as the layout root even when
    // a parent is given, because inflate with attachToRoot true would return parent instead.
    View root = inflater.inflate(R.layout.activity_record_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field declaration order and each miss exits the block at once, so later views
    // are never searched; if both ComposeViews were absent, id would hold
    // R.id.record_video_compose when the message is built.
    missingId: {
      id = R.id.record_video_back_img;
      AppCompatImageView recordVideoBackImg = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoBackImg == null) {
        break missingId;
      }

      id = R.id.record_video_camera;
      CameraView recordVideoCamera = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoCamera == null) {
        break missingId;
      }

      id = R.id.record_video_camera_alignment;
      AppCompatImageView recordVideoCameraAlignment = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoCameraAlignment == null) {
        break missingId;
      }

      id = R.id.record_video_capture_button;
      AppCompatImageView recordVideoCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoCaptureButton == null) {
        break missingId;
      }

      id = R.id.record_video_compose;
      ComposeView recordVideoCompose = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoCompose == null) {
        break missingId;
      }

      id = R.id.record_video_dialog;
      ComposeView recordVideoDialog = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoDialog == null) {
        break missingId;
      }

      id = R.id.record_video_subtitle;
      CardView recordVideoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoSubtitle == null) {
        break missingId;
      }

      id = R.id.record_video_switch_face;
      AppCompatImageView recordVideoSwitchFace = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoSwitchFace == null) {
        break missingId;
      }

      id = R.id.record_video_timer;
      TextView recordVideoTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoTimer == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the ConstraintLayout cast throws
      // ClassCastException if the root is of another type.
      return new ActivityRecordVideoBinding((ConstraintLayout) rootView, recordVideoBackImg,
          recordVideoCamera, recordVideoCameraAlignment, recordVideoCaptureButton,
          recordVideoCompose, recordVideoDialog, recordVideoSubtitle, recordVideoSwitchFace,
          recordVideoTimer);
    }
    // Converts the last id tried, which is the missing one, into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
