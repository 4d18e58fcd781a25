package app.player.support;

import android.os.IInterface;

/**
 * Oppo's com.heytap.openid.IOpenID, as OpenIdProvider calls it.
 */
public interface IOpenId extends IInterface {
}
