package com.melleto.poslinklib.dto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * A simple Model to hold printer settings.
 * </p>
 */
public class PrinterSettingModel {
    /**
     * Type of the printer
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int OWN = 0;
        int BLUETOOTH = 1;
    }

    /**
     * Type face of the font
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeFace {
        int DEFAULT = 0;
        int MONOSPACE = 1;
    }

    /**
     * Grey level of the printer
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GreyLevel {
        int DEFAULT = 0;
        int STANDARD = 1;
        int TWO_LAYER_THERMAL = 3;
        int HIGHER_TWO_LAYER_THERMAL = 4;
        /**
         * 50%
         */
        int LOWEST_PERCENTAGE = 50;
        /**
         * 500%
         */
        int HIGHEST_PERCENTAGE = 500;
    }

    /**
     * With SOURCE retention these annotations exist only in source, to document int parameters. At
     * runtime every setting is a plain int that nothing checks against these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CutMode {
        /**
         * No cut
         */
        int DO_NOT_CUT = -1;
        /**
         * Full cut
         */
        int FULL_CUT = 0;
        /**
         * Partial cut
         */
        int PARTIAL_CUT = 1;
    }

    private int mType;
    private int mTypeface;
    private int mGreyLevel;
    private int mCutMode;
    private int mWidth;
    private String mMacAddress;

    /**
     * Values are stored as given, with no range check. The gray argument becomes the grey level.
     * -1 marks an int field as unset for isValid, except the cut mode, where -1 is DO_NOT_CUT.
     */
    public PrinterSettingModel(int type, int typeface, int gray, int cutMode, int width, String macAddress) {
        this.mType = type;
        this.mTypeface = typeface;
        this.mGreyLevel = gray;
        this.mCutMode = cutMode;
        this.mWidth = width;
        this.mMacAddress = macAddress;
    }

    public int getType() {
        return mType;
    }

    public int getTypeface() {
        return mTypeface;
    }

    public int getGreyLevel() {
        return mGreyLevel;
    }

    public int getCutMode() {
        return mCutMode;
    }

    public int getWidth() {
        return mWidth;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    /**
     * Only the -1 sentinel is rejected, except for the cut mode, where -1 is DO_NOT_CUT. A number
     * outside the listed constants, such as a grey level of 9, still passes, and the MAC address
     * is never checked.
     */
    public boolean isValid() {
        return mType != -1 && mTypeface != -1 && mGreyLevel != -1 && mWidth != -1;
    }
}
