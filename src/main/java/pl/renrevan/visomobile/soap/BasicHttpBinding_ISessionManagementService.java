/*
 * Wraps the session-management SOAP service. Each public operation builds a request envelope,
 * sends it synchronously through execute, and turns the response body into a Java value. Its Async
 * twin runs the same call on an AsyncTask and reports to the IServiceEvents callback. execute is
 * the shared path: it makes a fresh transport from url and timeOut, fills the MESSAGE-TOKEN header
 * from the envelope, and sends with the shared httpHeaders list. It then either rethrows a SOAP
 * fault or hands the body to the operation's ProcessResult, which sits beside its request builder
 * in an anonymous IWcfMethod.
 */
package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Inherits createAndEncryptRequestData, the timeout default and the licence flag from Utils. One
 * instance keeps one header list, so each call writes its own token into that list just before
 * sending.
 */
public class BasicHttpBinding_ISessionManagementService extends Utils {

	/**
	 * Empty by default; an empty string parses as a relative URI with no scheme, so
	 * createTransport then picks the plain HTTP transport.
	 */
	String url = "";
	/**
	 * Taken from Utils at construction and replaced only by the constructors that accept a
	 * timeOut; passed to every transport created.
	 */
	int timeOut = Utils.getTimeOut();
	/**
	 * When true, execute logs the raw request and response dumps after each call, whether it
	 * succeeded or threw.
	 */
	public boolean enableLogging;

	/**
	 * Sent with every request. execute treats index 1 as MESSAGE-TOKEN, so the first two entries
	 * must stay CLIENT-NAME then MESSAGE-TOKEN, and extra headers go after them.
	 */
	public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();
	/**
	 * Copied into each new envelope by createEnvelope, so changing it affects later calls only.
	 */
	public boolean createClassesForAny = false;

	/**
	 * Leaves callback null, so such an instance suits only the synchronous methods; the Async
	 * methods call the callback without a check.
	 */
	public BasicHttpBinding_ISessionManagementService() {
	}

	/**
	 * Receives Starting before and Completed after each Async call, both on the UI thread through
	 * AsyncTask.
	 */
	IServiceEvents callback;

	public BasicHttpBinding_ISessionManagementService(
			final IServiceEvents callback) {
		this.callback = callback;
	}

