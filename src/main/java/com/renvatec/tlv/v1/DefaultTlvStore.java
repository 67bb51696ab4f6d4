/*
 * Registers message classes once and answers the lookups that TlvCodecUtil makes while encoding
 * and decoding. Registration reads TlvTag from the class and its fields by reflection and keeps
 * the fields sorted by tag. Both maps are concurrent, so lookups may run while other classes
 * register.
 */
package com.renvatec.tlv.v1;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Type metadata of the registered messages: each class's tagged fields, and the class that a
 * message type decodes to.
 */
public class DefaultTlvStore {
    /** Field types a message may carry: strings and whole numbers. */
    private static final List<Class<?>> FIELD_TYPES = Arrays.asList(String.class, long.class, Long.class,
            int.class, Integer.class, short.class, Short.class, byte.class, Byte.class);

    private final Map<Class<?>, Map<Integer, Field>> fieldsByClass = new ConcurrentHashMap<>();
    private final Map<Integer, Class<?>> classByType = new ConcurrentHashMap<>();

    /**
     * Throws for a class without a message type, for one outside TlvSignal, or for one with a
     * tagged field of another type. The maps are written only after every field has passed, so a
     * rejected class leaves nothing registered.
     */
    public void addTypeMetaCache(Class<?> clazz) {
        TlvTag type = clazz.getAnnotation(TlvTag.class);
        if (type == null || !TlvSignal.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz + " is no TlvSignal with a message type");
        }
        Map<Integer, Field> fields = new TreeMap<>();
        // Walks from the class up to TlvSignal, so subclass fields come first and a superclass
        // field with the same tag replaces them.
        for (Class<?> c = clazz; c != TlvSignal.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TlvTag tag = field.getAnnotation(TlvTag.class);
                if (tag == null) {
                    continue;
                }
                if (!FIELD_TYPES.contains(field.getType())) {
                    throw new IllegalArgumentException(field + ": only strings and whole numbers");
                }
                field.setAccessible(true);
                fields.put(tag.value(), field);
            }
        }
        fieldsByClass.put(clazz, fields);
        // A second class with the same message type replaces the first in classByType.
        classByType.put(type.value(), clazz);
    }

    /** The tagged fields of a registered class by tag, or null. */
    public Map<Integer, Field> getFields(Class<?> clazz) {
        return fieldsByClass.get(clazz);
    }

    /** The registered class of a message type, or null. */
    public Class<?> getSignalClass(int messageType) {
        return classByType.get(messageType);
    }
}
