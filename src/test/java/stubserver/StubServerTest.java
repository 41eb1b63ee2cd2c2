package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.junit.Test;

/** The stand-in back end's frame: routes by path on every host, the body as loopj sends it, uploads kept. */
public class StubServerTest {
	@Test
	public void answersRouteParsesMultipartAndServesUploadBack() throws Exception {
		StubServer.reset();
		StubServer.on("Test/Upload.aspx", r -> {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("uid", r.param("uid"));
			m.put("name", r.param("name"));
			m.put("url", StubServer.store().saveUpload(r, r.file("pic")));
			return m;
		});
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 0, 13, 10, (byte) 0xff };
		RequestParams params = new RequestParams();
		params.put("name", "张三 & co");
		params.put("pic", new ByteArrayInputStream(png), "my pic.png");
		HttpURLConnection c = (HttpURLConnection) new URL("http://mobileapi.example/test/upload.aspx?uid=7").openConnection();
		HttpEntity body = params.getEntity();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", body.getContentType().getValue());
		try (OutputStream out = c.getOutputStream()) {
			body.writeTo(out);
		}
		Map<?, ?> answer = new Gson().fromJson(new String(read(c), StandardCharsets.UTF_8), Map.class);
		assertEquals("7", answer.get("uid"));
		assertEquals("张三 & co", answer.get("name"));
		assertEquals("http://mobileapi.example/uploads/1-my_pic.png", answer.get("url"));

		assertArrayEquals(png, read(new URL((String) answer.get("url")).openConnection()));
		assertEquals(404, ((HttpURLConnection) new URL("https://api.example/No/Such.aspx").openConnection()).getResponseCode());
	}

	private static byte[] read(java.net.URLConnection c) throws IOException {
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}
}
