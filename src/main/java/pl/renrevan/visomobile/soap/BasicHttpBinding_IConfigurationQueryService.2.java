package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Each service operation appears twice here: a blocking method that builds the request and hands
 * it to execute, and an ...Async twin that wraps the blocking call through executeAsync.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

	// Builds the request envelope of one operation and converts its response.
	interface IWcfMethod {
	    /**
	     * Every implementation here creates a new envelope on each call, so nothing from an
	     * earlier request is reused.
	     */
	    ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
	    Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result ) throws Exception;
	}
	
	/**
	 * Arguments are captured as finals when the task is built. The blocking method runs only when
	 * the task invokes Func, and the string passed alongside is the operation name.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> UnassignRightsGroupAsync(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception { return UnassignRightsGroup(credentialId, accessRightsGroupId, sessionToken); }
		}, "UnassignRightsGroup");
	}
	
	/**
	 * Returns the Integer read from the result element, or null when that element is absent or of
	 * another type. Parse failures propagate as exceptions.
	 */
	public Integer EnableAssignedCredentialRightsGroup(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) throws Exception {
		// A new WS_Profile is created on every call and passed to execute together with the
		// action.
		WS_Profile _aux = new WS_Profile();
		// The action passed with the call joins the service namespace, the contract name
		// IConfigurationQueryService and the operation name with slashes. It must name the same
		// operation as the request element built below.
		return (Integer) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "EnableAssignedCredentialRightsGroup");
				envelope.setOutputSoapObject(_aux_request);
				
				// Properties are written in the order they are added, so credentialId,
				// accessRightsGroupId and sessionToken keep this sequence. Each property carries
				// the same namespace as the request element.
				PropertyInfo _aux_credentialId_info = new PropertyInfo();
				_aux_credentialId_info.namespace = "http://www.vendor.example/configuration";
				_aux_credentialId_info.name = "credentialId";
				_aux_credentialId_info.type = PropertyInfo.INTEGER_CLASS;
				// A null argument is never set as a plain null. SoapPrimitive.NullSkip takes its
				// place, so the envelope receives that marker for a missing value.
				_aux_credentialId_info.setValue( credentialId != null ? credentialId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_credentialId_info);
				
				PropertyInfo _aux_accessRightsGroupId_info = new PropertyInfo();
				_aux_accessRightsGroupId_info.namespace = "http://www.vendor.example/configuration";
				_aux_accessRightsGroupId_info.name = "accessRightsGroupId";
				_aux_accessRightsGroupId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_accessRightsGroupId_info.setValue( accessRightsGroupId != null ? accessRightsGroupId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_accessRightsGroupId_info);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				// The property is declared with the string type, but the value handed over is the
				// UUID object itself, not its text.
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// _ret must be a SoapObject or this cast throws ClassCastException. The result is
				// read from the element named after the operation with "Result" appended.
				Object _res = ((SoapObject)_ret).getProperty("EnableAssignedCredentialRightsGroupResult");
				// The class check is exact, so a subclass of SoapPrimitive skips this branch. The
				// text goes through Integer.parseInt: "42" gives 42. Empty or non-numeric text, or
				// a value past Integer.MAX_VALUE, throws NumberFormatException out of the call.
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return Integer.parseInt( ((SoapPrimitive)_res).toString());
				else if( _res != null && _res instanceof Integer) 
					return (Integer)_res;
					// Despite the indentation, this return is not inside the else branch. It runs
					// whenever _res is null or is neither a plain SoapPrimitive nor an Integer, so
					// the caller gets null instead of an exception.
					return null;
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/EnableAssignedCredentialRightsGroup", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<Integer>> EnableAssignedCredentialRightsGroupAsync(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception { return EnableAssignedCredentialRightsGroup(credentialId, accessRightsGroupId, sessionToken); }
		}, "EnableAssignedCredentialRightsGroup");
	}
	
	public Integer DisableAssignedCredentialRightsGroup(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (Integer) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "DisableAssignedCredentialRightsGroup");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_credentialId_info = new PropertyInfo();
				_aux_credentialId_info.namespace = "http://www.vendor.example/configuration";
				_aux_credentialId_info.name = "credentialId";
				_aux_credentialId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_credentialId_info.setValue( credentialId != null ? credentialId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_credentialId_info);
				
				PropertyInfo _aux_accessRightsGroupId_info = new PropertyInfo();
				_aux_accessRightsGroupId_info.namespace = "http://www.vendor.example/configuration";
				_aux_accessRightsGroupId_info.name = "accessRightsGroupId";
				_aux_accessRightsGroupId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_accessRightsGroupId_info.setValue( accessRightsGroupId != null ? accessRightsGroupId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_accessRightsGroupId_info);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				Object _res = ((SoapObject)_ret).getProperty("DisableAssignedCredentialRightsGroupResult");
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return Integer.parseInt( ((SoapPrimitive)_res).toString());
				else if( _res != null && _res instanceof Integer) 
					return (Integer)_res;
					// Reached when _res is null or is neither a plain SoapPrimitive nor an
					// Integer; the caller then gets null.
					return null;
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/DisableAssignedCredentialRightsGroup", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<Integer>> DisableAssignedCredentialRightsGroupAsync(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception { return DisableAssignedCredentialRightsGroup(credentialId, accessRightsGroupId, sessionToken); }
		}, "DisableAssignedCredentialRightsGroup");
	}
	
	/**
	 * The returned Boolean may be null; see ProcessResult below.
	 */
	public Boolean HasOrganizationReadWriteAccessLevel(final Integer systemObjectCode, final Integer objectId, final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (Boolean) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "HasOrganizationReadWriteAccessLevel");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_systemObjectCode_info = new PropertyInfo();
				_aux_systemObjectCode_info.namespace = "http://www.vendor.example/configuration";
				_aux_systemObjectCode_info.name = "systemObjectCode";
				_aux_systemObjectCode_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_systemObjectCode_info.setValue( systemObjectCode != null ? systemObjectCode : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_systemObjectCode_info);
				
				PropertyInfo _aux_objectId_info = new PropertyInfo();
				_aux_objectId_info.namespace = "http://www.vendor.example/configuration";
				_aux_objectId_info.name = "objectId";
				_aux_objectId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_objectId_info.setValue( objectId != null ? objectId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_objectId_info);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				Object _res = ((SoapObject)_ret).getProperty("HasOrganizationReadWriteAccessLevelResult");
				// Boolean(String) gives true only for the text "true" in any letter case. So
				// "TRUE" gives true, while "1", "yes" or empty text give false rather than an
				// error.
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return new Boolean( ((SoapPrimitive)_res).toString());
				else if( _res != null && _res instanceof Boolean) 
					return (Boolean)_res;
					// Reached when _res is null or is neither a plain SoapPrimitive nor a Boolean.
					// Callers must check for null before unboxing the result.
					return null;
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/HasOrganizationReadWriteAccessLevel", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<Boolean>> HasOrganizationReadWriteAccessLevelAsync(final Integer systemObjectCode, final Integer objectId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Boolean>() {
			public Boolean Func() throws Exception { return HasOrganizationReadWriteAccessLevel(systemObjectCode, objectId, sessionToken); }
		}, "HasOrganizationReadWriteAccessLevel");
	}
	
	/**
	 * Unlike the scalar operations, conversion of the response is left to getResult. It receives
	 * the expected class and the result element name.
	 */
	public ArrayOfOperatorData GetOperatorNames(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfOperatorData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "GetOperatorNames");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// The class and element name given here must both match GetOperatorNames; a
				// mismatch in either changes what getResult is asked to read.
				return (ArrayOfOperatorData) getResult(ArrayOfOperatorData.class, _ret, "GetOperatorNamesResult", envelope);
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/GetOperatorNames", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<ArrayOfOperatorData>> GetOperatorNamesAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfOperatorData>() {
			public ArrayOfOperatorData Func() throws Exception { return GetOperatorNames(sessionToken); }
		}, "GetOperatorNames");
	}
	
	/**
	 * The request carries no properties at all, not even a session token.
	 */
	public String GetLastErrorMessage() throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (String) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "GetLastErrorMessage");
				envelope.setOutputSoapObject(_aux_request);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				Object _res = ((SoapObject)_ret).getProperty("GetLastErrorMessageResult");
				// The primitive's text is returned exactly as received, so empty text gives an
				// empty string, not null.
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return ((SoapPrimitive)_res).toString();
				else if( _res != null && _res instanceof String) 
					return (String)_res;
					// Reached when _res is null or is neither a plain SoapPrimitive nor a String;
					// the caller then gets null.
					return null;
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/GetLastErrorMessage", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<String>> GetLastErrorMessageAsync() {
		return executeAsync(new Functions.IFunc<String>() {
			public String Func() throws Exception { return GetLastErrorMessage(); }
		}, "GetLastErrorMessage");
	}
	
	/**
	 * The request holds only the session token, and the conversion goes through getResult into
	 * ArrayOfCredentialData.
	 */
	public ArrayOfCredentialData GetCredentials(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "GetCredentials");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialsResult", envelope);
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/GetCredentials", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialsAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentials(sessionToken); }
		}, "GetCredentials");
	}
	
	/**
	 * Same request shape and result type as GetCredentials; only the operation name, action and
	 * result element name differ.
	 */
	public ArrayOfCredentialData GetCredentialNames(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "GetCredentialNames");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialNamesResult", envelope);
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/GetCredentialNames", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialNamesAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentialNames(sessionToken); }
		}, "GetCredentialNames");
	}
	
	/**
	 * Same request shape and result type as GetCredentials, with its own operation name, action
	 * and result element name.
	 */
	public ArrayOfCredentialData GetCredentialsNotAssignedToUsers(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "GetCredentialsNotAssignedToUsers");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialsNotAssignedToUsersResult", envelope);
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/GetCredentialsNotAssignedToUsers", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialsNotAssignedToUsersAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentialsNotAssignedToUsers(sessionToken); }
		}, "GetCredentialsNotAssignedToUsers");
	}
	
	/**
	 * Same request shape and result type as GetCredentials, with its own operation name, action
	 * and result element name.
	 */
	public ArrayOfCredentialData GetCredentialsBySession(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "GetCredentialsBySession");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialsBySessionResult", envelope);
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/GetCredentialsBySession", _aux);
	}
	
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialsBySessionAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentialsBySession(sessionToken); }
		}, "GetCredentialsBySession");
	}
	
	/**
	 * Same single-token request as the credential queries, but the response is converted into
	 * ArrayOfFactorTypeData.
	 */
	public ArrayOfFactorTypeData GetFactorTypes(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfFactorTypeData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.vendor.example/configuration", "GetFactorTypes");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.vendor.example/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				return (ArrayOfFactorTypeData) getResult(ArrayOfFactorTypeData.class, _ret, "GetFactorTypesResult", envelope);
				}
		}, "http://www.vendor.example/configuration/IConfigurationQueryService/GetFactorTypes", _aux);
	}
}
