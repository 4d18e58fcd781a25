/*
 * Complaint form fragment that reads book and chapter ids and names from its arguments. It builds
 * a grid of fixed complaint tags inside a LybComplaintTagView and wires the back, input and commit
 * views to handlers. Tags are laid out in code: each label is measured, given one of the tag
 * view's three widths, and packed into horizontal rows that wrap when the next tag no longer fits.
 * Every tag view and its text are also registered with the tag view's TagHelper. updateCommitState
 * enables the commit button only when both the draft and the typed text are non-empty.
 */
package com.drarorix.lyb.complaint;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LybBaseFragment;
import com.drarorix.lyb.config.LybConfig;

import app.player.support.ActionClickListener;
import app.player.support.ErrorUtil;
import app.player.support.MultiCallbackHolder;
import app.player.support.ReportClickHandler;
import app.player.support.TagHelper;
import app.player.support.TextChangeWatcher;
import app.player.support.shared.feature.common.StatusBarUtil;

import java.util.ArrayList;

public class LybComplaintFragment extends LybBaseFragment {

    public String bookId; //书籍id
    public String bookName; //书籍名称
    public String chapterId;//章节id
    public String chapterName;//章节名称

    public LybComplaintTagView tagView;

    public String draft;
    public View backView;

    public TextView commitButton;//提交按钮
    public EditText inputEdit;//输入框
    public String inputText;//输入文字

    @Override
    public final void initArguments(Bundle arguments) {
        // Missing keys fall back to empty strings rather than null.
        bookId = arguments.getString("bookId", "");
        bookName = arguments.getString("bookName", "");
        chapterId = arguments.getString("chapterId", "");
        chapterName = arguments.getString("chapterName", "");
    }

    @Override
    public final int getLayoutResId() {
        // Large mode switches to a separate layout; initViews uses the tag view, input and commit
        // views from either layout without null checks, so both layouts must contain those ids.
        if (LybConfig.getConfig().isLargeMode()){
            return R.layout.lyb_fragment_complaint_large;
        }
        return R.layout.lyb_fragment_complaint;
    }

    @Override
    public final void initViews(View root) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatusBarUtil.setStatusBarDarkMode(activity, false);

            StatusBarUtil.adjustTitleView(root.findViewById(R.id.status_bar_view), activity);

            // 标签
            tagView = root.findViewById(R.id.lct_tag);
            FragmentActivity tagContext = getActivity();
            ArrayList list = new ArrayList();
            list.add("低俗色情");
            list.add("政治敏感");
            list.add("血腥暴力");
            list.add("抄袭侵权");
            list.add("侵害未成年人");
            list.add("错别字过多");
            list.add("章节缺失、乱序、重复");
            list.add("其他问题");

            if (tagContext != null && !list.isEmpty()) {
                tagView.removeAllViews();
                // tempW holds the summed widths of the tags already in the current row, margins
                // excluded; 0 means no row has been started yet.
                int rowW = tagView.rowWidth;
                int tempW = 0;
                LinearLayout rowLayout = null;
                for (int i = 0, size = list.size(); i < size; i++) {
                    String text = (String) list.get(i);

                    if (TextUtils.isEmpty(text)) {
                        continue;
                    }

                    // 根据字数设置不同宽
                    LinearLayout.LayoutParams params = null;
                    if (!TextUtils.isEmpty(text)) {
                        Paint paint = new Paint();
                        paint.setTextSize(tagView.textSize);
                        // The measured width includes padding on both sides and decides the width
                        // class. A tag wider than wideItemWidth takes a full row, one wider than
                        // narrowItemWidth takes the wide width, and anything else gets the narrow
                        // width.
                        float width = paint.measureText(text) + tagView.textPadding * 2;

                        if (width > tagView.wideItemWidth) {
                            params = new LinearLayout.LayoutParams(tagView.rowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        } else if (width > tagView.narrowItemWidth) {
                            params = new LinearLayout.LayoutParams(tagView.wideItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        } else {
                            params = new LinearLayout.LayoutParams(tagView.narrowItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    }

                    if (params != null) {
                        // 宽度不合适就添加到下一行
                        int newW;
                        // A tag joins the current row only if a row exists and the summed widths
                        // stay below rowW. With a 1080 px screen and a 30 px margin, the tag view
                        // gives narrow 320, wide 670 and row 1020. Three narrow tags sum to 960
                        // and share a row; a fourth would reach 1280, so it starts a new row.
                        if (tempW != 0 && (newW = tempW + params.width) < rowW) {
                            params.setMarginStart(tagView.margin);
                        } else {
                            newW = params.width;
                            rowLayout = new LinearLayout(tagContext);
                            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            // Only rows after the first get a top margin, so the first row sits
                            // flush with the top.
                            if (tagView.getChildCount() > 0) {
                                rowParams.topMargin = tagView.margin;
                            }
                            tagView.addView(rowLayout, rowParams);
                            params.setMarginStart(0);
                        }

                        // 文字
                        if (rowLayout != null) {
                            TextView textView = new TextView(tagContext);
                            textView.setText(text);
                            textView.setPadding(0, ErrorUtil.dpToPx(tagContext, 7f), 0, ErrorUtil.dpToPx(tagContext, 7.5f));
                            // textSize is a pixel dimension read from the view's attributes, so it
                            // is applied in px, not sp.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagView.textSize);
                            textView.setTextColor(ContextCompat.getColor(tagContext, R.color.lyb_color_black));
                            textView.setGravity(Gravity.CENTER);
                            // The tag is the index in the full label list, counting any skipped
                            // empty labels.
                            textView.setTag(i);
                            textView.setBackgroundResource(R.drawable.lyb_selector_complaint_bg);

                            TagHelper tagHelper = tagView.tagHelper;
                            // tagViews and tagTexts are appended in the same order, so one index
                            // finds both a view and its label.
                            tagHelper.tagViews.add(textView);
                            tagHelper.tagTexts.add(text);
                            textView.setOnClickListener(new ActionClickListener(tagHelper, 10));

                            rowLayout.addView(textView, params);
                        }
                        tempW = newW;
                    }
                }
                tagView.setVisibility(View.VISIBLE);
            } else {
                // The tag view is hidden when there is no activity context or the label list is
                // empty.
                tagView.setVisibility(View.GONE);
            }
            tagView.setOnItemClickListener(new MultiCallbackHolder(this, 19));
        }

        //返回
        backView = root.findViewById(R.id.back_view);
        if (backView != null) {
            backView.setOnClickListener(new ReportClickHandler(this, 0));
        }
        // 输入框
        draft = "";
        inputEdit = root.findViewById(R.id.edt_commit);
        inputEdit.addTextChangedListener(new TextChangeWatcher(this,2));

        // 提交按钮
        commitButton = root.findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(new ReportClickHandler(this, 1));
    }

    // 更新提交按钮状态
    public static void updateCommitState(LybComplaintFragment instance) {
        // Both values must be non-empty. draft is reset to "" in initViews, so the button stays
        // disabled until draft is given text, whatever the user types.
        boolean hasDraft = !TextUtils.isEmpty(instance.draft);
        // inputText is refreshed here as a side effect, falling back to "" when the input or its
        // text is missing.
        instance.inputText = instance.inputEdit != null && instance.inputEdit.getText() != null ? instance.inputEdit.getText().toString() : "";
        boolean hasText = !TextUtils.isEmpty(instance.inputText);

        if (instance.commitButton != null) {
            instance.commitButton.setEnabled(hasDraft && hasText);
        }
    }
}
