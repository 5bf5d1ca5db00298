/*
 * Sends an OAuth request's body over a plain HttpURLConnection in fixed-size chunks, reporting
 * each written chunk to an optional FileUploadMonitor so progress can be shown. upload() opens the
 * connection once; doUpload then sets method, timeouts and headers, streams the body, and reads
 * either the error body or the normal body into an UploadResponse with the status code. The
 * timeout, keep-alive, redirect and payload setters keep their values in fields of this class,
 * which the upload path reads. The inherited send methods are disabled and return null.
 */
package com.wellatec.jdservices.requests.file;

import com.wellatec.jdservices.model.UploadResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.scribe.exceptions.OAuthException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.ParameterList;
import org.scribe.model.RequestTuner;
import org.scribe.model.Response;
import org.scribe.model.Verb;

public class MonitorableFileUploadRequest extends OAuthRequest {
	/**
	 * 2 KiB is the size of each HTTP chunk, each body write and each response read; a 5000-byte
	 * body goes out as 2048, 2048 and 904 bytes, giving the monitor three updates.
	 */
	private static final int CHUNK_SIZE = 2 * 1024;
	/**
	 * Becomes the Content-Type only when the request's own headers do not supply one.
	 */
	private static final String DEFAULT_CONTENT_TYPE = "application/zip";
	private static final String CONTENT_TYPE = "Content-Type";
	private static final String CONTENT_LENGTH = "Content-Length";
	
	private Map<String, String> headers;
	private String charset;
	private HttpURLConnection connection;
	/**
	 * Applied through the process-wide http.keepAlive system property when the connection is first
	 * created, so it also affects other HttpURLConnections in the process.
	 */
	private boolean connectionKeepAlive = false;
	private boolean followRedirects = true;
	/**
	 * Milliseconds; null keeps the connection's own default timeout.
	 */
	private Long connectTimeout = null;
	private Long readTimeout = null;
	private byte[] bytePayload;
	private String payload = null;
	
	private int code;
	private String message;
	private String body;
	private InputStream stream;
	private ParameterList bodyParams;
	
	/**
	 * Optional; when null the body is written without progress reports.
	 */
	private FileRequests.FileUploadMonitor uploadMonitor = null;

	public MonitorableFileUploadRequest(Verb verb, String url) {
		super(verb, url);
	}
	
	public void setFileUploadMonitor(FileRequests.FileUploadMonitor monitor) {
		uploadMonitor = monitor;
	}
	
	/**
	 * Connects and uploads in one call; throws IOException on write or read failures, and
	 * OAuthException for an unresolvable host or unsupported charset.
	 */
	public UploadResponse upload() throws IOException {
		createConnection();
		return doUpload();
	}
	
	/**
	 * A connection set earlier through setConnection is reused as-is; only a newly opened one gets
	 * the keep-alive property and the redirect setting.
	 */
	private void createConnection() throws IOException {
		String completeUrl = getCompleteUrl();
		if (connection == null) {
			System.setProperty("http.keepAlive", connectionKeepAlive ? "true" : "false");
			connection = (HttpURLConnection) new URL(completeUrl).openConnection();
			connection.setInstanceFollowRedirects(followRedirects);
		}
	}

	private UploadResponse doUpload() throws IOException {
		// The method and timeouts must be set before connect(), which happens later in the try
		// block.
		connection.setRequestMethod(this.getVerb().name());
		if (connectTimeout != null) {
			connection.setConnectTimeout(connectTimeout.intValue());
		}
		if (readTimeout != null) {
			connection.setReadTimeout(readTimeout.intValue());
		}

		// Only PUT and POST get a default Content-Type, output enabled and chunked streaming
		// before connecting.
		if (getVerb().equals(Verb.PUT) || getVerb().equals(Verb.POST)) {
			prepConnectionForOutput(connection, getByteBodyContents());
		}

		// Runs after the default Content-Type was set, and setRequestProperty replaces earlier
		// values, so a Content-Type among the request's own headers wins over application/zip.
		addHeaders(connection);
		// Replaces the default Accept-Encoding, so the server is not asked for a compressed
		// response.
		connection.setRequestProperty("Accept-Encoding","");
		
		try {
			connection.connect();
			writeBody(connection, getByteBodyContents());

			// Reading headers and the response code completes the exchange after the body has been
			// written.
			headers = parseHeaders(connection);
			code = connection.getResponseCode();

			// getErrorStream is non-null only for an error status that has a body; that text
			// becomes the message, otherwise the normal response body is read.
			InputStream error = connection.getErrorStream();
			byte[] chunk = new byte[CHUNK_SIZE];
			// Bytes are gathered and decoded at the end, so a character split across chunks
			// stays whole.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int read;
			if(error != null) {
				while ((read = error.read(chunk, 0, CHUNK_SIZE)) > 0 ) {
					buffer.write(chunk, 0, read);
				}
				// toString decodes the gathered bytes with the platform default charset.
				message = buffer.toString();
			} else {
				InputStream is = connection.getInputStream();
				if (is != null) {
					while ((read = is.read(chunk, 0, CHUNK_SIZE)) > 0 ) {
						buffer.write(chunk, 0, read);
					}
					message = buffer.toString();
				} else {
					message = null;
				}
			}

			UploadResponse response = new UploadResponse(code, message);
			// Chooses by status: 200 to 399 keep the input stream, anything else the error stream;
			// for example 302 keeps the input stream and 404 the error stream.
			stream = (code >= 200 && code < 400) ? connection.getInputStream() : connection.getErrorStream();

			return response;
		} catch(UnknownHostException uhe) {
			// Turns a failed host lookup into scribe's unchecked OAuthException instead of an
			// IOException.
			throw new OAuthException("The IP address of a host could not be determined.", uhe);
		}
	}
	
