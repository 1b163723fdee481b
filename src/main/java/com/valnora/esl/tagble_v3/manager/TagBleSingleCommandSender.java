package com.valnora.esl.tagble_v3.manager;

import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener;

import java.util.HashMap;

/**
 * Holds the batch-write listener type passed to {@link CommandSender#setWriteListener}.
 */
public final class TagBleSingleCommandSender {

    /**
     * Only holds the interface and cannot be instantiated.
     */
    private TagBleSingleCommandSender() {
    }

    /**
     * Batch result keyed by MAC address; the tag's failure code goes to {@link #onFailure}.
     */
    public interface OnBatchWriteListener extends OnWriteLargeDataListener {

        void onSuccess(HashMap<String, String> results);

        void onCharacterWrite(String uuid, byte[] data);

        void onFailure(int code, String message);

        @Override
        default void onWriteSuccess(String macAddress) {
            // Holds a single entry, the MAC address mapped to null.
            HashMap<String, String> results = new HashMap<>();
            results.put(macAddress, null);
            onSuccess(results);
        }

        @Override
        default void onWriteFailed(int code, String macAddress) {
            // The message is always null here, and the MAC address is dropped.
            onFailure(code, null);
        }

        @Override
        default void onWriteUpdate(int process, int total) {
        }
    }
}
