/*
 * Click listener that routes to the picker fragment, kind 0 to its close handler and any other
 * kind to its control handler, passing the clicked view along.
 */
package app.player.support;

import android.view.View;

import com.melvetro.login.main.widget.imagepicker.ui.LoginPickerFragment;

public final class PickerClickListener implements View.OnClickListener {
   public final int kind;
   public final LoginPickerFragment fragment;

   public PickerClickListener(LoginPickerFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.fragment.handleCloseClick(view);
            break;
         default:
            this.fragment.handleControlClick(view);
      }

   }
}
