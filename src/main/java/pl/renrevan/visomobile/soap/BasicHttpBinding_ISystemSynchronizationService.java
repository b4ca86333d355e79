/*
 * Calls a SOAP 1.1 synchronization service over HTTP or HTTPS and turns each reply into an
 * Integer, either in a blocking call or in an AsyncTask that reports back through an
 * IServiceEvents callback. Each public operation supplies an IWcfMethod that builds the request
 * envelope and parses the reply. execute runs the shared sequence for every operation: choose the
 * transport from the URL, build the envelope, put the encrypted message token into the header
 * list, send, log, then check for a fault. The header list and the settings fields belong to the
 * instance and are reused by every call.
 */
package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.utils.Utils;

public class BasicHttpBinding_ISystemSynchronizationService extends Utils {

	String url = "";
	/**
	 * Defaults to the value from Utils.getTimeOut(); only the three- and four-argument
	 * constructors replace it.
	 */
	int timeOut = Utils.getTimeOut();
	public boolean enableLogging;
	public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();
	public boolean createClassesForAny = false;

	/**
	 * Receives Starting and Completed from executeAsync. It stays null after the no-argument
	 * constructor, so the Async methods need an instance built with a callback.
	 */
	IServiceEvents callback;

	public BasicHttpBinding_ISystemSynchronizationService() {
	}

	public BasicHttpBinding_ISystemSynchronizationService(IServiceEvents callback) {
		this.callback = callback;
	}

	public BasicHttpBinding_ISystemSynchronizationService(IServiceEvents callback, String url) {

		this.callback = callback;
		this.url = url;
	}

