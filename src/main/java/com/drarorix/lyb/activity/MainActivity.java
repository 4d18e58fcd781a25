/*
 * Concrete leave-message screen that puts an EditView at the head of the message list and uses
 * lyb_activity_main, whose title_layout is the view the base class adjusts for the status bar.
 */
package com.drarorix.lyb.activity;

import android.view.View;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LeaveMessageActivity;
import com.drarorix.lyb.widget.EditView;

import app.player.support.EditView2;

public class MainActivity extends LeaveMessageActivity {
    @Override
    public EditView2 createHeaderView() {
        return new EditView(this);
    }

    @Override
    public boolean isCommitHidden() {
        return false;
    }

    @Override
    public View getTitleView() {
        return findViewById(R.id.title_layout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lyb_activity_main;
    }

}
