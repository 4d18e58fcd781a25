package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;

/**
 * This class holds references to the views in the item_subtitles_list.xml file.
 */
public final class ItemSubtitlesListBinding implements ViewBinding {
  /**
   * Root of item_subtitles_list. It is also exposed as voiceItemLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /** Reference to the view with ID 'subtitles_item_separator' in the layout. */
  @NonNull
  public final View subtitlesItemSeparator;

  /** Reference to the view with ID 'subtitles_item_title' in the layout. */
  @NonNull
  public final TextView subtitlesItemTitle;

  /** Reference to the view with ID 'voice_item_layout' in the layout. */
  @NonNull
  public final LinearLayout voiceItemLayout;

  /**
   * Both rootView and voiceItemLayout receive the same LinearLayout instance.
   */
  private ItemSubtitlesListBinding(@NonNull LinearLayout rootView,
      @NonNull View subtitlesItemSeparator, @NonNull TextView subtitlesItemTitle,
      @NonNull LinearLayout voiceItemLayout) {
    this.rootView = rootView;
    this.subtitlesItemSeparator = subtitlesItemSeparator;
    this.subtitlesItemTitle = subtitlesItemTitle;
    this.voiceItemLayout = voiceItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubtitlesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubtitlesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is not attached during inflation, so the returned root is the item's own
    // LinearLayout even when a parent is given.
    View root = inflater.inflate(R.layout.item_subtitles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubtitlesListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.subtitles_item_separator;
      View subtitlesItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesItemSeparator == null) {
        break missingId;
      }

      id = R.id.subtitles_item_title;
      TextView subtitlesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesItemTitle == null) {
        break missingId;
      }

      // The root itself carries voice_item_layout. findChildViewById searches only descendants, so
      // the view is taken from rootView with no lookup and needs no missing check.
      LinearLayout voiceItemLayout = (LinearLayout) rootView;

      return new ItemSubtitlesListBinding((LinearLayout) rootView, subtitlesItemSeparator,
          subtitlesItemTitle, voiceItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
