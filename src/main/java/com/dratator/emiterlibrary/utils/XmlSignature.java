/*
 * Wraps an XmlSigner built from a keystore path, a password and XML text. getElement signs a
 * document and returns the signature element.
 */
package com.dratator.emiterlibrary.utils;

import xml.signature.XmlSigner;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlSignature {
	public final XmlSigner signature;
	public XmlSignature(String strKeyStorePath, String strKeystorePass, String xmlString) {
		signature = new XmlSigner(strKeyStorePath, strKeystorePass, xmlString);
	}
	public Element getElement(Document doc) {
		signature.sign(doc);
		return signature.signatureElement;
	}
}
