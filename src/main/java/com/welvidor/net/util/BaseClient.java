/*
 * Wraps one shared AsyncHttpClient for the app's string requests, file uploads and image
 * downloads, and each call reports back through a small callback interface. get and post first
 * check connectivity with getCurrentNetWork, turn String[][] pairs into Params and attach the
 * cookie stored in Shap. They then set timeouts on the shared client and pass the reply to
 * stringResponse. stringResponse saves the login cookie, and when the JSON body carries the
 * session-out marker it calls reTry. reTry logs in again with the stored phone and password, saves
 * the new cookie and reissues the original get or post. Because the client is static, every
 * setting a method makes stays in force for later calls.
 */
package com.welvidor.net.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evvedex.o2o.activity.LoginActivity;
import com.evvedex.o2o.application.App;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseClient {
	/**
	 * Milliseconds, so 20 seconds; only get uses it, while post and the uploads set their own
	 * values.
	 */
	public static final int DEFAULT_TIMEOUT = 20000;
	
	//每个请求用自己的context(以共享的为父)：共用一个context时，同时发出的请求会拿到别的请求已释放的连接(Adapter is detached)
	public static AsyncHttpClient client = new AsyncHttpClient(){//实例话对象
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// A BasicHttpContext built on a parent keeps its own attributes but falls back to the
			// parent for lookups it lacks, so anything set on the shared context is still seen by
			// each request.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

	/**
	 * Holds no state; every field and method of the class is static.
	 */
	public BaseClient() {

	}

	/**
	 * 请求接口，返回String
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数数组，为null则表示没有参数
	 * @param stringHandler
	 *            处理类
	 */
	// 外界所有对接口的请求，都是调用的get和post方法
	public static void get(final String url,final String[][] params, final StringHandler stringHandler) {
		// When offline, the handler gets -1 and "connect is down" at once, on the calling thread,
		// and no request is built.
		if(!getCurrentNetWork(App.getInstance())){//判断有无网络链接
			stringHandler.onFailure(-1, "connect is down", new Throwable("connect is down"));
			return;
		}
		
		Params p = new Params();
		// Null or empty params leave p empty, so the request goes out with no query string.
		if(params != null && params.length > 0){
			p.add(params);
		}

		// The stored value is the first segment of a Set-Cookie saved after a login by
		// stringResponse or reTry. Since client is static, a header added here also goes out with
		// later requests made through it.
		String cookieString = Shap.getString(Shap.KEY_COOKIE_STRING);
		//cookie会放在shap中，每次登陆成功后cookie存到shap中，其他时候先尝试获取cookie
		if(!T.isNullorEmpty(cookieString)){
			T.log("为client增加了头部信息");
			client.addHeader("Cookie", cookieString);//增加头部cookie信息
		}
		client.setURLEncodingEnabled(true);//设置编码格式
		// Three retries; in this library the second argument is the wait between retries in
		// milliseconds.
		client.setMaxRetriesAndTimeout(3, DEFAULT_TIMEOUT);//设置最大重连次数和超时时间
		client.setConnectTimeout(DEFAULT_TIMEOUT);//设置链接超时时间
		client.setTimeout(DEFAULT_TIMEOUT);// 设置超时
		// false tells the handler that a session-out retry must repeat the call with get.
		client.get(url, p, stringResponse(url, params, stringHandler, false));
		
	
	}

	/**
	 * get和post共用的回调：登录返回的cookie存到shap中，session过期时重新登录后用原来的方式再请求
	 */
	private static AsyncHttpResponseHandler stringResponse(final String url, final String[][] params,
			final StringHandler stringHandler, final boolean post) {
		// A new handler is built for each request and captures url, params and the post flag, so
		// reTry can repeat the exact call.
		return new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Only replies to the login URL update the stored cookie. For "Set-Cookie:
				// JSESSIONID=abc; Path=/", split(";")[0] stores "JSESSIONID=abc"; with several
				// Set-Cookie headers, the last one wins.
				if(url.equals(Global.login)){
					for (Header header : headers) {
						if("Set-Cookie".equals(header.getName())){
							String cookie = header.getValue();
							String[] info = cookie.split(";");
							Shap.putString(Shap.KEY_COOKIE_STRING, info[0]);
						}
					}
				}
				
				//1判断是否返回了session过期的信息
				//2如果是得到状态信息以后再重新登陆，得到cookie以后重新访问接口，把得到的结果传给回调接口
				
				//具体操作
				//1各种方式判断是否返回了session过期
				//2如果过期，则调用retry，然后再用原来的get或post，request 重新请求把结果存入传进来的回调stringhandler
				//3如果没过期，则直接把得到的结果返回给stringhandler
				
				//判断是否返回了session过期信息
				try {
					// optString returns "" for a missing key, so only an exact "sessionOut" value
					// triggers reTry, and any other JSON goes to onSuccess.
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.optString("lyrss_msg");
					if(msg.equals("sessionOut")){
						T.log(msg);//如果出现了session过期
						// stringHandler is not called here; reTry reports to it later, with the
						// retried result or a failure.
						reTry(stringHandler, url, params, post);//把得到的stringhandler留下，然后传进去
					}else{
						//没有返回session过期信息
						stringHandler.onSuccess(new String(responseBody));
					}
				} catch (JSONException e) {
					//如果返回的不是json，则不是lyrss的接口
					stringHandler.onSuccess(new String(responseBody));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				T.log("接口出错:error:"+error.toString());
				// A null body means no server reply came back; it maps to the same "connect is
				// down" text as the offline check but keeps the real status code.
				if (responseBody == null) {
					stringHandler.onFailure(statusCode, "connect is down", error);
				} else {
					T.log("接口出错:responseBody:"+new String(responseBody));
					stringHandler.onFailure(statusCode, new String(responseBody), error);//请求出错，返回错误信息
				}

			}
		};
	}

	/**
	 * Runs the login on a new AsyncHttpClient rather than the shared one, so the login request
	 * carries none of the shared client's headers or timeouts.
	 */
	protected static void reTry(final StringHandler stringHandler,
			final String url, final String[][] params, final boolean post) {
		//如果session过期，则通过shapleluser取出登陆信息再登陆。success
		AsyncHttpClient async = new AsyncHttpClient();
		RequestParams request= new RequestParams();
		// With no stored phone there is nothing to log in with, so the caller gets -1 and
		// "sessionOut" at once.
		if(T.isNullorEmpty(ShapUser.getString(ShapUser.KEY_USER_PHONE))){
			T.log("重新登录发现用户名是空");
			stringHandler.onFailure(-1, "sessionOut", new Throwable("sessionOut"));
		}else{
			request.put("userName", ShapUser.getString(ShapUser.KEY_USER_PHONE));
			request.put("password", ShapUser.getString(ShapUser.KEY_USER_PASSWORD_REAL));
			// Asynchronous; the login result arrives in the callbacks below.
			async.post(Global.login, request, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {//判断返回的是成功还是失败
						JSONObject obj = new JSONObject(new String(responseBody));
						// A res_type of "feature" counts as a rejected login: the stored user data
						// is cleared and the caller gets the body as a failure. Any other value,
						// including a missing key, counts as success.
						String type = obj.optString("res_type");
						if (type.equals("feature")) {
							T.log("session过期，从本地读取用户名密码登录失败，已删除本地数据");
							ShapUser.clear();//清楚本地的用户信息
							stringHandler.onFailure(statusCode, new String(responseBody), new Throwable("sessionOut"));
							return;
						}
					} catch (JSONException e) {
						// A non-JSON login reply also clears the user data and, unlike the
						// "feature" case, opens LoginActivity; FLAG_ACTIVITY_NEW_TASK is needed
						// because it starts from the application context.
						e.printStackTrace();
						T.log("session过期，从本地读取用户名密码登录失败，已删除本地数据");
						ShapUser.clear();//清楚本地的用户信息
						App.getInstance().startActivity(new Intent(App.getInstance(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						stringHandler.onFailure(statusCode, new String(responseBody), e);
						return;
					}//登陆成功
					T.log("session过期重新登录成功");
					//获取登录成功后头部中的cookie
					for (Header header : headers) {
						if("Set-Cookie".equals(header.getName())){
							String cookie = header.getValue();
							String[] info = cookie.split(";");
							Shap.putString(Shap.KEY_COOKIE_STRING, info[0]);
							T.log("cookie string 已保存");
						}
					}
					//session重新登录成功过以后，用新的cookie重新访问原接口，取得数据返回给回调接口
					
					StringHandler again = new StringHandler() {
						
						@Override
						public void onSuccess(String response) {
							T.log("session过期，重新访问原接口成功");
							stringHandler.onSuccess(response);
						}
						
						@Override
						public void onFailure(int statusCode, String response,
								Throwable error) {
							T.log("session过期重新登录成功，但是获取信息失败");
							if(response == null){
								stringHandler.onFailure(-1, "connect is down", error);
							}else{
								stringHandler.onFailure(statusCode, response, error);
							}
						}
					};
					// The repeat goes through the public get or post, so the connectivity check,
					// cookie header and timeouts apply again, and the reply is checked by
					// stringResponse again.
					if(post) BaseClient.post(url, params, again); else BaseClient.get(url, params, again);//用原来的方式再请求
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// A transport failure of the login reaches the caller, and the stored user
					// data is kept.
					stringHandler.onFailure(statusCode, responseBody == null ? "connect is down" : new String(responseBody), error);
				}
			});
		}
	}

	/**
	 * 请求接口，返回String
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数数组，为null则表示没有参数
	 * @param stringHandler
	 *            处理类
	 */
	public static void post(String url, String[][] params,
			final StringHandler stringHandler) {
		// Same offline shortcut as get.
		if(!getCurrentNetWork(App.getInstance())){//判断有无网络链接
			stringHandler.onFailure(-1, "connect is down", new Throwable("connect is down"));
			return;
		}
		Params p = new Params();
		if(params != null && params.length > 0){
			p.add(params);
		}
		String cookieString = Shap.getString(Shap.KEY_COOKIE_STRING);//和get一样带上cookie
		if(!T.isNullorEmpty(cookieString)){
			client.addHeader("Cookie", cookieString);
		}
		// 设置最大重连的次数和超时时间,此方法必须在发起请求方法之前调用
		client.setURLEncodingEnabled(true);
		// post uses shorter settings than get: 3 retries with a 3000 ms wait and a 5000 ms connect
		// timeout. It leaves the socket timeout at whatever the shared client last had.
		client.setMaxRetriesAndTimeout(3, 3000);
		client.setConnectTimeout(5000);// 设置链接超时
		
		// true makes reTry repeat the call with post.
		client.post(url, p, stringResponse(url, params, stringHandler, true));
	}
	/**
	 * 上传单个文件
	 * @param url 请求地址
	 * @param file 需要上传的文件
	 * @param uploadHandler 回调接口，请在实现类中处理回调
	 */
	public static void uploadFile(final String url, File file,
			final UpLoadFileHandler uploadHandler) {
		// Same offline shortcut; the upload handler gets -1 and "connect is down".
		if(!getCurrentNetWork(App.getInstance())){//判断有无网络链接
			uploadHandler.onFailure(-1, "connect is down", new Throwable("connect is down"));
			return;
		}
		RequestParams params = new RequestParams();
		try {
			
			params.put("upload_file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The handler gets -1 and "FileNotFound" when the file cannot be opened.
			uploadHandler.onFailure(-1, "FileNotFound", new Throwable("FileNotFound"));
		}
		// 解决流重复导致上传失败
		params.setHttpEntityIsRepeatable(true);
		// 解决上传截断问题
		params.setUseJsonStreamer(false);
		// The 60000 ms socket timeout stays on the shared client for later calls that don't reset
		// it, such as post.
		client.setTimeout(60000);// 设置超时
		client.setConnectTimeout(5000);// 设置链接超时
		// Uploads skip the session-out check; the reply goes straight to uploadHandler.
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				uploadHandler.onSuccess(new String(responseBody));
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				// Byte counts are narrowed to int, so sizes past Integer.MAX_VALUE (about 2 GB)
				// wrap around.
				uploadHandler.onProgress((int) bytesWritten, (int) totalSize);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if(responseBody == null){
					uploadHandler.onFailure(statusCode, "connect is down", error);
				}else{
					uploadHandler.onFailure(statusCode, new String(responseBody), error);
				}
			}
		});

	}
	
	/**
	 * 一次上传多个文件
	 * @param url 请求地址
	 * @param files 需要上传的文件
	 * @param uploadfilesHandler 回调接口，请在实现类中处理回调信息
	 */
	public static void uploadFiles(final String url,File[] files,final UpLoadFilesHandler uploadfilesHandler){
		if(!getCurrentNetWork(App.getInstance())){//判断有无网络链接
			uploadfilesHandler.onFailure(-1, "connect is down", new Throwable("connect is down"));
			return;
		}
		RequestParams params = new RequestParams();
		try {
			
			// All files are sent under the same "upload_file" key.
			params.put("upload_file", files);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Unlike uploadFile, this passes the original exception on to the handler.
			uploadfilesHandler.onFailure(-1, "FileNotFound", e);
		}
		// 解决流重复导致上传失败
		params.setHttpEntityIsRepeatable(true);
		// 解决上传截断问题
		params.setUseJsonStreamer(false);
		client.setTimeout(60000);// 设置超时
		client.setConnectTimeout(5000);// 设置链接超时
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				uploadfilesHandler.onSuccess(new String(responseBody));
			}
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				uploadfilesHandler.onProgress((int) bytesWritten, (int) totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if(responseBody == null){
					uploadfilesHandler.onFailure(statusCode, "connect is down", error);
				}else{
					uploadfilesHandler.onFailure(statusCode, new String(responseBody), error);
				}
			}

		});
	}
	
	/**
	 * 下载文件
	 * @param context 一个上下文
	 * @param url 请求地址
	 * @param handler
	 */
	public static void downLoadPic(Context context, String url,
			final DownLoadPicHandler handler) {
		// Replaces the shared client's cookie store with one kept in the app's SharedPreferences;
		// the change stays in force for every later request.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		// 下载数据
		String[] allowedTypes = new String[] { "image/png","image/jpeg;charset=UTF-8", "image/gif", "text/html; charset=ISO-8859-1" };

		client.get(url, new BinaryHttpResponseHandler(allowedTypes) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				handler.OnSuccess(binaryData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				if (binaryData == null) {
					// Uses -1 rather than statusCode when no data came back.
					handler.OnFailure(-1, "connect is down", error);
				} else {
					Log.e("test", "onFailure!" + error.getMessage());
					for (Header header : headers) {
						Log.i("test", header.getName() + " / "
								+ header.getValue());
					}
					handler.OnFailure(statusCode, new String(binaryData),
							error);
				}
			}
		});
	}

	/**
	 * 取消网络请求
	 */
	public static void cancelRequest() {
		// Cancels every pending request on the shared client, interrupting ones already running,
		// but not the login that reTry sends on its own client.
		client.cancelAllRequests(true);
	}

	/*********************************************************************************************************************************************/
	/************************************************* callback interfaces ******************************************************************************************/
	public interface StringHandler {
		/**
		 * Receives the reply body as a String, after any session-out retry has been done.
		 */
		void onSuccess(String response);
		void onFailure(int statusCode, String response, Throwable error);
	}
	
	public interface UpLoadFileHandler {
		void onSuccess(String response);
		/**
		 * Progress counts arrive already narrowed to int.
		 */
		void onProgress(int bytesWritten, int totalSize);
		void onFailure(int statusCode, String response, Throwable error);
	}
	
	public interface UpLoadFilesHandler {
		void onSuccess(String response);
		void onProgress(int bytesWritten, int totalSize);
		void onFailure(int statusCode, String response, Throwable error);
		
	}
	
	public interface StringCookieHandler {
		void OnSuccess(String response);
		void OnFailure(int statusCode, String response, Throwable error);
		
	}
	
	public interface DownLoadPicHandler {
		/**
		 * Receives the raw image bytes; note the capitalised method names.
		 */
		void OnSuccess(byte[] binaryData);
		void OnFailure(int statusCode, String response, Throwable error);
		
	}
	
	/*********************************************************************************************************************************************/
	/************************************************* callback interfaces ******************************************************************************************/

	/**
	 * 返回网络链接是否正常
	 * 
	 * @param context
	 * @return boolean
	 */	
	public static boolean getCurrentNetWork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activityNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Returns false when there is no active network or it is not available; it does not test
		// whether the server can be reached.
		return (activityNetworkInfo != null && activityNetworkInfo
				.isAvailable());
	}

}
