/*
 * Holds a zero flag; static initialization also fetches this class's loader and discards it.
 */
package app.player.support;

public abstract class ClassLoaderHolder {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        ClassLoaderHolder.class.getClassLoader();
    }
}
