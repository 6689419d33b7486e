/*
 * Finds a named field once in the constructor, then reads its value from the target on each get()
 * call.
 */
package com.galnolix.plugin.api;

import java.lang.reflect.Field;

/**
 * Reads one field of an object by reflection, searching its class and then each superclass.
 */
public class Smith {
    private final Object target;
    private final Field field;

    public Smith(Object target, String fieldName) throws NoSuchFieldException {
        this.target = target;
        Field found = null;
        // The walk stops at the first match, so a subclass field hides a superclass field of the
        // same name. It goes up to Object, and only when no class has the field does it throw.
        for (Class<?> c = target.getClass(); c != null && found == null; c = c.getSuperclass()) {
            try {
                found = c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (found == null) {
            throw new NoSuchFieldException(fieldName);
        }
        // Needed so private and protected fields can be read.
        found.setAccessible(true);
        this.field = found;
    }

    public Object get() throws IllegalAccessException {
        return field.get(target);
    }
}
