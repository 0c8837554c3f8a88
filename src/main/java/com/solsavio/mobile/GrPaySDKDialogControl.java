/*
 * Declares an empty public class with no fields or methods.
 */
package com.solsavio.mobile;

public class GrPaySDKDialogControl{
}
