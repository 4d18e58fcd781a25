/*
 * Inflates the digital-detail layout and binds fifteen views by id, with a ConstraintLayout as the
 * root. Both inflate overloads funnel into bind, and bind is the only path to the private
 * constructor. The lookups run in a fixed order and stop at the first id that yields no view. That
 * id's resource name is then thrown in a NullPointerException; when all views resolve, they are
 * stored in final fields and the binding is returned.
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

public final class ActivityDigitalDetailBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the given root to it. Callers reach it only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton digitalDetailBackImg;

  @NonNull
  public final ComposeView digitalDetailComposeView;

  @NonNull
  public final LinearLayout digitalDetailControllerLayout;

  @NonNull
  public final SeekBar digitalDetailControllerProgress;

  @NonNull
  public final AppCompatImageButton digitalDetailDeleteImg;

  /**
   * StateXmlView is a project view class. The binding only finds it by id and applies no
   * configuration.
   */
  @NonNull
  public final StateXmlView digitalDetailErrorLayout;

  @NonNull
  public final TextView digitalDetailMakeBtn;

  @NonNull
  public final FrameLayout digitalDetailMakeLayout;

  @NonNull
  public final AppCompatImageView digitalDetailPlayerSmallIcon;

  @NonNull
  public final TextView digitalDetailPlayerTime;

  @NonNull
  public final TextView digitalDetailTitle;

  @NonNull
  public final RelativeLayout digitalDetailTopLayout;

  @NonNull
  public final FrameLayout digitalDetailVideoContainer;

  @NonNull
  public final ShapeableImageView digitalDetailVideoCover;

  @NonNull
  public final FrameLayout digitalDetailVideoLayout;

  /**
   * Private, so every instance comes from bind with all fifteen views already checked as non-null.
   */
  private ActivityDigitalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton digitalDetailBackImg,
      @NonNull ComposeView digitalDetailComposeView,
      @NonNull LinearLayout digitalDetailControllerLayout,
      @NonNull SeekBar digitalDetailControllerProgress,
      @NonNull AppCompatImageButton digitalDetailDeleteImg,
      @NonNull StateXmlView digitalDetailErrorLayout, @NonNull TextView digitalDetailMakeBtn,
      @NonNull FrameLayout digitalDetailMakeLayout,
      @NonNull AppCompatImageView digitalDetailPlayerSmallIcon,
      @NonNull TextView digitalDetailPlayerTime, @NonNull TextView digitalDetailTitle,
      @NonNull RelativeLayout digitalDetailTopLayout,
      @NonNull FrameLayout digitalDetailVideoContainer,
      @NonNull ShapeableImageView digitalDetailVideoCover,
      @NonNull FrameLayout digitalDetailVideoLayout) {
    this.rootView = rootView;
    this.digitalDetailBackImg = digitalDetailBackImg;
    this.digitalDetailComposeView = digitalDetailComposeView;
    this.digitalDetailControllerLayout = digitalDetailControllerLayout;
    this.digitalDetailControllerProgress = digitalDetailControllerProgress;
    this.digitalDetailDeleteImg = digitalDetailDeleteImg;
    this.digitalDetailErrorLayout = digitalDetailErrorLayout;
    this.digitalDetailMakeBtn = digitalDetailMakeBtn;
    this.digitalDetailMakeLayout = digitalDetailMakeLayout;
    this.digitalDetailPlayerSmallIcon = digitalDetailPlayerSmallIcon;
    this.digitalDetailPlayerTime = digitalDetailPlayerTime;
    this.digitalDetailTitle = digitalDetailTitle;
    this.digitalDetailTopLayout = digitalDetailTopLayout;
    this.digitalDetailVideoContainer = digitalDetailVideoContainer;
    this.digitalDetailVideoCover = digitalDetailVideoCover;
    this.digitalDetailVideoLayout = digitalDetailVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root unchanged. Every bound field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static ActivityDigitalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params. Attaching happens separately, and
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_digital_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    // A missing view makes bind throw after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks here and the rest are skipped. If back_img and compose_view
    // resolve but controller_layout does not, id is digital_detail_controller_layout when the
    // block exits.
    missingId: {
      id = R.id.digital_detail_back_img;
      AppCompatImageButton digitalDetailBackImg = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailBackImg == null) {
        break missingId;
      }

      id = R.id.digital_detail_compose_view;
      ComposeView digitalDetailComposeView = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailComposeView == null) {
        break missingId;
      }

      id = R.id.digital_detail_controller_layout;
      LinearLayout digitalDetailControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailControllerLayout == null) {
        break missingId;
      }

      id = R.id.digital_detail_controller_progress;
      // A view with this id that is not a SeekBar throws ClassCastException on assignment, instead
      // of the missing-view error.
      SeekBar digitalDetailControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailControllerProgress == null) {
        break missingId;
      }

      id = R.id.digital_detail_delete_img;
      AppCompatImageButton digitalDetailDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailDeleteImg == null) {
        break missingId;
      }

      id = R.id.digital_detail_error_layout;
      StateXmlView digitalDetailErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailErrorLayout == null) {
        break missingId;
      }

      id = R.id.digital_detail_make_btn;
      TextView digitalDetailMakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailMakeBtn == null) {
        break missingId;
      }

      id = R.id.digital_detail_make_layout;
      FrameLayout digitalDetailMakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailMakeLayout == null) {
        break missingId;
      }

      id = R.id.digital_detail_player_small_icon;
      AppCompatImageView digitalDetailPlayerSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailPlayerSmallIcon == null) {
        break missingId;
      }

      id = R.id.digital_detail_player_time;
      TextView digitalDetailPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailPlayerTime == null) {
        break missingId;
      }

      id = R.id.digital_detail_title;
      TextView digitalDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailTitle == null) {
        break missingId;
      }

      id = R.id.digital_detail_top_layout;
      RelativeLayout digitalDetailTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailTopLayout == null) {
        break missingId;
      }

      id = R.id.digital_detail_video_container;
      FrameLayout digitalDetailVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailVideoContainer == null) {
        break missingId;
      }

      id = R.id.digital_detail_video_cover;
      ShapeableImageView digitalDetailVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailVideoCover == null) {
        break missingId;
      }

      id = R.id.digital_detail_video_layout;
      FrameLayout digitalDetailVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (digitalDetailVideoLayout == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups pass. A root of another type fails here
      // with ClassCastException.
      return new ActivityDigitalDetailBinding((ConstraintLayout) rootView, digitalDetailBackImg,
          digitalDetailComposeView, digitalDetailControllerLayout, digitalDetailControllerProgress,
          digitalDetailDeleteImg, digitalDetailErrorLayout, digitalDetailMakeBtn,
          digitalDetailMakeLayout, digitalDetailPlayerSmallIcon, digitalDetailPlayerTime,
          digitalDetailTitle, digitalDetailTopLayout, digitalDetailVideoContainer,
          digitalDetailVideoCover, digitalDetailVideoLayout);
    }
    // id still holds the value that failed, because each assignment comes just before its own
    // check. getResourceName turns it into a readable package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflating code needs no throws clause. The message names only the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
