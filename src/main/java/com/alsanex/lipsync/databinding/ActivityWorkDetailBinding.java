/*
 * Gives typed access to the sixteen views of the work detail layout. Both inflate methods build
 * the layout and pass its root to bind. bind looks up every view by id in a fixed order and calls
 * the private constructor only once all are found, so every public field of a returned binding is
 * set. If a view is absent, it throws a NullPointerException naming the first id in lookup order
 * that was not found.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alsanex.lipsync.R;
import com.alsanex.lipsync.ui.view.StateXmlView;

public final class ActivityWorkDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields are final and set once in the constructor; since bind only constructs after all
   * lookups succeed, none of them is null on a returned binding.
   */
  @NonNull
  public final LinearLayout workControllerLayout;

  @NonNull
  public final SeekBar workControllerProgress;

  @NonNull
  public final AppCompatImageButton workDetailBackImg;

  /**
   * A ComposeView within the view layout; bind finds it but sets no content on it.
   */
  @NonNull
  public final ComposeView workDetailComposeView;

  @NonNull
  public final AppCompatImageButton workDetailDeleteImg;

  @NonNull
  public final TextView workDetailTitle;

  @NonNull
  public final RelativeLayout workDetailTopLayout;

  @NonNull
  public final TextView workDownloadBtn;

  @NonNull
  public final StateXmlView workErrorLayout;

  @NonNull
  public final TextView workMakeBtn;

  @NonNull
  public final FrameLayout workMakeLayout;

  @NonNull
  public final AppCompatImageView workPlayerSmallIcon;

  @NonNull
  public final TextView workPlayerTime;

  @NonNull
  public final FrameLayout workVideoContainer;

  @NonNull
  public final ShapeableImageView workVideoCover;

  @NonNull
  public final FrameLayout workVideoLayout;

  /**
   * Private and positional: four TextView, three FrameLayout and two AppCompatImageButton
   * parameters share types, so swapping two of them compiles but binds views to the wrong fields.
   */
  private ActivityWorkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout workControllerLayout, @NonNull SeekBar workControllerProgress,
      @NonNull AppCompatImageButton workDetailBackImg,
      @NonNull ComposeView workDetailComposeView,
      @NonNull AppCompatImageButton workDetailDeleteImg, @NonNull TextView workDetailTitle,
      @NonNull RelativeLayout workDetailTopLayout, @NonNull TextView workDownloadBtn,
      @NonNull StateXmlView workErrorLayout, @NonNull TextView workMakeBtn,
      @NonNull FrameLayout workMakeLayout, @NonNull AppCompatImageView workPlayerSmallIcon,
      @NonNull TextView workPlayerTime, @NonNull FrameLayout workVideoContainer,
      @NonNull ShapeableImageView workVideoCover, @NonNull FrameLayout workVideoLayout) {
    this.rootView = rootView;
    this.workControllerLayout = workControllerLayout;
    this.workControllerProgress = workControllerProgress;
    this.workDetailBackImg = workDetailBackImg;
    this.workDetailComposeView = workDetailComposeView;
    this.workDetailDeleteImg = workDetailDeleteImg;
    this.workDetailTitle = workDetailTitle;
    this.workDetailTopLayout = workDetailTopLayout;
    this.workDownloadBtn = workDownloadBtn;
    this.workErrorLayout = workErrorLayout;
    this.workMakeBtn = workMakeBtn;
    this.workMakeLayout = workMakeLayout;
    this.workPlayerSmallIcon = workPlayerSmallIcon;
    this.workPlayerTime = workPlayerTime;
    this.workVideoContainer = workVideoContainer;
    this.workVideoCover = workVideoCover;
    this.workVideoLayout = workVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed into bind.
    return rootView;
  }

  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the result is the layout's own root, not the parent;
    // the parent only lets the inflater build layout params.
    View root = inflater.inflate(R.layout.activity_work_detail, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed check breaks out of this block; the block ends in a return, so only a break
    // reaches the throw below.
    missingId: {
      // Order matters only for the message: with both work_controller_layout and work_video_layout
      // missing, the error names work_controller_layout.
      id = R.id.work_controller_layout;
      // The found view is cast to the declared type on assignment, so an id on a view of another
      // class fails with ClassCastException, not with the missing-view error.
      LinearLayout workControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (workControllerLayout == null) {
        break missingId;
      }

      id = R.id.work_controller_progress;
      SeekBar workControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (workControllerProgress == null) {
        break missingId;
      }

      id = R.id.work_detail_back_img;
      AppCompatImageButton workDetailBackImg = ViewBindings.findChildViewById(rootView, id);
      if (workDetailBackImg == null) {
        break missingId;
      }

      // A missing compose view stops bind here, before the remaining nine lookups run.
      id = R.id.work_detail_compose_view;
      ComposeView workDetailComposeView = ViewBindings.findChildViewById(rootView, id);
      if (workDetailComposeView == null) {
        break missingId;
      }

      id = R.id.work_detail_delete_img;
      AppCompatImageButton workDetailDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (workDetailDeleteImg == null) {
        break missingId;
      }

      id = R.id.work_detail_title;
      TextView workDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (workDetailTitle == null) {
        break missingId;
      }

      id = R.id.work_detail_top_layout;
      RelativeLayout workDetailTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (workDetailTopLayout == null) {
        break missingId;
      }

      id = R.id.work_download_btn;
      TextView workDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (workDownloadBtn == null) {
        break missingId;
      }

      id = R.id.work_error_layout;
      StateXmlView workErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (workErrorLayout == null) {
        break missingId;
      }

      id = R.id.work_make_btn;
      TextView workMakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (workMakeBtn == null) {
        break missingId;
      }

      id = R.id.work_make_layout;
      FrameLayout workMakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (workMakeLayout == null) {
        break missingId;
      }

      id = R.id.work_player_small_icon;
      AppCompatImageView workPlayerSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (workPlayerSmallIcon == null) {
        break missingId;
      }

      id = R.id.work_player_time;
      TextView workPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (workPlayerTime == null) {
        break missingId;
      }

      id = R.id.work_video_container;
      FrameLayout workVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (workVideoContainer == null) {
        break missingId;
      }

      id = R.id.work_video_cover;
      ShapeableImageView workVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (workVideoCover == null) {
        break missingId;
      }

      id = R.id.work_video_layout;
      FrameLayout workVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (workVideoLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the argument order must match the
      // constructor exactly.
      return new ActivityWorkDetailBinding((ConstraintLayout) rootView, workControllerLayout,
          workControllerProgress, workDetailBackImg, workDetailComposeView, workDetailDeleteImg,
          workDetailTitle, workDetailTopLayout, workDownloadBtn, workErrorLayout, workMakeBtn,
          workMakeLayout, workPlayerSmallIcon, workPlayerTime, workVideoContainer, workVideoCover,
          workVideoLayout);
    }
    // getResourceName gives the full package:type/entry name, e.g. ending in id/work_download_btn,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException, so callers see a missing view as they would a null
    // reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
