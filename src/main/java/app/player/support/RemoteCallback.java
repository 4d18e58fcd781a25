/*
 * IInterface callback that delivers either a status key with a Bundle, or a fixed set of primitive
 * values plus a string.
 */
package app.player.support;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteCallback extends IInterface
{
	void dispatchBundle(int statusKey, Bundle bundle);
	
	void dispatchValues(int topState, long currentTime, boolean isPlaying, float f1, double d, String string);
}
