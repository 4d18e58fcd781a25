/*
 * Binds one item_all_digital_list layout, rooted in a ConstraintLayout, to typed references for
 * its twelve child views, covering the item's image, title, selection and its create, loading,
 * error and preview states. inflate builds the layout and passes it to bind. bind looks up the
 * twelve ids in a fixed order and fails on the first one that is absent, naming it in a
 * NullPointerException. Only a fully resolved set reaches the private constructor, so every field
 * is non-null once an instance exists.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alsanex.lipsync.R;

public final class ItemAllDigitalListBinding implements ViewBinding {
  /**
   * No public field duplicates this view, so getRoot is the only way to reach the item's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox allDigitalItemCheckbox;

  @NonNull
  public final LinearLayout allDigitalItemCreate;

  @NonNull
  public final LinearLayout allDigitalItemError;

  @NonNull
  public final TextView allDigitalItemErrorMessage;

  @NonNull
  public final TextView allDigitalItemErrorRetry;

  @NonNull
  public final ShapeableImageView allDigitalItemImage;

  @NonNull
  public final CardView allDigitalItemImageContainer;

  @NonNull
  public final ShapeableImageView allDigitalItemImageCopy;

  @NonNull
  public final LinearLayout allDigitalItemLoading;

  @NonNull
  public final LinearLayout allDigitalItemPreviewContainer;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View allDigitalItemSelected;

  @NonNull
  public final TextView allDigitalItemTitle;

  /**
   * Private; bind is its only caller and passes each argument only after a null check.
   */
  private ItemAllDigitalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox allDigitalItemCheckbox, @NonNull LinearLayout allDigitalItemCreate,
      @NonNull LinearLayout allDigitalItemError, @NonNull TextView allDigitalItemErrorMessage,
      @NonNull TextView allDigitalItemErrorRetry, @NonNull ShapeableImageView allDigitalItemImage,
      @NonNull CardView allDigitalItemImageContainer,
      @NonNull ShapeableImageView allDigitalItemImageCopy,
      @NonNull LinearLayout allDigitalItemLoading,
      @NonNull LinearLayout allDigitalItemPreviewContainer, @NonNull View allDigitalItemSelected,
      @NonNull TextView allDigitalItemTitle) {
    this.rootView = rootView;
    this.allDigitalItemCheckbox = allDigitalItemCheckbox;
    this.allDigitalItemCreate = allDigitalItemCreate;
    this.allDigitalItemError = allDigitalItemError;
    this.allDigitalItemErrorMessage = allDigitalItemErrorMessage;
    this.allDigitalItemErrorRetry = allDigitalItemErrorRetry;
    this.allDigitalItemImage = allDigitalItemImage;
    this.allDigitalItemImageContainer = allDigitalItemImageContainer;
    this.allDigitalItemImageCopy = allDigitalItemImageCopy;
    this.allDigitalItemLoading = allDigitalItemLoading;
    this.allDigitalItemPreviewContainer = allDigitalItemPreviewContainer;
    this.allDigitalItemSelected = allDigitalItemSelected;
    this.allDigitalItemTitle = allDigitalItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllDigitalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to resolve the root's layout params against,
    // and the item is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllDigitalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the returned view; parent only supplies
    // layout params until the explicit add below.
    View root = inflater.inflate(R.layout.item_all_digital_list, parent, false);
    // Requires a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllDigitalListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Because the order is fixed, an item missing both the checkbox and the title reports only
      // all_digital_item_checkbox.
      id = R.id.all_digital_item_checkbox;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment instead of breaking out.
      CheckBox allDigitalItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemCheckbox == null) {
        break missingId;
      }

      id = R.id.all_digital_item_create;
      LinearLayout allDigitalItemCreate = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemCreate == null) {
        break missingId;
      }

      id = R.id.all_digital_item_error;
      LinearLayout allDigitalItemError = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemError == null) {
        break missingId;
      }

      id = R.id.all_digital_item_error_message;
      TextView allDigitalItemErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemErrorMessage == null) {
        break missingId;
      }

      id = R.id.all_digital_item_error_retry;
      TextView allDigitalItemErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemErrorRetry == null) {
        break missingId;
      }

      id = R.id.all_digital_item_image;
      ShapeableImageView allDigitalItemImage = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemImage == null) {
        break missingId;
      }

      id = R.id.all_digital_item_image_container;
      CardView allDigitalItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemImageContainer == null) {
        break missingId;
      }

      id = R.id.all_digital_item_image_copy;
      ShapeableImageView allDigitalItemImageCopy = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemImageCopy == null) {
        break missingId;
      }

      id = R.id.all_digital_item_loading;
      LinearLayout allDigitalItemLoading = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemLoading == null) {
        break missingId;
      }

      id = R.id.all_digital_item_preview_container;
      LinearLayout allDigitalItemPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemPreviewContainer == null) {
        break missingId;
      }

      id = R.id.all_digital_item_selected;
      View allDigitalItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemSelected == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twelve ids resolved.
      id = R.id.all_digital_item_title;
      TextView allDigitalItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (allDigitalItemTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item root is not a ConstraintLayout, even
      // after all twelve lookups have passed.
      return new ItemAllDigitalListBinding((ConstraintLayout) rootView, allDigitalItemCheckbox,
          allDigitalItemCreate, allDigitalItemError, allDigitalItemErrorMessage,
          allDigitalItemErrorRetry, allDigitalItemImage, allDigitalItemImageContainer,
          allDigitalItemImageCopy, allDigitalItemLoading, allDigitalItemPreviewContainer,
          allDigitalItemSelected, allDigitalItemTitle);
    }
    // Runs only after a break, and resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned; a view that inflate already attached stays attached to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
