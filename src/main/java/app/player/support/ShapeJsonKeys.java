/*
 * Names for JSON reader option matching; readers use each name's index in this order.
 */
package app.player.support;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ShapeJsonKeys {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");
}
