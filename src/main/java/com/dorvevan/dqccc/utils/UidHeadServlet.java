/*
 * Runs a loopback HTTP responder that turns the avatar URLs built by url() into redirects.
 * launch() binds once and starts a daemon thread that serves connections one at a time. serve()
 * reads the request path, asks the server for the user's profile, and replies 302 to the image or
 * 404 on any failure.
 */
package com.dorvevan.dqccc.utils;

import com.solreza.dorvevan_android_utils.HttpUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 聊天头像：本机的小服务，url(channel, uid) 给出的地址被请求时，向服务器查询该用户在该频道
 * (nickname1..nickname8)的头像地址，再重定向过去；图片加载器因此可以在列表里直接显示头像
 */
public class UidHeadServlet {

	private static ServerSocket server;

	public static synchronized void launch() {
		if (server != null) {
			return;
		}
		try {
			server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Thread thread = new Thread("UidHeadServlet") {
			@Override
			public void run() {
				while (true) {
					try {
						serve(server.accept());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public static String url(String channel, String uid) {
		// Until launch() succeeds, the port in the URL is 0.
		return String.format("http://127.0.0.1:%d/%s/%s", server == null ? 0 : server.getLocalPort(), channel, uid);
	}

	private static void serve(Socket socket) throws Exception {
		try {
			// GET /nickname1/123 HTTP/1.1
			String[] request = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine().split(" ");
			// "/nickname1/123" splits into ["", "nickname1", "123"], so path[1] is the channel and
			// path[2] is the uid.
			String[] path = request[1].split("/");
			String response = "HTTP/1.0 404 Not Found\r\n\r\n";
			try {
				JSONObject json = new JSONObject(HttpUtils.httpGetString(HttpUrls.BASEHOST + HttpUrls.headUrl + "?uid=" + path[2]));
				String image = json.getJSONObject(path[1]).getString("image");
				response = "HTTP/1.0 302 Found\r\nLocation: " + image + "\r\n\r\n";
			} catch (Exception e) {
				DebugLog.i("message", "头像查询失败---------->>>" + e.getMessage());
			}
			OutputStream out = socket.getOutputStream();
			out.write(response.getBytes("UTF-8"));
			out.flush();
		} finally {
			socket.close();
		}
	}
}
