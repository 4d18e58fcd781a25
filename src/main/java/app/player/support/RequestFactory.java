/*
 * Builds CombinedRequest objects, using constructor code 0 for varargs parts and code 2 for a
 * single filter.
 */
package app.player.support;

public class RequestFactory {
    public static CombinedRequest ofArgs(RequestPart... parts) {
        CombinedRequest request = new CombinedRequest(0);
        // The varargs array is stored as given; with no arguments it is an empty array.
        request.payload = parts;
        return request;
    }

    public static CombinedRequest ofRequest(RequestFilter filter) {
        CombinedRequest request = new CombinedRequest(2);
        request.payload = filter;
        return request;
    }
}
