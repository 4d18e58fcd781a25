/*
 * Serializes kotlin.Pair through the KeyValueSerializer base: extractFirst and extractSecond split
 * a pair into its two parts for encoding, and combine rebuilds a Pair from the decoded parts. The
 * descriptor is a class descriptor named "kotlin.Pair" whose elements ElementsInitializer adds
 * from the two element serializers.
 */
package app.player.support;

import kotlin.Pair;

/**
 * [KSerializer] implementation for [kotlin.Pair].
 */
public final class PairSerializer extends KeyValueSerializer {
    public final ClassSerialDescriptor descriptor;

    public PairSerializer(Serializer keySerializer,
                          Serializer valueSerializer) {
        // The base receives both serializers before the null checks below run, because the super
        // call has to come first.
        super(keySerializer, valueSerializer, null);
        KotlinChecks.checkNotNullParameter(keySerializer, "keySerializer");
        KotlinChecks.checkNotNullParameter(valueSerializer, "valueSerializer");
        this.descriptor = DescriptorFactory.buildClassDescriptor("kotlin.Pair",
                new SerialDescriptor[0], new ElementsInitializer(keySerializer, valueSerializer, 1));
    }

    @Override
    public Object extractFirst(Object value) {
        // The cast is unchecked, so passing a value that is not a Pair throws ClassCastException.
        Pair pair = (Pair) value;
        KotlinChecks.checkNotNullParameter(pair, "<this>");
        return pair.getFirst();
    }

    @Override
    public Object extractSecond(Object value) {
        Pair pair = (Pair) value;
        KotlinChecks.checkNotNullParameter(pair, "<this>");
        return pair.getSecond();
    }

    @Override
    public Object combine(Object key, Object value) {
        return new Pair<Object, Object>(key, value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }
}
