package app.player.support;

import android.view.View;

import java.util.ArrayList;

/**
 * The tags of an LybComplaintTagView: views and texts share one index; selectedIndex is the tag
 * picked last (-1 before any), and clickCallback hands the pick on to the screen.
 */
public final class TagHelper {
    public final ArrayList<View> tagViews = new ArrayList<>();
    public final ArrayList<String> tagTexts = new ArrayList<>();
    public MultiCallbackHolder clickCallback;
    public int selectedIndex = -1;
}
