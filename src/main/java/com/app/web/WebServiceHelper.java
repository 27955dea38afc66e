/*
 * Calls SOAP web service operations through ksoap2 and returns the response as a string, or null
 * on any exception. A shared instance holds the SOAP version and an outgoing header that addHeader
 * builds up, and both apply to every later GetResponse call. GetResponse copies each map entry
 * into the request as a property and wraps it in an envelope with dotNet set. It then posts the
 * envelope to the given URL, using the namespace followed by the method name as the SOAP action.
 */
package com.app.web;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WebServiceHelper {

    private static WebServiceHelper wsHelper = new WebServiceHelper();

    public static WebServiceHelper getInstance(){
        return wsHelper;
    }

    /**
     * Empty until addHeader runs; after that it holds a single MySoapHeader element that collects
     * every added key, and nothing here clears it.
     */
    private Element[] header = new Element[0];
    private int soapVersion = SoapEnvelope.VER11;

    /**
     * 调用 WebService 方法，返回响应字符串
     *
     * @param params    请求参数
     * @param namespace 命名空间
     * @param method
     * @param strUrl
     * @return 响应内容，失败时为 null
     */
    public String GetResponse(Map<String, Object> params, String namespace,
    		String method, String strUrl) {
        try {
            SoapObject request = new SoapObject(namespace, method);

            if (params != null && params.size() > 0) {
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> ite = set.iterator();
                while (ite.hasNext()) {
                    Map.Entry<String, Object> entry = ite.next();
                    Log.v("csh", entry.getKey() + "<===>" + entry.getValue());
                    request.addProperty(entry.getKey(), entry.getValue());
                }
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    soapVersion);
            envelope.dotNet = true;
            if (header.length > 0) {
                envelope.headerOut = header;
            }
            envelope.setOutputSoapObject(request);

            final AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
                    strUrl);

            // The SOAP action is a plain concatenation, so the namespace must already end with its
            // separator, such as a trailing slash.
            androidHttpTransport.call(namespace + method, envelope);

            // Concatenating with an empty string turns the response into text and gives the string
            // "null" when the response is null.
            return envelope.getResponse() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param key
     * @param value
     * @param nameSpace 命名空间
     */
    public void addHeader(String key,String value,String nameSpace) {
        // Only the first call creates the MySoapHeader container, and later calls append to it. A
        // repeated key adds a second child, and on later calls the nameSpace argument is used only
        // for the new child element.
        Element myHeader = header.length > 0 ? header[0] : null;
        if (myHeader == null) {
            // 新建 MySoapHeader 元素
            header = new Element[] { new Element().createElement(nameSpace, "MySoapHeader") };
        }

        // 创建一个元素并写入值
        Element element = new Element().createElement(nameSpace, key);
        element.addChild(Node.TEXT, value);
        header[0].addChild(Node.ELEMENT, element);
    }

    /**
     * @param soapVersion
     */
    public void setSoapVersion(int soapVersion) {
        this.soapVersion = soapVersion;
    }
}
