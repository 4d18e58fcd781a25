/*
 * Gives typed access to the one image view of the dialog test layout; both inflate methods build
 * the layout and pass its root to bind, which returns a binding only if that view is found and
 * otherwise throws a NullPointerException naming its id.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;

public final class DialogFragmentTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView testDigitalImg;

  /**
   * Private, so bind is the only source of instances.
   */
  private DialogFragmentTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView testDigitalImg) {
    this.rootView = rootView;
    this.testDigitalImg = testDigitalImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own top view; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_fragment_test, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The only lookup, so a failure always names test_digital_img.
      id = R.id.test_digital_img;
      AppCompatImageView testDigitalImg = ViewBindings.findChildViewById(rootView, id);
      if (testDigitalImg == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after the image view was found.
      return new DialogFragmentTestBinding((ConstraintLayout) rootView, testDigitalImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
