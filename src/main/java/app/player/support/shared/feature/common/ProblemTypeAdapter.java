package app.player.support.shared.feature.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One line per problem type.
 */
public final class ProblemTypeAdapter extends ArrayAdapter<String> {
    public ProblemTypeAdapter(Context context, List<String> types) {
        super(context, android.R.layout.simple_list_item_1, types);
    }
}
