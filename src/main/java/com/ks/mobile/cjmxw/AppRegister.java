/*
 * Exposes the inherited GrWXAppRegister behaviour under this app's package, adding no members.
 */
package com.ks.mobile.cjmxw;

import com.solsavio.gamesdk.service.GrWXAppRegister;

public class AppRegister extends GrWXAppRegister {
}
