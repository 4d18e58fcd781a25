/*
 * Holds four shared caches, two codec caches and two writer caches. Each picks a value-based or
 * map-based implementation from PlatformSupport.available once, when the class initializes.
 */
package app.player.support;

public abstract class EncoderHolder {
    /**
     * The primary and secondary caches differ only in the index passed to their factory, so each
     * index gets its own cache instance.
     */
    public static final CodecCache PRIMARY_CODEC =
            PlatformSupport.available
                    ? new ValueCodecCache(new IndexedFunction(28))
                    : new MapCodecCache(new IndexedFunction(28));
    public static final CodecCache SECONDARY_CODEC =
            PlatformSupport.available
                    ? new ValueCodecCache(new IndexedFunction(29))
                    : new MapCodecCache(new IndexedFunction(29));

    public static final WriterCache PRIMARY_WRITER =
            PlatformSupport.available
                    ? new ValueWriterCache(new IndexedWriterFactory(0))
                    : new MapWriterCache(new IndexedWriterFactory(0));
    public static final WriterCache SECONDARY_WRITER =
            PlatformSupport.available
                    ? new ValueWriterCache(new IndexedWriterFactory(1))
                    : new MapWriterCache(new IndexedWriterFactory(1));
}
