/*
 * Resolves the class a subclass binds to T and creates instances of it through its no-argument
 * constructor, which the constructor looks up once and newInstance reuses.
 */
package com.mobile.auth.reflect;

import com.mobile.auth.gatewayauth.ExceptionReporter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * {@link GenericInstantiator}: 基于反射的泛型对象实例化工具
 *
 * @param <T> 子类声明的泛型实参类型
 */
public class GenericInstantiator<T> {
    /**
     * Falls back to Object when the direct superclass is not parameterised or its first argument
     * is not a plain Class, for example List<String>.
     */
    private Class mGenericityClz = null;
    // 泛型对象的无参数构造函数
    private Constructor<T> mConstructor = null;

    /**
     * Reads only the immediate generic superclass: class Foo extends GenericInstantiator<Bar>
     * resolves Bar, while a subclass of Foo resolves Object. Without a no-argument constructor,
     * mConstructor stays null and newInstance returns null.
     */
    protected GenericInstantiator() {
        Type type = getClass().getGenericSuperclass();

        if (!(type instanceof ParameterizedType)) {
            mGenericityClz = Object.class;
        } else {
            Type[] params = ((ParameterizedType) type).getActualTypeArguments();
            if (params.length <= 0) {
                mGenericityClz = Object.class;
            } else {
                if (!(params[0] instanceof Class)) {
                    mGenericityClz = Object.class;
                } else {
                    mGenericityClz = (Class) params[0];
                }
            }
        }

        try {
            mConstructor = mGenericityClz.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过无参数构造函数创建泛型类型的新实例
     *
     * @return 新实例，失败时为 null
     */
    public T newInstance() {
        try {
            T t = null;
            if (mConstructor != null) {
                try {
                    // Lets non-public constructors be called; an exception thrown by the
                    // constructor arrives as InvocationTargetException and leaves t null.
                    mConstructor.setAccessible(true);
                    t = mConstructor.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return t;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }
}
