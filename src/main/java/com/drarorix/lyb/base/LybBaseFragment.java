/*
 * Base fragment for pages hosted by LybActivity. onCreate passes non-null arguments to
 * initArguments, and the final onCreateView inflates getLayoutResId and hands the root view to
 * initViews.
 */
package com.drarorix.lyb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LybBaseFragment extends Fragment
{

    public abstract int getLayoutResId();

    public void initArguments(final Bundle bundle) {
    }

    public void initViews(final View view) {
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (null != arguments) {
            this.initArguments(arguments);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(this.getLayoutResId(), container, false);
        this.initViews(view);
        return view;
    }
}
