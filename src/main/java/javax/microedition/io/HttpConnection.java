package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * An HTTP request and its reply on java.net.HttpURLConnection. Properties and method are set
 * first, then the body is written, then the reply is read; getResponseCode sends the request.
 */
public class HttpConnection {

	public static final String POST = "POST";

	public static final int HTTP_OK = 200;

	private HttpURLConnection conn;

	HttpConnection(HttpURLConnection c) {
		conn = c;
	}

	public void setRequestProperty(String key, String value) {
		conn.setRequestProperty(key, value);
	}

	public void setRequestMethod(String method) throws IOException {
		conn.setRequestMethod(method);
	}

	public OutputStream openOutputStream() throws IOException {
		conn.setDoOutput(true);
		return conn.getOutputStream();
	}

	public int getResponseCode() throws IOException {
		return conn.getResponseCode();
	}

	public String getHeaderField(String name) {
		return conn.getHeaderField(name);
	}

	public InputStream openInputStream() throws IOException {
		return conn.getInputStream();
	}

	public void close() {
		conn.disconnect();
	}
}
