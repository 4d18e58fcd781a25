package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * This class holds references to the views in the item_template_list.xml file.
 */
public final class ItemTemplateListBinding implements ViewBinding {
  /**
   * Root of item_template_list. bind() casts the root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** Reference to the view with ID 'template_item_button' in the layout. */
  @NonNull
  public final TextView templateItemButton;

  /** Reference to the view with ID 'template_item_image' in the layout. */
  @NonNull
  public final ShapeableImageView templateItemImage;

  /** Reference to the view with ID 'template_item_image_layout' in the layout. */
  @NonNull
  public final CardView templateItemImageLayout;

  /** Reference to the view with ID 'template_item_title' in the layout. */
  @NonNull
  public final TextView templateItemTitle;

  /**
   * Called only by bind(), which has confirmed all four children exist.
   */
  private ItemTemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateItemButton, @NonNull ShapeableImageView templateItemImage,
      @NonNull CardView templateItemImageLayout, @NonNull TextView templateItemTitle) {
    this.rootView = rootView;
    this.templateItemButton = templateItemButton;
    this.templateItemImage = templateItemImage;
    this.templateItemImageLayout = templateItemImageLayout;
    this.templateItemTitle = templateItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation. A null parent is only valid when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Children are checked in field order. The exception names the first ID that is absent, and
    // later ones are not searched.
    missingId: {
      id = R.id.template_item_button;
      TextView templateItemButton = ViewBindings.findChildViewById(rootView, id);
      if (templateItemButton == null) {
        break missingId;
      }

      id = R.id.template_item_image;
      // The found view must be a ShapeableImageView. A plain image view with this ID would throw
      // ClassCastException here.
      ShapeableImageView templateItemImage = ViewBindings.findChildViewById(rootView, id);
      if (templateItemImage == null) {
        break missingId;
      }

      id = R.id.template_item_image_layout;
      CardView templateItemImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateItemImageLayout == null) {
        break missingId;
      }

      id = R.id.template_item_title;
      TextView templateItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateItemTitle == null) {
        break missingId;
      }

      return new ItemTemplateListBinding((ConstraintLayout) rootView, templateItemButton,
          templateItemImage, templateItemImageLayout, templateItemTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
