/*
 * Sends an optional JSON body to a URL and parses the reply as a JSON object. requestJson gets its
 * connection from openConnection, which uses POST when a body is given and GET otherwise. It
 * writes the body, reads a 200 reply as UTF-8, and unwraps a top-level "d" member. Any failure,
 * including a non-200 status or JSON that will not parse, yields null. Any connection that was
 * opened is disconnected in finally.
 */
package com.ixvinix.android.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {

	public JSONObject requestJson(final String url, final JSONObject data) {
		HttpURLConnection con = null;

		try {
			final URL address = new URL(url);
			con = openConnection(address, data != null);

			if (con == null) {
				return null;
			}
			StringBuilder sb = null;

			if (data != null) {
				String string = data.toString();
				final byte[] bytes = string.getBytes();

				final OutputStream out = con.getOutputStream();
				out.write(bytes);
				out.flush();
				out.close();
			}

			// Only status 200 counts; any other code, including other 2xx codes, returns null
			// without reading the body.
			if (con.getResponseCode() == 200) {
				sb = new StringBuilder();
				InputStream input = con.getInputStream();
				int count = 0;
				int bufferSize = 1024 * 10;
				// 按utf-8解码整个流，跨缓冲区的多字节字符不会被拆开
				InputStreamReader reader = new InputStreamReader(input, "utf-8");
				char[] buffer = new char[bufferSize];
				while ((count = reader.read(buffer)) > 0) {
					sb.append(buffer, 0, count);
				}
			} else {
				return null;
			}

			JSONObject obj = new JSONObject(sb.toString());
			// A reply shaped as {"d": {...}} is unwrapped to the inner object; if "d" is not an
			// object, getJSONObject throws and null is returned.
			if (obj.has("d"))
				obj = obj.getJSONObject("d");

			return obj;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}

	/**
	 * Only configures the connection, with a five-second connect timeout; it actually opens on the
	 * first getOutputStream or getResponseCode call.
	 */
	public HttpURLConnection openConnection(URL url, boolean post)
			throws IOException {
		HttpURLConnection ret = null;
		ret = (HttpURLConnection) url.openConnection();
		ret.setConnectTimeout(5 * 1000);

		if (post) {
			// setDoOutput must be set before getOutputStream can carry the request body.
			ret.setDoOutput(true);
			ret.setRequestMethod("POST");
		} else {
			ret.setRequestMethod("GET");
		}

		ret.setRequestProperty("Accept",
				"application/json, text/javascript, text/plain");

		ret.setRequestProperty("Accept-Charset", "utf-8");
		ret.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		return ret;
	}
}
