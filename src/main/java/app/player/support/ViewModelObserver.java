package app.player.support;

import androidx.lifecycle.Observer;

import com.lanlelin.container.fragment.web.CysSimpleFragment;

/**
 * Watches a CysSimpleFragment's view-model data; the latest value is kept in value.
 */
public final class ViewModelObserver implements Observer<Object> {
    public final CysSimpleFragment fragment;
    public Object value;

    public ViewModelObserver(CysSimpleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        this.value = value;
    }
}
