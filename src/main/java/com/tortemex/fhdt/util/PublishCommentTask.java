/*
 * Posts a URL-encoded UTF-8 form on a background thread. Only HTTP 200 counts as success; any
 * other code or any exception counts as failure. onPostExecute runs on the main thread and sends a
 * message whose what is SUCCESS or FAILURE and whose obj is the quoted comment given to the
 * constructor.
 */
package com.tortemex.fhdt.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;

import android.os.AsyncTask;
import android.os.Handler;

import com.tortemex.fhdt.entity.Comment;

// 把评论表单发到发表地址，结果（SUCCESS/FAILURE）交给 handler
public class PublishCommentTask extends AsyncTask {
	public static final int SUCCESS = 1;
	public static final int FAILURE = 0;

	private final Handler handler;
	private final List params;
	private final Comment quoteComment;

	public PublishCommentTask(Handler handler, List params, Comment quoteComment) {
		this.handler = handler;
		this.params = params;
		this.quoteComment = quoteComment;
	}

	@Override protected Object doInBackground(Object... urls) {
		try {
			// urls[0] is resolved against serverUrl(""), so a relative path is joined to the base,
			// while an absolute URL replaces it.
			HttpURLConnection connection = (HttpURLConnection) new URL(new URL(RequestApi.serverUrl("")), (String) urls[0]).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			new UrlEncodedFormEntity(params, "UTF-8").writeTo(out);
			out.close();
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override protected void onPostExecute(Object ok) {
		handler.sendMessage(handler.obtainMessage(Boolean.TRUE.equals(ok) ? SUCCESS : FAILURE, quoteComment));
	}
}
