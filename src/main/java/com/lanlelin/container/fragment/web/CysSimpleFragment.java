/*
 * Title-bar fragment that also creates a ViewModel and observes its liveData. The class comes from
 * getViewModelClass and is built by NewInstanceFactory, so it needs a public no-argument
 * constructor. It must also be a CysBaseViewModel, or the cast fails. The ViewModel is scoped to
 * this fragment, and the observer follows the fragment's lifecycle.
 */
package com.lanlelin.container.fragment.web;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanlelin.container.fragment.CysSimpleTitleFragment;
import com.lanlelin.container.viewmodel.CysBaseViewModel;

import app.player.support.ViewModelObserver;

/**
 * 简单的ViewModel使用
 *
 * @param <T> viewModel
 */
public abstract class CysSimpleFragment<T> extends CysSimpleTitleFragment {

    @Override
    public final void onInitializeView(View contentView) {
        super.onInitializeView(contentView);
        CysBaseViewModel viewModel = (CysBaseViewModel) new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(getViewModelClass());
        viewModel.liveData.observe(this, new ViewModelObserver(this));
    }

    public abstract Class getViewModelClass();
}
