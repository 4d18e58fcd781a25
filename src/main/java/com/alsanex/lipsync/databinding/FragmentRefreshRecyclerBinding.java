/*
 * Gives typed access to a layout whose top view is itself the refresh layout holding one
 * RecyclerView. Both inflate methods pass the inflated root to bind. bind takes the refresh layout
 * from the root by cast, looks up the recycler view by id, and throws a NullPointerException
 * naming that id if it is absent.
 */
package com.alsanex.lipsync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsanex.lipsync.R;
import com.alsanex.lipsync.ui.view.DirectionalSwipeRefreshLayout;

public final class FragmentRefreshRecyclerBinding implements ViewBinding {
  @NonNull
  private final DirectionalSwipeRefreshLayout rootView;

  /**
   * The same object as rootView, exposed under its own name because the root is the refresh
   * layout.
   */
  @NonNull
  public final DirectionalSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView refreshRecyclerView;

  private FragmentRefreshRecyclerBinding(@NonNull DirectionalSwipeRefreshLayout rootView,
      @NonNull DirectionalSwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView refreshRecyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.refreshRecyclerView = refreshRecyclerView;
  }

  @Override
  @NonNull
  public DirectionalSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the refresh layout itself; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_refresh_recycler, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshRecyclerBinding bind(@NonNull View rootView) {
    // The root view is itself the refresh layout.
    DirectionalSwipeRefreshLayout refreshLayout = (DirectionalSwipeRefreshLayout) rootView;

    // Holds the id under lookup so the error path can name it.
    int id;
    missingId: {
      // findChildViewById searches below the root, which is why the refresh layout is taken by
      // cast and only the recycler view is looked up.
      id = R.id.refresh_recyclerView;
      RecyclerView refreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      // rootView and refreshLayout are passed as the same object, so both fields refer to one
      // view.
      return new FragmentRefreshRecyclerBinding((DirectionalSwipeRefreshLayout) rootView,
          refreshLayout, refreshRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
