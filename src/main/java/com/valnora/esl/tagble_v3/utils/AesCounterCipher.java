/*
 * Applies an AES counter-mode keystream to byte arrays in place. init derives bytes 4 to 15 of the
 * counter block from a CMAC of the seed, and crypt encrypts that block, XORs the output into the
 * data and advances the counter. Since crypt only XORs, the same call both encrypts and decrypts
 * for matching seed and key.
 */
package com.valnora.esl.tagble_v3.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCounterCipher {

    private byte[] seed;
    private volatile int blockCounter;
    private byte[] counterBlock = new byte[16];
    private byte[] key = ("3141592653589793").getBytes();
    private SecretKeySpec keySpec;
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public AesCounterCipher(byte[] seed){
        this.seed = seed;
    }

    /**
     * Call init first. The counter carries over between calls: a 20-byte array uses two blocks,
     * the last 12 keystream bytes of the second block are discarded, and the next call starts from
     * counter 2.
     */
    public synchronized void crypt(byte[] data){
        try {
            int bytesLeft = data.length;
            int bytesProcessed = 0;
            while(bytesLeft > 0) {
                byte[] out = encryptCipher.doFinal(counterBlock);

                int xorCount = Math.min(bytesLeft, counterBlock.length);
                bytesLeft -= xorCount;
                for(int k=0; k<xorCount; k++) {
                    data[bytesProcessed+k] = (byte) ((int) data[bytesProcessed+k] ^ (int) out[k]);
                }
                bytesProcessed += counterBlock.length;

                blockCounter += 1;
                // 计数器以小端序写入计数块的前4个字节
                byte[] cb = ByteUtil.toLengthByteArray(blockCounter,4);
                ByteUtil.reverse(cb);
                byte[] to = counterBlock;
                System.arraycopy(cb,0,to,0,cb.length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void init() {

        try {
            blockCounter = 0;
            byte[] tmp = new byte[4];
            // The seed needs at least four bytes; only those four feed the CMAC, and the first 12
            // bytes of its tag fill positions 4 to 15.
            System.arraycopy(seed, 0, tmp, 0, 4);
            byte[] result = CmacUtil.cmac(key, tmp);
            System.arraycopy(result, 0, counterBlock, 4, 12);
            Arrays.fill(counterBlock, 0, 4, (byte)0x00);

            keySpec = new SecretKeySpec(key, "AES");
            encryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            decryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only at the next init, which reads key for both the CMAC and the cipher, so it
     * must be a valid AES key length.
     */
    public void setKey(byte[] keyStream){
        this.key = keyStream;
    }


}
