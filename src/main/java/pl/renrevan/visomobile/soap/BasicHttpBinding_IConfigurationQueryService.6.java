package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/*
 * Configuration query operations: each synchronous call builds a SOAP request,
 * runs it, and returns the typed result, and each asynchronous twin wraps that
 * call in a task.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

	/**
	 * Contract handed to execute: CreateSoapEnvelope builds the request, and ProcessResult turns
	 * the result object it is given into the typed value the public method returns.
	 */
	interface IWcfMethod {
		public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()  throws Exception ;
		public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception ;
	}

	/**
	 * Returns the attendance zones for the given session. A null token is sent as NullSkip rather
	 * than refused, and any exception from building, sending or mapping propagates to the caller.
	 */
	public ArrayOfAttendanceZoneData GetAttendanceZones(final UUID sessionToken) throws Exception{
		// A fresh WS_Profile is made on every call and passed to execute with the SOAP action, so
		// calls never share a profile instance.
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfAttendanceZoneData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  // The operation name here, the SOAP action passed to execute and the result element name in
  // ProcessResult spell one operation and must be renamed together. For example,
  // "GetAttendanceZones" pairs with action
  // ".../configuration/IConfigurationQueryService/GetAttendanceZones" and result element
  // "GetAttendanceZonesResult".
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetAttendanceZones");     
        __envelope.setOutputSoapObject(soapReq);

		
				

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					// The parameter element uses the same namespace as the operation element.
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					// The token is declared with the string type, while the value set below is the
					// UUID object itself.
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					// A null token is replaced by the SoapPrimitive.NullSkip marker, so the
					// property never holds a raw null. Every parameter in this class follows the
					// same rule, and nothing here rejects a null argument.
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// The class literal, the cast and the result element name must all match this
				// operation. If the class literal and the cast disagree, the cast throws
				// ClassCastException at run time.
				return (ArrayOfAttendanceZoneData)getResult(ArrayOfAttendanceZoneData.class,result,"GetAttendanceZonesResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetAttendanceZones",__profile);
	}

	/**
	 * sessionToken is final because the anonymous IFunc captures it. The returned task wraps the
	 * synchronous GetAttendanceZones with that same token, and the string passed with it is the
	 * operation name.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAttendanceZoneData>> GetAttendanceZonesAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfAttendanceZoneData>() {
			
			public ArrayOfAttendanceZoneData Func()throws Exception  {
				return GetAttendanceZones(sessionToken);
			}
		},"GetAttendanceZones" );
	}

	/**
	 * Same shape as GetAttendanceZones: the token is the only parameter and the result element is
	 * "GetDevicesResult".
	 */
	public ArrayOfDeviceData GetDevices(final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfDeviceData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetDevices");     
        __envelope.setOutputSoapObject(soapReq);

		
				

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (ArrayOfDeviceData)getResult(ArrayOfDeviceData.class,result,"GetDevicesResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetDevices",__profile);
	}

	public AsyncTask<Void,Void,OperationResult<ArrayOfDeviceData>> GetDevicesAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfDeviceData>() {
			
			public ArrayOfDeviceData Func()throws Exception  {
				return GetDevices(sessionToken);
			}
		},"GetDevices" );
	}

	/**
	 * deviceId is a boxed Integer, so it may be null. A null id is sent as NullSkip like the
	 * token, and no range or null check happens here.
	 */
	public ArrayOfDeviceObjectData GetDeviceObjects(final Integer deviceId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfDeviceObjectData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetDeviceObjects");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					// Properties are written in the order they are added, so deviceId must stay
					// before sessionToken to keep the operation's parameter order. Every
					// two-parameter call in this class uses the same order: the id first, then the
					// token.
					PropertyInfo deviceIdInfo=new PropertyInfo();
					deviceIdInfo.namespace = "http://www.acs-vendor.example/configuration";
					deviceIdInfo.name = "deviceId";
					deviceIdInfo.type = PropertyInfo.INTEGER_CLASS;
					deviceIdInfo.setValue(deviceId==null?SoapPrimitive.NullSkip:deviceId);
					soapReq.addProperty(deviceIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (ArrayOfDeviceObjectData)getResult(ArrayOfDeviceObjectData.class,result,"GetDeviceObjectsResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetDeviceObjects",__profile);
	}

	/**
	 * The IFunc captures both final parameters and forwards them in the same order to
	 * GetDeviceObjects.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfDeviceObjectData>> GetDeviceObjectsAsync(final Integer deviceId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfDeviceObjectData>() {
			
			public ArrayOfDeviceObjectData Func()throws Exception  {
				return GetDeviceObjects(deviceId,sessionToken);
			}
		},"GetDeviceObjects" );
	}

	/**
	 * Returns a single DeviceObjectData rather than an array. The id goes first and the token
	 * second, and a null id is sent as NullSkip.
	 */
	public DeviceObjectData GetDeviceObjectById(final Integer deviceObjectId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (DeviceObjectData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetDeviceObjectById");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo deviceObjectIdInfo=new PropertyInfo();
					deviceObjectIdInfo.namespace = "http://www.acs-vendor.example/configuration";
					deviceObjectIdInfo.name = "deviceObjectId";
					deviceObjectIdInfo.type = PropertyInfo.INTEGER_CLASS;
					deviceObjectIdInfo.setValue(deviceObjectId==null?SoapPrimitive.NullSkip:deviceObjectId);
					soapReq.addProperty(deviceObjectIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (DeviceObjectData)getResult(DeviceObjectData.class,result,"GetDeviceObjectByIdResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetDeviceObjectById",__profile);
	}

	public AsyncTask<Void,Void,OperationResult<DeviceObjectData>> GetDeviceObjectByIdAsync(final Integer deviceObjectId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<DeviceObjectData>() {
			
			public DeviceObjectData Func()throws Exception  {
				return GetDeviceObjectById(deviceObjectId,sessionToken);
			}
		},"GetDeviceObjectById" );
	}

	/**
	 * Returns one CredentialData for the id. The parameter order and null handling are the same as
	 * in GetDeviceObjectById.
	 */
	public CredentialData GetCredentialById(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (CredentialData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetCredentialById");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.acs-vendor.example/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (CredentialData)getResult(CredentialData.class,result,"GetCredentialByIdResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetCredentialById",__profile);
	}

	public AsyncTask<Void,Void,OperationResult<CredentialData>> GetCredentialByIdAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<CredentialData>() {
			
			public CredentialData Func()throws Exception  {
				return GetCredentialById(credentialId,sessionToken);
			}
		},"GetCredentialById" );
	}

	/**
	 * Takes only the token, yet returns the same CredentialData type as GetCredentialById. The two
	 * are told apart only by operation name, action and the "GetCredentialTemplateResult" element.
	 */
	public CredentialData GetCredentialTemplate(final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (CredentialData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetCredentialTemplate");     
        __envelope.setOutputSoapObject(soapReq);

		
				

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (CredentialData)getResult(CredentialData.class,result,"GetCredentialTemplateResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetCredentialTemplate",__profile);
	}

	public AsyncTask<Void,Void,OperationResult<CredentialData>> GetCredentialTemplateAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<CredentialData>() {
			
			public CredentialData Func()throws Exception  {
				return GetCredentialTemplate(sessionToken);
			}
		},"GetCredentialTemplate" );
	}

	/**
	 * This operation and GetCredentialRightsGroups both return ArrayOfint with identical
	 * parameters. Their operation names, actions and result element names are the only difference,
	 * so copying one method into the other must change all three.
	 */
	public ArrayOfint GetCredentialRights(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfint)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetCredentialRights");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.acs-vendor.example/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (ArrayOfint)getResult(ArrayOfint.class,result,"GetCredentialRightsResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetCredentialRights",__profile);
	}

	public AsyncTask<Void,Void,OperationResult<ArrayOfint>> GetCredentialRightsAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfint>() {
			
			public ArrayOfint Func()throws Exception  {
				return GetCredentialRights(credentialId,sessionToken);
			}
		},"GetCredentialRights" );
	}

	/**
	 * Same parameters and order as GetCredentialRights, but the result is mapped to
	 * ArrayOfAssignedAccessRightsData instead of ArrayOfint.
	 */
	public ArrayOfAssignedAccessRightsData GetCredentialRightsView(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfAssignedAccessRightsData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetCredentialRightsView");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.acs-vendor.example/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (ArrayOfAssignedAccessRightsData)getResult(ArrayOfAssignedAccessRightsData.class,result,"GetCredentialRightsViewResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetCredentialRightsView",__profile);
	}

	public AsyncTask<Void,Void,OperationResult<ArrayOfAssignedAccessRightsData>> GetCredentialRightsViewAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsData>() {
			
			public ArrayOfAssignedAccessRightsData Func()throws Exception  {
				return GetCredentialRightsView(credentialId,sessionToken);
			}
		},"GetCredentialRightsView" );
	}

	/**
	 * Same parameters and order as GetCredentialRightsGroups, but the result is mapped to
	 * ArrayOfAssignedAccessRightsGroupData instead of ArrayOfint.
	 */
	public ArrayOfAssignedAccessRightsGroupData GetCredentialRightsGroupsView(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfAssignedAccessRightsGroupData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetCredentialRightsGroupsView");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.acs-vendor.example/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (ArrayOfAssignedAccessRightsGroupData)getResult(ArrayOfAssignedAccessRightsGroupData.class,result,"GetCredentialRightsGroupsViewResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetCredentialRightsGroupsView",__profile);
	}

	public AsyncTask<Void,Void,OperationResult<ArrayOfAssignedAccessRightsGroupData>> GetCredentialRightsGroupsViewAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsGroupData>() {
			
			public ArrayOfAssignedAccessRightsGroupData Func()throws Exception  {
				return GetCredentialRightsGroupsView(credentialId,sessionToken);
			}
		},"GetCredentialRightsGroupsView" );
	}

	/**
	 * The result element is "GetCredentialRightsGroupsResult". Mixing it up with
	 * "GetCredentialRightsResult" would still pass the ArrayOfint cast, so a mismatch shows up
	 * only in the data, not as an exception.
	 */
	public ArrayOfint GetCredentialRightsGroups(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfint)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.acs-vendor.example/configuration", "GetCredentialRightsGroups");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.acs-vendor.example/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.acs-vendor.example/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				return (ArrayOfint)getResult(ArrayOfint.class,result,"GetCredentialRightsGroupsResult",__envelope);
			}
		
		
		}
		
		,"http://www.acs-vendor.example/configuration/IConfigurationQueryService/GetCredentialRightsGroups",__profile);
	}

	/**
	 * The name string must match the synchronous method called inside Func, as in every other
	 * async twin here.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfint>> GetCredentialRightsGroupsAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfint>() {
			
			public ArrayOfint Func()throws Exception  {
				return GetCredentialRightsGroups(credentialId,sessionToken);
			}
		},"GetCredentialRightsGroups" );
	}

}
