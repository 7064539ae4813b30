package com.dratator.emiterlibrary.data.models;

/**
 * A total of other taxes of the document; no field is set yet.
 */
public class TotalOti {
}
