package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Client for the configuration query operations. Each blocking method builds one request envelope,
 * hands it to execute together with a SOAP action, and casts the Object it gets back. The Async
 * variants wrap the blocking call in an AsyncTask.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

	/**
	 * Splits each call into two steps that execute drives: build the outgoing envelope, then turn
	 * the response into the operation's return type.
	 */
	interface IWcfMethod {
		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
		/**
		 * Receives the envelope the request was sent with as well as the raw result, so getResult
		 * can resolve the named result element against it.
		 */
		Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
	}
	
	/**
	 * Sends credentialId and sessionToken in that order. Either may be null; a null argument
	 * becomes SoapPrimitive.NullSkip instead of a null value.
	 */
	public ArrayOfFactorData GetAuthenticationFactorsByCredentialId(final Integer credentialId, final UUID sessionToken) throws Exception
	{
		// A fresh WS_Profile is made on every call, so no profile state is shared between
		// requests.
		WS_Profile profile = new WS_Profile();
		{
			// The action string passed after this method object must match the operation name used
			// in the SoapObject. Changing only one of them makes the request and the action
			// disagree.
			return (ArrayOfFactorData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	// The element name and namespace here must match the service contract, or the
			  	// server will not map the request to the operation.
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAuthenticationFactorsByCredentialId");
			  	envelope.setOutputSoapObject(input);

			  	// Properties are added in order, and this order becomes the order of child
			  	// elements in the request. Keep the id before sessionToken.
			  	PropertyInfo credentialIdProp = new PropertyInfo();
			  	credentialIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	credentialIdProp.setName("credentialId");
			  	// The id is typed as an integer. Only a non-null Integer reaches setValue.
			  	credentialIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	// A null id is replaced by NullSkip, not passed as null. Callers that need the
			  	// parameter sent must supply a value.
			  	credentialIdProp.setValue((credentialId == null) ? SoapPrimitive.NullSkip : credentialId);
			  	input.addProperty(credentialIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	// The token is declared with the string type while the value set below is the UUID
			  	// object itself, not its text.
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// The result element name is the operation name plus "Result". It must match the
			  	// response element, or getResult will not find the data.
			  	return (ArrayOfFactorData)getResult(ArrayOfFactorData.class, result, "GetAuthenticationFactorsByCredentialIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAuthenticationFactorsByCredentialId", profile);
		}
	}
	/**
	 * Runs GetAuthenticationFactorsByCredentialId through executeAsync. Any exception from the
	 * blocking call is thrown inside Func and left to executeAsync to handle; it does not reach
	 * this caller directly.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfFactorData>> GetAuthenticationFactorsByCredentialIdAsync(final Integer credentialId, final UUID sessionToken)
	{
		// The arguments are captured as final values when this method runs, so the task sends the
		// values as they were at that moment.
		return executeAsync(new Functions.IFunc<ArrayOfFactorData>() {
			@Override
			public ArrayOfFactorData Func() throws Exception {
				return GetAuthenticationFactorsByCredentialId(credentialId, sessionToken);
			}
		}, "GetAuthenticationFactorsByCredentialId");
	}
	
	/**
	 * Same request shape as the credential lookup: factorId first, then sessionToken. A null
	 * argument becomes NullSkip.
	 */
	public FactorData GetAuthenticationFactorById(final Integer factorId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (FactorData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAuthenticationFactorById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo factorIdProp = new PropertyInfo();
			  	factorIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	factorIdProp.setName("factorId");
			  	factorIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	// A null factorId is not sent as a value; it is replaced by NullSkip.
			  	factorIdProp.setValue((factorId == null) ? SoapPrimitive.NullSkip : factorId);
			  	input.addProperty(factorIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// The response is read from the GetAuthenticationFactorByIdResult element.
			  	return (FactorData)getResult(FactorData.class, result, "GetAuthenticationFactorByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAuthenticationFactorById", profile);
		}
	}
	/**
	 * Async wrapper for GetAuthenticationFactorById. It adds no argument handling of its own.
	 */
	public AsyncTask<Void, Void, OperationResult<FactorData>> GetAuthenticationFactorByIdAsync(final Integer factorId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<FactorData>() {
			@Override
			public FactorData Func() throws Exception {
				return GetAuthenticationFactorById(factorId, sessionToken);
			}
		}, "GetAuthenticationFactorById");
	}
	
	/**
	 * The only operation here with no id: sessionToken is the sole property of the request.
	 */
	public ArrayOfCustomFieldDefinitionData GetAllCustomFieldDefinitions(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCustomFieldDefinitionData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAllCustomFieldDefinitions");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	// A null token becomes NullSkip, so this request then carries no value for its
			  	// only parameter.
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	return (ArrayOfCustomFieldDefinitionData)getResult(ArrayOfCustomFieldDefinitionData.class, result, "GetAllCustomFieldDefinitionsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAllCustomFieldDefinitions", profile);
		}
	}
	/**
	 * Async wrapper for GetAllCustomFieldDefinitions, passing only the token.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCustomFieldDefinitionData>> GetAllCustomFieldDefinitionsAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCustomFieldDefinitionData>() {
			@Override
			public ArrayOfCustomFieldDefinitionData Func() throws Exception {
				return GetAllCustomFieldDefinitions(sessionToken);
			}
		}, "GetAllCustomFieldDefinitions");
	}
	
	/**
	 * Fetches one person by id. The personId property name is shared with GetPersonCredentials,
	 * but the two operations use different element, action and result names.
	 */
	public PersonData GetPersonById(final Integer personId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (PersonData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo personIdProp = new PropertyInfo();
			  	personIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	personIdProp.setName("personId");
			  	personIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	personIdProp.setValue((personId == null) ? SoapPrimitive.NullSkip : personId);
			  	input.addProperty(personIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// The result is cast to PersonData twice: once here and again on the value execute
			  	// returns.
			  	return (PersonData)getResult(PersonData.class, result, "GetPersonByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonById", profile);
		}
	}
	/**
	 * Async wrapper for GetPersonById.
	 */
	public AsyncTask<Void, Void, OperationResult<PersonData>> GetPersonByIdAsync(final Integer personId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<PersonData>() {
			@Override
			public PersonData Func() throws Exception {
				return GetPersonById(personId, sessionToken);
			}
		}, "GetPersonById");
	}
	
	/**
	 * Fetches one visitor by id. The request shape is identical to GetPersonById except for the
	 * names.
	 */
	public VisitorData GetVisitorById(final Integer visitorId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (VisitorData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetVisitorById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo visitorIdProp = new PropertyInfo();
			  	visitorIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	visitorIdProp.setName("visitorId");
			  	visitorIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	visitorIdProp.setValue((visitorId == null) ? SoapPrimitive.NullSkip : visitorId);
			  	input.addProperty(visitorIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	return (VisitorData)getResult(VisitorData.class, result, "GetVisitorByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetVisitorById", profile);
		}
	}
	/**
	 * Async wrapper for GetVisitorById.
	 */
	public AsyncTask<Void, Void, OperationResult<VisitorData>> GetVisitorByIdAsync(final Integer visitorId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<VisitorData>() {
			@Override
			public VisitorData Func() throws Exception {
				return GetVisitorById(visitorId, sessionToken);
			}
		}, "GetVisitorById");
	}
	
	/**
	 * Fetches one asset by id, with the same null handling for assetId and sessionToken.
	 */
	public AssetData GetAssetById(final Integer assetId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (AssetData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAssetById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo assetIdProp = new PropertyInfo();
			  	assetIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	assetIdProp.setName("assetId");
			  	assetIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	assetIdProp.setValue((assetId == null) ? SoapPrimitive.NullSkip : assetId);
			  	input.addProperty(assetIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	return (AssetData)getResult(AssetData.class, result, "GetAssetByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssetById", profile);
		}
	}
	/**
	 * Async wrapper for GetAssetById.
	 */
	public AsyncTask<Void, Void, OperationResult<AssetData>> GetAssetByIdAsync(final Integer assetId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<AssetData>() {
			@Override
			public AssetData Func() throws Exception {
				return GetAssetById(assetId, sessionToken);
			}
		}, "GetAssetById");
	}
	
	/**
	 * The four credential lookups (person, visitor, asset, group) all return
	 * ArrayOfCredentialData. They differ only in the id property name, the operation name and the
	 * result element name.
	 */
	public ArrayOfCredentialData GetPersonCredentials(final Integer personId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo personIdProp = new PropertyInfo();
			  	personIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	personIdProp.setName("personId");
			  	personIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	personIdProp.setValue((personId == null) ? SoapPrimitive.NullSkip : personId);
			  	input.addProperty(personIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// The result element is GetPersonCredentialsResult. Copying this block for another
			  	// owner type needs all three names changed together.
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetPersonCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonCredentials", profile);
		}
	}
	/**
	 * Async wrapper for GetPersonCredentials.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetPersonCredentialsAsync(final Integer personId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			@Override
			public ArrayOfCredentialData Func() throws Exception {
				return GetPersonCredentials(personId, sessionToken);
			}
		}, "GetPersonCredentials");
	}
	
	/**
	 * Credential lookup keyed by visitorId.
	 */
	public ArrayOfCredentialData GetVisitorCredentials(final Integer visitorId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetVisitorCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo visitorIdProp = new PropertyInfo();
			  	visitorIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	visitorIdProp.setName("visitorId");
			  	visitorIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	visitorIdProp.setValue((visitorId == null) ? SoapPrimitive.NullSkip : visitorId);
			  	input.addProperty(visitorIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetVisitorCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetVisitorCredentials", profile);
		}
	}
	/**
	 * Async wrapper for GetVisitorCredentials.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetVisitorCredentialsAsync(final Integer visitorId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			@Override
			public ArrayOfCredentialData Func() throws Exception {
				return GetVisitorCredentials(visitorId, sessionToken);
			}
		}, "GetVisitorCredentials");
	}
	
	/**
	 * Credential lookup keyed by assetId.
	 */
	public ArrayOfCredentialData GetAssetCredentials(final Integer assetId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAssetCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo assetIdProp = new PropertyInfo();
			  	assetIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	assetIdProp.setName("assetId");
			  	assetIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	assetIdProp.setValue((assetId == null) ? SoapPrimitive.NullSkip : assetId);
			  	input.addProperty(assetIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetAssetCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssetCredentials", profile);
		}
	}
	/**
	 * Async wrapper for GetAssetCredentials.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetAssetCredentialsAsync(final Integer assetId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			@Override
			public ArrayOfCredentialData Func() throws Exception {
				return GetAssetCredentials(assetId, sessionToken);
			}
		}, "GetAssetCredentials");
	}
	
	/**
	 * Credential lookup keyed by groupId. It is reachable only through this blocking method.
	 */
	public ArrayOfCredentialData GetGroupCredentials(final Integer groupId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetGroupCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo groupIdProp = new PropertyInfo();
			  	groupIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	groupIdProp.setName("groupId");
			  	groupIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	// A null groupId becomes NullSkip, as the other id parameters do.
			  	groupIdProp.setValue((groupId == null) ? SoapPrimitive.NullSkip : groupId);
			  	input.addProperty(groupIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetGroupCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupCredentials", profile);
		}
	}

}
