package com.dratator.emiterlibrary.data.models;

/**
 * A retention of the document totals; no field is set yet.
 */
public class Retention {
}
