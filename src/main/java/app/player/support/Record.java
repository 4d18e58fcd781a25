/*
 * Mutable fields with no behaviour; each field stays 0 or null until a caller sets it.
 */
package app.player.support;

/**
 * 简单的数据容器：五个浮点值与两个对象引用。
 */
public class Record {

    public float left;

    public float top;

    public float right;

    public float bottom;

    public float scale;

    public Object tag;

    public Object payload;
}
