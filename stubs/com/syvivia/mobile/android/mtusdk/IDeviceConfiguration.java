// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): the configuration commands of a reader.
package com.syvivia.mobile.android.mtusdk;

public interface IDeviceConfiguration {
    int sendImage(byte imageId, byte[] data, IConfigurationCallback callback);

    int setDisplayImage(byte imageId);

    int getFile(byte[] fileId, IConfigurationCallback callback);

    int sendFile(byte[] fileId, byte[] data, IConfigurationCallback callback);

    int updateFirmware(byte type, byte[] data, IConfigurationCallback callback);

    byte[] getChallengeToken(byte[] data);

    byte[] getConfigInfo(byte type, byte[] data);

    byte[] getKeyInfo(byte type, byte[] data);

    int setConfigInfo(byte type, byte[] data, IConfigurationCallback callback);

    int updateKeyInfo(byte type, byte[] data, IConfigurationCallback callback);
}
