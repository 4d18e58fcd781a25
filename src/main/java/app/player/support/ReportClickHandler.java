/*
 * Click listener for the complaint screen. Kind 0 closes the host activity, and any other kind
 * builds report text from the fragment's fields and submits it through FeedbackApi with a callback
 * bound to this handler.
 */
package app.player.support;

import android.os.Bundle;
import android.view.View;

import com.drarorix.lyb.complaint.LybComplaintFragment;

public final class ReportClickHandler implements View.OnClickListener {
    public final int kind;
    public final LybComplaintFragment report;

    public ReportClickHandler(LybComplaintFragment lybComplaintFragment, int kind) {
        this.kind = kind;
        this.report = lybComplaintFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LybComplaintFragment lybComplaintFragment = this.report;
                // A fragment that is not attached has no activity, so the click then does nothing.
                if (lybComplaintFragment.getActivity() != null) {
                    lybComplaintFragment.getActivity().finish();
                    return;
                }
                return;
            default:
                LybComplaintFragment fragment = this.report;
                String bookName = fragment.bookName;
                String bookId = fragment.bookId;
                String chapterName = fragment.chapterName;
                String chapterId = fragment.chapterId;
                String reason = fragment.draft;
                String inputText = fragment.inputText;
                // The message joins the book name and ID, the chapter name and ID, the draft
                // reason and the user's input under fixed bracketed labels; a null field appears
                // as the text null.
                StringBuilder builder = new StringBuilder("举报信息:《").append(bookName).append("》【BID:").append(bookId).append("】【章节：");
                builder.append(chapterName).append("】【CID:").append(chapterId).append("】【举报原因：");
                Bundle bundle = FeedbackApi.createArgs(builder.append(reason).append("】用户留言：").append(inputText).toString(), "errorReport", "", "", "");
                FeedbackApi.submitFeedback(fragment.getActivity(), bundle, new ReportCallback(this, 0));
                return;
        }
    }
}
