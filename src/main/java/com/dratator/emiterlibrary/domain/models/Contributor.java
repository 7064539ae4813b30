/*
 * Models one party of an XML document, either the emitter or the receptor, and renders it as a DOM
 * element. Each constructor fills in defaults and copies data from a Customer or an Enterprise,
 * and setters can adjust fields afterwards. The first call to getElement(Document) creates a root
 * tag named FIELD_ID and fills it through buildElement. buildElement reads rolContributor,
 * receptorType and the optional fields to choose child tags, with tag names looked up in
 * fieldNames. The result is cached, so later field changes reach the XML only after
 * setElement(null) clears it.
 */
package com.dratator.emiterlibrary.domain.models;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Contributor {
    /**
     * Every constructor sets this to CONTRIBUYENTE_EMISOR or CONTRIBUYENTE_RECEPTOR. buildElement
     * compares against both to decide on tipoReceptor, sucursal, coordenadas and the country tag.
     */
    private int rolContributor;
    private String FIELD_ID;
    /**
     * Every constructor starts this at AMBIENTE_PRUEBAS. While it stays there, an emitter's
     * razonSocial is replaced at build time.
     */
    private int environment;
    private RucXml ruc;
    private String socialReason;
    private String typeIdentification;
    private String numberId;
    private String countryForeign;
    private int branch;
    private String address;
    private String coordinates;
    private Location location;
    private String phone;
    private String email;
    private String receptorType;
    private String contributorType;
    private String country;
    private String otherCountry;
    private Document document;
    /**
     * This holds the cached result of the first build. While it is non-null, getElement(Document)
     * returns it without rebuilding.
     */
    private Element element;
    /**
     * Maps keys such as "ruc", "ubicacion" and "razonSocial" to the tag names written into the
     * XML, so the same data can be written under different tag names.
     */
    private HashMap<String, String> fieldNames;

    /**
     * Builds a bare party with no RUC, location or identification. The role is emitter only when
     * the contributorType argument equals FIELD_EMIS, and receptor otherwise; that argument also
     * becomes the root tag name. A null argument throws NullPointerException from equals.
     */
    public Contributor(String contributorType, HashMap<String, String> fieldNames) {
        this.FIELD_ID = contributorType;
        this.fieldNames = fieldNames;
        this.rolContributor = contributorType.equals(ConstantsXml.FIELD_EMIS) ? ConstantsXml.CONTRIBUYENTE_EMISOR : ConstantsXml.CONTRIBUYENTE_RECEPTOR;
        this.receptorType = "02";
        this.contributorType = ConstantsXml.CONTRIBUYENTE_NATURAL;
        this.socialReason = "";
        this.branch = 0;
        this.address = "";
        this.coordinates = "";
        this.phone = "";
        this.email = null;
        this.country = "PA";
        this.otherCountry = null;
        this.environment = ConstantsXml.AMBIENTE_PRUEBAS;
    }

    /**
     * Returns the cached element without building it, so this is null until getElement(Document)
     * or setElement has run.
     */
    public Element getElement() {
        return element;
    }

    /**
     * Builds a receptor from a Customer. With a null cliente every field keeps its default, so no
     * RUC or location is written and receptorType stays CONTRIBUYENTE_NATURAL.
     */
    public Contributor(String fieldId, HashMap<String, String> fieldNames, Customer cliente) {
        this.FIELD_ID = "";
        this.rolContributor = ConstantsXml.CONTRIBUYENTE_RECEPTOR;
        this.contributorType = ConstantsXml.CONTRIBUYENTE_NATURAL;
        this.FIELD_ID = fieldId;
        this.fieldNames = fieldNames;
        this.socialReason = "";
        this.branch = 0;
        this.address = "";
        this.coordinates = "";
        this.phone = "";
        this.typeIdentification = "";
        this.numberId = "";
        this.countryForeign = "";
        this.email = null;
        this.country = "PA";
        this.otherCountry = null;
        this.environment = ConstantsXml.AMBIENTE_PRUEBAS;
        this.receptorType = ConstantsXml.CONTRIBUYENTE_NATURAL;
        if (cliente != null) {
            String RazonSocial;
            // A first and last name take priority over the customer's socialReason: "Ana" and
            // "Ruiz" give "Ana Ruiz". When both are present but blank, the joined " " trims to
            // empty and commercialName is used if it is non-null.
            if (cliente.getFirstName() != null && cliente.getLastName() != null) {
                RazonSocial = cliente.getFirstName() + " " + cliente.getLastName();
                if (RazonSocial.trim().isEmpty() && cliente.getCommercialName() != null) {
                    RazonSocial = cliente.getCommercialName();
                }
                this.setSocialReason(RazonSocial);
            } else if (cliente.getSocialReason() != null) {
                RazonSocial = cliente.getSocialReason();
                this.setSocialReason(RazonSocial);
            }
            String RUC = cliente.getIdentificationNumber();
            String DigitoVerificador = "";
            // A null check digit becomes an empty string, and a present one is trimmed, so " 7 "
            // is passed on as "7".
            if (cliente.getDvId() != null) {
                DigitoVerificador = cliente.getDvId().trim();
            }
            // Overwrites the default set above, which a client without a type keeps. The switch
            // below branches on this same value.
            this.receptorType = Objects.toString(cliente.getClientType(), this.receptorType);
            this.setAddress(cliente.getAddress());
            if (!Objects.equals(cliente.getClientType(), ConstantsXml.FOREIGN_VALUE)) {
                // The location takes its tag name from fieldNames under "ubicacion". buildElement
                // writes it only if its location code is non-empty.
                Location ubicacion = new Location(fieldNames.get("ubicacion"));
                ubicacion.setCorregimiento(cliente.getDepartment());
                ubicacion.setDistrito(cliente.getDistrict());
                ubicacion.setProvincia(cliente.getProvince());
                ubicacion.setCodigoUbicacion(cliente.getLocationCode());
                this.setLocation(ubicacion);
            }
            this.setCountry("PA");
            // Values other than "01" to "04", such as the default, leave no RUC and no foreign id.
            switch (this.receptorType) {
                // Types "01" and "02" copy the customer's contributorType and wrap the
                // identification number and check digit into a RucXml. numberId stays empty in
                // these cases.
                case "01":
                case "02":
                    Log.w("switch", "FINAL_CONSUMER_VALUE");
                    this.setContributorType(cliente.getContributorType());
                    RucXml ruc = new RucXml(fieldNames.get("ruc"), cliente.getContributorType(), RUC, DigitoVerificador);
                    this.setRuc(ruc);
                    break;
                // Type "03" carries both a RUC and numberId, and it clears typeIdentification to
                // null.
                case "03":
                    Log.w("switch", "GOVERNMENT_VALUE");
                    this.setReceptorType("03");
                    this.setTypeIdentification(null);
                    this.setContributorType(cliente.getContributorType());
                    this.setNumberId(cliente.getIdentificationNumber());
                    RucXml rucNatural = new RucXml(fieldNames.get("ruc"), cliente.getContributorType(), RUC, DigitoVerificador);
                    this.setRuc(rucNatural);
                    break;
                // Type "04" builds no RUC. numberId and countryForeign feed the foreign id
                // element, which buildElement adds for this receptorType only.
                case "04":
                    Log.w("switch", "FOREIGN_VALUE");
                    this.setReceptorType("04");
                    this.setTypeIdentification(cliente.getIdentificationType());
                    this.setCountryForeign(cliente.getCountryForeign());
                    this.setNumberId(cliente.getIdentificationNumber());
                    break;
            }
            // Email is kept only when it matches Android's Patterns.EMAIL_ADDRESS. Anything else
            // leaves it null, and then no email tag is written.
            if (cliente.getEmail() != null && Patterns.EMAIL_ADDRESS.matcher(cliente.getEmail()).matches()) {
                this.setEmail(cliente.getEmail());
            }
            if (cliente.getPhone() != null && !cliente.getPhone().isEmpty()) {
                this.setPhone(cliente.getPhone());
            }
        }
    }

    /**
     * Builds on the first call only. Later calls return the element made for the first document
     * even when passed another one, although the document field is still overwritten.
     */
    public Element getElement(Document doc) {
        this.document = doc;
        if (element == null) {
            this.element = this.document.createElement(this.FIELD_ID);
            this.buildElement(this.document);
        }
        return this.element;
    }


    /**
     * Builds an emitter from an Enterprise, which must not be null because its getters are called
     * unconditionally. Unlike the customer path, a RUC and a location are always created, while
     * receptorType and contributorType stay null.
     */
    public Contributor(String contributorType, HashMap<String, String> fieldNames, Enterprise empresa) {
        this.FIELD_ID = "";
        this.rolContributor = ConstantsXml.CONTRIBUYENTE_EMISOR;
        this.FIELD_ID = contributorType;
        this.fieldNames = fieldNames;
        this.socialReason = "";
        this.branch = 0;
        this.address = "";
        this.coordinates = "";
        this.phone = "";
        this.email = null;
        this.country = "PA";
        this.otherCountry = null;
        this.environment = ConstantsXml.AMBIENTE_PRUEBAS;
        String RazonSocial;
        // Here the enterprise's socialReason takes priority over the name pair, the reverse of the
        // Customer constructor. The names are trimmed before joining, so " Ana " and "Ruiz " give
        // "Ana Ruiz".
        if (empresa.getSocialReason() != null) {
            RazonSocial = empresa.getSocialReason();
            this.setSocialReason(RazonSocial);
        } else if (empresa.getName() != null && empresa.getLastName() != null) {
            RazonSocial = empresa.getName().trim() + " " + empresa.getLastName().trim();
            this.setSocialReason(RazonSocial);
        }
        String RUC = empresa.getIdentificationNumber();
        String DigitoVerificador = empresa.getDvId();
        this.setRuc(new RucXml(fieldNames.get("ruc"), empresa.getContributorType(), RUC, DigitoVerificador));
        String Direccion = empresa.getAddress();
        this.setAddress(Direccion);
        Location ubicacion = new Location(fieldNames.get("ubicacion"));
        ubicacion.setCorregimiento(empresa.getDepartment());
        ubicacion.setDistrito(empresa.getDistrict());
        ubicacion.setProvincia(empresa.getProvince());
        ubicacion.setCodigoUbicacion(empresa.getLocationCode());
        this.setLocation(ubicacion);
        this.setCountry("PA");
        // Email is copied without the pattern check that the customer path applies. A null email
        // or phone leaves the defaults unchanged.
        if (empresa.getEmail() != null) {
            this.setEmail(empresa.getEmail());
        }
        if (empresa.getPhone() != null) {
            this.setPhone(empresa.getPhone());
        }
    }

    /**
     * The order of the appends sets the order of the tags in the XML: tipoReceptor, RUC,
     * razonSocial, sucursal and coordenadas, direccion, ubicacion, foreign id, telefono, email,
     * then the country tag. Tags tied to a role appear only for the matching rolContributor, and
     * optional tags are skipped when their value is empty or null.
     */
    private void buildElement(Document doc) {
        if (this.rolContributor == ConstantsXml.CONTRIBUYENTE_RECEPTOR) {
            Element elTipoReceptor = doc.createElement(this.fieldNames.get("tipoReceptor"));
            elTipoReceptor.appendChild(doc.createTextNode(this.receptorType));
            this.element.appendChild(elTipoReceptor);
        }
        if (this.ruc != null) {
            this.element.appendChild(this.ruc.getElement(doc, this.fieldNames.get("ruc")));
        }
        Element elRazonSocial = doc.createElement(this.fieldNames.get("razonSocial"));
        // This also overwrites the field itself, so getSocialReason returns RAZON_SOCIAL_PRUEBAS
        // after the build.
        if (this.environment == ConstantsXml.AMBIENTE_PRUEBAS && this.rolContributor==ConstantsXml.CONTRIBUYENTE_EMISOR){
            this.socialReason = ConstantsXml.RAZON_SOCIAL_PRUEBAS;
        }
        elRazonSocial.appendChild(doc.createTextNode(this.socialReason));
        this.element.appendChild(elRazonSocial);
        if (this.rolContributor == ConstantsXml.CONTRIBUYENTE_EMISOR) {
            Element elSucursal = doc.createElement(this.fieldNames.get("sucursal"));
            // Locale.US keeps ASCII digits, and %04d pads to at least four characters: 7 gives
            // "0007", 12345 stays "12345", and -3 gives "-003".
            elSucursal.appendChild(doc.createTextNode(String.format(Locale.US, "%04d", this.branch)));
            this.element.appendChild(elSucursal);
            Element elCoordenadas = doc.createElement(this.fieldNames.get("coordenadas"));
            elCoordenadas.appendChild(doc.createTextNode(this.coordinates));
            this.element.appendChild(elCoordenadas);
        }
        if (!TextUtils.isEmpty(this.address)) {
            Element elDireccion = doc.createElement(this.fieldNames.get("direccion"));
            elDireccion.appendChild(doc.createTextNode(this.address));
            this.element.appendChild(elDireccion);
        }
        // The location is written only when it exists and has a non-empty codigoUbicacion. A
        // province or district alone is not enough.
        if ((this.location != null) && (!TextUtils.isEmpty(this.location.getCodigoUbicacion()))) {
            this.element.appendChild(this.location.getElement(doc, this.fieldNames.get("ubicacion")));
        }
        // Objects.equals also accepts the null receptorType that the Enterprise constructor
        // leaves.
        if (Objects.equals(this.receptorType, "04")) {
            this.element.appendChild(generateElementForeignId(doc, this.fieldNames.get("idForeign")));
        }
        if (!TextUtils.isEmpty(this.phone)) {
            Element elTelefono = doc.createElement(this.fieldNames.get("telefono"));
            elTelefono.appendChild(doc.createTextNode(this.phone));
            this.element.appendChild(elTelefono);
        }
        if (!TextUtils.isEmpty(this.email)) {
            Element elEmail = doc.createElement(this.fieldNames.get("email"));
            elEmail.appendChild(doc.createTextNode(this.email));
            this.element.appendChild(elEmail);
        }
        // A non-null otherCountry switches the tag to paisOtros and supplies its text. Otherwise
        // the pais tag carries country, which is "PA" by default.
        if (this.rolContributor == ConstantsXml.CONTRIBUYENTE_RECEPTOR) {
            Element elPais = null;
            String Pais = null;
            if (otherCountry == null) {
                elPais = doc.createElement(this.fieldNames.get("pais"));
                Pais = this.country;
            } else {
                elPais = doc.createElement(this.fieldNames.get("paisOtros"));
                Pais = otherCountry;
            }
            elPais.appendChild(doc.createTextNode(Pais));
            this.element.appendChild(elPais);
        }
    }


    /**
     * This method generate an Element to the customer if select the option foreign
     *
     * @param doc   Document XML Actual
     * @param field Tag received as parameter that EL XML tag depends on the type of format.
     * @return Return XML element for the Field Foreign
     */
    private Element generateElementForeignId(Document doc, String field) {
        // Unlike the other tags, these two child names are fixed here rather than read from
        // fieldNames. Only the wrapper's name comes from the caller.
        Element gIDExt = doc.createElement(field);
        Element gIDOfFex = doc.createElement("dIdExt");
        gIDOfFex.appendChild(doc.createTextNode(this.numberId));
        gIDExt.appendChild(gIDOfFex);
        Element gIDCountryOfFex = doc.createElement("dPaisExt");
        gIDCountryOfFex.appendChild(doc.createTextNode(this.countryForeign));
        gIDExt.appendChild(gIDCountryOfFex);

        return gIDExt;
    }

    public String getAddress() {
        return this.address;
    }

    public int getBranch() {
        return this.branch;
    }

    public String getContributorType() {
        return this.contributorType;
    }

    public String getCoordinates() {
        return this.coordinates;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryForeign() {
        return countryForeign;
    }

    public Document getDocument() {
        return this.document;
    }

    public String getEmail() {
        return this.email;
    }

    public int getEnvironment() {
        return this.environment;
    }

    public String getFIELD_ID() {
        return this.FIELD_ID;
    }

    public HashMap<String, String> getFieldNames() {
        return this.fieldNames;
    }

    public Location getLocation() {
        return this.location;
    }

    public String getNumberId() {
        return numberId;
    }

    public String getOtherCountry() {
        return this.otherCountry;
    }


    public String getPhone() {
        return this.phone;
    }

    public String getReceptorType() {
        return this.receptorType;
    }

    public int getRolContributor() {
        return this.rolContributor;
    }

    public RucXml getRuc() {
        return this.ruc;
    }

    public String getSocialReason() {
        return this.socialReason;
    }

    public String getTypeIdentification() {
        return typeIdentification;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBranch(int branch) {
        this.branch = branch;
    }

    public void setContributorType(String contributorType) {
        this.contributorType = contributorType;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryForeign(String countryForeign) {
        this.countryForeign = countryForeign;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * A non-null element makes the next getElement(Document) skip buildElement. Null makes that
     * call rebuild from the current fields.
     */
    public void setElement(Element element) {
        this.element = element;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setFIELD_ID(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public void setFieldNames(HashMap<String, String> fieldNames) {
        this.fieldNames = fieldNames;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public void setOtherCountry(String otherCountry) {
        this.otherCountry = otherCountry;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceptorType(String receptorType) {
        this.receptorType = receptorType;
    }

    public void setRolContributor(int rolContributor) {
        this.rolContributor = rolContributor;
    }

    public void setRuc(RucXml ruc) {
        this.ruc = ruc;
    }

    public void setSocialReason(String socialReason) {
        this.socialReason = socialReason;
    }

    public void setTypeIdentification(String typeIdentification) {
        this.typeIdentification = typeIdentification;
    }

}
