package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the office backend. The token goes in the Cookie header, as the image loads send
 * it. The answer comes back on the main thread: Success with the body of a 2xx reply, otherwise
 * Error with a message.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void rquestDataFromePostJson(String url, Map<String, Object> params, String token, JsonCallBack callBack) {
        Request request = new Request.Builder().url(url).header("Cookie", token)
                .post(RequestBody.create(JSON, new Gson().toJson(params))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callBack.Error(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(() -> callBack.Success(body));
                } else {
                    handler.post(() -> callBack.Error(response.code() + " " + body));
                }
            }
        });
    }

    public interface JsonCallBack {
        void Success(String str);

        void Error(String str);
    }
}
