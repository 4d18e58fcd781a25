/*
 * Parses a JSON transform object with keys k, x and y into a content model. Key k holds either an
 * array of keyframes or a single value, which parseKeyframeList turns into AnimatableKeyframes.
 * Keys x and y give start and end values unless they are strings, which are skipped and flagged as
 * expressions. When k is present its keyframes are returned; otherwise a StaticTransform is built
 * from the x and y values, and either of those may be null.
 */
package app.player.support;

import com.airbnb.lottie.parser.moshi.JsonReader;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.io.IOException;
import java.util.ArrayList;

public abstract class KeyframesParser {
    /**
     * The switch in parseTransform treats results 0, 1 and 2 as k, x and y, in this list's order,
     * and any other result as an unknown name.
     */
    public static final JsonOptions JSON_NAMES = JsonOptions.of("k", "x", "y");

    public static AnimatableKeyframes parseKeyframeList(JsonReader reader, ParserContext context) throws IOException {
        ArrayList<Keyframe> keyframes = new ArrayList<>();
        // On a BEGIN_ARRAY token, each element becomes a KeyframeWrapper; the flag passed to
        // KeyframeFactory is true when that element's token is BEGIN_OBJECT.
        if (reader.k() == JsonReader$Token.BEGIN_ARRAY) {
            reader.a();
            while (reader.f()) {
                keyframes.add(new KeyframeWrapper(context, KeyframeFactory.parse(reader, context, ScaleUtils.getScale(), ValueParsers.SCALE_PARSER, reader.k() == JsonReader$Token.BEGIN_OBJECT, false)));
            }
            reader.c();
            // finalizeKeyframes runs only in the array branch, after all elements have been
            // collected.
            KeyframeUtils.finalizeKeyframes(keyframes);
        } else {
            // A non-array value becomes a single Keyframe holding one parsed value.
            keyframes.add(new Keyframe(ValueParser.parse(reader, ScaleUtils.getScale())));
        }
        return new AnimatableKeyframes(keyframes);
    }

    public static ContentModel parseTransform(JsonReader jsonReader, ParserContext composition) throws IOException {
        AnimatableKeyframes keyframes = null;
        AnimatableValue startOpacity = null;
        AnimatableValue endOpacity = null;
        boolean hasExpressions = false;

        jsonReader.b();

        while (jsonReader.k() != JsonReader$Token.END_OBJECT) {
            int firstChar = jsonReader.m(JSON_NAMES);
            switch (firstChar) {
                case 0:
                    keyframes = parseKeyframeList(jsonReader, composition);
                    break;
                case 1:
                    if (jsonReader.k() == JsonReader$Token.STRING) {
                        jsonReader.o();
                        // A string here is recorded only as an expression, and the start value
                        // stays null.
                        hasExpressions = true;
                        break;
                    } else {
                        startOpacity = ImageLoader.parseAnimatableValue(jsonReader, composition, true);
                        break;
                    }
                case 2:
                    if (jsonReader.k() == JsonReader$Token.STRING) {
                        jsonReader.o();
                        hasExpressions = true;
                        break;
                    } else {
                        endOpacity = ImageLoader.parseAnimatableValue(jsonReader, composition, true);
                        break;
                    }
                // Names outside k, x and y land here.
                default:
                    jsonReader.n();
                    jsonReader.o();
                    break;
            }
        }

        jsonReader.d();
        if (hasExpressions) {
            // The warning is issued once per transform, however many string values were seen.
            composition.warn("Lottie doesn't support expressions.");
        }
        // k takes precedence: if it appears, any parsed x and y values are dropped.
        return keyframes != null ? keyframes : new StaticTransform(startOpacity, endOpacity);
    }
}
