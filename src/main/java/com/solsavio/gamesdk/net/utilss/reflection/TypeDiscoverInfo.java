/*
 * Mutable record of one discovered type: class, name, type arguments, nested info, generic flag.
 */
package com.solsavio.gamesdk.net.utilss.reflection;

import java.util.List;

public class TypeDiscoverInfo{
    public String parameterName;
    public Class<?> parameterType;
    public TypeDiscoverInfo extra;
    public List<Class<?>> typeArgumentList;
    public boolean isGeneric;
}
