package app.player.support;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorix.feedback.R;

/**
 * One option of a BaseRadioView: its view and the value it stands for.
 */
public final class RadioItem {
    private final TextView view;
    private final String value;

    public RadioItem(TextView view, String value) {
        this.view = view;
        this.value = value;
    }

    public TextView getView() {
        return view;
    }

    public String getValue() {
        return value;
    }

    public void select() {
        mark(true);
    }

    public void deselect() {
        mark(false);
    }

    private void mark(boolean selected) {
        view.setSelected(selected);
        view.setTextColor(ContextCompat.getColor(view.getContext(),
                selected ? R.color.lyb_color_high_color : R.color.lyb_color_normal_color));
    }
}