	public BasicHttpBinding_ISystemSynchronizationService(IServiceEvents callback, String url, int timeOut) {

		this.callback = callback;
		this.url = url;
		this.timeOut = timeOut;

		// Order matters: execute overwrites the header at index 1 with the token, so these two
		// headers must be added in this order. Instances from the shorter constructors have an
		// empty list.
		httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
		httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));

	}

	public BasicHttpBinding_ISystemSynchronizationService(IServiceEvents callback, String url, int timeOut, String version) {

		this.callback = callback;
		this.url = url;
		this.timeOut = timeOut;

		httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
		httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
		// The same two headers as above, plus a third one carrying the version string given by the
		// caller.
		httpHeaders.add(new HeaderProperty("RATK", version));

	}
	/**
	 * For https the URI is split into host, port and path. Any other scheme passes the whole URL
	 * through. Throws IllegalArgumentException when the URL cannot be parsed.
	 */
	protected Transport createTransport() {
		try {
			java.net.URI uri = new java.net.URI(this.url);
			if ("https".equalsIgnoreCase(uri.getScheme())) {
				int port = uri.getPort() > 0 ? uri.getPort() : 443;
				return new com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
			}
			return new com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE(this.url, timeOut);
		} catch (java.net.URISyntaxException e) {
			throw new IllegalArgumentException("Invalid service URL: " + this.url, e);
		}
	}

	/**
	 * Each call gets a fresh envelope that copies the current createClassesForAny value, so
	 * changing the field affects only later calls.
	 */
	protected ExtendedSoapSerializationEnvelope createEnvelope() {
		ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.createClassesForAny = createClassesForAny;
		return envelope;
	}

	/**
	 * Checks for the plain HTTP transport type first and casts anything else to the HTTPS type.
	 * execute ignores the returned list and reads the reply from envelope.bodyIn instead.
	 */
	protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile ws_pofile) throws Exception {
		if (transport instanceof com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE) {
			return ((com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE) transport).call(methodName, envelope, httpHeaders, null, ws_pofile);
		}
		return ((com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE) transport).call(methodName, envelope, httpHeaders, null, ws_pofile);
	}

	/**
	 * Finds the named result in three ways and converts it to destObj: a primitive whose own name
	 * matches, a child property of an object, or the object itself when its name matches. For
	 * example, a SoapObject holding a "XResult" child gives that child converted. A null child, or
	 * no match at all, gives null.
	 */
	Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
		if (source == null) {
			return null;
		}

		if (source instanceof SoapPrimitive) {
			SoapPrimitive soap = (SoapPrimitive) source;
			if (soap.getName().equals(resultName)) {
				return (__envelope.get(source, destObj, false));
			}
		} else {
			SoapObject soap = (SoapObject) source;
			if (soap.hasProperty(resultName)) {
				Object j = soap.getProperty(resultName);
				if (j == null) {
					return null;
				}
				return __envelope.get(j, destObj, false);
			} else if (soap.getName().equals(resultName)) {
				return __envelope.get(source, destObj, false);
			}
		}

		return null;
	}

	/**
	 * Blocking call. It must not run on the UI thread, because execute performs network I/O; the
	 * Async variant wraps it for that case.
	 */
	public Integer PartialCredentialSynchronization(final Integer credentialId, final UUID sessionToken) throws Exception {
		WS_Profile ws_pofile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();

				SoapObject rpc = new SoapObject("http://www.renrevan.pl/systemsynchronization", "PartialCredentialSynchronization");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo credentialIdPI = new PropertyInfo();
				credentialIdPI.namespace = "http://www.renrevan.pl/systemsynchronization";
				credentialIdPI.name = "credentialId";
				credentialIdPI.type = PropertyInfo.INTEGER_CLASS;
				// A null argument becomes NullSkip instead of a null value, so the serializer
				// leaves the element out rather than sending an empty one.
				credentialIdPI.setValue(credentialId == null ? SoapPrimitive.NullSkip : credentialId);
				rpc.addProperty(credentialIdPI);
				PropertyInfo sessionTokenPI = new PropertyInfo();
				sessionTokenPI.namespace = "http://www.renrevan.pl/systemsynchronization";
				sessionTokenPI.name = "sessionToken";
				sessionTokenPI.type = PropertyInfo.STRING_CLASS;
				sessionTokenPI.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
				rpc.addProperty(sessionTokenPI);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				SoapObject soap = (SoapObject) __result;
				Object __return = soap.getProperty("PartialCredentialSynchronizationResult");

				// The class check is exact. A reply of "42" parses to 42, and non-numeric text
				// throws NumberFormatException. A value that is neither a plain SoapPrimitive nor
				// an Integer gives null.
				if (__return != null && __return.getClass().equals(SoapPrimitive.class)) {
					return Integer.parseInt(((SoapPrimitive) __return).toString());
				} else

					if (__return != null && __return instanceof Integer) {
						return (Integer) __return;
					} else

						return null;
			}
		}, "http://www.renrevan.pl/systemsynchronization/ISystemSynchronizationService/PartialCredentialSynchronization", ws_pofile);
	}

	/**
	 * Starts the task at once and returns it. The result or exception reaches callback.Completed,
	 * not the caller.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> PartialCredentialSynchronizationAsync(final Integer credentialId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			@Override
			public Integer Func() throws Exception {
				return PartialCredentialSynchronization(credentialId, sessionToken);
			}
		}, "PartialCredentialSynchronization");
	}

	public Integer PartialCredentialsSynchronization(final ArrayOfint credentialIds, final UUID sessionToken) throws Exception {
		WS_Profile ws_pofile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {
			@Override
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();

				// Maps the credentialIds element to ArrayOfint so that the serializer knows how to
				// write the array as a vector.
				envelope.addMapping("http://www.renrevan.pl/systemsynchronization", "credentialIds", new ArrayOfint().getClass());
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/systemsynchronization", "PartialCredentialsSynchronization");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo credentialIdsPI = new PropertyInfo();
				credentialIdsPI.namespace = "http://www.renrevan.pl/systemsynchronization";
				credentialIdsPI.name = "credentialIds";
				credentialIdsPI.type = PropertyInfo.VECTOR_CLASS;
				credentialIdsPI.setValue(credentialIds == null ? SoapPrimitive.NullSkip : credentialIds);
				rpc.addProperty(credentialIdsPI);
				PropertyInfo sessionTokenPI = new PropertyInfo();
				sessionTokenPI.namespace = "http://www.renrevan.pl/systemsynchronization";
				sessionTokenPI.name = "sessionToken";
				sessionTokenPI.type = PropertyInfo.STRING_CLASS;
				sessionTokenPI.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
				rpc.addProperty(sessionTokenPI);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				SoapObject soap = (SoapObject) __result;
				Object __return = soap.getProperty("PartialCredentialsSynchronizationResult");

				if (__return != null && __return.getClass().equals(SoapPrimitive.class)) {
					return Integer.parseInt(((SoapPrimitive) __return).toString());
				} else

					if (__return != null && __return instanceof Integer) {
						return (Integer) __return;
					} else

						return null;
			}
		}, "http://www.renrevan.pl/systemsynchronization/ISystemSynchronizationService/PartialCredentialsSynchronization", ws_pofile);
	}

	public AsyncTask<Void, Void, OperationResult<Integer>> PartialCredentialsSynchronizationAsync(final ArrayOfint credentialIds, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			@Override
			public Integer Func() throws Exception {
				return PartialCredentialsSynchronization(credentialIds, sessionToken);
			}
		}, "PartialCredentialsSynchronization");
	}

	/**
	 * Order of steps: transport, envelope, token header, send. The token is produced by passing
	 * the finished envelope to createAndEncryptRequestData, so the body must exist before the
	 * header is set. Because httpHeaders belongs to the instance, each call rewrites the same
	 * token header.
	 */
	protected Object execute(IWcfMethod caller, String action, WS_Profile ws_pofile) throws Exception {

		Transport transport = createTransport();
		transport.debug = enableLogging;
		ExtendedSoapSerializationEnvelope envelope = caller.CreateSoapEnvelope();
		try {
			// the second header carries the encrypted message token
			httpHeaders.get(1).setValue(createAndEncryptRequestData(envelope));
			sendRequest(action, envelope, transport, ws_pofile);
		} finally {
			if (transport.debug) {
				if (transport.requestDump != null) {
					Log.i("requestDump", transport.requestDump);
				}
				if (transport.responseDump != null) {
					Log.i("responseDump", transport.responseDump);
				}
			}
		}

		Object envelopebody = envelope.bodyIn;
		// The reply is read from bodyIn, which holds either the response object or a SoapFault.
		if (envelopebody instanceof org.ksoap2.SoapFault) {
			org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) envelopebody;

			// Faults whose text mentions "MobileApp" clear the license flag and show a message.
			// This is posted to the main looper because execute usually runs on a background
			// thread, and Android Toasts must be shown from the UI thread.
			if(fault.toString().contains("MobileApp")) {
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						visoMobileLicenseActive = false;
						Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.visoMobileLicenceNotExists), Toast.LENGTH_LONG).show();
					}
				});
			}

			// The fault is still thrown after the notification is posted, so ProcessResult runs
			// only for non-fault replies.
			throw convertToException(fault, envelope);
		}

		return caller.ProcessResult(envelope, envelopebody);
	}

	/**
	 * CreateSoapEnvelope runs before anything is sent. ProcessResult receives bodyIn only when the
	 * reply is not a fault.
	 */
	interface IWcfMethod {

		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

		Object ProcessResult(ExtendedSoapSerializationEnvelope soapEnvelope, Object result) throws Exception;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
	 * thread. Exceptions never escape the task; they are carried in OperationResult.
	 */
	protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> doWork, final String methodName) {
		return new AsyncTask<Void, Void, OperationResult<T>>() {


			@Override
			protected void onPreExecute() {
				callback.Starting();

			}

			@Override
			protected OperationResult<T> doInBackground(final Void... voids) {
				OperationResult<T> result = new OperationResult<T>();
				try {

					// MethodName is set before the work runs, so a failed result still says which
					// operation it came from.
					result.MethodName = methodName;
					result.Result = doWork.Func();
				} catch (Exception e) {
					e.printStackTrace();
					// Result stays unset on failure, so callers check Exception first.
					result.Exception = e;
				}


				return result;
			}

			@Override
			protected void onPostExecute(OperationResult<T> operationResult) {

				callback.Completed(operationResult);

			}
		}.execute();
	}

	/**
	 * Hook for subclasses; here the fault itself becomes the thrown exception.
	 */
	protected Exception convertToException(org.ksoap2.SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {

		return fault;
	}

}
