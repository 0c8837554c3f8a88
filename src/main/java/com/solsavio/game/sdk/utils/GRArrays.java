/*
 * Reports whether any element of the array equals the given object; a null or empty array yields
 * false.
 */
package com.solsavio.game.sdk.utils;

public class GRArrays {

    public static boolean contain(Object[] array, Object ele) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (Object obj : array) {
            if (obj.equals(ele)) {
                return true;
            }
        }
        return false;
    }
}
