/*
 * Declares DEFAULT_MODE as zero in a static initializer; the other work done at class load keeps
 * no results.
 */
package app.player.support;

import java.math.BigInteger;

public abstract class MathConstants {

    public static final int DEFAULT_MODE;

    public MathConstants() {
    }

    static {
        DEFAULT_MODE = 0;
        // The values computed below are discarded.
        new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
        Math.log(10.0);
        Math.log(2.0);
    }

}
