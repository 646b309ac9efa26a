// stand-in for the afinal library's HTTP client: file download handed to android-async-http
package net.tsz.afinal;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;

import java.io.File;

public class FinalHttp {
    private final AsyncHttpClient client = new AsyncHttpClient();

    public void download(String url, String target, final AjaxCallBack<File> callBack) {
        client.get(url, new FileAsyncHttpResponseHandler(new File(target)) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Reported on every progress event; afinal does so only after progress(true, rate)
                // is set on the callback.
                callBack.onLoading(totalSize, bytesWritten);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callBack.onSuccess(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                callBack.onFailure(throwable, statusCode, throwable == null ? null : throwable.getMessage());
            }
        });
    }
}
