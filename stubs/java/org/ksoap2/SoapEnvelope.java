// Stands in for ksoap2-android's org.ksoap2.SoapEnvelope (ksoap2 is not served by Maven Central):
// a small working replacement that writes the envelope and reads the reply with kxml2.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final int VER12 = 120;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** Header elements written before the body. */
	public Element[] headerOut;
	public int version;
	public String env;

	public SoapEnvelope(int version) {
		this.version = version;
		this.env = version == VER12 ? ENV2003 : ENV;
	}

	public void write(XmlSerializer xw) throws IOException {
		xw.setPrefix("i", XSI);
		xw.setPrefix("d", XSD);
		xw.setPrefix("v", env);
		xw.startTag(env, "Envelope");
		xw.startTag(env, "Header");
		if (headerOut != null) {
			for (Element h : headerOut) {
				h.write(xw);
			}
		}
		xw.endTag(env, "Header");
		xw.startTag(env, "Body");
		writeBody(xw);
		xw.endTag(env, "Body");
		xw.endTag(env, "Envelope");
		xw.flush();
	}

	/** Reads a whole reply envelope and hands the first element of its body to parseBody. */
	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		// No header is kept from the reply here, while ksoap2's envelope reads the reply's header
		// elements into headerIn.
		Document doc = new Document();
		doc.parse(xp);
		Element body = doc.getRootElement().getElement(env, "Body");
		for (int i = 0; i < body.getChildCount(); i++) {
			if (body.getType(i) == Element.ELEMENT) {
				parseBody(body.getElement(i));
				return;
			}
		}
		parseBody(null);
	}

	protected abstract void writeBody(XmlSerializer xw) throws IOException;

	protected abstract void parseBody(Element element);
}