	public BasicHttpBinding_ISessionManagementService(
			final IServiceEvents callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	/**
	 * Prefills the two default headers in the order execute relies on: CLIENT-NAME at index 0, and
	 * MESSAGE-TOKEN at index 1 with an empty value that execute overwrites per call.
	 */
	public BasicHttpBinding_ISessionManagementService(
			final IServiceEvents callback, String url, int timeOut) {
		this.callback = callback;
		this.url = url;
		this.timeOut = timeOut;
		httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
		httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	}

	public BasicHttpBinding_ISessionManagementService(
			final IServiceEvents callback, String url, int timeOut, String ratk) {
		this.callback = callback;
		this.url = url;
		this.timeOut = timeOut;
		httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
		httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
		// Added third, after the two defaults, so index 1 is still MESSAGE-TOKEN.
		httpHeaders.add(new HeaderProperty("RATK", ratk));
	}

	/**
	 * Builds a new transport for each call. For https the URL is split into host, port and path; a
	 * URL without a port has getPort() of -1, so 443 is used, while an explicit 8443 is kept. Any
	 * other scheme gets the HTTP transport with the full url string.
	 */
	protected Transport createTransport() {
		try {

			// getScheme() is null for a relative URI, which gets the plain transport. A
			// URISyntaxException is rethrown as an IllegalArgumentException naming the url.
			URI uri = new URI(this.url);
			if ("https".equalsIgnoreCase(uri.getScheme())) {
				int port = uri.getPort() > 0 ? uri.getPort() : 443;
				return new com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE(
						uri.getHost(), port, uri.getPath(), timeOut);
			} else {
				return new com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE(
						this.url, timeOut);
			}

		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Invalid service url: " + this.url, e);
		}
	}

	/**
	 * Each call gets a fresh SOAP 1.1 envelope, so bodyIn from one response never carries into the
	 * next call.
	 */
	protected ExtendedSoapSerializationEnvelope createEnvelope() {
		ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(
				ExtendedSoapSerializationEnvelope.VER11);
		envelope.createClassesForAny = createClassesForAny;

		return envelope;
	}

	/**
	 * Dispatches on the concrete transport type because call is declared on each class separately.
	 * Anything that is not the HTTP type is cast to the HTTPS one, which holds because
	 * createTransport returns only these two. execute ignores the returned list and reads the body
	 * from envelope.bodyIn.
	 */
	protected List sendRequest(String methodName,
			ExtendedSoapSerializationEnvelope envelope, Transport transport,
			WS_Profile wsProfile) throws Exception {
		if (transport instanceof com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE) {
			return ((com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE) transport)
					.call(methodName, envelope, httpHeaders, null, wsProfile);
		} else {
			return ((com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE) transport)
					.call(methodName, envelope, httpHeaders, null, wsProfile);
		}
	}

	/**
	 * Finds the named result in a response body and converts it to destObj through the envelope. A
	 * SoapPrimitive counts only if its own name matches. For a SoapObject, a child with that name
	 * wins; if there is none but the object itself has that name, the whole object is converted.
	 * For example, a body holding a GetOperatorBySessionResult child converts that child, while a
	 * body already named GetOperatorBySessionResult converts itself. A null source, a null child
	 * or no match gives null.
	 */
	Object getResult(Class destObj, Object source, String resultName,
			ExtendedSoapSerializationEnvelope __envelope) throws Exception {
		if (source == null) {
			return null;
		}
		if (source instanceof SoapPrimitive) {
			SoapPrimitive soapPrimitive = (SoapPrimitive) source;
			if (soapPrimitive.getName().equals(resultName)) {
				return (Object) __envelope.get(source, destObj, false);
			}

		} else {
			SoapObject soapObject = (SoapObject) source;
			if (soapObject.hasProperty(resultName)) {

				Object property = (Object) ((SoapObject) source)
						.getProperty(resultName);
				if (property == null) {
					return null;
				}
				return (Object) __envelope.get(property, destObj, false);
			} else if (soapObject.getName().equals(resultName)) {
				return (Object) __envelope.get(source, destObj, false);
			}
		}

		return null;
	}

	/**
	 * Unlike the other operations, catches every exception, prints it and returns null. A fault, a
	 * network error and a malformed UUID therefore all reach the caller as a null result.
	 */
	public UUID Connect(final String login, final String password) {
		final WS_Profile __wsp = new WS_Profile();

		try {
			return (UUID) this
					.execute(
							new IWcfMethod() {

								@Override
								public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
									ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
									SoapObject __soapReq = new SoapObject(
											"http://www.renrevan.pl/services",
											"Connect");
									__envelope.setOutputSoapObject(__soapReq);

									PropertyInfo __pi = new PropertyInfo();
									__pi.namespace = "http://www.renrevan.pl/services";

									__pi.name = "login";
									__pi.type = PropertyInfo.STRING_CLASS;

									// A null argument becomes the NullSkip marker rather than a
									// null value; every parameter below follows the same pattern.
									__pi.setValue(login == null ? SoapPrimitive.NullSkip
											: login);
									__soapReq.addProperty(__pi);

									__pi = new PropertyInfo();
									__pi.namespace = "http://www.renrevan.pl/services";

									__pi.name = "password";
									__pi.type = PropertyInfo.STRING_CLASS;

									__pi.setValue(password == null ? SoapPrimitive.NullSkip
											: password);
									__soapReq.addProperty(__pi);

									return __envelope;

								}

								@Override
								public Object ProcessResult(
										ExtendedSoapSerializationEnvelope __envelope,
										Object __result) throws Exception {
									// The result arrives either as a SoapPrimitive, parsed from
									// its text with UUID.fromString, or already as a UUID; any
									// other value, or null, yields null. Text that is not a valid
									// UUID throws, which Connect turns into null.
									Object __retObj = (Object) ((SoapObject) __result)
											.getProperty("ConnectResult");
									if (__retObj != null
											&& __retObj
													.getClass()
													.equals(org.ksoap2.serialization.SoapPrimitive.class)) {
										return UUID.fromString(((SoapPrimitive) __retObj)
												.toString());
									} else if (__retObj != null
											&& __retObj instanceof UUID) {
										return (UUID) __retObj;
									}
									return null;
								}

							},
							"http://www.renrevan.pl/services/ISessionManagementService/Connect",
							__wsp);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Runs Connect on a background thread. Since Connect already returns null on failure,
	 * OperationResult.Exception stays unset for this operation.
	 */
	public AsyncTask<Void, Void, OperationResult<UUID>> ConnectAsync(
			final String login, final String password) {
		return executeAsync(new Functions.IFunc<UUID>() {

			@Override
			public UUID Func() throws Exception {
				return Connect(login, password);
			}
		}, "Connect");
	}

	/**
	 * Lets exceptions and SOAP faults propagate to the caller, unlike Connect.
	 */
	public Boolean Disconnect(final UUID sessionToken) throws Exception {
		final WS_Profile __wsp = new WS_Profile();
		return (Boolean) this
				.execute(
						new IWcfMethod() {

							@Override
							public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
								ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
								SoapObject __soapReq = new SoapObject(
										"http://www.renrevan.pl/services",
										"Disconnect");
								__envelope.setOutputSoapObject(__soapReq);

								PropertyInfo __pi = new PropertyInfo();
								__pi.namespace = "http://www.renrevan.pl/services";

								__pi.name = "sessionToken";
								__pi.type = PropertyInfo.STRING_CLASS;

								__pi.setValue(sessionToken == null ? SoapPrimitive.NullSkip
										: sessionToken);
								__soapReq.addProperty(__pi);

								return __envelope;

							}

							@Override
							public Object ProcessResult(
									ExtendedSoapSerializationEnvelope __envelope,
									Object __result) throws Exception {
								Object __retObj = (Object) ((SoapObject) __result)
										.getProperty("DisconnectResult");
								// A primitive is read with new Boolean(String), which is true only
								// for the text true in any letter case, so 1 or an empty value
								// becomes false.
								if (__retObj != null
										&& __retObj
												.getClass()
												.equals(org.ksoap2.serialization.SoapPrimitive.class)) {
									SoapPrimitive primitive = (SoapPrimitive) __retObj;
									return new Boolean(primitive.toString());
								} else if (__retObj != null
										&& __retObj instanceof Boolean) {
									return (Boolean) __retObj;
								}
								return null;
							}

						},
						"http://www.renrevan.pl/services/ISessionManagementService/Disconnect",
						__wsp);
	}

	public AsyncTask<Void, Void, OperationResult<Boolean>> DisconnectAsync(
			final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Boolean>() {

			@Override
			public Boolean Func() throws Exception {
				return Disconnect(sessionToken);
			}
		}, "Disconnect");
	}

