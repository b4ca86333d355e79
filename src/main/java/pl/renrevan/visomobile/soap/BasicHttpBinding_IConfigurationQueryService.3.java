package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Client for the configuration query service. Each operation comes as a blocking method that
 * builds one request and performs the call, plus an Async twin that runs the blocking method
 * through executeAsync. All operations take only the session token and differ in operation name,
 * result element name and result type.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

    /**
     * Per-operation hooks passed to execute. CreateSoapEnvelope builds the outgoing envelope, and
     * ProcessResult turns the raw response object into the operation's typed result.
     */
    interface IWcfMethod {
        
        /**
         * Returns a new envelope holding the request for a single operation.
         */
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        
        /**
         * Receives the envelope together with the raw result and returns the typed object. The
         * caller casts this to the operation's result class.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Runs GetFactorTypes with the same token through executeAsync. "GetFactorTypes" is the
     * operation name handed along with the function.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfFactorTypeData>> GetFactorTypesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfFactorTypeData>()
        {
            public ArrayOfFactorTypeData Func() throws Exception
            {
                return GetFactorTypes(sessionToken);
            }
        }, "GetFactorTypes");
    }

    /**
     * Blocking call. It throws whatever execute or getResult throws, so it must not run on a
     * thread that may not block.
     */
    public ArrayOfAccessControllerData GetControllers(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        // A fresh default WS_Profile is built for every call, so no per-call settings carry over
        // between operations.
        return (ArrayOfAccessControllerData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetControllers");
                // The request is attached before its properties are added. This works because the
                // envelope holds the same SoapObject instance, so later addProperty calls still
                // reach the outgoing body.
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                // This namespace must match the one given to the request SoapObject above. A child
                // element in another namespace would not bind to the operation's parameter on the
                // service side.
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                // The UUID is declared as a string property, so it goes on the wire as its text
                // form rather than as a typed GUID element.
                propInfo.type=PropertyInfo.STRING_CLASS;
                // A null token is passed as SoapPrimitive.NullSkip, so ksoap2 leaves the
                // sessionToken element out of the request instead of sending an empty or nil
                // value. Every operation in this class handles a null token the same way.
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The response element name is always the operation name plus "Result". If the
                // operation is renamed, this string and the SOAP action below must change
                // together, or getResult will look for an element that is not in the response.
                return (ArrayOfAccessControllerData)getResult(ArrayOfAccessControllerData.class, result, "GetControllersResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetControllers", wsProfile);
    }

    /**
     * Async wrapper. The token is captured by the anonymous function and only read when the
     * wrapped call runs, not when this method returns.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessControllerData>> GetControllersAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessControllerData>()
        {
            public ArrayOfAccessControllerData Func() throws Exception
            {
                return GetControllers(sessionToken);
            }
        }, "GetControllers");
    }

    /**
     * Same request shape as GetControllers, apart from the operation name, the result element and
     * the result type.
     */
    public ArrayOfAccessDoorData GetDoors(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessDoorData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetDoors");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The result element name is "GetDoorsResult" and must track the operation name.
                return (ArrayOfAccessDoorData)getResult(ArrayOfAccessDoorData.class, result, "GetDoorsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetDoors", wsProfile);
    }

    /**
     * Async wrapper for GetDoors. The label passed to executeAsync repeats the operation name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessDoorData>> GetDoorsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessDoorData>()
        {
            public ArrayOfAccessDoorData Func() throws Exception
            {
                return GetDoors(sessionToken);
            }
        }, "GetDoors");
    }

    /**
     * Same request shape as GetControllers, apart from the operation name, the result element and
     * the result type.
     */
    public ArrayOfAccessPointData GetPoints(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessPointData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetPoints");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAccessPointData)getResult(ArrayOfAccessPointData.class, result, "GetPointsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPoints", wsProfile);
    }

    /**
     * Async wrapper for GetPoints. The label passed to executeAsync repeats the operation name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessPointData>> GetPointsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessPointData>()
        {
            public ArrayOfAccessPointData Func() throws Exception
            {
                return GetPoints(sessionToken);
            }
        }, "GetPoints");
    }

    /**
     * Returns ArrayOfAccessRightsData. GetRightsNames returns the same type and differs only in
     * the operation name and the result element it reads.
     */
    public ArrayOfAccessRightsData GetRights(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRights");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAccessRightsData)getResult(ArrayOfAccessRightsData.class, result, "GetRightsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRights", wsProfile);
    }

    /**
     * Async wrapper for GetRights. The label passed to executeAsync repeats the operation name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsData>> GetRightsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsData>()
        {
            public ArrayOfAccessRightsData Func() throws Exception
            {
                return GetRights(sessionToken);
            }
        }, "GetRights");
    }

    /**
     * Shares the result type with GetRights. Only "GetRightsNamesResult" and the SOAP action tell
     * the two apart, so copying from GetRights without updating both strings would call the other
     * operation.
     */
    public ArrayOfAccessRightsData GetRightsNames(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRightsNames");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The cast and class match GetRights. Only the element name is specific to this
                // operation.
                return (ArrayOfAccessRightsData)getResult(ArrayOfAccessRightsData.class, result, "GetRightsNamesResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRightsNames", wsProfile);
    }

    /**
     * Async wrapper for GetRightsNames. Its label must differ from GetRights even though the
     * result type is the same.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsData>> GetRightsNamesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsData>()
        {
            public ArrayOfAccessRightsData Func() throws Exception
            {
                return GetRightsNames(sessionToken);
            }
        }, "GetRightsNames");
    }

    /**
     * Returns ArrayOfAccessRightsGroupData, the same type as GetRightsGroupNames.
     */
    public ArrayOfAccessRightsGroupData GetRightsGroups(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRightsGroups");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAccessRightsGroupData)getResult(ArrayOfAccessRightsGroupData.class, result, "GetRightsGroupsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRightsGroups", wsProfile);
    }

    /**
     * Async wrapper for GetRightsGroups. The label passed to executeAsync repeats the operation
     * name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsGroupData>> GetRightsGroupsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsGroupData>()
        {
            public ArrayOfAccessRightsGroupData Func() throws Exception
            {
                return GetRightsGroups(sessionToken);
            }
        }, "GetRightsGroups");
    }

    /**
     * Shares the result type with GetRightsGroups. The operation name, the result element and the
     * SOAP action are the only differences.
     */
    public ArrayOfAccessRightsGroupData GetRightsGroupNames(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRightsGroupNames");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAccessRightsGroupData)getResult(ArrayOfAccessRightsGroupData.class, result, "GetRightsGroupNamesResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRightsGroupNames", wsProfile);
    }

    /**
     * Async wrapper for GetRightsGroupNames. Its label must differ from GetRightsGroups even
     * though the result type is the same.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsGroupData>> GetRightsGroupNamesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsGroupData>()
        {
            public ArrayOfAccessRightsGroupData Func() throws Exception
            {
                return GetRightsGroupNames(sessionToken);
            }
        }, "GetRightsGroupNames");
    }

    /**
     * Same request shape as GetControllers, apart from the operation name, the result element and
     * the result type.
     */
    public ArrayOfAssetData GetAssets(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAssetData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetAssets");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAssetData)getResult(ArrayOfAssetData.class, result, "GetAssetsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssets", wsProfile);
    }

    /**
     * Async wrapper for GetAssets. The label passed to executeAsync repeats the operation name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssetData>> GetAssetsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAssetData>()
        {
            public ArrayOfAssetData Func() throws Exception
            {
                return GetAssets(sessionToken);
            }
        }, "GetAssets");
    }

    /**
     * Same request shape as GetControllers, apart from the operation name, the result element and
     * the result type.
     */
    public ArrayOfAssetSnapshotData GetAssetSnapshots(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAssetSnapshotData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetAssetSnapshots");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAssetSnapshotData)getResult(ArrayOfAssetSnapshotData.class, result, "GetAssetSnapshotsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssetSnapshots", wsProfile);
    }

    /**
     * Async wrapper for GetAssetSnapshots. The label passed to executeAsync repeats the operation
     * name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssetSnapshotData>> GetAssetSnapshotsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAssetSnapshotData>()
        {
            public ArrayOfAssetSnapshotData Func() throws Exception
            {
                return GetAssetSnapshots(sessionToken);
            }
        }, "GetAssetSnapshots");
    }

    /**
     * Returns ArrayOfGroupData, the same type as GetGroupNames.
     */
    public ArrayOfGroupData GetGroups(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetGroups");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfGroupData)getResult(ArrayOfGroupData.class, result, "GetGroupsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroups", wsProfile);
    }

    /**
     * Async wrapper for GetGroups. The label passed to executeAsync repeats the operation name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfGroupData>> GetGroupsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfGroupData>()
        {
            public ArrayOfGroupData Func() throws Exception
            {
                return GetGroups(sessionToken);
            }
        }, "GetGroups");
    }

    /**
     * Shares the result type with GetGroups. Only "GetGroupNamesResult" and the SOAP action
     * differ.
     */
    public ArrayOfGroupData GetGroupNames(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetGroupNames");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The element name must stay "GetGroupNamesResult". Reading "GetGroupsResult" here
                // would find nothing in this operation's response.
                return (ArrayOfGroupData)getResult(ArrayOfGroupData.class, result, "GetGroupNamesResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupNames", wsProfile);
    }

    /**
     * Async wrapper for GetGroupNames. Its label must differ from GetGroups even though the result
     * type is the same.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfGroupData>> GetGroupNamesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfGroupData>()
        {
            public ArrayOfGroupData Func() throws Exception
            {
                return GetGroupNames(sessionToken);
            }
        }, "GetGroupNames");
    }

}
