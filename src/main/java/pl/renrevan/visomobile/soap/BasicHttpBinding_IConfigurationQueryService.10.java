package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Client for the configuration query service. Each operation has a blocking method that builds one
 * SOAP request and reads one result, plus an Async twin that runs the blocking method through
 * executeAsync.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

    /**
     * Callback pair handed to execute. CreateSoapEnvelope builds the request body and
     * ProcessResult turns the response body into the return value. Both may throw.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope()  throws Exception;
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }
    
    /**
     * The arguments are captured by reference, not copied. An object changed after this call but
     * before Func runs is sent in its changed state.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> DeleteVisitorAsync (final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) {
    	return executeAsync(new Functions.IFunc<Integer>() {
             public Integer Func () throws Exception {
                 return DeleteVisitor(id, autoUnlinkRelatedObjects, deleteAssignedCredentials, sessionToken);
             }
         }, "DeleteVisitor");
    }

	/**
	 * Returns the integer from InsertGroupResult. Returns null when that value is null or is
	 * neither an Integer nor a plain SoapPrimitive.
	 */
	public Integer InsertGroup(final GroupData groupData, final UUID sessionToken) throws Exception {
		// A default profile is built for every call; nothing is shared between calls.
		WS_Profile profile = new WS_Profile();
 		// The action string passed after this callback ends in the operation name. It must name
 		// the same operation as the SoapObject built below, or the request and the action
 		// disagree.
 		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// Maps the groupData element in this namespace to GroupData, so the envelope can
				// write the complex argument.
				envelope.addMapping("http://www.renrevan.pl/configuration", "groupData", new GroupData().getClass());

				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "InsertGroup");
				// The envelope keeps this same SoapObject, so the properties added after this line
				// still end up in the request body.
				envelope.setOutputSoapObject(rpc);

				// Properties are written in the order they are added. Keep groupData before
				// sessionToken to match the operation's parameter order.
				PropertyInfo propInfoGroupData = new PropertyInfo();
				propInfoGroupData.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupData.setName("groupData");
				propInfoGroupData.setType(GroupData.class);
				// A null argument is replaced by the SoapPrimitive.NullSkip marker rather than
				// passed as null.
				propInfoGroupData.setValue(groupData == null? SoapPrimitive.NullSkip: groupData);
				rpc.addProperty(propInfoGroupData);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				// The UUID is declared with the string type, so it is not looked up as a mapped
				// complex type.
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				// Throws ClassCastException when the response body is not a SoapObject.
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("InsertGroupResult");
				if (ret != null){
					// An Integer is returned as is. Text is accepted only when the class is
					// exactly SoapPrimitive, so subclasses fall through to null.
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// parseInt does not trim or accept decimals: "42" gives 42, while " 42" or
						// "42.0" throws NumberFormatException.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				// Any other value type is reported as null rather than as an error.
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertGroup", profile);
	}

	/**
	 * Same capture rule as the other Async methods: groupData is read when Func runs, not when the
	 * task is created.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> InsertGroupAsync(final GroupData groupData, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return InsertGroup(groupData, sessionToken);
			}
		}, "InsertGroup");
	}

	/**
	 * Same request shape and result rules as InsertGroup; only the operation name and the result
	 * element differ.
	 */
	public Integer UpdateGroup(final GroupData groupData, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// Without this mapping the groupData argument could not be written as GroupData.
				envelope.addMapping("http://www.renrevan.pl/configuration", "groupData", new GroupData().getClass());

				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "UpdateGroup");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupData = new PropertyInfo();
				propInfoGroupData.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupData.setName("groupData");
				propInfoGroupData.setType(GroupData.class);
				propInfoGroupData.setValue(groupData == null? SoapPrimitive.NullSkip: groupData);
				rpc.addProperty(propInfoGroupData);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("UpdateGroupResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdateGroup", profile);
	}

	public AsyncTask<Void, Void, OperationResult<Integer>> UpdateGroupAsync(final GroupData groupData, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return UpdateGroup(groupData, sessionToken);
			}
		}, "UpdateGroup");
	}

	/**
	 * Returns the integer from DeleteGroupResult, parsed with the same rules as InsertGroup.
	 */
	public Integer DeleteGroup(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// No mapping is added because every argument here is a built-in type.
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "DeleteGroup");
				envelope.setOutputSoapObject(rpc);

				// Elements go out in call order: id, autoUnlinkRelatedObjects,
				// deleteAssignedCredentials, sessionToken.
				PropertyInfo propInfoId = new PropertyInfo();
				propInfoId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoId.setName("id");
				propInfoId.setType(PropertyInfo.INTEGER_CLASS);
				// A null id is replaced by the NullSkip marker, like every other nullable argument
				// here.
				propInfoId.setValue(id == null? SoapPrimitive.NullSkip: id);
				rpc.addProperty(propInfoId);

				PropertyInfo propInfoAutoUnlinkRelatedObjects = new PropertyInfo();
				propInfoAutoUnlinkRelatedObjects.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAutoUnlinkRelatedObjects.setName("autoUnlinkRelatedObjects");
				propInfoAutoUnlinkRelatedObjects.setType(PropertyInfo.BOOLEAN_CLASS);
				// The two flags are Boolean objects, so null is possible. It gets the NullSkip
				// marker instead of defaulting to false.
				propInfoAutoUnlinkRelatedObjects.setValue(autoUnlinkRelatedObjects == null? SoapPrimitive.NullSkip: autoUnlinkRelatedObjects);
				rpc.addProperty(propInfoAutoUnlinkRelatedObjects);

				PropertyInfo propInfoDeleteAssignedCredentials = new PropertyInfo();
				propInfoDeleteAssignedCredentials.setNamespace("http://www.renrevan.pl/configuration");
				propInfoDeleteAssignedCredentials.setName("deleteAssignedCredentials");
				propInfoDeleteAssignedCredentials.setType(PropertyInfo.BOOLEAN_CLASS);
				propInfoDeleteAssignedCredentials.setValue(deleteAssignedCredentials == null? SoapPrimitive.NullSkip: deleteAssignedCredentials);
				rpc.addProperty(propInfoDeleteAssignedCredentials);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("DeleteGroupResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/DeleteGroup", profile);
	}

	public AsyncTask<Void, Void, OperationResult<Integer>> DeleteGroupAsync(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return DeleteGroup(id, autoUnlinkRelatedObjects, deleteAssignedCredentials, sessionToken);
			}
		}, "DeleteGroup");
	}

	/**
	 * Sends one group id and a list of access-rights ids in a single call.
	 */
	public Integer AssignGroupRights(final Integer groupId, final ArrayOfint accessRightsIds, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// ArrayOfint must be mapped under the element name used below, or the list cannot
				// be written.
				envelope.addMapping("http://www.renrevan.pl/configuration", "accessRightsIds", new ArrayOfint().getClass());

				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "AssignGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoAccessRightsIds = new PropertyInfo();
				propInfoAccessRightsIds.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsIds.setName("accessRightsIds");
				// The list is declared as a vector type, so it is written as repeated items rather
				// than as one value.
				propInfoAccessRightsIds.setType(PropertyInfo.VECTOR_CLASS);
				// A null list is replaced by NullSkip. An empty ArrayOfint is still passed as a
				// value.
				propInfoAccessRightsIds.setValue(accessRightsIds == null? SoapPrimitive.NullSkip: accessRightsIds);
				rpc.addProperty(propInfoAccessRightsIds);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("AssignGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignGroupRights", profile);
	}

	public AsyncTask<Void, Void, OperationResult<Integer>> AssignGroupRightsAsync(final Integer groupId, final ArrayOfint accessRightsIds, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return AssignGroupRights(groupId, accessRightsIds, sessionToken);
			}
		}, "AssignGroupRights");
	}

	/**
	 * Takes a single accessRightsId, unlike AssignGroupRights, which takes a list.
	 */
	public Integer UnassignGroupRights(final Integer groupId, final Integer accessRightsId, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "UnassignGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoAccessRightsId = new PropertyInfo();
				propInfoAccessRightsId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsId.setName("accessRightsId");
				propInfoAccessRightsId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoAccessRightsId.setValue(accessRightsId == null? SoapPrimitive.NullSkip: accessRightsId);
				rpc.addProperty(propInfoAccessRightsId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("UnassignGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignGroupRights", profile);
	}

	public AsyncTask<Void, Void, OperationResult<Integer>> UnassignGroupRightsAsync(final Integer groupId, final Integer accessRightsId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return UnassignGroupRights(groupId, accessRightsId, sessionToken);
			}
		}, "UnassignGroupRights");
	}

	/**
	 * Same request shape as UnassignGroupRights; only the operation name differs.
	 */
	public Integer EnableAssignedGroupRights(final Integer groupId, final Integer accessRightsId,  final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "EnableAssignedGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoAccessRightsId = new PropertyInfo();
				propInfoAccessRightsId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsId.setName("accessRightsId");
				propInfoAccessRightsId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoAccessRightsId.setValue(accessRightsId == null? SoapPrimitive.NullSkip: accessRightsId);
				rpc.addProperty(propInfoAccessRightsId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("EnableAssignedGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/EnableAssignedGroupRights", profile);
	}

	public AsyncTask<Void, Void, OperationResult<Integer>> EnableAssignedGroupRightsAsync(final Integer groupId, final Integer accessRightsId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return EnableAssignedGroupRights(groupId, accessRightsId, sessionToken);
			}
		}, "EnableAssignedGroupRights");
	}

	/**
	 * The first argument is sent under the element name personId. Renaming the Java parameter does
	 * not change the wire name, but changing the setName string does.
	 */
	public Integer DisableAssignedGroupRights(final Integer personId, final Integer accessRightsId,  final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "DisableAssignedGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoPersonId = new PropertyInfo();
				propInfoPersonId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoPersonId.setName("personId");
				propInfoPersonId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoPersonId.setValue(personId == null? SoapPrimitive.NullSkip: personId);
				rpc.addProperty(propInfoPersonId);

				PropertyInfo propInfoAccessRightsId = new PropertyInfo();
				propInfoAccessRightsId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsId.setName("accessRightsId");
				propInfoAccessRightsId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoAccessRightsId.setValue(accessRightsId == null? SoapPrimitive.NullSkip: accessRightsId);
				rpc.addProperty(propInfoAccessRightsId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("DisableAssignedGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/DisableAssignedGroupRights", profile);
	}

	public AsyncTask<Void, Void, OperationResult<Integer>> DisableAssignedGroupRightsAsync(final Integer personId, final Integer accessRightsId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return DisableAssignedGroupRights(personId, accessRightsId, sessionToken);
			}
		}, "DisableAssignedGroupRights");
	}

	/**
	 * Returns the group as GroupData. Unlike the integer operations, it does not parse the result
	 * itself.
	 */
	public GroupData GetGroupById(final Integer groupId, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (GroupData) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "GetGroupById");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				// The complex result is converted by getResult, which receives the target class,
				// the element name and the envelope used for the request.
				GroupData ret = (GroupData) getResult(GroupData.class, result, "GetGroupByIdResult", envelope);
				return ret != null? ret: null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupById", profile);
	}

}
