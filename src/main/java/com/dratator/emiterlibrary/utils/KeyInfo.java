/*
 * Plain holder pairing a DOM element with a key name and value.
 */
package com.dratator.emiterlibrary.utils;

import org.w3c.dom.Element;

public class KeyInfo {
    public Element element;
    public String keyName;
    public String keyValue;
}
