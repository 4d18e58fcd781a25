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

/**
 * This class holds references to the views in the item_my_work_list.xml file.
 */
public final class ItemMyWorkListBinding implements ViewBinding {
  /**
   * Root of item_my_work_list. bind() requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** Reference to the view with ID 'work_item_checkbox' in the layout. */
  @NonNull
  public final CheckBox workItemCheckbox;

  /** Reference to the view with ID 'work_item_error_container' in the layout. */
  @NonNull
  public final LinearLayout workItemErrorContainer;

  /** Reference to the view with ID 'work_item_error_text' in the layout. */
  @NonNull
  public final TextView workItemErrorText;

  /** Reference to the view with ID 'work_item_image' in the layout. */
  @NonNull
  public final ShapeableImageView workItemImage;

  /** Reference to the view with ID 'work_item_image_container' in the layout. */
  @NonNull
  public final CardView workItemImageContainer;

  /** Reference to the view with ID 'work_item_loading_container' in the layout. */
  @NonNull
  public final LinearLayout workItemLoadingContainer;

  /** Reference to the view with ID 'work_item_title' in the layout. */
  @NonNull
  public final TextView workItemTitle;

  /**
   * Reached only through bind(), after all seven children have been located.
   */
  private ItemMyWorkListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox workItemCheckbox, @NonNull LinearLayout workItemErrorContainer,
      @NonNull TextView workItemErrorText, @NonNull ShapeableImageView workItemImage,
      @NonNull CardView workItemImageContainer, @NonNull LinearLayout workItemLoadingContainer,
      @NonNull TextView workItemTitle) {
    this.rootView = rootView;
    this.workItemCheckbox = workItemCheckbox;
    this.workItemErrorContainer = workItemErrorContainer;
    this.workItemErrorText = workItemErrorText;
    this.workItemImage = workItemImage;
    this.workItemImageContainer = workItemImageContainer;
    this.workItemLoadingContainer = workItemLoadingContainer;
    this.workItemTitle = workItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below so that the return value is always the inflated root.
    // Passing the parent still lets its layout params apply to the root.
    View root = inflater.inflate(R.layout.item_my_work_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWorkListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // The labelled block lets any failed lookup jump to one shared error path. A successful pass
    // returns from inside the block.
    missingId: {
      id = R.id.work_item_checkbox;
      // findChildViewById returns an unchecked generic type. A view with this ID but of another
      // class fails with ClassCastException on assignment.
      CheckBox workItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (workItemCheckbox == null) {
        break missingId;
      }

      id = R.id.work_item_error_container;
      LinearLayout workItemErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (workItemErrorContainer == null) {
        break missingId;
      }

      id = R.id.work_item_error_text;
      TextView workItemErrorText = ViewBindings.findChildViewById(rootView, id);
      if (workItemErrorText == null) {
        break missingId;
      }

      id = R.id.work_item_image;
      ShapeableImageView workItemImage = ViewBindings.findChildViewById(rootView, id);
      if (workItemImage == null) {
        break missingId;
      }

      id = R.id.work_item_image_container;
      CardView workItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (workItemImageContainer == null) {
        break missingId;
      }

      id = R.id.work_item_loading_container;
      LinearLayout workItemLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (workItemLoadingContainer == null) {
        break missingId;
      }

      id = R.id.work_item_title;
      TextView workItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (workItemTitle == null) {
        break missingId;
      }

      return new ItemMyWorkListBinding((ConstraintLayout) rootView, workItemCheckbox,
          workItemErrorContainer, workItemErrorText, workItemImage, workItemImageContainer,
          workItemLoadingContainer, workItemTitle);
    }
    // id is the ID that was last assigned before the break, which is the one that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
