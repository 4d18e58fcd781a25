/*
 * Binds the fragment_work_recycler layout, whose root is a RelativeLayout, to typed references for
 * its RecyclerView and ComposeView. inflate builds the layout and hands it to bind, which stops at
 * the first absent id.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;

public final class FragmentWorkRecyclerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView workDialogComposeView;

  @NonNull
  public final RecyclerView workRecyclerView;

  private FragmentWorkRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView workDialogComposeView, @NonNull RecyclerView workRecyclerView) {
    this.rootView = rootView;
    this.workDialogComposeView = workDialogComposeView;
    this.workRecyclerView = workRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the add happens below, so root, not parent, is what
    // gets bound.
    View root = inflater.inflate(R.layout.fragment_work_recycler, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The ComposeView is checked first, so if both ids are absent the message names
      // work_dialog_compose_view.
      id = R.id.work_dialog_compose_view;
      ComposeView workDialogComposeView = ViewBindings.findChildViewById(rootView, id);
      if (workDialogComposeView == null) {
        break missingId;
      }

      id = R.id.work_recyclerView;
      RecyclerView workRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when both
      // lookups succeeded.
      return new FragmentWorkRecyclerBinding((RelativeLayout) rootView, workDialogComposeView,
          workRecyclerView);
    }
    // This error path leaves in place any attachment to parent that inflate already made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
