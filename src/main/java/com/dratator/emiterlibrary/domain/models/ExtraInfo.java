package com.dratator.emiterlibrary.domain.models;

/**
 * Extra information of an item line; no field is read yet.
 */
public class ExtraInfo {
}
