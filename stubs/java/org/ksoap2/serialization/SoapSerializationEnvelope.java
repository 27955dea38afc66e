// Stands in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes a
// SoapObject as the body (.NET style when dotNet is set) and reads the reply body back into one.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET style: the parameters take the method's namespace and carry no type attributes. */
	public boolean dotNet;
	public Object bodyOut;
	/** The reply body's element as a SoapObject, or the fault message as an IOException. */
	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The reply's only property (text as a String), a list when there are several, null when
	 * there is none.
	 */
	public Object getResponse() throws IOException {
		if (bodyIn instanceof IOException) {
			throw (IOException) bodyIn;
		}
		SoapObject res = (SoapObject) bodyIn;
		if (res == null || res.getPropertyCount() == 0) {
			return null;
		}
		// Several properties come back as an ArrayList here, where ksoap2 returns a Vector.
		return res.getPropertyCount() == 1 ? res.getProperty(0) : new ArrayList<Object>(res.values);
	}

	@Override
	protected void writeBody(XmlSerializer xw) throws IOException {
		if (bodyOut != null) {
			writeObject(xw, (SoapObject) bodyOut);
		}
	}

	private void writeObject(XmlSerializer xw, SoapObject so) throws IOException {
		String ns = so.getNamespace() == null ? "" : so.getNamespace();
		if (dotNet) {
			xw.setPrefix("", ns);
		}
		xw.startTag(ns, so.getName());
		for (int i = 0; i < so.getPropertyCount(); i++) {
			String childNs = dotNet ? ns : "";
			Object value = so.getProperty(i);
			if (value instanceof SoapObject) {
				writeObject(xw, (SoapObject) value);
				continue;
			}
			xw.startTag(childNs, so.names.get(i));
			if (value == null) {
				xw.attribute(XSI, "nil", "true");
			} else {
				if (!dotNet) {
					xw.attribute(XSI, "type", "d:string");
				}
				xw.text(value.toString());
			}
			xw.endTag(childNs, so.names.get(i));
		}
		xw.endTag(ns, so.getName());
	}

	@Override
	protected void parseBody(Element element) {
		if (element != null && "Fault".equals(element.getName())) {
			// A fault becomes a plain IOException carrying only the faultstring; ksoap2 stores a
			// SoapFault, an IOException subclass that also keeps the fault code and detail.
			bodyIn = new IOException(text(element, "faultstring"));
		} else {
			bodyIn = element == null ? null : read(element);
		}
	}

	private static String text(Element fault, String name) {
		for (int i = 0; i < fault.getChildCount(); i++) {
			if (fault.getType(i) == Node.ELEMENT && name.equals(fault.getElement(i).getName())) {
				return fault.getElement(i).getText(0);
			}
		}
		return "SOAP fault";
	}

	private static SoapObject read(Element element) {
		SoapObject so = new SoapObject(element.getNamespace(), element.getName());
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.getType(i) != Node.ELEMENT) {
				continue;
			}
			Element child = element.getElement(i);
			List<Element> grand = new ArrayList<Element>();
			StringBuilder text = new StringBuilder();
			for (int j = 0; j < child.getChildCount(); j++) {
				if (child.getType(j) == Node.ELEMENT) {
					grand.add(child.getElement(j));
				} else if (child.getType(j) == Node.TEXT) {
					text.append(child.getText(j));
				}
			}
			// Text children are kept as Strings; ksoap2 reads them as SoapPrimitive objects.
			so.addProperty(child.getName(), grand.isEmpty() ? text.toString() : read(child));
		}
		return so;
	}
}
