package app.player.support;

/**
 * Answer of the statistics service: code 1 is success.
 */
public class ApiResponse {
    public int code;
    public String msg;
}
