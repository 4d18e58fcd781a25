package app.player.support;

import retrofit2.Retrofit;

/**
 * The data center's Retrofit, built by DataCenterSdk.init (null before).
 */
public final class DataCenterNetwork {
    private static final DataCenterNetwork INSTANCE = new DataCenterNetwork();
    public Retrofit apiClient;

    private DataCenterNetwork() {
    }

    public static DataCenterNetwork getInstance() {
        return INSTANCE;
    }

    public DataCenterApi getService() {
        return apiClient.create(DataCenterApi.class);
    }
}
