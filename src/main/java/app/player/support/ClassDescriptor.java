/*
 * Immutable holder that pairs an int type id with a class path and a description, and prints all
 * three in toString.
 */
package app.player.support;

public class ClassDescriptor {
    public final String classPath;
    public final String description;
    public final int typeId;

    /**
     * Uses the same string as both classPath and description.
     */
    public ClassDescriptor(int i, String str) {
        this(i, str, str);
    }

    public final String toString() {
        return "id = " + this.typeId + ", classPath = " + this.classPath + ", desc = " + this.description;
    }

    public ClassDescriptor(int i, String str, String str2) {
        this.typeId = i;
        this.classPath = str;
        this.description = str2;
    }
}
