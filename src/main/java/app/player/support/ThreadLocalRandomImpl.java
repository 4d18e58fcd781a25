/*
 * RandomProvider backed by ThreadLocalRandom. Each call fetches the current thread's generator
 * instead of storing one, so one instance can be shared across threads.
 */
package app.player.support;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomImpl extends RandomProvider {
    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.checkExpressionNotNull(current, "current(...)");
        return current;
    }

    @Override
    public final double nextDouble(double n) {
        return ThreadLocalRandom.current().nextDouble(n);
    }

    @Override
    public final int nextInt(int from, int until) {
        // until is exclusive and must exceed from, otherwise IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final long nextLong(long n) {
        // n must be positive.
        return ThreadLocalRandom.current().nextLong(n);
    }

    @Override
    public final long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }
}
