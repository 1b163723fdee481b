/*
 * Computes an AES-CMAC tag over a message with a given key.
 */
package com.valnora.esl.tagble_v3.utils;

import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

public abstract class CmacUtil {

    private static byte[] defaultKey = ("3141592653589793").getBytes();

    /**
     * Returns the full 16-byte tag; the key must be a valid AES length, such as 16 bytes.
     */
    public static byte[] cmac(byte[] keyStream, byte[] message){
        Mac mac = new CMac(new AESEngine(), 128);
        mac.init(new KeyParameter(keyStream));
        byte[] retValue = new byte[16];
        mac.update(message, 0, message.length);
        mac.doFinal(retValue, 0);
        return retValue;
    }
}
