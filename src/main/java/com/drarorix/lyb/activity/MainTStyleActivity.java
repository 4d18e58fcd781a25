/*
 * Leave-message screen variant that uses an EditTStyleView header and the T-style layout.
 */
package com.drarorix.lyb.activity;

import android.view.View;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LeaveMessageActivity;
import com.drarorix.lyb.widget.EditTStyleView;

import app.player.support.EditView2;

public class MainTStyleActivity extends LeaveMessageActivity {

    @Override
    public EditView2 createHeaderView() {
        EditTStyleView editTStyleView = new EditTStyleView(this);
        // The header receives this activity before LeaveMessageActivity registers it as the list
        // header and sets its edit callback.
        editTStyleView.setActivity(this);
        return editTStyleView;
    }

    @Override
    public boolean isCommitHidden() {
        // true keeps tv_commit away from the header and builds the adapter in hidden-commit mode,
        // so the header view handles submission itself.
        return true;
    }

    @Override
    public View getTitleView() {
        return findViewById(R.id.title_layout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lyb_activity_main_t_style;
    }
}
