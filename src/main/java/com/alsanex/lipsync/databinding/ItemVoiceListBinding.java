package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;

/**
 * This class holds references to the views in the item_voice_list.xml file.
 */
public final class ItemVoiceListBinding implements ViewBinding {
  /**
   * Root of item_voice_list. The same instance is also stored as voiceItemLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** Reference to the view with ID 'voice_item_layout' in the layout. */
  @NonNull
  public final ConstraintLayout voiceItemLayout;

  /** Reference to the view with ID 'voice_item_name' in the layout. */
  @NonNull
  public final TextView voiceItemName;

  /** Reference to the view with ID 'voice_item_normal_background' in the layout. */
  @NonNull
  public final View voiceItemNormalBackground;

  /** Reference to the view with ID 'voice_item_selected_background' in the layout. */
  @NonNull
  public final View voiceItemSelectedBackground;

  /** Reference to the view with ID 'voice_item_selected_icon' in the layout. */
  @NonNull
  public final AppCompatImageView voiceItemSelectedIcon;

  /**
   * Called only from bind(). rootView and voiceItemLayout are always the same ConstraintLayout.
   */
  private ItemVoiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout voiceItemLayout, @NonNull TextView voiceItemName,
      @NonNull View voiceItemNormalBackground, @NonNull View voiceItemSelectedBackground,
      @NonNull AppCompatImageView voiceItemSelectedIcon) {
    this.rootView = rootView;
    this.voiceItemLayout = voiceItemLayout;
    this.voiceItemName = voiceItemName;
    this.voiceItemNormalBackground = voiceItemNormalBackground;
    this.voiceItemSelectedBackground = voiceItemSelectedBackground;
    this.voiceItemSelectedIcon = voiceItemSelectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind() receives the item root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // voice_item_layout is the root itself. findChildViewById searches only descendants, so the
      // root is cast directly and never looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any ID is checked.
      ConstraintLayout voiceItemLayout = (ConstraintLayout) rootView;

      // The first assignment to id happens here, so every break below leaves a valid ID for the
      // message.
      id = R.id.voice_item_name;
      TextView voiceItemName = ViewBindings.findChildViewById(rootView, id);
      if (voiceItemName == null) {
        break missingId;
      }

      id = R.id.voice_item_normal_background;
      View voiceItemNormalBackground = ViewBindings.findChildViewById(rootView, id);
      if (voiceItemNormalBackground == null) {
        break missingId;
      }

      id = R.id.voice_item_selected_background;
      View voiceItemSelectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (voiceItemSelectedBackground == null) {
        break missingId;
      }

      id = R.id.voice_item_selected_icon;
      AppCompatImageView voiceItemSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceItemSelectedIcon == null) {
        break missingId;
      }

      return new ItemVoiceListBinding((ConstraintLayout) rootView, voiceItemLayout, voiceItemName,
          voiceItemNormalBackground, voiceItemSelectedBackground, voiceItemSelectedIcon);
    }
    // Resolves the ID that failed into its resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
