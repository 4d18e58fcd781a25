/*
 * Process-wide holder that lazily builds and caches an ApiService2 from a Retrofit instance. It
 * also holds a trust manager that passes every check to the platform's default X.509 trust
 * manager. getInstance creates the single instance with double-checked locking. factory must be
 * assigned before getService is first called, or create is invoked on null.
 */
package app.player.support;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.network.api.ApiService2;

import retrofit2.Retrofit;

public class ServiceLocator {
    /**
     * Keyed by service class and guarded by synchronizing on the map itself.
     */
    public final HashMap services = new HashMap<>();
    public Retrofit factory;
    /**
     * Volatile, so the double-checked read in getInstance sees a fully constructed instance.
     */
    public static volatile ServiceLocator instance;
    public static final PlatformTrustManager trustManager = new PlatformTrustManager();

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }

        return instance;
    }

    public final Object getService() {
        Class clazz = ApiService2.class;
        synchronized (this.services) {
            if (!this.services.containsKey(clazz)) {
                // The service is created once and reused on later calls.
                this.services.put(clazz, this.factory.create(ApiService2.class));
            }

            return this.services.get(ApiService2.class);
        }
    }

    /**
     * Each call looks up the platform manager through a new TrustManagerFactory instead of caching
     * it.
     */
    public static final class PlatformTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // When no platform manager can be found, an empty issuer list is returned instead
                // of an exception.
                return new X509Certificate[0];
            }
        }

        // Looks up the system's default X.509 trust manager so certificate chains are really validated.
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust store.
                trustManagerFactory.init((KeyStore) null);
                for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager available");
        }
    }

}
