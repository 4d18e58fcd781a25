package app.player.support;

import java.util.Map;

/**
 * Extra form fields the app adds to every channel request.
 */
public interface CommonParamsProvider {
    Map<String, String> provideCommonQueryParams();
}
