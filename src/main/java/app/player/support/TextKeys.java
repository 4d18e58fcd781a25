/*
 * Name option sets for Lottie's JsonReader; a matched name's index is its position in the list,
 * for example fFamily is 4.
 */
package app.player.support;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class TextKeys {

    public static final JsonReader.Options TEXT_KEYS = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
    public static final JsonReader.Options SHAPE_KEYS = JsonReader.Options.of("shapes");
}
