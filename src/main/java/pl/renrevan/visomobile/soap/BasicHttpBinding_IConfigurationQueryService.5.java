package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Client for the configuration query web service. Each operation is offered in a
 * synchronous and an asynchronous form.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {
	/**
	 * Splits each call into building the request envelope and mapping the reply, so one shared
	 * execute path can serve every operation below. Both steps may throw, and the exception
	 * reaches the caller of the synchronous method.
	 */
	interface IWcfMethod
	{
		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
		Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
	}

	/**
	 * Asynchronous form of GetVisitors. It runs the synchronous call inside executeAsync, so
	 * failures come back through the OperationResult rather than being thrown here. The token is
	 * captured when the task is built.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfVisitorData>> GetVisitorsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfVisitorData>()
		{
			public ArrayOfVisitorData Func() throws Exception
			{
				return GetVisitors( sessionToken);
			}
		}, "GetVisitors");
	}

	/**
	 * Fetches access zones for the given session. The token is the only request parameter; this is
	 * the reference layout for every synchronous query in this class.
	 */
	public ArrayOfAccessZoneData GetAccessZones(final UUID sessionToken) throws Exception
	{
		// A fresh default profile is created on every call, so nothing set on it carries over
		// between requests.
		WS_Profile profile = new WS_Profile();
		// The cast must match the type produced by ProcessResult below; a mismatch fails here with
		// a ClassCastException.
		return (ArrayOfAccessZoneData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        // The operation name and namespace must match the service contract exactly, or the
		        // server will not recognise the request.
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAccessZones");

		        // The request object is attached before its property is added. This works because
		        // the envelope holds the same SoapObject, so later additions still appear in it.
		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					// The parameter carries the same namespace as the operation element; changing
					// only one of them changes the element the server looks for.
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					// Declared as a string on the wire even though the value is a UUID object.
					__pi.setType(PropertyInfo.STRING_CLASS);

					// A null token is never set directly. SoapPrimitive.NullSkip is used in its
					// place, so the outgoing property never holds a Java null.
					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// The reply is looked up by the element name "GetAccessZonesResult", which must
				// follow the response naming of the operation. A renamed operation needs this
				// string, the SOAP action and the request name changed together.
				return (ArrayOfAccessZoneData)getResult(ArrayOfAccessZoneData.class, result, "GetAccessZonesResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAccessZones", profile);
	}

	/**
	 * Asynchronous form of GetAccessZones. The label passed to executeAsync matches the operation
	 * name, and errors are carried in the OperationResult.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAccessZoneData>> GetAccessZonesAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfAccessZoneData>()
		{
			public ArrayOfAccessZoneData Func() throws Exception
			{
				return GetAccessZones( sessionToken);
			}
		}, "GetAccessZones");
	}

	/**
	 * Fetches alarm zones. It has the same request shape as GetAccessZones: one sessionToken
	 * string property, with NullSkip when the token is null.
	 */
	public ArrayOfAlarmZoneData GetAlarmZones(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfAlarmZoneData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAlarmZones");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Reads the element named "GetAlarmZonesResult"; it must stay in step with the
				// operation name and the SOAP action below.
				return (ArrayOfAlarmZoneData)getResult(ArrayOfAlarmZoneData.class, result, "GetAlarmZonesResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAlarmZones", profile);
	}

	/**
	 * Asynchronous wrapper around GetAlarmZones; the label matches the operation name.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAlarmZoneData>> GetAlarmZonesAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfAlarmZoneData>()
		{
			public ArrayOfAlarmZoneData Func() throws Exception
			{
				return GetAlarmZones( sessionToken);
			}
		}, "GetAlarmZones");
	}

	/**
	 * Fetches automation points. It has the same single-token request layout as the other queries.
	 */
	public ArrayOfAutomationPointData GetAutomationPoints(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfAutomationPointData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAutomationPoints");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfAutomationPointData)getResult(ArrayOfAutomationPointData.class, result, "GetAutomationPointsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAutomationPoints", profile);
	}

	/**
	 * Asynchronous wrapper around GetAutomationPoints.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAutomationPointData>> GetAutomationPointsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfAutomationPointData>()
		{
			public ArrayOfAutomationPointData Func() throws Exception
			{
				return GetAutomationPoints( sessionToken);
			}
		}, "GetAutomationPoints");
	}

	/**
	 * Fetches control commands. It has the same single-token request layout; the reply is read
	 * from "GetControlCommandsResult".
	 */
	public ArrayOfControlCommandData GetControlCommands(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfControlCommandData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetControlCommands");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfControlCommandData)getResult(ArrayOfControlCommandData.class, result, "GetControlCommandsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetControlCommands", profile);
	}

	/**
	 * Asynchronous wrapper around GetControlCommands.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfControlCommandData>> GetControlCommandsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfControlCommandData>()
		{
			public ArrayOfControlCommandData Func() throws Exception
			{
				return GetControlCommands( sessionToken);
			}
		}, "GetControlCommands");
	}

	/**
	 * Fetches inputs. It has the same single-token request layout; the reply is read from
	 * "GetInputsResult".
	 */
	public ArrayOfInputData GetInputs(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfInputData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetInputs");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfInputData)getResult(ArrayOfInputData.class, result, "GetInputsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetInputs", profile);
	}

	/**
	 * Asynchronous wrapper around GetInputs.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfInputData>> GetInputsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfInputData>()
		{
			public ArrayOfInputData Func() throws Exception
			{
				return GetInputs( sessionToken);
			}
		}, "GetInputs");
	}

	/**
	 * Fetches function keys. It has the same single-token request layout; the reply is read from
	 * "GetFunctionKeysResult".
	 */
	public ArrayOfFunctionKeyData GetFunctionKeys(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfFunctionKeyData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetFunctionKeys");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfFunctionKeyData)getResult(ArrayOfFunctionKeyData.class, result, "GetFunctionKeysResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetFunctionKeys", profile);
	}

	/**
	 * Asynchronous wrapper around GetFunctionKeys.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfFunctionKeyData>> GetFunctionKeysAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfFunctionKeyData>()
		{
			public ArrayOfFunctionKeyData Func() throws Exception
			{
				return GetFunctionKeys( sessionToken);
			}
		}, "GetFunctionKeys");
	}

	/**
	 * Fetches outputs. It has the same single-token request layout; the reply is read from
	 * "GetOutputsResult".
	 */
	public ArrayOfOutputData GetOutputs(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfOutputData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetOutputs");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfOutputData)getResult(ArrayOfOutputData.class, result, "GetOutputsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetOutputs", profile);
	}

	/**
	 * Asynchronous wrapper around GetOutputs.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfOutputData>> GetOutputsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfOutputData>()
		{
			public ArrayOfOutputData Func() throws Exception
			{
				return GetOutputs( sessionToken);
			}
		}, "GetOutputs");
	}

	/**
	 * Fetches networks. It has the same single-token request layout; the reply is read from
	 * "GetNetworksResult".
	 */
	public ArrayOfNetworkData GetNetworks(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfNetworkData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetNetworks");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfNetworkData)getResult(ArrayOfNetworkData.class, result, "GetNetworksResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetNetworks", profile);
	}

	/**
	 * Asynchronous wrapper around GetNetworks.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfNetworkData>> GetNetworksAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfNetworkData>()
		{
			public ArrayOfNetworkData Func() throws Exception
			{
				return GetNetworks( sessionToken);
			}
		}, "GetNetworks");
	}

	/**
	 * Fetches global commands. It has the same single-token request layout; the reply is read from
	 * "GetGlobalCommandsResult".
	 */
	public ArrayOfGlobalCommandData GetGlobalCommands(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfGlobalCommandData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetGlobalCommands");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfGlobalCommandData)getResult(ArrayOfGlobalCommandData.class, result, "GetGlobalCommandsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGlobalCommands", profile);
	}

	/**
	 * Asynchronous wrapper around GetGlobalCommands.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfGlobalCommandData>> GetGlobalCommandsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfGlobalCommandData>()
		{
			public ArrayOfGlobalCommandData Func() throws Exception
			{
				return GetGlobalCommands( sessionToken);
			}
		}, "GetGlobalCommands");
	}

	/**
	 * Fetches time attendance modes. It has the same single-token request layout; the reply is
	 * read from "GetTimeAttendanceModesResult".
	 */
	public ArrayOfTimeAttendanceModeData GetTimeAttendanceModes(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfTimeAttendanceModeData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetTimeAttendanceModes");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfTimeAttendanceModeData)getResult(ArrayOfTimeAttendanceModeData.class, result, "GetTimeAttendanceModesResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetTimeAttendanceModes", profile);
	}

	/**
	 * Asynchronous wrapper around GetTimeAttendanceModes.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfTimeAttendanceModeData>> GetTimeAttendanceModesAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfTimeAttendanceModeData>()
		{
			public ArrayOfTimeAttendanceModeData Func() throws Exception
			{
				return GetTimeAttendanceModes( sessionToken);
			}
		}, "GetTimeAttendanceModes");
	}

	/**
	 * Fetches credential data inputs. It has the same single-token request layout; the reply is
	 * read from "GetCredentialDataInputsResult".
	 */
	public ArrayOfCredentialDataInputData GetCredentialDataInputs(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfCredentialDataInputData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialDataInputs");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				return (ArrayOfCredentialDataInputData)getResult(ArrayOfCredentialDataInputData.class, result, "GetCredentialDataInputsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialDataInputs", profile);
	}

	/**
	 * Asynchronous wrapper around GetCredentialDataInputs.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfCredentialDataInputData>> GetCredentialDataInputsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialDataInputData>()
		{
			public ArrayOfCredentialDataInputData Func() throws Exception
			{
				return GetCredentialDataInputs( sessionToken);
			}
		}, "GetCredentialDataInputs");
	}

}