	/**
	 * Keeps only the first value of each header, so with two Set-Cookie lines only one survives;
	 * the status line, which HttpURLConnection lists under a null key, is copied too.
	 */
	private Map<String, String> parseHeaders(HttpURLConnection conn) {
		Map<String, String> headers = new HashMap<String, String>();
		for (String key : conn.getHeaderFields().keySet()) {
			headers.put(key, conn.getHeaderFields().get(key).get(0));
		}

		return headers;
	}

	/**
	 * Body precedence: raw bytes if set, else the string payload, else the form-encoded body
	 * parameters, with strings encoded in the request charset.
	 */
	private byte[] getByteBodyContents() {
		if (bytePayload != null) {
			return bytePayload;
		}
		
		String body = payload == null ? getBodyParams().asFormUrlEncodedString() : payload;
		try {
			return body.getBytes(getCharset());
		} catch (UnsupportedEncodingException uee) {
			throw new OAuthException("Unsupported Charset: " + getCharset(), uee);
		}
	}

	/**
	 * Content-Length is set last from the whole body, so it replaces any Content-Length among the
	 * request's own headers.
	 */
	private void addHeaders(HttpURLConnection conn) {
		for (String key : getHeaders().keySet()) {
			conn.setRequestProperty(key, getHeaders().get(key));
		}

		conn.setRequestProperty(CONTENT_LENGTH, String.valueOf(getByteBodyContents().length));
	}

	private void prepConnectionForOutput(HttpURLConnection connection, byte[] contents) {
		if (connection.getRequestProperty(CONTENT_TYPE) == null) {
			connection.setRequestProperty(CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
		}

		// setDoOutput must come before writeBody calls getOutputStream.
		connection.setDoOutput(true);

		// The body is streamed in chunks (see writeBody(...))
		connection.setChunkedStreamingMode(CHUNK_SIZE);
	}

	/**
	 * Writes the body to the connection in chunks, reporting each chunk to the upload monitor.
	 */
	private void writeBody(HttpURLConnection connection, byte[] contents) throws IOException {
		// The whole body is already in memory; here it is only re-read in CHUNK_SIZE pieces.
		InputStream input = new BufferedInputStream(new ByteArrayInputStream(contents));

		// Holds a write failure so that the output stream is closed before the exception is
		// rethrown.
		IOException ioExc = null;
		OutputStream output = null;
		try {
			output = connection.getOutputStream();
			
			int byteCount = -1;
			byte[] buffer = new byte[CHUNK_SIZE];
			
			// Each chunk is flushed before its size is reported, so the monitor counts bytes
			// handed to the connection: 2048 for each full chunk, then the remainder.
			while ((byteCount = input.read(buffer)) != -1) {
				output.write(buffer, 0, byteCount);
				output.flush();
				if (uploadMonitor != null) {
					uploadMonitor.updateProgress(byteCount);
				}
			}
		} catch (IOException ioe) {
			ioExc = ioe;
		} finally {
			if (output != null) {
				try {
					// A failure while closing is ignored; only a write failure is rethrown.
					output.close();
				} catch (IOException e) {
				}
			}
		}
		
		if (ioExc != null) {
			throw ioExc;
		}
	}

	

	/**
	 * Always returns null; this request is sent only through upload().
	 */
	@Override
	@Deprecated
	public Response send() {
		// not supported
		return null;
	}

	/**
	 * Always returns null, and the tuner is ignored; use upload() instead.
	 */
	@Override
	@Deprecated
	public Response send(RequestTuner tuner) {
		// not supported
		return null;
	}
	
	/**
	 * Stored in milliseconds, so 30 seconds becomes 30000, and applied in doUpload.
	 */
	@Override
	public void setConnectTimeout(int duration, TimeUnit unit) {
		this.connectTimeout = unit.toMillis(duration);
	}

	@Override
	public void setReadTimeout(int duration, TimeUnit unit) {
		this.readTimeout = unit.toMillis(duration);
	}


	/**
	 * Also passed to the base class, whose inherited getCharset is used when a string body is
	 * encoded.
	 */
	@Override
	public void setCharset(String charsetName) {
		charset = charsetName;
		super.setCharset(charsetName);
	}

	/**
	 * Takes effect only if called before upload() creates the connection.
	 */
	@Override
	public void setConnectionKeepAlive(boolean connectionKeepAlive) {
		this.connectionKeepAlive = connectionKeepAlive;
	}

	/**
	 * Takes effect only if called before upload() creates the connection.
	 */
	@Override
	public void setFollowRedirects(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	/**
	 * A byte payload, if one is set, takes precedence over this string.
	 */
	@Override
	public void addPayload(String payload) {
		this.payload = payload;
	}

	/**
	 * Sent as the body unchanged, ahead of any string payload or body parameters.
	 */
	@Override
	public void addPayload(byte[] payload) {
		this.bytePayload = payload;
	}

	/**
	 * Package-private; a connection set here is used instead of opening one from the URL, and the
	 * keep-alive and redirect settings are not applied to it.
	 */
	void setConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	
}
