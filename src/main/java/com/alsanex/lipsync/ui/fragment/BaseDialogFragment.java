/*
 * Shows a dialog fragment as a full-width sheet anchored to the bottom, with a transparent
 * background, a set dim level and either a fixed or a wrap-content height. The constructor values
 * are applied in onViewCreated, once the dialog's window exists. show first sets DialogFragment's
 * own dismissed and shown flags by reflection. It then adds the fragment through a transaction
 * committed with state loss allowed, so it can run after state is saved. It does nothing when the
 * fragment is already added.
 */
package com.alsanex.lipsync.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alsanex.lipsync.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.reflect.Field;

@StabilityInferred(parameters = 0)
public class BaseDialogFragment extends DialogFragment {
    /**
     * Window dim from 0 to 1, 0.5 by default.
     */
    private final float dimAmount;
    /**
     * 0 means wrap content; any other value is the window height in pixels.
     */
    private final int windowHeight;
    
    public BaseDialogFragment(final float dimAmount, final int windowHeight) {
        super();
        this.dimAmount = dimAmount;
        this.windowHeight = windowHeight;
    }
    
    public BaseDialogFragment(float dimAmount, int windowHeight, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of mask restores the 0.5 dim and bit 2 the 0 height.
        this((mask & 1) != 0 ? 0.5f : dimAmount, (mask & 2) != 0 ? 0 : windowHeight);
    }
    
    public BaseDialogFragment() {
        // Mask 3 sets both bits: 0.5 dim and wrap-content height.
        this(0.0f, 0, 3, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window mWindow;
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                mWindow = dialog.getWindow();
            } else {
                mWindow = null;
            }
            // With no window, as when no dialog has been created, no styling is applied.
            if (mWindow == null) {
                return;
            }
            Window window = mWindow;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Clearing the decor padding and background lets the content span the full screen
            // width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().gravity = Gravity.BOTTOM;
            window.getAttributes().dimAmount = this.dimAmount;
            window.getAttributes().windowAnimations = R.style.BaseDialogFragmentStyle;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.windowHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : this.windowHeight);
        }
    }
    
    @Override
    public void show(final FragmentManager manager, final String tag) {
        if (!isAdded()) {
            try {
                // super.show is bypassed here, so the flags it would set are written directly
                // before the manual commit.
                Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
                mDismissed.setAccessible(true);
                mDismissed.set(this, false);
                Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
                mShownByMe.setAccessible(true);
                mShownByMe.set(this, true);
            } catch (Exception e) {
                // If a field cannot be found or set, the standard show is used instead.
                super.show(manager, tag);
                return;
            } catch (Throwable e) {
                // Any other throwable still adds the fragment before it is rethrown.
                FragmentTransaction missingStateTransaction = manager.beginTransaction();
                missingStateTransaction.add(this, tag);
                missingStateTransaction.commitAllowingStateLoss();
                throw e;
            }
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but the add can
            // then be lost if the state is restored.
            FragmentTransaction missingStateTransaction = manager.beginTransaction();
            missingStateTransaction.add(this, tag);
            missingStateTransaction.commitAllowingStateLoss();
        }
    }
}
