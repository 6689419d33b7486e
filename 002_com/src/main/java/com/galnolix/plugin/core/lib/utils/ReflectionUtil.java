/*
 * Calls a method by name through reflection, taking the parameter types from the runtime classes
 * of the arguments and mapping boxed wrappers to primitives.
 */
package com.galnolix.plugin.core.lib.utils;

import java.lang.reflect.Method;

public class ReflectionUtil {

    private static Class<?>[] getTypeClass(Object[] typeArgs) {
        Class<?>[] typeClass = null;
        if (typeArgs != null) {
            int numArgs = typeArgs.length;
            typeClass = new Class<?>[numArgs];
            if (numArgs > 0) {
                for (int i = 0; i < numArgs; i++) {
                    typeClass[i] = rawType(typeArgs[i].getClass());
                }
            }
        }
        return typeClass;
    }

    /**
     * Maps each wrapper class to its primitive, so an Integer argument only matches a method
     * declared with int, not with Integer; other classes pass through unchanged.
     */
    public static Class<?> rawType(Class<?> clz) {

        if (clz.equals(Boolean.class)) {
            clz = boolean.class;
        }
        if (clz.equals(Integer.class)) {
            clz = int.class;
            return clz;
        }
        if (clz.equals(Float.class)) {
            clz = float.class;
            return clz;
        }
        if (clz.equals(Double.class)) {
            clz = double.class;
            return clz;
        }
        if (clz.equals(Short.class)) {
            clz = short.class;
            return clz;
        }
        if (clz.equals(Long.class)) {
            clz = long.class;
            return clz;
        }
        if (clz.equals(Byte.class)) {
            clz = byte.class;
            return clz;
        }
        if (clz.equals(Character.class)) {
            clz = char.class;
            return clz;
        }

        return clz;
    }

    public static Object invoke(Object obj, Class<?> cls, String methodName, Class<?>[] typeClass, Object[] typeArgs) {
        try {
            // getDeclaredMethod needs exact parameter types and searches cls alone, so inherited
            // methods, or ones taking a supertype such as Object, are not found.
            Method method = cls.getDeclaredMethod(methodName, typeClass);
            method.setAccessible(true);
            return method.invoke(obj, typeArgs);
        } catch (Throwable e) {

        }
        // Any failure, including a missing method or an exception thrown by the target, returns
        // null, the same as a method that returns null or void.
        return null;
    }

    public static Object invoke(Object obj, String methodName, Object[] typeArgs) {
        return ReflectionUtil.invoke(obj, obj.getClass(), methodName, ReflectionUtil.getTypeClass(typeArgs), typeArgs);
    }
}
