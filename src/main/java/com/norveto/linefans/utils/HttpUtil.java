/*
 * Sends a POST request with a string body to the URL given at construction and returns the
 * response text, or null. The constructor only creates the connection object; postToUrl configures
 * it, writes the body, reads a 200 response and then disconnects it.
 */
package com.norveto.linefans.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	private HttpURLConnection connect;//http请求连接实例

	public HttpUtil(String post_url_str) {
		try {
			URL post_url = new URL(post_url_str);
			// openConnection builds the connection object without contacting the server. A
			// malformed URL or I/O error leaves connect null, which makes postToUrl return null.
			connect = (HttpURLConnection) post_url.openConnection();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放http链接
	 */
	public void disConnect() {
		if (connect != null) {
			connect.disconnect();
			connect = null;
		}
	}

	/**
	 * 通过POST方法向服务器提交数据
	 */
	public String postToUrl(String param) {
		if (connect == null) {// 判断连接实例是否有效
			return null;
		}
		String result = null;
		try {
			// 设置连接参数
			connect.setDoOutput(true);// 将连接设置为可写状态
			connect.setDoInput(true);
			connect.setUseCaches(false);
			connect.setConnectTimeout(5000);
			connect.setReadTimeout(5000);
			connect.setRequestMethod("POST");// 定义请求类型为“POST”需要大写
			connect.setRequestProperty("Content-Type", "text/html; charset=utf-8");
			connect.getOutputStream().write(param.getBytes());// 向IO流中写入数据
			int rescode = connect.getResponseCode();
			// Only a 200 response is read; any other status code leaves result null.
			if (rescode == HttpURLConnection.HTTP_OK) {// 相应码为200表示有反馈
				InputStream response_is = connect.getInputStream();// 获取反馈数据
				if (response_is != null) {
					BufferedReader is_reader = new BufferedReader(new InputStreamReader(response_is, "UTF-8"));// 设置缓冲区
					if (is_reader != null) {
						StringBuffer content = new StringBuffer();
						String temp;
						// readLine drops line terminators, so a multi-line body is returned joined
						// without separators.
						while ((temp = is_reader.readLine()) != null) {// 读取缓冲区内容
							content.append(temp);
						}
						response_is.close();
						is_reader.close();
						result = content.toString();
					}
				}
			}
		} catch (Exception e) {
			// 请求失败时返回null
		} finally {
			if (connect != null) {
				connect.disconnect();
			}
		}
		return result;
	}
}
