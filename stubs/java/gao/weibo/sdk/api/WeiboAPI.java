/* Stand-in for the Weibo SDK's WeiboAPI: GETs http://api.weibo.com/2/<path>.json on a worker thread. */
package gao.weibo.sdk.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import gao.weibo.exception.WeiboException;
import gao.weibo.interfaces.RequestListener;
import gao.weibo.models.Oauth2AccessToken;

public abstract class WeiboAPI {
	public enum FRIEND_TYPE {
		ATTENTIONS
	}

	public enum RANGE {
		ATTENTIONS, ATTENTION_TAGS, ALL
	}

	private static final String API_SERVER = "http://api.weibo.com/2/";

	private final Oauth2AccessToken token;

	public WeiboAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** params: name, value, name, value ... */
	protected void request(String path, final RequestListener listener, String... params) {
		StringBuilder url = new StringBuilder(API_SERVER).append(path).append(".json?");
		for (int i = 0; i < params.length; i += 2)
			url.append(params[i]).append('=').append(encode(params[i + 1])).append('&');
		url.append("access_token=").append(encode(token.getToken()));
		final String spec = url.toString();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(spec).openConnection();
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(20000);
					int code = conn.getResponseCode();
					String body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
					if (code == 200)
						listener.onComplete(body);
					else
						listener.onError(new WeiboException(body, code));
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
		}
		return out.toString("UTF-8");
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
