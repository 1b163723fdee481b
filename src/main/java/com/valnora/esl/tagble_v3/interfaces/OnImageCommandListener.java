package com.valnora.esl.tagble_v3.interfaces;

/**
 * Result of an image command sent through {@code CommandSender}: the tag's success ack is
 * reported as progress 100, a failure ack as {@link #onFailed()}.
 */
public interface OnImageCommandListener extends OnWriteLargeDataListener {

    void getImageProgress(int progress, String macAddress);

    void onFailed();

    @Override
    default void onWriteSuccess(String macAddress) {
        // Success is reported only as a final 100. onWriteUpdate does nothing, so no intermediate
        // progress arrives.
        getImageProgress(100, macAddress);
    }

    @Override
    default void onWriteFailed(int code, String macAddress) {
        // The failure code and MAC address are dropped here.
        onFailed();
    }

    @Override
    default void onWriteUpdate(int process, int total) {
    }
}
