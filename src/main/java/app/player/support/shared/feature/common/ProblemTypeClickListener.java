package app.player.support.shared.feature.common;

import android.view.View;
import android.widget.AdapterView;

import com.drarorix.lyb.activity.ProblemTypeActivity;

import java.util.List;

/**
 * Picking a type stores it in ProblemTypeActivity.problemTypeTag (the form reads it on resume) and
 * closes the list.
 */
public final class ProblemTypeClickListener implements AdapterView.OnItemClickListener {
    public final ProblemTypeActivity activity;
    public final List<String> types;

    public ProblemTypeClickListener(ProblemTypeActivity activity, List<String> types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProblemTypeActivity.problemTypeTag = types.get(position);
        activity.finish();
    }
}
