/*
 * Implementations receive framing markers, a length threshold and incoming bytes, then answer
 * isDataReady and getData; clearData and clearBuffers reset them.
 */
package com.syvivia.mobile.android.mtlib;

/**
 * Takes in raw reader data: framing bytes, the data itself and its buffers.
 */
public interface IMTCardDataHandler {
    void setSOM(byte[] som);

    void setEOM(byte[] eom);

    void setFS(byte fs);

    void clearData();

    boolean isDataReady();

    void setData(byte[] data);

    void setDataThreshold(int totalLength);

    void handleData(byte[] data);

    byte[] getData();

    void clearBuffers();
}
