/*
 * Empty marker interface: it has no methods, so implementing it only adds the type.
 */
package app.player.support;

public interface ConverterMarker {

}
