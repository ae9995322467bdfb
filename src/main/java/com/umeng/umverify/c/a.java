/*
 * Sends a text body by HTTPS POST and reports the outcome through a c callback. b() opens and
 * configures the connection and writes the body. a() reads a 200 response as text, passes it to
 * c.a(String) and returns it; any other status is reported with c.a() and gives null. a() makes up
 * to three attempts and repeats only when an exception escapes an attempt. The one shared instance
 * is a_2.a.
 */
package com.umeng.umverify.c;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 通用请求类，方便调用
 */
public final class a {
	private TrustManager b = new X509TrustManager() {
		public final void checkClientTrusted(X509Certificate[] certs, String authType) {
		}
		public final void checkServerTrusted(X509Certificate[] certs, String authType) {
		}
		public final X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	};
	/**
	 * Created lazily in b() on the first request and reused for every later connection.
	 */
	private HostnameVerifier a;

	static final class a_2 {

		static final a a = new a();

	}

	/**
	 * Uses 15 s connect and read timeouts and writes the body with the platform default charset.
	 * On any exception it calls c.a() and still returns the connection, which may be null or only
	 * partly set up.
	 */
	private HttpsURLConnection b(String url, String body, c httpRequestCallback) {
		HttpsURLConnection httpsClient = null;
		try {
			httpsClient = (HttpsURLConnection) new URL(url).openConnection();
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Null key and trust managers make the context fall back to the platform defaults.
			ctx.init(null, null, new SecureRandom());
			httpsClient.setSSLSocketFactory(ctx.getSocketFactory());
			httpsClient.setRequestMethod("POST");
			httpsClient.setConnectTimeout(15000);
			httpsClient.setDoOutput(true);
			httpsClient.setDoInput(true);
			httpsClient.setReadTimeout(15000);
			httpsClient.setRequestProperty("Content-Type", "application/json");
			httpsClient.connect();
			if (a == null) {
				final HttpsURLConnection connection = httpsClient;
				a = new HostnameVerifier() {

					@Override
					public final boolean verify(String hostname, SSLSession session) {
						// 按连接的目标主机做标准校验
						return HttpsURLConnection.getDefaultHostnameVerifier()
								.verify(connection.getURL().getHost(), session);
					}
				};
			}
			httpsClient.setHostnameVerifier(a);
			OutputStream out = httpsClient.getOutputStream();
			out.write(body.getBytes());
			out.flush();
			out.close();
		} catch (Exception e) {
			httpRequestCallback.a();
		}

		return httpsClient;
	}

	public final String a(String url, String body, c httpRequestCallback) {
	    String str = null;
		for (int i = 0; i < 3; i++) {
			try {
				HttpsURLConnection httpsClient = b(url, body, httpRequestCallback);
				if (httpsClient != null) {
					if (httpsClient.getResponseCode() == 200) {
						// Reads one char at a time with the default charset until the end of the
						// stream.
						InputStreamReader in = new InputStreamReader(
								httpsClient.getInputStream());
						StringBuffer strBuffer = new StringBuffer();
						int ch;
						while ((ch = in.read()) != -1) {
						    strBuffer.append((char) ch);
						}
						str = strBuffer.toString();
						if (httpRequestCallback != null) {
							httpRequestCallback.a(str);
						}
						return str;
					}
					if (httpRequestCallback != null) {
						httpRequestCallback.a();
					}
					// 仅在出现异常时重试
					break;
				} else {
					break;
				}
			} catch (Exception e) {
				httpRequestCallback.a();
			}
		}
		return str;
	}
}
