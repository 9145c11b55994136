package asia.mobitown.portraits.net;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonClient {

	private boolean debug = false;

	private String url;

	private List<NameValuePair> params;
	private List<NameValuePair> headers;
	private MultipartEntity multipartEntity;
	private StringEntity bodyEntity;
	private HttpClient httpClient;
	private String reasonPhrase;
	private int statusCode;
	public String responseBody;
	public JSONObject jsonObject;
	public JSONArray jsonArray;

	private Context context;

	/**
	 * Constructor
	 * 
	 * @param urlStr
	 *            String
	 * @param context
	 *            Context
	 */
	public JsonClient(Context context, String urlStr) {
		this.url = buildUrl(urlStr);
		this.context = context;

		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}

	/** read stream to buffer */
	private static String readStream(InputStream in) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder builder = new StringBuilder();
		try {
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					builder.append( line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();	
	}

	/** Execute the request and parse the JSON response */
	private void executeRequest(HttpUriRequest request, String url) {
		Log.e("JsonClient", "executeRequest : " + request.toString());
		try {
			// create http response
			httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(request);
			// set status
			statusCode = httpResponse.getStatusLine().getStatusCode();
			reasonPhrase = httpResponse.getStatusLine().getReasonPhrase();
			// read input stream
			HttpEntity entity = httpResponse.getEntity();
			InputStream in = entity.getContent();
			responseBody = readStream(in);

			if (responseBody.substring(0, 1).equals("[")) {
				jsonArray = new JSONArray(responseBody);
			} else if (statusCode == HttpStatus.SC_OK
					&& responseBody.substring(0, 1).equals("{")) {
				jsonObject = new JSONObject(responseBody);
			}
			in.close();
		} catch (ConnectTimeoutException e1) {			
			Log.e("Timeout Exception: ", e1.toString());			
		} catch (SocketTimeoutException e1) {

		} catch (ClientProtocolException e) {
			Log.e("JsonClient", "Error in http connection main " + e.toString());
			httpClient.getConnectionManager().shutdown();
			e.printStackTrace();
		} catch (IOException e) {

			httpClient.getConnectionManager().shutdown();
			e.printStackTrace();
		} catch (JSONException k) {

			k.printStackTrace();
		}
	}

	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * @param urlStr
	 *            String
	 * @return String
	 */
	public String buildUrl(String urlStr) {
		return "http://api.portraits.example/nigaoe/api160a" + urlStr;
	}


	public void send(HttpMethod method) {
		switch (method) {
		case GET: {
			// set request parameters
			String q = "";
			if (!params.isEmpty()) {
				q += "?";

				for (NameValuePair p : params) {
					String param;
					try {
						param = p.getName() + "=" + URLEncoder.encode(p.getValue(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						// UTF-8 is always supported
						throw new RuntimeException(e);
					}

					if (q.length() > 1)
						q += "&" + param;
					else
						q += param;
				}
			}
			if (this.debug)
				Log.d("JsonClient", "Create HttpGet for url... : " + this.url);

			HttpGet request = new HttpGet(this.url + q);

			// add headers
			for (NameValuePair h : headers)
				request.addHeader(h.getName(), h.getValue());

			// execute request
			executeRequest(request, this.url);
		}
			break;
		case POST: {
			try {
				if (this.debug)
					Log.d("JsonClient", "Create HttpPost for url... : "
							+ this.url);

				HttpPost post = new HttpPost(this.url);
				// add headers
				for (NameValuePair h : headers)
					post.addHeader(h.getName(), h.getValue());

				// add JSON body
				if (bodyEntity != null)
					post.setEntity(bodyEntity);

				// add multi part entity body(upload image)
				if (multipartEntity != null) {
					for(int i = 0; i < params.size(); i++) {
						multipartEntity.addPart(params.get(i).getName(), 
								new StringBody(params.get(i).getValue(), ContentType.create("text/plain", "UTF-8")));
					}
					post.setEntity(multipartEntity);
				}
				// add body parameters
				else if (!params.isEmpty()) {
					post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				}
				// execute request
				executeRequest(post, this.url);

			} catch (Exception e) {
				Log.v("JsonClient", "POST Exception : " + e.getMessage().toString());
			}
		}
			break;
		case PUT: {
			// not defined
		}
			break;
		case DELETE: {
			// not defined
		}
			break;
		}
	}

	/**
	 * Adds a request parameter.
	 * 
	 * @param name
	 *            parameter name
	 * @param value
	 *            parameter value
	 */
	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));		
	}
	
	/**
	 * Adds a file part to the multipart request body.
	 * 
	 * @param partName
	 *            part name
	 * @param fileData
	 *            file data; null adds no part
	 * @param mimeType
	 *            MIME type of the part
	 * @param fileName
	 *            file name of the part
	 */
	public void addFile(String partName, byte[] fileData, String mimeType, String fileName) {
		if (fileData == null)
			return;
		if(multipartEntity == null) {
			multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);			
		}
		
		multipartEntity.addPart(partName, new ByteArrayBody(fileData, mimeType, fileName));		
	}

	/**
	 * add header to request header.
	 * 
	 * @param name
	 *            header name
	 * @param value
	 *            header value
	 */
	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/**
	 * get JSONObject from JSON request.
	 * 
	 * @return JSONObject
	 */
	public JSONObject getJsonObject() {
		return jsonObject;
	}

	/**
	 * get JSONArray from JSON request.
	 * 
	 * @return JSONArray
	 */
	public JSONArray getJsonArray() {
		return jsonArray;
	}

	/**
	 * get HTTP status code
	 * 
	 * @return int
	 */
	public int getStatusCode() {
		return this.statusCode;
	}
}
