/*
 * Runtime-visible annotation naming a text encoding, which defaults to "binary".
 */
package app.player.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TextEncoding {
    String encoding() default "binary";
}
