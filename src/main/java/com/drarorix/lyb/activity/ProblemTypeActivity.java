/*
 * Shows six fixed feedback problem categories in a ListView on top of ImmersiveActivity's themed,
 * status-bar-aware layout. The adapter and the item click listener both receive the same list
 * instance, so a tapped position refers to the same label that was drawn. The back view uses
 * ActionClickListener with code 7.
 */
package com.drarorix.lyb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.ImmersiveActivity;

import app.player.support.ActionClickListener;
import app.player.support.shared.feature.common.ProblemTypeAdapter;
import app.player.support.shared.feature.common.ProblemTypeClickListener;

import java.util.ArrayList;

public class ProblemTypeActivity extends ImmersiveActivity {

    private ListView problemTypeList;
    public static String problemTypeTag;

    @Override
    public View getTitleView() {
        return findViewById(R.id.title_layout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lyb_activity_problem_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_back).setOnClickListener(new ActionClickListener(this, 7));

        // The labels are hard-coded and their order is the display order, from row 0 to row 5.
        ArrayList<String> problemListData = new ArrayList<String>();
        problemListData.add("城市定位错误");
        problemListData.add("软件闪退/停止运行/无响应");
        problemListData.add("建议新增功能");
        problemListData.add("实时天气数据不准");
        problemListData.add("预报天气与实际天气不匹配");
        problemListData.add("其它");
        problemTypeList = findViewById(R.id.lv_problem_type);

        ProblemTypeAdapter problemTypeAdapter = new ProblemTypeAdapter(this,problemListData);
        // The listener gets the list itself rather than a copy, so any change to problemListData
        // would be seen by both the listener and the adapter.
        problemTypeList.setOnItemClickListener(new ProblemTypeClickListener(this, problemListData));
        problemTypeList.setAdapter(problemTypeAdapter);
    }
}
