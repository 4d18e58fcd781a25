/*
 * Binds the select-digital layout, a LinearLayout root holding a done layout, a MagicIndicator, a
 * title TextView and a ViewPager2. inflate loads the layout and passes its root to bind. bind
 * looks up the four children one by one and builds the binding only when all are present. The
 * constructor is private, so these static methods are the only way to obtain an instance.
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
import androidx.viewpager2.widget.ViewPager2;

import com.alsanex.lipsync.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSelectDigitalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout selectDigitalDoneLayout;

  @NonNull
  public final MagicIndicator selectDigitalIndicator;

  @NonNull
  public final TextView selectDigitalTitle;

  @NonNull
  public final ViewPager2 selectDigitalViewPager;

  private FragmentSelectDigitalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectDigitalDoneLayout,
      @NonNull MagicIndicator selectDigitalIndicator, @NonNull TextView selectDigitalTitle,
      @NonNull ViewPager2 selectDigitalViewPager) {
    this.rootView = rootView;
    this.selectDigitalDoneLayout = selectDigitalDoneLayout;
    this.selectDigitalIndicator = selectDigitalIndicator;
    this.selectDigitalTitle = selectDigitalTitle;
    this.selectDigitalViewPager = selectDigitalViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view detached; use the three-argument form to place it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, because inflate with true would return the
    // parent rather than the layout root; the addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDigitalBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing the exception names the
      // first one checked, for example the indicator's ID if both the indicator and the title are
      // absent.
      id = R.id.select_digital_done_layout;
      LinearLayout selectDigitalDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDigitalDoneLayout == null) {
        break missingId;
      }

      id = R.id.select_digital_indicator;
      MagicIndicator selectDigitalIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectDigitalIndicator == null) {
        break missingId;
      }

      id = R.id.select_digital_title;
      TextView selectDigitalTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectDigitalTitle == null) {
        break missingId;
      }

      id = R.id.select_digital_viewPager;
      ViewPager2 selectDigitalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (selectDigitalViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentSelectDigitalBinding((LinearLayout) rootView, selectDigitalDoneLayout,
          selectDigitalIndicator, selectDigitalTitle, selectDigitalViewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, ending for instance
    // in id/select_digital_viewPager, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
