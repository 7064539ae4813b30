package com.dratator.emiterlibrary.domain.models;

/**
 * Delivery information of a document; no field is read yet.
 */
public class DeliveryInfo {
}
