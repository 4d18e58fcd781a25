/*
 * Base view holder for chat list rows: it holds a LybMultiViewBean, unwraps the LybChatMessage
 * inside it and passes that message to subclasses through renderMessage and onMessageClick. Rows
 * that are not available are collapsed instead of rendered.
 */
package com.drarorix.lyb.base.recyclerview;

import android.view.View;

import com.alsanex.lipsync.http.INoProguard;
import com.drarorix.lyb.chat.LybChatMessage;

public abstract class LybMessageViewHolder<T extends INoProguard> extends LybViewHolder<LybMultiViewBean> {

    public LybMessageViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final void onItemClick(View rootView, Object item) {
        LybMultiViewBean viewBean = (LybMultiViewBean) item;
        onMessageClick(viewBean.getInternal());
    }

    @Override
    public final void bindItem(Object item) {
        LybMultiViewBean data = (LybMultiViewBean) item;
        // Holders are recycled, so a null or unavailable bean hides the row with GONE, and a valid
        // bean must set VISIBLE again before rendering.
        if (data == null || !data.isAvailable()) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        renderMessage(data.getInternal());
    }


    public abstract void renderMessage(LybChatMessage data);

    public abstract void onMessageClick(LybChatMessage item);

}
