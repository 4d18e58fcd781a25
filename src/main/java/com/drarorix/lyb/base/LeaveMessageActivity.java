/*
 * Base screen that lists earlier feedback messages under an editable header and submits new
 * feedback. onCreate builds the adapter over messageList and reads an optional memo. initViews
 * then attaches the subclass header, and loadMessages asks FeedbackApi for page pageIndex. Results
 * arrive through static entry points that take the activity as an argument. The loading flag stops
 * a second list request until setLoading clears it. The header requests image picking and
 * submission through EditCallback, and picked images return through onActivityResult.
 */
package com.drarorix.lyb.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.drarorix.feedback.R;
import com.drarorix.lyb.activity.SelectImageActivity;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.LeaveMessageEntity;
import com.drarorix.lyb.entity.LeaveMessageListEntity;

import app.player.support.ActionClickListener;
import app.player.support.EditCallback;
import app.player.support.EditView2;
import app.player.support.ErrorUtil;
import app.player.support.FeedbackApi;
import app.player.support.ItemListHolder;
import app.player.support.shared.feature.common.LeaveMessageAdapter;
import app.player.support.shared.feature.common.LeaveMessageScrollListener;
import app.player.support.ReportCallback;
import app.player.support.shared.feature.common.SubmitFeedbackCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 展示留言的列表
 */
public abstract class LeaveMessageActivity extends ImmersiveActivity implements EditCallback {
    /**
     * The same list is given to messageAdapter. appendMessages grows it and handleCommitSuccess
     * empties it.
     */
    protected List<LeaveMessageEntity> messageList;
    /**
     * The page sent to fetchList. It is 0 on create and after a commit, and then takes the index
     * from each non-empty response.
     */
    protected int pageIndex;
    /**
     * Taken from the params_memo extra and attached to every submission as params_key_memo.
     */
    protected String memo;
    protected LeaveMessageAdapter messageAdapter;
    private EditView2 headerView;
    private boolean loading = false;

    /**
     * true -> 不使用页面的提交按钮，由具体的EditView来实现其对应的提交按钮处理逻辑
     */
    public abstract boolean isCommitHidden();

    public abstract EditView2 createHeaderView();

    /**
     * Returns the value it stored, so a caller can use it inline.
     */
    public static boolean setLoading(final LeaveMessageActivity leaveMessageActivity, final boolean loading) {
        leaveMessageActivity.loading = loading;
        return loading;
    }

