/*
 * Inflates the digital-list layout and binds seven views by id under a RelativeLayout root. Both
 * inflate overloads end in bind, and bind alone builds an instance. It resolves the views in
 * order, stops at the first missing one and throws its resource name. Otherwise it hands all seven
 * to the private constructor.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;

public final class ActivityDigitalRecyclerBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView myDigitalBack;

  @NonNull
  public final LinearLayout myDigitalDeleteLayout;

  @NonNull
  public final TextView myDigitalDeleteText;

  @NonNull
  public final ComposeView myDigitalDialogComposeView;

  @NonNull
  public final TextView myDigitalManager;

  @NonNull
  public final RecyclerView myDigitalRecyclerView;

  @NonNull
  public final RelativeLayout myDigitalTop;

  /**
   * Private, so instances exist only after bind has confirmed all seven views are present.
   */
  private ActivityDigitalRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView myDigitalBack, @NonNull LinearLayout myDigitalDeleteLayout,
      @NonNull TextView myDigitalDeleteText, @NonNull ComposeView myDigitalDialogComposeView,
      @NonNull TextView myDigitalManager, @NonNull RecyclerView myDigitalRecyclerView,
      @NonNull RelativeLayout myDigitalTop) {
    this.rootView = rootView;
    this.myDigitalBack = myDigitalBack;
    this.myDigitalDeleteLayout = myDigitalDeleteLayout;
    this.myDigitalDeleteText = myDigitalDeleteText;
    this.myDigitalDialogComposeView = myDigitalDialogComposeView;
    this.myDigitalManager = myDigitalManager;
    this.myDigitalRecyclerView = myDigitalRecyclerView;
    this.myDigitalTop = myDigitalTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root suitable layout params without attaching it here.
    View root = inflater.inflate(R.layout.activity_digital_recycler, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. A null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // If back resolves but delete_layout is missing, the break leaves id at
    // my_digital_delete_layout. That is the id reported even if more views are missing.
    missingId: {
      id = R.id.my_digital_back;
      AppCompatImageView myDigitalBack = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalBack == null) {
        break missingId;
      }

      id = R.id.my_digital_delete_layout;
      LinearLayout myDigitalDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalDeleteLayout == null) {
        break missingId;
      }

      id = R.id.my_digital_delete_text;
      TextView myDigitalDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalDeleteText == null) {
        break missingId;
      }

      id = R.id.my_digital_dialog_compose_view;
      ComposeView myDigitalDialogComposeView = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalDialogComposeView == null) {
        break missingId;
      }

      id = R.id.my_digital_manager;
      TextView myDigitalManager = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalManager == null) {
        break missingId;
      }

      id = R.id.my_digital_recyclerView;
      // A view found under this id that is not a RecyclerView throws ClassCastException on
      // assignment.
      RecyclerView myDigitalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalRecyclerView == null) {
        break missingId;
      }

      id = R.id.my_digital_top;
      RelativeLayout myDigitalTop = ViewBindings.findChildViewById(rootView, id);
      if (myDigitalTop == null) {
        break missingId;
      }

      // Cast after all seven lookups pass. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityDigitalRecyclerBinding((RelativeLayout) rootView, myDigitalBack,
          myDigitalDeleteLayout, myDigitalDeleteText, myDigitalDialogComposeView, myDigitalManager,
          myDigitalRecyclerView, myDigitalTop);
    }
    // Converts the first failing id to its full resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
