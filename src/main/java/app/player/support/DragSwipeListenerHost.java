package app.player.support;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import androidx.annotation.Nullable;

/**
 * Either listener may be passed as null, as annotated.
 */
public interface DragSwipeListenerHost {
    void setOnItemDragListener(@Nullable OnItemDragListener listener);

    void setOnItemSwipeListener(@Nullable OnItemSwipeListener listener);
}
