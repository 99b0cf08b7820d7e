// Replacement of ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope, for this project's
// runs and tests: writes the SOAP 1.1 request of a SoapObject (one element per property, in
// order, named as the property, typed i:type="d:int"/"d:string"; docs/protocol.md §1.2) and reads
// the reply: getResponse() is the text of the only child of the first element in Body (§1.3).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public Object bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    // The text of the single result element; null when the reply had none, a list when it had several.
    public Object getResponse() {
        return response;
    }

    // The request document, after the given XML declaration.
    public String write(String xmlVersionTag) {
        SoapObject o = (SoapObject) bodyOut;
        String tag = dotNet ? o.name : "n0:" + o.name;
        StringBuilder sb = new StringBuilder(xmlVersionTag == null ? "" : xmlVersionTag);
        sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
                .append(" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>")
                .append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(o.namespace)).append("\" id=\"o0\" c:root=\"1\">");
        for (PropertyInfo p : o.properties) {
            Object v = p.value;
            if (v == null) {
                sb.append('<').append(p.name).append(" i:null=\"true\" />");
                continue;
            }
            String type = v instanceof Integer ? "int" : v instanceof Long ? "long"
                    : v instanceof Double ? "double" : v instanceof Boolean ? "boolean" : "string";
            sb.append('<').append(p.name).append(" i:type=\"d:").append(type).append("\">")
                    .append(escape(v.toString())).append("</").append(p.name).append('>');
        }
        return sb.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    // Reads a reply envelope. A SOAP Fault becomes an IOException carrying its faultstring.
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);
        response = null;
        List<String> results = new ArrayList<>();
        boolean fault = false;
        String faultString = null;
        StringBuilder text = null;
        int body = -1;
        for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            int depth = p.getDepth();
            if (ev == XmlPullParser.START_TAG) {
                if (body < 0 && "Body".equals(p.getName()) && ENV.equals(p.getNamespace())) {
                    body = depth;
                } else if (body > 0 && depth == body + 1) {
                    fault = "Fault".equals(p.getName()) && ENV.equals(p.getNamespace());
                } else if (body > 0 && depth == body + 2) {
                    text = new StringBuilder();
                }
            } else if (ev == XmlPullParser.TEXT && text != null) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.END_TAG && body > 0) {
                if (depth == body + 2) {
                    results.add(text.toString());
                    if ("faultstring".equals(p.getName())) {
                        faultString = text.toString();
                    }
                    text = null;
                } else if (depth <= body + 1) {
                    break;
                }
            }
        }
        if (body < 0) {
            throw new XmlPullParserException("SOAP reply without Body");
        }
        if (fault) {
            throw new IOException("SoapFault: " + faultString);
        }
        response = results.isEmpty() ? null : results.size() == 1 ? results.get(0) : results;
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
