/*
 * Sends one SOAP 1.1 request with seven named parameters to a fixed web service and returns the
 * response as text, or null when the call fails.
 */
package com.app.kojakhoobe;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallSoap {
	public final String SOAP_ACTION = "http://updates.example/UpdateAndroidApp";
	public final String OPERATION_NAME = "UpdateAndroidApp";
	public final String WSDL_TARGET_NAMESPACE = "http://updates.example/";
	public final String SOAP_ADDRESS ="http://test.updates.example/service.asmx";
	
	/**
	 * Parameters go into the request in this order: ResID, Key, LastDate, MenuID, RTID, RFID,
	 * RFAID. The argument Last is sent under the name "LastDate", and each int is boxed and typed
	 * as Integer.
	 */
	public String Call(int ResID, String Key, String Last,int MenuID,int RTID,int RFID,int RFAID) {
		// Create request
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		PropertyInfo Res_ID = new PropertyInfo();
		Res_ID.setName("ResID");
		Res_ID.setValue(ResID);
		Res_ID.setType(Integer.class);
		request.addProperty(Res_ID);
		PropertyInfo Update_Key = new PropertyInfo();
		Update_Key.setName("Key");
		Update_Key.setValue(Key);
		Update_Key.setType(String.class);
		request.addProperty(Update_Key);
		PropertyInfo LastDate = new PropertyInfo();
		LastDate.setName("LastDate");
		LastDate.setValue(Last);
		LastDate.setType(String.class);
		request.addProperty(LastDate);
		PropertyInfo Menu_ID = new PropertyInfo();
		Menu_ID.setName("MenuID");
		Menu_ID.setValue(MenuID);
		Menu_ID.setType(Integer.class);
		request.addProperty(Menu_ID);
		PropertyInfo RT_ID = new PropertyInfo();
		RT_ID.setName("RTID");
		RT_ID.setValue(RTID);
		RT_ID.setType(Integer.class);
		request.addProperty(RT_ID);
		PropertyInfo RF_ID = new PropertyInfo();
		RF_ID.setName("RFID");
		RF_ID.setValue(RFID);
		RF_ID.setType(Integer.class);
		request.addProperty(RF_ID);
		PropertyInfo RFA_ID = new PropertyInfo();
		RFA_ID.setName("RFAID");
		RFA_ID.setValue(RFAID);
		RFA_ID.setType(Integer.class);
		request.addProperty(RFA_ID);
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// With dotNet set, ksoap2 serializes the request in the form that .NET ASMX services
		// expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		Object resultRequestSOAP;
		try {
			// This call blocks on the network, so it must not run on the UI thread. LongOperation
			// calls it from doInBackground. Any transport or fault exception is turned into a null
			// return.
			androidHttpTransport.call(SOAP_ACTION, envelope);
			resultRequestSOAP = envelope.getResponse();
		} catch (Exception exception) {
			return null; // a failed call has no result
		}
		// getResponse yields the parsed response value, and toString gives its text to the caller.
		return resultRequestSOAP.toString();
	}
}
