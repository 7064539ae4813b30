/*
 * Shared helper that formats values with an explicit Locale into a text node and attaches an
 * element to a parent, all in one call.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class XmlFormatHelper {
    // Sets the formatted text on textNode, then appends child to parent
    public static void appendFormatted(
            Locale locale,
            String format,
            Object[] args,
            Document document,
            Element textNode,
            Element parent,
            Element child) {
        // String.format throws IllegalFormatException when args do not match the format, before
        // anything is appended.
        textNode.appendChild(document.createTextNode(String.format(locale, format, args)));
        parent.appendChild(child);
    }
}
