package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alsanex.lipsync.R;

/**
 * This class holds references to the views in the item_my_digital_list.xml file.
 */
public final class ItemMyDigitalListBinding implements ViewBinding {
  /**
   * Root of item_my_digital_list. bind() casts the root view to ConstraintLayout, so a layout with
   * a different top element fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** Reference to the view with ID 'my_digital_item_container' in the layout. */
  @NonNull
  public final FrameLayout myDigitalItemContainer;

  /** Reference to the view with ID 'my_digital_item_create' in the layout. */
  @NonNull
  public final LinearLayout myDigitalItemCreate;

  /** Reference to the view with ID 'my_digital_item_error' in the layout. */
  @NonNull
  public final LinearLayout myDigitalItemError;

  /** Reference to the view with ID 'my_digital_item_error_message' in the layout. */
  @NonNull
  public final TextView myDigitalItemErrorMessage;

  /** Reference to the view with ID 'my_digital_item_error_retry' in the layout. */
  @NonNull
  public final TextView myDigitalItemErrorRetry;

  /** Reference to the view with ID 'my_digital_item_image' in the layout. */
  @NonNull
  public final ShapeableImageView myDigitalItemImage;

  /** Reference to the view with ID 'my_digital_item_loading' in the layout. */
  @NonNull
  public final LinearLayout myDigitalItemLoading;

  private ItemMyDigitalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout myDigitalItemContainer, @NonNull LinearLayout myDigitalItemCreate,
      @NonNull LinearLayout myDigitalItemError, @NonNull TextView myDigitalItemErrorMessage,
      @NonNull TextView myDigitalItemErrorRetry, @NonNull ShapeableImageView myDigitalItemImage,
      @NonNull LinearLayout myDigitalItemLoading) {
    this.rootView = rootView;
    this.myDigitalItemContainer = myDigitalItemContainer;
    this.myDigitalItemCreate = myDigitalItemCreate;
    this.myDigitalItemError = myDigitalItemError;
    this.myDigitalItemErrorMessage = myDigitalItemErrorMessage;
    this.myDigitalItemErrorRetry = myDigitalItemErrorRetry;
    this.myDigitalItemImage = myDigitalItemImage;
    this.myDigitalItemLoading = myDigitalItemLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDigitalListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_
    // attributes have no effect until a container assigns new ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDigitalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the item root rather than the parent. The
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_my_digital_list, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDigitalListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run in field order and the first absent ID ends the search. If several views are
    // missing, only the first one is named.
    missingId: {
      id = R.id.my_digital_item_container;
      FrameLayout myDigitalItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalItemContainer == null) {
        break missingId;
      }

      id = R.id.my_digital_item_create;
      LinearLayout myDigitalItemCreate = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalItemCreate == null) {
        break missingId;
      }

      id = R.id.my_digital_item_error;
      LinearLayout myDigitalItemError = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalItemError == null) {
        break missingId;
      }

      id = R.id.my_digital_item_error_message;
      TextView myDigitalItemErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalItemErrorMessage == null) {
        break missingId;
      }

      id = R.id.my_digital_item_error_retry;
      TextView myDigitalItemErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalItemErrorRetry == null) {
        break missingId;
      }

      id = R.id.my_digital_item_image;
      ShapeableImageView myDigitalItemImage = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalItemImage == null) {
        break missingId;
      }

      id = R.id.my_digital_item_loading;
      LinearLayout myDigitalItemLoading = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalItemLoading == null) {
        break missingId;
      }

      return new ItemMyDigitalListBinding((ConstraintLayout) rootView, myDigitalItemContainer,
          myDigitalItemCreate, myDigitalItemError, myDigitalItemErrorMessage,
          myDigitalItemErrorRetry, myDigitalItemImage, myDigitalItemLoading);
    }
    // Every break follows its own assignment to id, so id still holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
