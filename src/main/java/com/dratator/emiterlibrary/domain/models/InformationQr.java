/*
 * Builds a gNoFirm element whose dQRCode child holds, in a CDATA section, a query URL made from
 * chFE, iAmb and digestValue plus an HS256 JWT that signs those same three values. The values come
 * from the three-argument constructor or from setInfo, but only setInfo also sets tokenQr, which
 * getElement uses as the signing key. setInfo must therefore run before getElement. Each
 * getElement call recomputes jwt and dQRCode, overwriting anything stored through setdQRCode.
 */
package com.dratator.emiterlibrary.domain.models;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InformationQr {
    private final String FIELD_ID = "gNoFirm";
    private final String FIELD_QR_INFO = "dQRCode";

    private String iAmb;
    private String chFE;
    private String digestValue;
    private String tokenQr;
    private String dQRCode;
    private String jwt;

    private Element element;
    private Document document;


    public InformationQr(String iAmb, String chFE, String digestValue) {
        this.iAmb = iAmb;
        this.chFE = chFE;
        this.digestValue = digestValue;
    }


    public InformationQr(){}

    /**
     * Puts the three values in as claims and signs them with the UTF-8 bytes of key; a null key
     * throws NullPointerException at getBytes before any signing happens.
     */
    private String createJWT(String key, String chFE, String iAmb, String digestValue) {

        Map<String, Object> jwtHeader = new HashMap<String, Object>();

        jwtHeader.put("alg", "HS256");
        jwtHeader.put("typ", "JWT");

        String jwt = null;
        try {
            jwt = Jwts.builder()
                    .setHeader(jwtHeader)
                    .claim("chFE", chFE)
                    .claim("iAmb", iAmb)
                    .claim("digestValue", digestValue)
                    .signWith(
                            SignatureAlgorithm.HS256,
                            key.getBytes("UTF-8")
                    )
                    .compact();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return jwt;

    }

    public Element getElement(Document document) {
        this.document = document;
        this.element = document.createElement(FIELD_ID);

        jwt = createJWT(tokenQr, chFE, iAmb, digestValue);
        // Uses the test query URL when iAmb equals the test-environment constant ignoring case,
        // and the other URL constant otherwise; iAmb must be non-null because equalsIgnoreCase is
        // called on it.
        dQRCode = String.format("%s?chFE=%s&iAmb=%s&digestValue=%s&jwt=%s", iAmb.equalsIgnoreCase(String.valueOf(ConstantsXml.AMBIENTE_PRUEBAS)) ? ConstantsXml.URL_CONSULTA_DGI_PRUEBA : ConstantsXml.URL_CONSULTA_DGI, chFE, iAmb, digestValue, jwt);

        Element elementDQRCode = document.createElement(FIELD_QR_INFO);
        // CDATA lets the '&' separators of the query string be serialized literally instead of as
        // entity references.
        CDATASection cdataSection = document.createCDATASection(dQRCode);
        elementDQRCode.appendChild(cdataSection);
        element.appendChild(elementDQRCode);
        return element;
    }

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public String getdQRCode() {
        return dQRCode;
    }

    public void setInfo(String iAmb, String chFE, String digestValue,String tokenQr) {
        this.iAmb = iAmb;
        this.chFE = chFE;
        this.digestValue = digestValue;
        this.tokenQr = tokenQr;
    }

    public void setdQRCode(String dQRCode) {
        this.dQRCode = dQRCode;
    }
}
