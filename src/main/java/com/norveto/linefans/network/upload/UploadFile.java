/*
 * Posts a multipart form to a given URL on whatever thread runs it: each map entry becomes a text
 * part, then the input stream becomes a file part named by inputname and filename. A 200 reply's
 * body goes to onUploadFileFinish; any other status, or any exception, goes to onUploadFileError,
 * both tagged with the caller's flag. The stream is closed in a finally block once run() ends. The
 * static upload method is a separate path that sends a file from disk with session headers through
 * xUtils HttpUtils and only prints the outcome.
 */
package com.norveto.linefans.network.upload;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

public class UploadFile implements Runnable{
	private Map<String, String> map;
	private InputStream is;
	private long flag;
	private String filename;
	private String url;
	/**
	 * Name of the multipart field under which run() attaches is, sent with filename.
	 */
	private String inputname = "ClntFileName";
	private UploadFileCallback callback;

	/**
	 * context is accepted but not stored. The stream passes to this object, since run() closes it
	 * whatever the outcome.
	 */
	public UploadFile(Context context,InputStream is, String filename,String url, Map<String, String> map,
			UploadFileCallback uploadCallback, long flag) {
		super();
		this.url = url;
		this.is = is;
		this.flag = flag;
		this.filename = filename;
		callback = uploadCallback;
		this.map = map;
	}

	@Override
	public void run() {
		try {
			System.out.println("url" + url);
			OpenHttpRequest httpRequest = OpenHttpRequest.post(url);

			// map must not be null; an empty map still sends the POST, just with only the file part.
			Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				httpRequest.part(entry.getKey(), entry.getValue());
				System.out.println("" + entry.getKey() + " " + entry.getValue());
			}
			// The file part is added after all text parts, so it comes last in the form.
			httpRequest.part(inputname, filename, is);
	
			
			// Only exactly 200 counts as success; 201, for example, is reported as error code
			// "201".
			int code = httpRequest.code();
			if (code == 200) {
				String body = httpRequest.body();
				System.out.println("ImgUpload " + flag + " " + body);
				callback.onUploadFileFinish(flag, body);
			} else {
				LogUtil.d("ImgUpload Error" + flag, "" + code);
				callback.onUploadFileError("" + code, flag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("getMessage"+e.getMessage());
			callback.onUploadFileError(  e.getMessage(), flag);
		} finally {
			// The stream is closed after success, a non-200 reply or an exception alike, so
			// callers must not reuse it after run().
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

			/**
			 * Returns as soon as the request is handed to HttpUtils; the result is only printed
			 * and never reaches an UploadFileCallback.
			 */
			public static void upload(String path) {
		 
				RequestParams params = new RequestParams();
				params.addHeader("name", "value");
				 params.addHeader("uid",""+NetConfig.uid);
				  params.addHeader("UploadType","1");
				  params.addHeader("sessionId",NetConfig.sessionId);
				  // Math.random()*1000 is a double in [0,1000), so the header reads like
				  // "filename523.41..." with the full decimal digits.
				  params.addHeader("ClntFileName","filename"+Math.random()*1000);
				  params.addBodyParameter("file", new File(path));

				HttpUtils http = new HttpUtils(5000);
				http.send(HttpRequest.HttpMethod.POST, NetConfig.res_url, params,
						new RequestCallBack<String>() {
 
				            @Override
				            public void onStart() {
				            }
 
				            @Override
				            public void onLoading(long total, long current,
				                    boolean isUploading) {
				             
				            }
 
				            @Override
				            public void onSuccess(ResponseInfo<String> responseInfo) {
				                  System.out.println("xulits " + responseInfo.result);
				            }



								@Override
								public void onFailure(HttpException error, String msg) {
									System.out.println("xulits "+msg);
								}
				        });
			}
}
