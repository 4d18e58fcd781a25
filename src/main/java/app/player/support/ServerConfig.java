package app.player.support;

/**
 * The server config handed to ServerConfigManager.FetchConfigCallback: the token the server gave.
 */
public final class ServerConfig {
    public final String token;

    public ServerConfig(String token) {
        this.token = token;
    }
}
