/*
 * Supplies request parameters from a NetParamStore, looking each kind up in one of that store's
 * maps under the store's serviceName. Body params come from bodyParams, header params from
 * queryParams, and the project version from cookies.
 */
package app.player.support;

import android.util.ArrayMap;

import java.util.List;

public final class ListSource extends BaseParamInterceptor
{
	public final NetParamStore source;

    public ListSource(final NetParamStore source) {
        super();
        this.source = source;
    }

	@Override
	public final List getBodyParams() {
		final NetParamStore paramStore = this.source;
		return (List) paramStore.bodyParams.get(paramStore.serviceName);
	}

	@Override
	public final List getHeaderParams() {
		final NetParamStore paramStore = this.source;
		// Header parameters are read from the queryParams map, not from a map of headers.
		return (List) paramStore.queryParams.get(paramStore.serviceName);
	}

    @Override
	public final String getProjectVersion() {
		final NetParamStore paramStore = this.source;
		final ArrayMap cookies = paramStore.cookies;
		final boolean containsKey = cookies.containsKey(paramStore.serviceName);
		// Defaults to "1" when cookies has no entry for the service or its entry fails
		// CharSequenceUtils.isNotEmpty; e.g. a stored "3" is returned as is, while a stored ""
		// yields "1".
		String versionCode = "1";
		if (containsKey && CharSequenceUtils.isNotEmpty((CharSequence) cookies.get(paramStore.serviceName))) {
			versionCode = (String) cookies.get(paramStore.serviceName);
		}
		return versionCode;
	}
}