	/**
	 * Uses getResult rather than a direct property read, so the operator may come either as a
	 * child of the response or as the response itself.
	 */
	public OperatorData GetOperatorBySession(final UUID sessionToken)
			throws Exception {
		final WS_Profile __wsp = new WS_Profile();
		return (OperatorData) this
				.execute(
						new IWcfMethod() {

							@Override
							public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
								ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
								SoapObject __soapReq = new SoapObject(
										"http://www.renrevan.pl/services",
										"GetOperatorBySession");
								__envelope.setOutputSoapObject(__soapReq);

								PropertyInfo __pi = new PropertyInfo();
								__pi.namespace = "http://www.renrevan.pl/services";

								__pi.name = "sessionToken";
								__pi.type = PropertyInfo.STRING_CLASS;

								__pi.setValue(sessionToken == null ? SoapPrimitive.NullSkip
										: sessionToken);
								__soapReq.addProperty(__pi);

								return __envelope;

							}

							@Override
							public Object ProcessResult(
									ExtendedSoapSerializationEnvelope __envelope,
									Object __result) throws Exception {
								return (OperatorData) getResult(
										OperatorData.class, __result,
										"GetOperatorBySessionResult",
										__envelope);
							}

						},
						"http://www.renrevan.pl/services/ISessionManagementService/GetOperatorBySession",
						__wsp);
	}

	public AsyncTask<Void, Void, OperationResult<OperatorData>> GetOperatorBySessionAsync(
			final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<OperatorData>() {

			@Override
			public OperatorData Func() throws Exception {
				return GetOperatorBySession(sessionToken);
			}
		}, "GetOperatorBySession");
	}

	/**
	 * Same lookup as GetOperatorBySession, with OperatorSettingsData as the target type and its
	 * own result name.
	 */
	public OperatorSettingsData GetOperatorSettingsBySession(
			final UUID sessionToken) throws Exception {
		final WS_Profile __wsp = new WS_Profile();
		return (OperatorSettingsData) this
				.execute(
						new IWcfMethod() {

							@Override
							public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
								ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
								SoapObject __soapReq = new SoapObject(
										"http://www.renrevan.pl/services",
										"GetOperatorSettingsBySession");
								__envelope.setOutputSoapObject(__soapReq);

								PropertyInfo __pi = new PropertyInfo();
								__pi.namespace = "http://www.renrevan.pl/services";

								__pi.name = "sessionToken";
								__pi.type = PropertyInfo.STRING_CLASS;

								__pi.setValue(sessionToken == null ? SoapPrimitive.NullSkip
										: sessionToken);
								__soapReq.addProperty(__pi);

								return __envelope;

							}

							@Override
							public Object ProcessResult(
									ExtendedSoapSerializationEnvelope __envelope,
									Object __result) throws Exception {
								return (OperatorSettingsData) getResult(
										OperatorSettingsData.class, __result,
										"GetOperatorSettingsBySessionResult",
										__envelope);
							}

						},
						"http://www.renrevan.pl/services/ISessionManagementService/GetOperatorSettingsBySession",
						__wsp);
	}

	public AsyncTask<Void, Void, OperationResult<OperatorSettingsData>> GetOperatorSettingsBySessionAsync(
			final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<OperatorSettingsData>() {

			@Override
			public OperatorSettingsData Func() throws Exception {
				return GetOperatorSettingsBySession(sessionToken);
			}
		}, "GetOperatorSettingsBySession");
	}

	/**
	 * Sends the two codes as integers and the token last; the order of the addProperty calls is
	 * the element order in the request.
	 */
	public Boolean HasPermissions(final Integer systemObjectCode,
			final Integer commandCode, final UUID sessionToken)
			throws Exception {
		final WS_Profile __wsp = new WS_Profile();
		return (Boolean) this
				.execute(
						new IWcfMethod() {

							@Override
							public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
								ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
								SoapObject __soapReq = new SoapObject(
										"http://www.renrevan.pl/services",
										"HasPermissions");
								__envelope.setOutputSoapObject(__soapReq);

								PropertyInfo __pi = new PropertyInfo();
								__pi.namespace = "http://www.renrevan.pl/services";

								__pi.name = "systemObjectCode";
								__pi.type = PropertyInfo.INTEGER_CLASS;

								__pi.setValue(systemObjectCode == null ? SoapPrimitive.NullSkip
										: systemObjectCode);
								__soapReq.addProperty(__pi);

								__pi = new PropertyInfo();
								__pi.namespace = "http://www.renrevan.pl/services";

								__pi.name = "commandCode";
								__pi.type = PropertyInfo.INTEGER_CLASS;

								__pi.setValue(commandCode == null ? SoapPrimitive.NullSkip
										: commandCode);
								__soapReq.addProperty(__pi);

								__pi = new PropertyInfo();
								__pi.namespace = "http://www.renrevan.pl/services";

								__pi.name = "sessionToken";
								__pi.type = PropertyInfo.STRING_CLASS;

								__pi.setValue(sessionToken == null ? SoapPrimitive.NullSkip
										: sessionToken);
								__soapReq.addProperty(__pi);

								return __envelope;

							}

							@Override
							public Object ProcessResult(
									ExtendedSoapSerializationEnvelope __envelope,
									Object __result) throws Exception {
								// Read as in Disconnect: only the text true, in any case, gives
								// TRUE, a Boolean passes through, and any other value gives null.
								Object __retObj = (Object) ((SoapObject) __result)
										.getProperty("HasPermissionsResult");
								if (__retObj != null
										&& __retObj
												.getClass()
												.equals(org.ksoap2.serialization.SoapPrimitive.class)) {
									SoapPrimitive primitive = (SoapPrimitive) __retObj;
									return new Boolean(primitive.toString());
								} else if (__retObj != null
										&& __retObj instanceof Boolean) {
									return (Boolean) __retObj;
								}
								return null;
							}

						},
						"http://www.renrevan.pl/services/ISessionManagementService/HasPermissions",
						__wsp);
	}

	public AsyncTask<Void, Void, OperationResult<Boolean>> HasPermissionsAsync(
			final Integer systemObjectCode, final Integer commandCode,
			final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Boolean>() {

			@Override
			public Boolean Func() throws Exception {
				return HasPermissions(systemObjectCode, commandCode,
						sessionToken);
			}
		}, "HasPermissions");
	}

	/**
	 * Shared synchronous path for every operation. It runs on the calling thread, so when reached
	 * from an Async method it runs in the background.
	 */
	protected Object execute(IWcfMethod wcfMethod, String methodName,
			WS_Profile wsProfile) throws Exception {
		Transport __httpTransport = this.createTransport();
		// Turns on recording of the raw request and response so the finally block can log them.
		__httpTransport.debug = true;

		ExtendedSoapSerializationEnvelope envelope = wcfMethod
				.CreateSoapEnvelope();
		try {

			// Only the constructors with a timeOut prefill headers; other instances get the two
			// defaults here on their first call.
			if (httpHeaders.isEmpty()) {
				httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
				httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
			}
			// header at index 1 is MESSAGE-TOKEN
			httpHeaders.get(1).setValue(
					createAndEncryptRequestData(envelope));

			// Runs after the token is set, because the header list is passed to the transport at
			// this point.
			sendRequest(methodName, envelope, __httpTransport, wsProfile);

		} finally {
			// dumps may contain credentials, so they are only logged on request
			if (__httpTransport.debug && enableLogging) {
				if (__httpTransport.requestDump != null) {

					Log.i("requestDump", __httpTransport.requestDump);
				}
				if (__httpTransport.responseDump != null) {
					Log.i("responseDump", __httpTransport.responseDump);
				}
			}
		}

		// bodyIn holds either the parsed response or a SoapFault. Transport errors have already
		// been thrown from sendRequest, after the finally block logged the dumps.
		Object result = envelope.bodyIn;

		if (result instanceof SoapFault) {
			SoapFault fault = (SoapFault) result;
			// A fault whose text mentions MobileApp also marks the licence inactive and shows a
			// toast. Both are posted to the main looper because a Toast needs the UI thread, while
			// execute may run in the background. The fault is still thrown afterwards, so the
			// caller sees it too.
			if (fault.toString().contains("MobileApp")) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						Utils.visoMobileLicenseActive = false;
						Toast.makeText(MainActivity.getInstance(),
								MainActivity.getInstance().getResources()
										.getString(R.string.visoMobileLicenceNotExists),
								Toast.LENGTH_LONG).show();
					}
				});
			}
			Exception exception = convertToException(fault, envelope);
			throw exception;
		} else {
			return wcfMethod.ProcessResult(envelope, result);
		}
	}

	/**
	 * Wraps a synchronous call in an AsyncTask and returns it already started. AsyncTask.execute
	 * has to be called from the UI thread, so the Async methods must be too.
	 */
	protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(
			final Functions.IFunc<T> method, final String methodName) {
		AsyncTask<Void, Void, OperationResult<T>> task = new AsyncTask<Void, Void, OperationResult<T>>() {

			protected void onPreExecute() {
				callback.Starting();
			}

			@Override
			protected OperationResult<T> doInBackground(Void... params) {
				OperationResult<T> result = new OperationResult<T>();
				try {
					// MethodName is set before the call, so a failed result still names its
					// operation.
					result.MethodName = methodName;
					result.Result = method.Func();
				} catch (Exception e) {
					e.printStackTrace();
					// The exception is stored instead of thrown and Result stays null, so
					// onPostExecute always hands Completed a result object.
					result.Exception = e;
				}
				return result;
			}

			protected void onPostExecute(OperationResult<T> result) {
				callback.Completed(result);
			}
		};
		task.execute();
		return task;

	}

	/**
	 * Returns the fault itself, so callers of the synchronous methods catch a SoapFault; being
	 * protected, it can be overridden to map faults to other exception types.
	 */
	protected Exception convertToException(SoapFault fault,
			ExtendedSoapSerializationEnvelope envelope) {
		return fault;
	}

	/**
	 * Pairs the request builder with the response parser for one operation. execute calls
	 * CreateSoapEnvelope before sending and calls ProcessResult only when the body is not a fault.
	 */
	interface IWcfMethod {

		public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
				throws Exception;

		public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,
				Object __result) throws Exception;
	}

}
