package com.solsavio.sdk.net.utilss.reflection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

/**
 * 反射工具：把java.lang.reflect.Type解析成TypeDiscoverInfo
 */
public class ReflectionUtils {

    /**
     * 解析类型。Class：parameterType为该类；参数化类型（如 List&lt;LoginInfo&gt;）：
     * parameterType为原始类型，isGeneric=true，typeArgumentList为各类型参数的类。
     *
     * @param type 类型
     * @return 类型信息
     */
    public static TypeDiscoverInfo discoverType(Type type) {
        TypeDiscoverInfo info = new TypeDiscoverInfo();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            info.parameterType = toClass(parameterizedType.getRawType());
            info.isGeneric = true;
            info.typeArgumentList = new ArrayList<Class<?>>();
            for (Type argument : parameterizedType.getActualTypeArguments()) {
                info.typeArgumentList.add(toClass(argument));
            }
        } else {
            info.parameterType = toClass(type);
            info.isGeneric = false;
        }
        return info;
    }

    /**
     * 类型对应的类（参数化类型取原始类型，通配符与类型变量取上界）
     */
    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return toClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            return toClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return toClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }
}