    /**
     * A call while a request is pending is dropped. Only setLoading re-enables loading.
     */
    public void loadMessages() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        FeedbackApi.fetchList(this, this.pageIndex, new ReportCallback(this, 2));
    }

    private void initViews() {
        final View viewById = this.findViewById(R.id.tv_back);
        if (null != viewById) {
            viewById.setOnClickListener(new ActionClickListener(this, 8));
        }
        ListView listView = (ListView) this.findViewById(R.id.lv_leave_message);
        (this.headerView = this.createHeaderView()).setEditCallback(this);
        // The header is added before setAdapter. On older Android versions, addHeaderView after
        // setAdapter throws.
        listView.addHeaderView((View) this.headerView);
        listView.setAdapter(this.messageAdapter);
        // tv_commit is given to the header only when the page's own commit button is in use.
        if (!this.isCommitHidden()) {
            final TextView textView = (TextView)this.findViewById(R.id.tv_commit);
            this.headerView.setCommitView(textView);
        }
        listView.setOnScrollListener(new LeaveMessageScrollListener(this));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101 matches openImageSelector's request code.
        if (resultCode == RESULT_OK && requestCode == 101) {
            // A RESULT_OK with no data adds no images.
            if (null != intent) {
                final ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("select_image_result");
                this.headerView.addImages(parcelableArrayListExtra);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The list and adapter must exist before initViews, which hands the adapter to the
        // ListView. The first load runs last.
        super.onCreate(savedInstanceState);
        this.pageIndex = 0;
        this.messageList = new ArrayList<>();
        this.messageAdapter = new LeaveMessageAdapter(this, this.messageList, this.isCommitHidden());
        final Intent intent = this.getIntent();
        if (null != intent) {
            this.memo = intent.getStringExtra("params_memo");
        }
        this.initViews();
        this.loadMessages();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan ends in one of three outcomes. It gives 0 when nothing was denied, including
        // when both arrays are empty. It gives 1 when a denied permission needs no rationale. It
        // gives -1 when a denied permission should show a rationale, or when the arrays are null
        // or differ in length. For example, grants of [GRANTED, DENIED] with a rationale due on
        // the second give -1, and nothing happens.
        if (requestCode == 100) {

            int grantResult = -1;
            if (null != permissions && null != grantResults && permissions.length == grantResults.length) {
                final int length = grantResults.length;
                int i = 0;
                grantResult = 0;
                while (i < length) {
                    // Only the first denial decides the result.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            grantResult = 1;
                            break;
                        }
                        grantResult = -1;
                        break;
                    }
                    else {
                        ++i;
                    }
                }
            }

            // Full permission releases the header's image view, and 1 shows the
            // no-storage-permission toast.
            if (grantResult == 0) {
                this.headerView.releaseImageView();
            }
            else if (grantResult == 1) {
                ErrorUtil.showToast(this, R.string.lyb_no_storage_permission_tip);
            }
        }
    }

    public static void onMessagesLoaded(final LeaveMessageActivity leaveMessageActivity, final LeaveMessageListEntity messageListEntity) {
        leaveMessageActivity.appendMessages(messageListEntity);
    }

    public static EditView2 getHeaderView(final LeaveMessageActivity leaveMessageActivity) {
        return leaveMessageActivity.headerView;
    }

    public static void onCommitSuccess(final LeaveMessageActivity leaveMessageActivity, final String s, final String keyWordsForProblemType) {
        leaveMessageActivity.handleCommitSuccess(s, keyWordsForProblemType);
    }

    public static void reportCommitError(final LeaveMessageActivity leaveMessageActivity, final String s) {
        leaveMessageActivity.showCommitError(s);
    }

    private void appendMessages(final LeaveMessageListEntity messageListEntity) {
        // Null, invalid or empty pages return before pageIndex changes. A page with items appends
        // them and moves pageIndex to the response index, for example 3, which the next load then
        // requests.
        if (null == messageListEntity || !messageListEntity.isValid()) {
            return;
        }
        if (null == messageListEntity.getLeaveMessageList() || messageListEntity.getLeaveMessageList().size() <= 0) {
            return;
        }
        this.messageList.addAll(messageListEntity.getLeaveMessageList());
        this.pageIndex = messageListEntity.getIndex();
        if (null != this.messageAdapter) {
            if (null != this.messageList) {
                this.messageAdapter.messages = this.messageList;
            }
            this.messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openImageSelector(final ItemListHolder itemListHolder) {
        // Opens the picker in multi-select mode with a limit of 4. The header's current items are
        // passed as the pre-selection, under the literal keys SelectImageActivity reads. Request
        // code 101 is the one onActivityResult checks. A null holder does nothing.
        if (null == itemListHolder) {
            return;
        }
        final Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("select_image_max_count", 4);
        if (null != itemListHolder.items) {
            intent.putExtra("select_image_def_select", itemListHolder.items);
        }
        intent.putExtra("select_image_mode", 1);
        this.startActivityForResult(intent, 101);
    }

    @Override
    public void submit(final Bundle bundle) {
        if (null == bundle) {
            return;
        }
        // The memo is written into the caller's bundle, so SubmitFeedbackCallback receives it too.
        if (null != this.memo) {
            bundle.putString("params_key_memo", this.memo);
        }
        this.headerView.setCommitting(false);
        FeedbackApi.submitFeedback(this, bundle, new SubmitFeedbackCallback(this, bundle));
    }

    private void handleCommitSuccess(final String s, final String s2) {
        // Clears the form and the list and restarts from page 0. If a list request is still
        // pending, loadMessages returns at once and nothing is refetched.
        this.headerView.reset();
        if (null != this.messageList) {
            this.messageList.clear();
        }
        this.pageIndex = 0;
        this.loadMessages();
        ErrorUtil.showToast(this, "提交留言成功！");
        // With no text, or an empty keyword map, nothing is matched.
        if (TextUtils.isEmpty(s2)) {
            Collections.emptyList();
            return;
        }
        final Map<String, String[]> keywordMap = LybConfig.getConfig().getKeywordMap();
        if (null == keywordMap || keywordMap.isEmpty()) {
            Collections.emptyList();
            return;
        }
        final ArrayList<String> list = new ArrayList<>();
        // A key is added once when it is non-empty and any of its non-empty words occurs in s2.
        // For example, the map {A:[x,y], B:[z]} with s2 "wxq" gives [A].
        for (final Map.Entry<String, String[]> entry : keywordMap.entrySet()) {
            final String msgKey = entry.getKey();
            final String[] value = entry.getValue();
            if (TextUtils.isEmpty(msgKey) || null == value || value.length == 0) {
                continue;
            }
            final int length = value.length;
            int j = 0;
            while (j < length) {
                if (!TextUtils.isEmpty(value[j]) && s2.contains(value[j])) {
                    list.add(msgKey);
                    break;
                }
                ++j;
            }
        }
    }

    private void showCommitError(final String s) {
        // Falls back to lyb_commit_fail_tip when the error text is null or empty.
        ErrorUtil.showToast(this, TextUtils.isEmpty(s) ? this.getString(R.string.lyb_commit_fail_tip) : s);
    }
}
