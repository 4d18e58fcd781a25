/*
 * A runtime annotation that carries a name string and an encoded flag, both readable by
 * reflection.
 */
package app.player.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记某一个参数是否需要编码
 **/
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {
    /**
     * 默认情况下不需要编码
     */
    boolean encoded() default false;

    /**
     * Has no default, so every use must supply it.
     */
    String value();
}
