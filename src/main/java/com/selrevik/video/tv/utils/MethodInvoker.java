package com.selrevik.video.tv.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 方法反射调用
 */
public final class MethodInvoker {
    /**
     * 方法所在的类
     */
    public Class<?> targetClass;
    /**
     * Set by findMethod. invoke throws while this is null.
     */
    public Method method;

    /**
     * 调用反射方法
     *
     * @param args   方法入参
     * @param caller 反射调用的对象
     */
    public void invoke(Object[] args, Object caller)
            throws Exception {
        // validate
        if (method == null) {
            throw new Exception("Method was null!");
        }
        // A static method may be called with a null caller.
        if (caller == null && !Modifier.isStatic(method.getModifiers())) {
            //  we're trying to call a non-static method without an object to invoke it on
            throw new Exception("Need a caller!");
        }
        // targetClass must be set whenever caller is non-null, or this check throws
        // NullPointerException.
        if (caller != null && !targetClass.isInstance(caller)) {
            //  we're trying to call an method on an object that's not of the right type
            throw new Exception("Caller [" + caller + "] is not a instance of type [" + targetClass + "]!");
        }
        // invoke the method
        try {
            // The method's return value is discarded.
            method.invoke(caller, args);
        } catch (InvocationTargetException ex) {
            // The cause is unwrapped to the exception the method itself threw.
            throw new Exception("Oops!", ex.getTargetException());
        } catch (Throwable ex) {
            throw new Exception("Oops!", ex);
        }
    }

    /**
     * 使用反射寻找方法
     *
     * @param methodName     方法名
     * @param parameterTypes 方法入参类型
     */
    public void findMethod(String methodName, Class<?>... parameterTypes)
            throws Exception {
        try {
            // try to get it using the default
            // reflection, this allows us to
            // bind to methods inherited from
            // super classes.
            Method newMethod;
            try {
                // getMethod finds only public methods, including inherited ones.
                newMethod = targetClass.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                // it must have been a protected or private method
                // not public method will look for it instead
                Class<?> tempClass = targetClass;
                // Falls back to declared methods up the superclass chain, so a non-public method
                // in any ancestor is found. The most derived match wins.
                while (true) {
                    if (tempClass == null) {
                        //  rethrow the NoSuchMethodException
                        throw e;
                    }
                    try {
                        newMethod = tempClass.getDeclaredMethod(methodName, parameterTypes);
                        break;
                    } catch (NoSuchMethodException ex) {
                        tempClass = tempClass.getSuperclass();
                    }
                }
            }
            method = newMethod;
            // Needed so invoke can call a non-public method found by the fallback.
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // Every lookup failure surfaces as a plain Exception with the NoSuchMethodException as
            // its cause.
            throw new Exception("Oops!", e);
        }
    }
}
