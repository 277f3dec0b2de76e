/* Stand-in for the Weibo SDK's Utility: the parameters of a redirect URL. */
package gao.weibo.util;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Utility {

	/** Query and fragment parameters of url, decoded. */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int start = url.indexOf('?');
		int hash = url.indexOf('#');
		if (start < 0 || (hash >= 0 && hash < start))
			start = hash;
		if (start < 0)
			return values;
		try {
			for (String pair : url.substring(start + 1).split("[&#?]")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					values.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
		return values;
	}
}
