/*
 * Gives typed access to the four required children of the activity_subtitles_library layout, whose
 * root is a LinearLayout: a back image, a MagicIndicator, a RelativeLayout and a ViewPager2.
 * inflate builds the tree and calls bind, which resolves the ids in order. It throws a
 * NullPointerException naming the first unresolved id, or else builds the instance through the
 * private constructor.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alsanex.lipsync.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySubtitlesLibraryBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a LinearLayout, so getRoot returns
   * that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView subtitlesLibraryBack;

  @NonNull
  public final MagicIndicator subtitlesLibraryIndicator;

  @NonNull
  public final RelativeLayout subtitlesLibraryTop;

  @NonNull
  public final ViewPager2 subtitlesLibraryViewPager;

  private ActivitySubtitlesLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView subtitlesLibraryBack,
      @NonNull MagicIndicator subtitlesLibraryIndicator,
      @NonNull RelativeLayout subtitlesLibraryTop,
      @NonNull ViewPager2 subtitlesLibraryViewPager) {
    this.rootView = rootView;
    this.subtitlesLibraryBack = subtitlesLibraryBack;
    this.subtitlesLibraryIndicator = subtitlesLibraryIndicator;
    this.subtitlesLibraryTop = subtitlesLibraryTop;
    this.subtitlesLibraryViewPager = subtitlesLibraryViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubtitlesLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubtitlesLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root rather than parent; a true
    // attachToParent needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.activity_subtitles_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubtitlesLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A miss breaks out with id holding that view's id; for example, if subtitles_library_top and
    // subtitles_library_viewPager are both absent, the earlier subtitles_library_top is the one
    // reported.
    missingId: {
      id = R.id.subtitles_library_back;
      AppCompatImageView subtitlesLibraryBack = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesLibraryBack == null) {
        break missingId;
      }

      id = R.id.subtitles_library_indicator;
      MagicIndicator subtitlesLibraryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesLibraryIndicator == null) {
        break missingId;
      }

      id = R.id.subtitles_library_top;
      RelativeLayout subtitlesLibraryTop = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesLibraryTop == null) {
        break missingId;
      }

      id = R.id.subtitles_library_viewPager;
      ViewPager2 subtitlesLibraryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesLibraryViewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // though every child was found.
      return new ActivitySubtitlesLibraryBinding((LinearLayout) rootView, subtitlesLibraryBack,
          subtitlesLibraryIndicator, subtitlesLibraryTop, subtitlesLibraryViewPager);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
