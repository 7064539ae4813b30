package xml.signature;

import android.util.Base64;

import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.utils.KeyInfo;
import com.dratator.emiterlibrary.utils.SignedInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import nu.xom.canonical.Canonicalizer;
import nu.xom.converters.DOMConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class XmlSigner {
    public final String certificatePath;
    public final String certificatePassword;
    public final String digestValue;
    public Element signatureElement;

    public XmlSigner(String digestValue, String certificatePath, String certificatePassword) {
        // A null digest value throws NullPointerException here, at construction, before any
        // signing.
        this.digestValue = digestValue.trim();
        this.certificatePath = certificatePath;
        this.certificatePassword = certificatePassword;
    }

    /**
     * Builds the Signature element from doc. A failure to load the key or to sign is thrown as an
     * unchecked IllegalStateException; other failures are printed and swallowed.
     */
    public void sign(Document doc) {
        //FASE 1 - Digest Value
        //FASE 1.1 Crear objeto SignedInfo y configurar valor de Digest
        signatureElement = doc.createElementNS(ConstantsXml.XML_DSIG_NS, ConstantsXml.FIELD_SIGNATURE);

        final SignedInfo signedInformation = new SignedInfo();
        final KeyInfo keyInfo = new KeyInfo();

        signedInformation.setDigestValueXml(digestValue);
        //FASE 1.2 Asociar el SignedInfo al documento
        final Element signedInfoElement = signedInformation.getElement(doc);
        signatureElement.appendChild(signedInfoElement);

        //FASE 2 - Signature Value
        //FASE 2.1 Cargar las propiedades del objeto SignedInfo a una representación en XOM
        final nu.xom.Element rootElementXOM = DOMConverter.convert(signatureElement);
        final nu.xom.Element signedInfoXom = rootElementXOM.getFirstChildElement(signedInformation.elementName);

        //FASE 2.2 Establecer un orden correcto de las propiedades del objeto signedInfo
        final ByteArrayOutputStream byteArrayCopy = new ByteArrayOutputStream();
        final Canonicalizer canonicalSignedInfo = new Canonicalizer(byteArrayCopy, SignedInfo.C14N);
        byte[] firmado = new byte[1024];
        String sSignature = null;

        //FASE 2.3 Serializar el objeto SignedInfo y generar un objeto criptografico
        try {
            //FASE 2.3.1 Serializar
            canonicalSignedInfo.write(signedInfoXom);

            sSignature = signedInformation.getCanonicalSignedInfo();
            // These UTF-8 bytes of the canonical SignedInfo string are exactly what phase 3 signs.
            firmado = sSignature.getBytes("UTF-8");

            //FASE 2.3.2 generar un objeto criptografico
            final MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(firmado);
            sha256.digest();
        } catch (final IOException | NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        //FASE 3 Transformar el objeto criptografico en un string de bytes y firmarlo
        String strDigestTransform = "";
        try {
            // A missing path or password returns here, leaving signatureElement with only
            // SignedInfo, without SignatureValue or KeyInfo.
            if ((certificatePath == null) || certificatePath.isEmpty()) {
                return;
            }

            //FASE 3.1 Obtener los datos del certificado digital 
            if ((certificatePassword == null) || certificatePassword.isEmpty()) {
                return;
            }

            String alias = null;
            KeyStore.PrivateKeyEntry keyEntry = null;
            final KeyStore p12 = KeyStore.getInstance("PKCS12");

            p12.load(new FileInputStream(certificatePath), certificatePassword.toCharArray());
            final Enumeration e = p12.aliases();

            // The first alias that yields a PrivateKeyEntry wins; aliases of other entry types
            // fail the cast, are printed, and are skipped.
            while (e.hasMoreElements()) {
                alias = (String) e.nextElement();

                try {
                    keyEntry = (KeyStore.PrivateKeyEntry) p12.getEntry(alias,
                            new KeyStore.PasswordProtection(certificatePassword.toCharArray()));
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }

                if (keyEntry != null) {
                    break;
                }
            }

            // Without a key, strDigestTransform stays empty and SignatureValue gets an empty text
            // node.
            if (keyEntry != null) {
                //FASE 3.2 Tranformar el objeto criptografico a un string de byte
                //FASE 3.2.1 Generar el objeto de origen
                final Signature signature = Signature.getInstance(ConstantsXml.SIGNATURE_ALGORITHM);

                //FASE 3.2.2 Se establece la fuente de origen
                signature.initSign(keyEntry.getPrivateKey());

                //FASE 3.2.4 Se ejecuta el algoritmo de firma sobre el objeto
                signature.update(firmado, 0, firmado.length);
                // NO_WRAP keeps the Base64 value on one line, with no line breaks inside the text
                // node.
                strDigestTransform = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);

                //FASE 3.3 Obtener el certificado digital
                final X509Certificate cert = (X509Certificate) keyEntry.getCertificate();
                if (cert != null) {
                    // keyName holds the issuer DN; phase 5 writes it into X509SubjectName.
                    keyInfo.keyName = cert.getIssuerDN().getName();
                    keyInfo.keyValue = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
                }
            }
        } catch (final Exception ex) {
            // A failure in phase 3, such as a wrong password or a missing file, fails the signing,
            // so no document goes out with an empty SignatureValue.
            throw new IllegalStateException(ex);
        }

        //FASE 4 Crear el objeto SignatureValue
        final Element signatureValue = doc.createElement(ConstantsXml.ELEMENT_SIGNATURE_VALUE);
        signatureValue.appendChild(doc.createTextNode(strDigestTransform));
        // Appending after SignedInfo and before KeyInfo fixes the child order of Signature.
        signatureElement.appendChild(signatureValue);

        //FASE 5 -- Agregar el elemento KeyInfo con los datos X509 al elemento signature
        keyInfo.element = doc.createElement("KeyInfo");
        final Element x509Data = doc.createElement("X509Data");
        final Element x509SubjectName = doc.createElement("X509SubjectName");
        x509SubjectName.appendChild(doc.createTextNode(keyInfo.keyName));
        x509Data.appendChild(x509SubjectName);
        final Element x509Certificate = doc.createElement("X509Certificate");
        x509Certificate.appendChild(doc.createTextNode(keyInfo.keyValue));
        x509Data.appendChild(x509Certificate);
        keyInfo.element.appendChild(x509Data);
        signatureElement.appendChild(keyInfo.element);
    }
}
