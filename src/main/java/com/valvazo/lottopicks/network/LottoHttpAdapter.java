/*
 * Sends JSON POST and plain GET requests through one Apache HttpClient that both constructors
 * configure, and returns the response body as a string. Only a 200 status yields a body; every
 * other status, and every caught exception, yields an empty string. Each call also sets the static
 * SUCCESS_FLAG and NETWORK_PROBLEM_FLAG on MyAsynchTask, so callers read those flags after the
 * call returns. The optional task reference only adds a log line when a GET hits an IOException.
 */
package com.valvazo.lottopicks.network;

import android.util.Log;

import com.valvazo.lottopicks.asynchtask.MyAsynchTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class LottoHttpAdapter {
	String URL = "";
	String response = "";
	HttpParams httpParameters;
	DefaultHttpClient httpClient;
	HttpPost httpPost;
	HttpGet httpGet;
	/**
	 * Null when the no-argument constructor is used; it is read only in doHttpGet's IOException
	 * handler.
	 */
	private MyAsynchTask asynchTask;

	public LottoHttpAdapter() {
		initiateHttpAdapter();
		asynchTask = null;
	}

	public LottoHttpAdapter(MyAsynchTask asynchTask) {
		this.asynchTask = asynchTask;
		initiateHttpAdapter();
	}

	/**
	 * Both constructors call this, and it must run before doHttpsPost or doHttpGet, which use
	 * httpClient without a null check. The values give 90 seconds to connect and 60 seconds to
	 * wait for data.
	 */
	private void initiateHttpAdapter() {
		httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		int timeoutConnection = 90000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 60000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpClient = new DefaultHttpClient(httpParameters);
		// Sets the agent on the client's parameters, so GET requests carry it too; doHttpsPost
		// also sets the same header on each request.
		httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
				"Android");
	}

	/**
	 * Returns the body only on status 200; any other status, or an exception, returns an empty
	 * string and clears SUCCESS_FLAG, which tells callers an empty body from a failure.
	 */
	public String doHttpsPost(String json, String URL) {
		String responseBody = "";
		try {
			httpPost = new HttpPost(URL);
			httpPost.setHeader(HTTP.CONTENT_TYPE, "application/json");
			httpPost.setHeader("User-Agent", "Android");
			httpPost.setHeader("Accept",
					"application/json,text/html,application/xml,application/xhtml+xml,"
							+ "text/html;q=0.9,text/plain;q=0.8,image/png,*"
							+ "/*;q=0.5");
			// If the string cannot be encoded, StringEntity throws UnsupportedEncodingException,
			// which is an IOException and is caught below.
			StringEntity se = new StringEntity(json);
			Log.i("JSON", json);
			se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
			httpPost.setEntity(se);
			// Execute HTTP Post Request
			HttpResponse responseHttps = httpClient.execute(httpPost,
					new BasicHttpContext());
			// Any status other than 200 fails here, including other 2xx codes. For example, a 204
			// returns "" with NETWORK_PROBLEM_FLAG set to true.
			if (responseHttps != null
					&& responseHttps.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils
						.toString(responseHttps.getEntity());
				// Both flags are written on success so that a failure left from an earlier call
				// does not stick.
				MyAsynchTask.NETWORK_PROBLEM_FLAG = false;
				MyAsynchTask.SUCCESS_FLAG = true;
			} else {
				flagNetworkProblem();
				// Consuming a rejected response's entity lets the client release and reuse the
				// connection.
				if (responseHttps != null && responseHttps.getEntity() != null) {
					responseHttps.getEntity().consumeContent();
				}
			}

		} catch (ClientProtocolException e) {
			Log.i(this.getClass().getSimpleName(),
					"POST - ClientProtocolException");
			flagNetworkProblem();
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(this.getClass().getSimpleName(), "POST - IOException");
			flagNetworkProblem();
			e.printStackTrace();
		}
		Log.i(this.getClass().getSimpleName(), "POST - Response is: \n"
				+ responseBody);
		return responseBody;
	}

	/**
	 * Uses the same status and flag handling as doHttpsPost, but sets only an Accept header and
	 * sends no body.
	 */
	public String doHttpGet(String URL) {
		String responseBody = "";
		try {
			httpGet = new HttpGet(URL);
			httpGet.setHeader("Accept", "application/json");
			HttpResponse responseHttps = httpClient.execute(httpGet,
					new BasicHttpContext());

			if (responseHttps != null
					&& responseHttps.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils
						.toString(responseHttps.getEntity());
				MyAsynchTask.SUCCESS_FLAG = true;
				MyAsynchTask.NETWORK_PROBLEM_FLAG = false;
			} else {
				flagNetworkProblem();
				if (responseHttps != null && responseHttps.getEntity() != null) {
					responseHttps.getEntity().consumeContent();
				}
			}

		} catch (ClientProtocolException e) {
			Log.i(this.getClass().getSimpleName(),
					"GET - ClientProtocolException");
			flagNetworkProblem();
			e.printStackTrace();
		} catch (IOException e) {
			// IOException covers socket timeouts as well as other I/O failures; the task reference
			// only decides whether the extra log line is written.
			if (asynchTask != null) {
				Log.i(this.getClass().getSimpleName(), "SocketTimeout");
			}
			flagNetworkProblem();
			Log.i(this.getClass().getSimpleName(), "GET - IOException");
			e.printStackTrace();
		}
		Log.i(this.getClass().getSimpleName(), "GET - Response is: \n"
				+ responseBody);
		return responseBody;
	}

	/**
	 * Every failed request, whatever the cause, ends with these shared flags.
	 */
	private void flagNetworkProblem() {
		MyAsynchTask.NETWORK_PROBLEM_FLAG = true;
		MyAsynchTask.SUCCESS_FLAG = false;
	}
}
