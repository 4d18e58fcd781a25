package app.player.support;

import java.io.Serializable;

/**
 * Writes one reflected field of an object.
 */
public interface FieldWriter {
    void setFieldValue(Serializable instance, Object value);
}
