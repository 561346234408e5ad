/*
 * Fetches a URL by sending an empty POST and returns the response body decoded as UTF-8.
 */
package ime.webcallcenter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebUtil {

	public static String getUrlContent(String url) throws Exception {
		URL u = new URL(url);
		StringBuilder sb = new StringBuilder();
		InputStream is = null;
		Reader rd = null;

		HttpURLConnection con = (HttpURLConnection) u.openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		OutputStream out = con.getOutputStream();
		
		// the request body is always empty
		out.write(sb.toString().getBytes());
		out.flush();
		out.close();

		int responseCode = con.getResponseCode();

		// Any status outside 200 to 299, such as 404 or 500, throws a generic exception before the
		// body is read.
		if (responseCode < HttpURLConnection.HTTP_OK
				|| responseCode > 299)
			throw new Exception("Http Error");

		String charset = "UTF-8";
		is = con.getInputStream();
		rd = new InputStreamReader(is, charset);
		sb.setLength(0);
		char[] buffer = new char[1024];
		int b;
		// Only the b chars actually read are appended, until read returns -1 at end of stream.
		while ((b = rd.read(buffer, 0, buffer.length)) != -1) {
			sb.append(buffer, 0, b);
		}
		rd.close();
		return sb.toString();
	}
}
