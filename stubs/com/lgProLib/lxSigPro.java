/*
 * Stand-in for the drone maker's SDK class com.lgProLib.lxSigPro: hands out the one lgPro the
 * whole app shares. See lgPro for what the stand-in does and does not do.
 */
package com.lgProLib;

public class lxSigPro {
    private static lgPro sPro = null;

    public static synchronized lgPro getLogicInstance() {
        if (sPro == null) sPro = new lgPro();
        return sPro;
    }
}
