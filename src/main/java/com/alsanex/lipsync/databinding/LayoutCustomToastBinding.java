/*
 * Wraps the toast layout's root LinearLayout and its one TextView child, either by inflating the
 * layout resource or by binding a view that already exists. Both inflate overloads end in bind,
 * which looks up the child and throws if it is missing.
 */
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
 * This class holds references to the views in the layout_custom_toast.xml file.
 */
public final class LayoutCustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Reference to the view with ID 'toast_tip' in the layout. */
  @NonNull
  public final TextView toastTip;

  private LayoutCustomToastBinding(@NonNull LinearLayout rootView, @NonNull TextView toastTip) {
    this.rootView = rootView;
    this.toastTip = toastTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching applies the parent's layout params, and the view
    // is then added only when requested; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToastBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id still naming the absent view, which the exception
    // message then reports.
    missingId: {
      id = R.id.toast_tip;
      TextView toastTip = ViewBindings.findChildViewById(rootView, id);
      if (toastTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LayoutCustomToastBinding((LinearLayout) rootView, toastTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
