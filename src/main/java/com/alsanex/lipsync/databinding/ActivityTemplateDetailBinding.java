/*
 * Gives typed access to the views of the template detail layout, so callers need no lookups of
 * their own. Both inflate methods build the layout and pass its root to bind. bind finds each of
 * the eleven views by id in a fixed order, and only when every one is found does it call the
 * private constructor, so every public field of a returned binding is set. If any view is absent,
 * bind throws a NullPointerException naming the first absent id and returns no partial object.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alsanex.lipsync.R;
import com.alsanex.lipsync.ui.view.StateXmlView;

public final class ActivityTemplateDetailBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout only after all lookups succeed, so a root of another type fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and set only by the constructor, which bind reaches only
   * after every lookup returned non-null, so none of them is null on a binding you hold.
   */
  @NonNull
  public final AppCompatImageButton templateBackImg;

  @NonNull
  public final LinearLayout templateControllerLayout;

  @NonNull
  public final SeekBar templateControllerProgress;

  @NonNull
  public final StateXmlView templateErrorLayout;

  @NonNull
  public final TextView templateMakeBtn;

  @NonNull
  public final FrameLayout templateMakeLayout;

  @NonNull
  public final AppCompatImageView templatePlayerSmallIcon;

  @NonNull
  public final TextView templatePlayerTime;

  @NonNull
  public final FrameLayout templateVideoContainer;

  @NonNull
  public final ShapeableImageView templateVideoCover;

  @NonNull
  public final FrameLayout templateVideoLayout;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given, in the
   * same positional order bind passes them.
   */
  private ActivityTemplateDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton templateBackImg,
      @NonNull LinearLayout templateControllerLayout, @NonNull SeekBar templateControllerProgress,
      @NonNull StateXmlView templateErrorLayout, @NonNull TextView templateMakeBtn,
      @NonNull FrameLayout templateMakeLayout, @NonNull AppCompatImageView templatePlayerSmallIcon,
      @NonNull TextView templatePlayerTime, @NonNull FrameLayout templateVideoContainer,
      @NonNull ShapeableImageView templateVideoCover, @NonNull FrameLayout templateVideoLayout) {
    this.rootView = rootView;
    this.templateBackImg = templateBackImg;
    this.templateControllerLayout = templateControllerLayout;
    this.templateControllerProgress = templateControllerProgress;
    this.templateErrorLayout = templateErrorLayout;
    this.templateMakeBtn = templateMakeBtn;
    this.templateMakeLayout = templateMakeLayout;
    this.templatePlayerSmallIcon = templatePlayerSmallIcon;
    this.templatePlayerTime = templatePlayerTime;
    this.templateVideoContainer = templateVideoContainer;
    this.templateVideoCover = templateVideoCover;
    this.templateVideoLayout = templateVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was handed to bind, which is the view a host shows or attaches.
    return rootView;
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's own
    // layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params for the root;
    // attachment is always false here and done by hand below, so root stays the layout's own top
    // view and not the parent.
    View root = inflater.inflate(R.layout.activity_template_detail, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it; the block
    // itself ends in a return, so control reaches the throw only through a break.
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the
      // earliest, e.g. with both template_back_img and template_video_layout absent, it names
      // template_back_img.
      id = R.id.template_back_img;
      // findChildViewById searches below rootView, and its result is cast to the declared type, so
      // a view with the right id but another class fails with ClassCastException, not via the null
      // check.
      AppCompatImageButton templateBackImg = ViewBindings.findChildViewById(rootView, id);
      if (templateBackImg == null) {
        break missingId;
      }

      id = R.id.template_controller_layout;
      LinearLayout templateControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateControllerLayout == null) {
        break missingId;
      }

      id = R.id.template_controller_progress;
      SeekBar templateControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (templateControllerProgress == null) {
        break missingId;
      }

      id = R.id.template_error_layout;
      StateXmlView templateErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateErrorLayout == null) {
        break missingId;
      }

      id = R.id.template_make_btn;
      TextView templateMakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (templateMakeBtn == null) {
        break missingId;
      }

      id = R.id.template_make_layout;
      FrameLayout templateMakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateMakeLayout == null) {
        break missingId;
      }

      id = R.id.template_player_small_icon;
      AppCompatImageView templatePlayerSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (templatePlayerSmallIcon == null) {
        break missingId;
      }

      id = R.id.template_player_time;
      TextView templatePlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (templatePlayerTime == null) {
        break missingId;
      }

      id = R.id.template_video_container;
      FrameLayout templateVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (templateVideoContainer == null) {
        break missingId;
      }

      id = R.id.template_video_cover;
      ShapeableImageView templateVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (templateVideoCover == null) {
        break missingId;
      }

      id = R.id.template_video_layout;
      FrameLayout templateVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateVideoLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; argument order must match the
      // constructor's parameters, since several share a type.
      return new ActivityTemplateDetailBinding((ConstraintLayout) rootView, templateBackImg,
          templateControllerLayout, templateControllerProgress, templateErrorLayout,
          templateMakeBtn, templateMakeLayout, templatePlayerSmallIcon, templatePlayerTime,
          templateVideoContainer, templateVideoCover, templateVideoLayout);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example
    // "com.alsanex.lipsync:id/template_make_btn", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
