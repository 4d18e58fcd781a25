/*
 * Name options for Lottie's JsonReader; a matched name yields its index, 0 through 3, in the
 * listed order.
 */
package app.player.support;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class JsonKeys {
    public static final JsonReader.Options KEYS = JsonReader.Options.of("nm", "ind", "ks", "hd");
}
