/*
 * Declares list-adapter callbacks for the item count, creating a holder from a View, binding
 * names, and binding one message entity at a position.
 */
package app.player.support;

import android.view.View;

import com.drarorix.lyb.entity.LeaveMessageEntity;

public interface LeaveMessageAdapter {
     int getCount();

     EmptyHolder3 createViewHolder(View view);

     void bindNames(String[] names);

     void bindItem(EmptyHolder3 holder, LeaveMessageEntity entity, int position);
}
