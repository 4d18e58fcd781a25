/*
 * A static initializer registers built-in value types against their serializer singletons in a
 * MapBuilder, then builds the result into serializerMap. Keys are KClass objects made by
 * KClassFactory.create. Primitive types use their TYPE class objects, so int is keyed through
 * Integer.TYPE rather than Integer.class. Entries whose classes may fail to load are added last,
 * each in its own try block.
 */
package app.player.support;

import java.util.Map;

import kotlin.collections.builders.MapBuilder;
import kotlin.uuid.Uuid;

/**
 * Built-in classes mapped to their serializers.
 */
public abstract class PrimitiveTypeMap {

    /**
     * This is filled once during class initialization and never reassigned. Lookups need KClass
     * keys made the same way as below.
     */
    public static final Map serializerMap;

    static {
        MapBuilder m = new MapBuilder();

        m.put(KClassFactory.create(String.class), StringSerializer.INSTANCE);
        m.put(KClassFactory.create(Character.TYPE), CharSerializer.INSTANCE);
        m.put(KClassFactory.create(char[].class), CharArraySerializer.INSTANCE);
        m.put(KClassFactory.create(Double.TYPE), DoubleSerializer.INSTANCE);
        m.put(KClassFactory.create(double[].class), DoubleArraySerializer.INSTANCE);
        m.put(KClassFactory.create(Float.TYPE), FloatSerializer.INSTANCE);
        m.put(KClassFactory.create(float[].class), FloatArraySerializer.INSTANCE);
        m.put(KClassFactory.create(Long.TYPE), LongSerializer.INSTANCE);
        m.put(KClassFactory.create(long[].class), LongArraySerializer.INSTANCE);
        m.put(KClassFactory.create(ULong.class), ULongSerializer.INSTANCE);
        m.put(KClassFactory.create(Integer.TYPE), IntSerializer.INSTANCE);
        m.put(KClassFactory.create(int[].class), IntArraySerializer.INSTANCE);
        m.put(KClassFactory.create(UInt.class), UIntSerializer.INSTANCE);
        m.put(KClassFactory.create(Short.TYPE), ShortSerializer.INSTANCE);
        m.put(KClassFactory.create(short[].class), ShortArraySerializer.INSTANCE);
        m.put(KClassFactory.create(UShort.class), UShortSerializer.INSTANCE);
        m.put(KClassFactory.create(Byte.TYPE), ByteSerializer.INSTANCE);
        m.put(KClassFactory.create(byte[].class), ByteArraySerializer.INSTANCE);
        m.put(KClassFactory.create(UByte.class), UByteSerializer.INSTANCE);
        m.put(KClassFactory.create(Boolean.TYPE), BooleanSerializer.INSTANCE);
        m.put(KClassFactory.create(boolean[].class), BooleanArraySerializer.INSTANCE);
        m.put(KClassFactory.create(Unit.class), UnitSerializer.INSTANCE);
        m.put(KClassFactory.create(Void.class), VoidSerializer.INSTANCE);
        // The unreachable throw lets the checked ClassNotFoundException be named in the catch. If
        // loading Duration fails with NoClassDefFoundError, only this entry is left out and the
        // rest are still added.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            m.put(KClassFactory.create(Duration.class), DurationSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // ignore
        }
        // Each optional class has its own try, so a failure for ULongArray does not stop
        // UIntArray, UByteArray or Uuid from being registered.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            m.put(KClassFactory.create(ULongArray.class), ULongArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // ignore
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            m.put(KClassFactory.create(UIntArray.class), UIntArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // ignore
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            m.put(KClassFactory.create(ReadOnlyShortArray.class), ReadOnlyShortArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // ignore
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            m.put(KClassFactory.create(UByteArray.class), UByteArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // ignore
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Uuid is registered only when its class can be loaded.
            m.put(KClassFactory.create(Uuid.class), UuidSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // ignore
        }

        // build() turns the filled builder into the published map, so every entry must be put
        // before this call.
        serializerMap = m.build();
    }
}
