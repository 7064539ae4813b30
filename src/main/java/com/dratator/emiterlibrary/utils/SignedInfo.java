/*
 * Builds the SignedInfo of an enveloped signature in two forms that must stay identical:
 * getElement adds it to a document as DOM nodes, and getCanonicalSignedInfo writes the same
 * structure as text to be signed. Both read digestValue, so setDigestValueXml has to be called
 * with the digest before either, or the empty default ends up in DigestValue.
 */
package com.dratator.emiterlibrary.utils;

import com.dratator.emiterlibrary.domain.models.ConstantsXml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The XML-DSig SignedInfo of an enveloped signature: canonical XML 1.0, RSA-SHA256, and one
 * reference to the whole document (URI "") with its SHA-256 digest.
 */
public class SignedInfo {
    public static final String C14N = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
    public static final String RSA_SHA256 = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
    public static final String ENVELOPED = "http://www.w3.org/2000/09/xmldsig#enveloped-signature";
    public static final String SHA256 = "http://www.w3.org/2001/04/xmlenc#sha256";

    public final String elementName = ConstantsXml.ELEMENT_SIGNED_INFO;
    /**
     * Concatenated into the canonical text without escaping, so the value must not hold characters
     * such as < or &.
     */
    private String digestValue = "";

    public void setDigestValueXml(String digestValue) {
        this.digestValue = digestValue;
    }

    /** The SignedInfo element, its elements in no namespace so that they take Signature's. */
    public Element getElement(Document document) {
        Element signedInfo = document.createElement(elementName);
        signedInfo.appendChild(algorithm(document, "CanonicalizationMethod", C14N));
        signedInfo.appendChild(algorithm(document, "SignatureMethod", RSA_SHA256));
        Element reference = document.createElement("Reference");
        // An empty URI selects the whole document holding the signature; the enveloped transform
        // then leaves the signature itself out of the digest.
        reference.setAttribute("URI", "");
        Element transforms = document.createElement("Transforms");
        transforms.appendChild(algorithm(document, "Transform", ENVELOPED));
        reference.appendChild(transforms);
        reference.appendChild(algorithm(document, "DigestMethod", SHA256));
        Element digest = document.createElement("DigestValue");
        // As a text node the digest is escaped by the DOM on output, unlike in the string form.
        digest.appendChild(document.createTextNode(digestValue));
        reference.appendChild(digest);
        signedInfo.appendChild(reference);
        return signedInfo;
    }

    /**
     * The text that is signed: SignedInfo in canonical XML as it stands inside Signature, where it
     * inherits the XML-DSig namespace.
     */
    public String getCanonicalSignedInfo() {
        // Empty elements are written as start and end tag pairs, and the namespace is declared on
        // SignedInfo, as canonical XML requires; any change to element order, attributes or
        // spacing here makes the signed text differ from the element placed in the document.
        return "<" + elementName + " xmlns=\"" + ConstantsXml.XML_DSIG_NS + "\">"
                + "<CanonicalizationMethod Algorithm=\"" + C14N + "\"></CanonicalizationMethod>"
                + "<SignatureMethod Algorithm=\"" + RSA_SHA256 + "\"></SignatureMethod>"
                + "<Reference URI=\"\"><Transforms><Transform Algorithm=\"" + ENVELOPED + "\"></Transform></Transforms>"
                + "<DigestMethod Algorithm=\"" + SHA256 + "\"></DigestMethod>"
                + "<DigestValue>" + digestValue + "</DigestValue></Reference>"
                + "</" + elementName + ">";
    }

    private static Element algorithm(Document document, String name, String algorithm) {
        Element element = document.createElement(name);
        element.setAttribute("Algorithm", algorithm);
        return element;
    }
}
