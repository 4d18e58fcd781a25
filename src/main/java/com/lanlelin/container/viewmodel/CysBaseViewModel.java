/*
 * Base view model that gives every subclass one shared, raw-typed MutableLiveData for observers to
 * watch.
 */
package com.lanlelin.container.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 基础ViewModel
 *
 */
public abstract class CysBaseViewModel<T> extends ViewModel {

    public final MutableLiveData liveData = new MutableLiveData();

}
