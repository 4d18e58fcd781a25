/*
 * Inflates the create-digital screen layout and resolves twenty child views by id into public
 * final fields, with a FrameLayout as the root. The two inflate overloads end in bind, which is
 * the only way to build an instance. bind looks the views up one at a time in a fixed order, and
 * the first one not found stops the lookup. When every view is found, the private constructor
 * stores them all. Otherwise the id that failed is turned into its resource name and thrown in a
 * NullPointerException.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alsanex.lipsync.R;

public final class ActivityCreateDigitalBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed FrameLayout because bind casts the view
   * it receives to that type before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each view field is final and set once in the private constructor. A binding keeps the views
   * found when it was bound, and inflating again yields a new binding rather than changing this
   * one.
   */
  @NonNull
  public final CardView createDigitalAuthContainer;

  @NonNull
  public final ShapeableImageView createDigitalAuthImg;

  @NonNull
  public final LinearLayout createDigitalAuthModify;

  @NonNull
  public final FrameLayout createDigitalAuthPreviewContainer;

  @NonNull
  public final AppCompatImageView createDigitalBack;

  @NonNull
  public final TextView createDigitalBtn;

  /**
   * The binding only locates this ComposeView. Nothing in this class sets its content.
   */
  @NonNull
  public final ComposeView createDigitalDialogCompose;

  @NonNull
  public final FrameLayout createDigitalPreviewContainer;

  @NonNull
  public final AppCompatImageView createDigitalPreviewImg;

  @NonNull
  public final AppCompatImageView createDigitalPreviewPlay;

  @NonNull
  public final RelativeLayout createDigitalTop;

  @NonNull
  public final CardView createDigitalTrainContainer;

  @NonNull
  public final ShapeableImageView createDigitalTrainImg;

  @NonNull
  public final LinearLayout createDigitalTrainModify;

  @NonNull
  public final FrameLayout createDigitalTrainPreviewContainer;

  @NonNull
  public final FrameLayout createDigitalVideoContainer;

  @NonNull
  public final CardView createDigitalVoiceContainer;

  @NonNull
  public final LinearLayout createDigitalVoiceModify;

  @NonNull
  public final TextView createDigitalVoiceName;

  @NonNull
  public final FrameLayout createDigitalVoicePreviewContainer;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, so no
   * instance ever holds a null view.
   */
  private ActivityCreateDigitalBinding(@NonNull FrameLayout rootView,
      @NonNull CardView createDigitalAuthContainer, @NonNull ShapeableImageView createDigitalAuthImg,
      @NonNull LinearLayout createDigitalAuthModify,
      @NonNull FrameLayout createDigitalAuthPreviewContainer,
      @NonNull AppCompatImageView createDigitalBack, @NonNull TextView createDigitalBtn,
      @NonNull ComposeView createDigitalDialogCompose,
      @NonNull FrameLayout createDigitalPreviewContainer,
      @NonNull AppCompatImageView createDigitalPreviewImg,
      @NonNull AppCompatImageView createDigitalPreviewPlay,
      @NonNull RelativeLayout createDigitalTop, @NonNull CardView createDigitalTrainContainer,
      @NonNull ShapeableImageView createDigitalTrainImg,
      @NonNull LinearLayout createDigitalTrainModify,
      @NonNull FrameLayout createDigitalTrainPreviewContainer,
      @NonNull FrameLayout createDigitalVideoContainer,
      @NonNull CardView createDigitalVoiceContainer,
      @NonNull LinearLayout createDigitalVoiceModify, @NonNull TextView createDigitalVoiceName,
      @NonNull FrameLayout createDigitalVoicePreviewContainer) {
    this.rootView = rootView;
    this.createDigitalAuthContainer = createDigitalAuthContainer;
    this.createDigitalAuthImg = createDigitalAuthImg;
    this.createDigitalAuthModify = createDigitalAuthModify;
    this.createDigitalAuthPreviewContainer = createDigitalAuthPreviewContainer;
    this.createDigitalBack = createDigitalBack;
    this.createDigitalBtn = createDigitalBtn;
    this.createDigitalDialogCompose = createDigitalDialogCompose;
    this.createDigitalPreviewContainer = createDigitalPreviewContainer;
    this.createDigitalPreviewImg = createDigitalPreviewImg;
    this.createDigitalPreviewPlay = createDigitalPreviewPlay;
    this.createDigitalTop = createDigitalTop;
    this.createDigitalTrainContainer = createDigitalTrainContainer;
    this.createDigitalTrainImg = createDigitalTrainImg;
    this.createDigitalTrainModify = createDigitalTrainModify;
    this.createDigitalTrainPreviewContainer = createDigitalTrainPreviewContainer;
    this.createDigitalVideoContainer = createDigitalVideoContainer;
    this.createDigitalVoiceContainer = createDigitalVoiceContainer;
    this.createDigitalVoiceModify = createDigitalVoiceModify;
    this.createDigitalVoiceName = createDigitalVoiceName;
    this.createDigitalVoicePreviewContainer = createDigitalVoicePreviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call. It is the top of the inflated hierarchy and
    // contains every bound view.
    return rootView;
  }

  @NonNull
  public static ActivityCreateDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent. The caller
    // has to place it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params that suit the
    // parent, while the actual attach is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_create_digital, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. If it is null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after the addView. A missing view therefore throws while the root is already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateDigitalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor. Lookup order decides which id is reported. For example, if auth_container is
    // found but auth_img is not, id holds create_digital_auth_img and that is the name thrown,
    // even if later views are also missing.
    missingId: {
      id = R.id.create_digital_auth_container;
      // findChildViewById searches beneath rootView and returns null when nothing has the id. The
      // result is cast to the declared type on assignment, so a view of another class with this id
      // throws ClassCastException here rather than breaking to the error path.
      CardView createDigitalAuthContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalAuthContainer == null) {
        break missingId;
      }

      id = R.id.create_digital_auth_img;
      ShapeableImageView createDigitalAuthImg = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalAuthImg == null) {
        break missingId;
      }

      id = R.id.create_digital_auth_modify;
      LinearLayout createDigitalAuthModify = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalAuthModify == null) {
        break missingId;
      }

      id = R.id.create_digital_auth_preview_container;
      FrameLayout createDigitalAuthPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalAuthPreviewContainer == null) {
        break missingId;
      }

      id = R.id.create_digital_back;
      AppCompatImageView createDigitalBack = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalBack == null) {
        break missingId;
      }

      id = R.id.create_digital_btn;
      TextView createDigitalBtn = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalBtn == null) {
        break missingId;
      }

      id = R.id.create_digital_dialog_compose;
      ComposeView createDigitalDialogCompose = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalDialogCompose == null) {
        break missingId;
      }

      id = R.id.create_digital_preview_container;
      FrameLayout createDigitalPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalPreviewContainer == null) {
        break missingId;
      }

      id = R.id.create_digital_preview_img;
      AppCompatImageView createDigitalPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalPreviewImg == null) {
        break missingId;
      }

      id = R.id.create_digital_preview_play;
      AppCompatImageView createDigitalPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalPreviewPlay == null) {
        break missingId;
      }

      id = R.id.create_digital_top;
      RelativeLayout createDigitalTop = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalTop == null) {
        break missingId;
      }

      id = R.id.create_digital_train_container;
      CardView createDigitalTrainContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalTrainContainer == null) {
        break missingId;
      }

      id = R.id.create_digital_train_img;
      ShapeableImageView createDigitalTrainImg = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalTrainImg == null) {
        break missingId;
      }

      id = R.id.create_digital_train_modify;
      LinearLayout createDigitalTrainModify = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalTrainModify == null) {
        break missingId;
      }

      id = R.id.create_digital_train_preview_container;
      FrameLayout createDigitalTrainPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalTrainPreviewContainer == null) {
        break missingId;
      }

      id = R.id.create_digital_video_container;
      FrameLayout createDigitalVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalVideoContainer == null) {
        break missingId;
      }

      id = R.id.create_digital_voice_container;
      CardView createDigitalVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalVoiceContainer == null) {
        break missingId;
      }

      id = R.id.create_digital_voice_modify;
      LinearLayout createDigitalVoiceModify = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalVoiceModify == null) {
        break missingId;
      }

      id = R.id.create_digital_voice_name;
      TextView createDigitalVoiceName = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalVoiceName == null) {
        break missingId;
      }

      id = R.id.create_digital_voice_preview_container;
      FrameLayout createDigitalVoicePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (createDigitalVoicePreviewContainer == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups succeed. A root that is not a FrameLayout
      // throws ClassCastException at this point, not the missing-view error.
      return new ActivityCreateDigitalBinding((FrameLayout) rootView, createDigitalAuthContainer,
          createDigitalAuthImg, createDigitalAuthModify, createDigitalAuthPreviewContainer,
          createDigitalBack, createDigitalBtn, createDigitalDialogCompose,
          createDigitalPreviewContainer, createDigitalPreviewImg, createDigitalPreviewPlay,
          createDigitalTop, createDigitalTrainContainer, createDigitalTrainImg,
          createDigitalTrainModify, createDigitalTrainPreviewContainer, createDigitalVideoContainer,
          createDigitalVoiceContainer, createDigitalVoiceModify, createDigitalVoiceName,
          createDigitalVoicePreviewContainer);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName expands it to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers declare nothing. The message is the fixed prefix followed
    // by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
