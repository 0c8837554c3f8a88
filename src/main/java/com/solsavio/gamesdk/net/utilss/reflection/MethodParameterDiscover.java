/*
 * Turns a reflected method's generic parameter and return types into TypeDiscoverInfo records,
 * handing each single type to ReflectionUtils.discoverType.
 */
package com.solsavio.gamesdk.net.utilss.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MethodParameterDiscover {

    /**
     * Entries keep the declared parameter order, one per parameter; a method with no parameters
     * yields an empty list.
     */
    public static List<TypeDiscoverInfo> discoverParameter(Method method) {
        Type[] paramTypeList = method.getGenericParameterTypes();
        List<TypeDiscoverInfo> lsRet = new ArrayList<>();
        for(Type paramType : paramTypeList) {
            TypeDiscoverInfo discoverInfo = ReflectionUtils.discoverType(paramType);
            lsRet.add(discoverInfo);
        }
        return lsRet;
    }
    public static TypeDiscoverInfo discoverReturnType(Method method) {
        Type returnType = method.getGenericReturnType();
        return ReflectionUtils.discoverType(returnType);
    }
}
