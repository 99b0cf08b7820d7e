// Replacement of ksoap2's org.ksoap2.SoapEnvelope, for this project's runs and tests:
// only what classes/ConnSoftLine.java uses (the SOAP 1.1 version constant).
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
