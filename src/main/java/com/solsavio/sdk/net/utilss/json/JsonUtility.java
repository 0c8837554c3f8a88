package com.solsavio.sdk.net.utilss.json;

import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;
import com.solsavio.sdk.net.utilss.reflection.TypeDiscoverInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON转强类型对象。JSON对象的每个键对应同名的字段（字段可以是私有的，也可以在父类中）；
 * 字段可以是简单类型（String、int、long、double、float、boolean及其包装类）、
 * 别的bean（含静态内部类）或 List&lt;X&gt;（JSON数组）。没有对应字段的键和值为null的键被忽略。
 */
public class JsonUtility {

    /**
     * @param targetType 目标类型（ReflectionUtils.discoverType(X.class)）
     * @param json       JSON文本
     * @return 目标类型的对象
     * @throws Exception JSON无效或与目标类型不符
     */
    public static Object createStrongObjectFromJSON(TypeDiscoverInfo targetType, String json)
            throws Exception {
        Object value = new JSONTokener(json).nextValue();
        return buildStrongTypeObject(targetType, value);
    }

    private static Object buildStrongTypeObject(TypeDiscoverInfo type, Object value)
            throws Exception {
        Class<?> cls = type.parameterType;
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (isSimpleType(cls)) {
            return convertToSimpleType(value, cls);
        }
        if (List.class.isAssignableFrom(cls)) {
            if (!(value instanceof JSONArray)) {
                throw new JSONException("expect a JSON array for " + cls.getName() + ": " + value);
            }
            TypeDiscoverInfo elementType;
            if (type.isGeneric && type.typeArgumentList != null && !type.typeArgumentList.isEmpty()) {
                elementType = ReflectionUtils.discoverType(type.typeArgumentList.get(0));
            } else {
                elementType = ReflectionUtils.discoverType(Object.class);
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(buildStrongTypeObject(elementType, array.get(i)));
            }
            return list;
        }
        if (cls.isInstance(value)) {
            return value;
        }
        if (value instanceof JSONObject) {
            return buildBean(cls, (JSONObject) value);
        }
        throw new JSONException("cannot convert " + value + " to " + cls.getName());
    }

    private static Object buildBean(Class<?> cls, JSONObject json) throws Exception {
        Constructor<?> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Field field = findField(cls, key);
            if (field == null) {
                continue;
            }
            Object value = json.get(key);
            if (value == JSONObject.NULL) {
                continue;
            }
            field.setAccessible(true);
            field.set(bean, buildStrongTypeObject(
                    ReflectionUtils.discoverType(field.getGenericType()), value));
        }
        return bean;
    }

    /**
     * 在类及其父类中找名为name的实例字段
     */
    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getName().equals(name) && !Modifier.isStatic(modifiers)
                        && !Modifier.isFinal(modifiers)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean isSimpleType(Class<?> cls) {
        return cls == String.class
                || cls == int.class || cls == Integer.class
                || cls == long.class || cls == Long.class
                || cls == double.class || cls == Double.class
                || cls == float.class || cls == Float.class
                || cls == boolean.class || cls == Boolean.class;
    }

    private static Object convertToSimpleType(Object value, Class<?> cls) {
        if (cls == String.class) {
            return value.toString();
        }
        if (cls == boolean.class || cls == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            return Boolean.valueOf(value.toString().trim());
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (cls == int.class || cls == Integer.class) {
                return number.intValue();
            }
            if (cls == long.class || cls == Long.class) {
                return number.longValue();
            }
            if (cls == double.class || cls == Double.class) {
                return number.doubleValue();
            }
            return number.floatValue();
        }
        String text = value.toString().trim();
        if (cls == int.class || cls == Integer.class) {
            return Integer.valueOf(text);
        }
        if (cls == long.class || cls == Long.class) {
            return Long.valueOf(text);
        }
        if (cls == double.class || cls == Double.class) {
            return Double.valueOf(text);
        }
        return Float.valueOf(text);
    }
}
