package com.solsavio.sdk.net.utilss.reflection;

import java.util.List;

/**
 * Type information produced by MethodParameterDiscover.
 */
public class TypeDiscoverInfo {
    /**
     * parameter name
     */
    public String parameterName;

    /**
     * parameter type
     */
    public Class<?> parameterType;

    /**
     * type argument
     *
     * <p/>
     * private List<T> tt;
     * <p/>
     * typeArgumentList.get(0)=T.class;
     */
    public List<Class<?>> typeArgumentList;

    /**
     * is generic type
     */
    public boolean isGeneric;

    /**
     * extra to store other information.
     */
    public TypeDiscoverInfo extra;

}
