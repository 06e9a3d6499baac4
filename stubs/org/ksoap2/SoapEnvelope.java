// Stands in for ksoap2-android's SoapEnvelope: a small working replacement (SOAP 1.1 only).
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The answer's body element: a SoapObject, or a SoapFault. */
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}
