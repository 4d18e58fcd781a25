/*
 * One class serves many single-purpose roles, each a shared constant told apart by its kind
 * number. It acts as converters between OkHttp bodies and Java values, and as parsers that read
 * colors, numbers, points and scales from a JSON reader. It is also a keyframe holder that always
 * reports itself empty. Each interface method switches on kind, so calling a method on an instance
 * built for another role takes that method's default branch. It also keeps a lazily created,
 * shared instance from coil.c.a in imageLoader.
 */
package app.player.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;
import com.airbnb.lottie.parser.moshi.a_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class TypedValueAdapter implements
    ValueConverter, ValueParser, ValueSource, ValueFactory, KeyframeValueHolder {

    public static final TypedValueAdapter BUFFERED_BODY_CONVERTER=
	new TypedValueAdapter(1);
    public static final TypedValueAdapter REQUEST_BODY_CONVERTER =
	new TypedValueAdapter(2);
    public static final TypedValueAdapter RESPONSE_BODY_CONVERTER =
	new TypedValueAdapter(3);
    public static final TypedValueAdapter STRING_CONVERTER =
	new TypedValueAdapter(4);
    public static final TypedValueAdapter VOID_CONVERTER =
	new TypedValueAdapter(5);
    public static final TypedValueAdapter DISCARD_CONVERTER =
	new TypedValueAdapter(6);
    public static final TypedValueAdapter VECTOR_PARSER =
	new TypedValueAdapter(7);
    public static final TypedValueAdapter COLOR_PARSER =
	new TypedValueAdapter(8);
    public static final TypedValueAdapter DEFAULT_STRING_CONVERTER =
	new TypedValueAdapter(9);
    public static final TypedValueAdapter FLOAT_PARSER =
	new TypedValueAdapter(10);
    public static final TypedValueAdapter INT_PARSER =
	new TypedValueAdapter(11);
    public static final TypedValueAdapter NULL_REQUEST_DATA =
	new TypedValueAdapter(12);
    public static final TypedValueAdapter SCALE_PARSER =
	new TypedValueAdapter(13);
    public static final TypedValueAdapter POINT_PARSER =
	new TypedValueAdapter(14);
    public static final TypedValueAdapter BOOLEAN_CONVERTER =
	new TypedValueAdapter(15);
    public static final TypedValueAdapter BYTE_CONVERTER =
	new TypedValueAdapter(16);
    public static final TypedValueAdapter CHAR_CONVERTER =
	new TypedValueAdapter(17);
    public static final TypedValueAdapter DOUBLE_CONVERTER =
	new TypedValueAdapter(18);
    public static final TypedValueAdapter FLOAT_CONVERTER =
	new TypedValueAdapter(19);
    public static final TypedValueAdapter INT_CONVERTER =
	new TypedValueAdapter(20);
    public static final TypedValueAdapter LONG_CONVERTER =
	new TypedValueAdapter(21);
    public static final TypedValueAdapter SHORT_CONVERTER =
	new TypedValueAdapter(22);
    public static final TypedValueAdapter STRING_CONVERTER_ALT =
	new TypedValueAdapter(23);
    public static final TypedValueAdapter PASSTHROUGH_CONVERTER =
	new TypedValueAdapter(24);
    public static final TypedValueAdapter FALLBACK_CONVERTER =
	new TypedValueAdapter(25);
    public static final TypedValueAdapter ALT_PARSER =
	new TypedValueAdapter(26);
    public static final TypedValueAdapter ALT_PARSER_2 =
	new TypedValueAdapter(27);
    
    /**
     * Fixed at construction; selects the branch taken in convert, parseValue and toString.
     */
    public final int kind;

    public TypedValueAdapter(int value) {
	kind = value;
    }

    /**
     * Double-checked lazy creation. The unlocked read of the volatile field skips the lock once
     * the instance exists, and the second read inside the lock stops two threads from both
     * creating one. VECTOR_PARSER is used as the lock object.
     */
    public static final coil.d getImageLoader(Context context) {
	coil.d instance = imageLoader;
	if (instance == null) {
	    synchronized(VECTOR_PARSER) {
		instance = imageLoader;
		if (instance == null) {
		    context.getApplicationContext();
		    instance = coil.c.a(context);
		    imageLoader = instance;
		}
	    }
	}
	return instance;
    }
    
    @Override
    public Object convert(Object obj) throws IOException {
	switch (this.kind) {
	case 1: {
		// Kind 1 reads the whole body into memory and returns a new body with the same content
		// type and length, which stays readable after the original is closed. The finally block
		// closes the original even if reading fails.
		ResponseBody responseBody = (ResponseBody) obj;
		try {
		    Buffer buffer = new Buffer();
		    responseBody.source().readAll(buffer);
		    MediaType contentType = responseBody.contentType();
		    long contentLength = responseBody.contentLength();
		    return ResponseBody.create(contentType, contentLength, buffer);
		} finally {
		    responseBody.close();
		}
	}
	// Kinds 2 and 3 return the body unchanged and kind 4 returns toString. Kinds 5 and 6 close the
	// body without reading it and return Unit or null.
	case 2:
	    return (RequestBody) obj;
	case 3:
	    return (ResponseBody) obj;
	case 4:
	    return obj.toString();
	case 5:
	    ((ResponseBody) obj).close();
	    return Unit.INSTANCE;
	case 6:
	    ((ResponseBody) obj).close();
	    return null;
	// Kinds 15 to 22 read the body as a string and parse it with the boxed type's valueOf.
	// Malformed or out-of-range text throws NumberFormatException; for example, "300" fails for
	// Byte. Boolean.valueOf instead yields false for anything other than "true", ignoring case.
	case 15:
	    return Boolean.valueOf(((ResponseBody) obj).string());
	case 16:
	    return Byte.valueOf(((ResponseBody) obj).string());
	case 17:
	    // A Character needs exactly one char: "a" gives 'a', while "" or "ab" throw an IOException
	    // that reports the actual length.
	    String string = ((ResponseBody) obj).string();
	    if (string.length() == 1) {
		return Character.valueOf(string.charAt(0));
	    }
	    throw new IOException("Expected body of length 1 for Character conversion but was " +
				  string.length());
	case 18:
	    return Double.valueOf(((ResponseBody) obj).string());
	case 19:
	    return Float.valueOf(((ResponseBody) obj).string());
	case 20:
	    return Integer.valueOf(((ResponseBody) obj).string());
	case 21:
	    return Long.valueOf(((ResponseBody) obj).string());
	case 22:
	    return Short.valueOf(((ResponseBody) obj).string());
	// Every kind not listed, including 9, 23 and 24, returns the body as a string.
	default:
	    return ((ResponseBody) obj).string();
	}
    }

    /**
     * As a keyframe holder this class spans 0 to 1 and is empty. updateKeyframe never reports a
     * change, and the two keyframe queries throw.
     */
    @Override
    public boolean isSameProgress(float progress) {
	throw new IllegalStateException("not implemented");
    }
    
    @Override
    public Keyframe getCurrentKeyframe() {
	throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean updateKeyframe(float progress) {
        return false;
    }

    @Override
    public Object parseValue(a_2 reader, float scale) throws IOException {
	switch (this.kind) {
	case 8:
	    int inArray=0;
	    // The color components may be wrapped in an array. Alpha is read only if the next token
	    // after blue is a number; otherwise it defaults to 1.
	    if (reader.k() == JsonReader$Token.BEGIN_ARRAY) {
		inArray =1;
	    } 
	    if (inArray != 0) {
		reader.a();
	    }
            double red = reader.h();
	    double green = reader.h();
	    double blue = reader.h();
	    double alpha = JsonReader$Token.NUMBER == reader.k() ? reader.h() : 1.0;
	    if (inArray != 0) {
		reader.c();
	    }
	    // Red, green and blue are treated as 0..1 fractions and scaled to 0..255 only when all
	    // three are at most 1; alpha is scaled only in that case too. For example, [1, 0.5, 0, 1]
	    // gives argb(255, 255, 127, 0), because the int cast truncates 127.5. [255, 128, 0, 1] is
	    // not scaled, so its alpha stays 1.
	    if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
		red *= 255.0;
		green *= 255.0;
		blue *= 255.0;
		if (alpha <= 1.0) {
		    alpha *= 255.0;
		}
	    }
	    return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
	// Kinds 10 and 11 multiply the value read by scale, and kind 11 then rounds to the nearest
	// int. For example, 2.6 with a scale of 1 gives 3.
	case 10: return Float.valueOf(JsonParseUtils.readFloat(reader) * scale);
	case 11: return Integer.valueOf(Math.round(JsonParseUtils.readFloat(reader) * scale));
	case 13: return JsonParseUtils.readPoint(reader, scale);
	case 14:
	    // Kind 14 passes arrays and objects to readPoint. A bare number is read as x and then y,
	    // each multiplied by scale. Any other token throws IllegalArgumentException naming that
	    // token.
	    JsonReader$Token token = reader.k();
	    if (token == JsonReader$Token.BEGIN_ARRAY) {
		return JsonParseUtils.readPoint(reader, scale);
	    } else if (token == JsonReader$Token.BEGIN_OBJECT) {
		return JsonParseUtils.readPoint(reader, scale);
	    } else if (token == JsonReader$Token.NUMBER) {
		PointF pointF = new PointF(((float) reader.h()) * scale, ((float) reader.h()) * scale);
		while (reader.f()) {
		    reader.o();
		}
		return pointF;
	    } else {
		throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
	    }
	default:
	   // Any kind not listed, including 7, 26 and 27, is parsed as a scale.
	   return (
		   parseScale(reader, scale)
		   );
	    
	}
    }

    @Override
    public float getEndProgress() {
        return 1.0f;
    }

    @Override
    public float getStartProgress() {
 	return 0.0f;
    }

    @Override
    public boolean isEmpty() {
	return true;
    }

    @Override
    public String toString() {
    	// Only kind 12 has a custom string; every other kind uses Object's default.
    	switch (this.kind) {
	case 12:
    	    return "coil.request.NullRequestData";
	default:
	    return super.toString();
	}
    }

    // Reads two percentages (optionally wrapped in an array) and scales them.
    private static ScaleValue parseScale(a_2 reader, float scale) throws IOException {
	boolean inArray = reader.k() == JsonReader$Token.BEGIN_ARRAY;
	if (inArray) {
	    reader.a();
	}
	double scaleX = reader.h();
	double scaleY = reader.h();
	while (reader.f()) {
	    reader.o();
	}
	if (inArray) {
	    reader.c();
	}
	// Each value is divided by 100, so 100 means a factor of 1. For example, [50, 200] with a
	// scale of 2 gives ScaleValue(1.0, 4.0).
	return new ScaleValue(((float) scaleX) / 100.0f * scale, ((float) scaleY) / 100.0f * scale);
    }

    public static coil.disk.b diskCache;

    /**
     * Volatile so that an instance stored inside the lock in getImageLoader is fully visible to
     * threads that read it without locking.
     */
    public static volatile coil.d imageLoader;
    
}
