package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;
import com.alsanex.lipsync.ui.view.BallSpinFadeLoader;

/**
 * This class holds references to the views in the view_list_error.xml file.
 */
public final class ViewListErrorBinding implements ViewBinding {
  /**
   * Root of view_list_error. bind() requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** Reference to the view with ID 'loading_progress_bar' in the layout. */
  @NonNull
  public final BallSpinFadeLoader loadingProgressBar;

  /** Reference to the view with ID 'result_description' in the layout. */
  @NonNull
  public final TextView resultDescription;

  /** Reference to the view with ID 'result_image' in the layout. */
  @NonNull
  public final AppCompatImageView resultImage;

  /** Reference to the view with ID 'result_layout' in the layout. */
  @NonNull
  public final LinearLayout resultLayout;

  /** Reference to the view with ID 'result_text' in the layout. */
  @NonNull
  public final TextView resultText;

  /** Reference to the view with ID 'retry_button' in the layout. */
  @NonNull
  public final TextView retryButton;

  /**
   * Instances come only from bind(), after all six children have been found.
   */
  private ViewListErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BallSpinFadeLoader loadingProgressBar, @NonNull TextView resultDescription,
      @NonNull AppCompatImageView resultImage, @NonNull LinearLayout resultLayout,
      @NonNull TextView resultText, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.resultDescription = resultDescription;
    this.resultImage = resultImage;
    this.resultLayout = resultLayout;
    this.resultText = resultText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is this layout's root. addView
    // below does the attaching when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_list_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Each lookup sets id before testing the result. On a break, id names the first view that is
    // absent, and the remaining views are not searched.
    missingId: {
      id = R.id.loading_progress_bar;
      // The view with this ID must be a BallSpinFadeLoader. Another type fails with
      // ClassCastException on assignment, not with the missing-view exception.
      BallSpinFadeLoader loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.result_description;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      id = R.id.result_image;
      AppCompatImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      // retry_button is typed as TextView, so any TextView subclass with this ID is accepted.
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new ViewListErrorBinding((ConstraintLayout) rootView, loadingProgressBar,
          resultDescription, resultImage, resultLayout, resultText, retryButton);
    }
    // Only the first missing ID is reported, even if later ones would also be absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
