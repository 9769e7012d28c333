/*
 * Sends JSON, query-string and multipart HTTP requests asynchronously through one shared
 * OkHttpClient and turns each JSON reply into a typed result for a Callback. Most POST helpers
 * sign the request: they serialize the parameter map with Gson, hash it as MD5(MD5(json) + md5Key)
 * into an Authorization header, and add x-access-uid and x-access-token when the chat session has
 * a user id and token. Transport errors go straight to onFailure with code -1. Replies go to one
 * of four handlers, one per endpoint family. Each handler reads the callback's generic type
 * argument by reflection and parses the body into the matching wrapper type.
 */
package cn.dorsarix.chat.kit.net;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.dorsarix.chat.app.BaseApp;
import cn.dorsarix.chat.kit.net.base.FriendsCircleResultWrapper;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.GroupResultWrapper;
import cn.dorsarix.chat.kit.net.base.GroupStatusResult;
import cn.dorsarix.chat.kit.net.base.ResultWrapper;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.kit.utils.MD5StringUtil;
import cn.dorsarix.chat.qushe.bean.WalletStatusResult;
import cn.dorsarix.chat.qushe.bean.WalletWrapper;
import cn.dorsarix.chat.qushe.ui.activity.FillPersonInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRealIdCardVerifyActivity;
import cn.dorsarix.chat.redpacketui.utils.NetUtils;
import cn.wildfirechat.Logcat;
import cn.wildfirechat.remote.ChatManager;

import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.webrtc.ContextUtils;

public class OKHttpHelper {

    /**
     * Built once in the static block. Every request shares its connection pool, timeouts and TLS
     * setup.
     */
    private static OkHttpClient okHttpClient;
    private static Gson gson;

    /**
     * Appended to the first MD5 hex digest before the second hash, so changing it changes every
     * Authorization value that get and the signed POST helpers produce.
     */
    private static String md5Key = "YOUR_MD5_KEY";

    public static boolean isSupportSSL = true;

    static {
        // Static initializers run in textual order. Gson and the client exist before any request
        // method can run, but the JSON media type further down is still null at this point.
        gson = new Gson();
        okHttpClient = provideOkHttpClient();
    }


    /**
     * 上传图片
     */
    public static <T> void friendsCircleUploadFile(String url, String filePath, Callback<T> callback) {
        // OkHttp reads the file only when the request body is written. A missing or unreadable
        // path therefore shows up later as an IOException in onFailure, not as an exception thrown
        // here.
        File file = new File(filePath);

        // The part is labelled image/png whatever the file's real format, and the full local path
        // is sent as the form filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", filePath, fileBody)
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .post(requestBody);

        // Both the user id and the token must be non-null before session headers are added. The
        // header values come from getAccessuid and getAccesstoken, not from the two values
        // checked.
        if (ChatManager.Instance().getUserId() != null && ChatManager.Instance().getToken() != null) {
            builder.addHeader("x-access-uid", ChatManager.Instance().getAccessuid())
                    .addHeader("x-access-token", ChatManager.Instance().getAccesstoken());
        }

        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // The message is passed on as is and may be null.
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp dispatcher thread, so the callback is not invoked on the
                // Android main thread.
                handleResponseFriendsCircle(response, callback);
            }
        });
    }

    //get请求
    public static <T> void get(String url, Map<String, String> params, Callback<T> callback) {

        // HttpUrl.parse returns null for a malformed URL. With non-null params, building the query
        // then throws here before anything is enqueued.
        HttpUrl httpUrl = HttpUrl.parse(url);
        // Stays empty when params is null, so the request then carries an empty Authorization
        // header.
        String sign = "";
        if (params != null) {
            // The signature covers the map as Gson writes it, in the map's iteration order. For
            // example, {"a":"1"} is hashed to a hex digest d, and the header becomes MD5(d +
            // md5Key).
            String signUrl = gson.toJson(params);
            signUrl = MD5StringUtil.MD5Encode(signUrl);
            sign = MD5StringUtil.MD5Encode(signUrl + md5Key);

            HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            // Query parameters are appended in the same iteration order that Gson used for the
            // signed JSON.
            for (Map.Entry<String, String> entry : entrySet) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = httpUrlBuilder.build();
        }

        Request request = new Request.Builder()
                .addHeader("Authorization", sign)
                .url(httpUrl)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback);
            }
        });
    }

    //post请求
    public static <T> void post(String url, Map<String, Object> params, Callback<T> callback) {
        // Fails early, without a network call, when there is no connection. Unlike the other entry
        // points, this line calls the callback with no null check, so a null callback throws here.
        if (!NetUtils.isNetworkConnected(BaseApp.getAppContext())) {
            callback.onFailure(-1, "网络异常");
            return;
        }
        // A null params map serializes to the text null, which is still hashed and sent as the
        // body.
        String json = gson.toJson(params);
        String sign = MD5StringUtil.MD5Encode(json);
        sign = MD5StringUtil.MD5Encode(sign + md5Key);

        // The body is exactly the string that was hashed, so the Authorization value matches the
        // bytes sent.
        RequestBody requestBody = RequestBody.create(JSON, json);
        byte[] wToken = new byte[0];
        try {
            wToken = SecurityGuardManager.getInstance(ContextUtils.getApplicationContext()).getInterface(IJAQAVMPSignComponent.class).avmpSign(3, sign.getBytes(StandardCharsets.UTF_8));
            Log.d("wToken", new String(wToken, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .post(requestBody);

        // Always set on this path, unlike in put and in the two upload methods.
        builder.addHeader("Authorization", sign);

        //增加 x-accessuid 和 x-accesstoken
        if (ChatManager.Instance().getUserId() != null && ChatManager.Instance().getToken() != null) {
            builder.addHeader("x-access-uid", ChatManager.Instance().getAccessuid())
                    .addHeader("x-access-token", ChatManager.Instance().getAccesstoken());
        }
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // OkHttp connect failures, whose message contains this phrase, are reported
                    // with a fixed network-error text. A null message falls to the else branch and
                    // is passed on as null.
                    if (e.getMessage() != null && e.getMessage().contains("Failed to connect to")) {
                        callback.onFailure(-1, "网络异常");
                    } else {
                        callback.onFailure(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback);
            }
        });
    }

    //朋友圈的post请求
    public static <T> void postFriendsCircle(String url, Map<String, Object> params, Callback<T> callback) {
        // Signs and sends the request the same way as post, but skips the connectivity check and
        // parses the reply with the friends-circle handler.
        String json = gson.toJson(params);
        String sign = MD5StringUtil.MD5Encode(json);
        sign = MD5StringUtil.MD5Encode(sign + md5Key);

        RequestBody requestBody = RequestBody.create(JSON, json);
        byte[] wToken = new byte[0];
        try {
            wToken = SecurityGuardManager.getInstance(ContextUtils.getApplicationContext()).getInterface(IJAQAVMPSignComponent.class).avmpSign(3, sign.getBytes(StandardCharsets.UTF_8));
            Log.d("wToken", new String(wToken, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .post(requestBody);

        builder.addHeader("Authorization", sign);

        //增加 x-accessuid 和 x-accesstoken
        if (ChatManager.Instance().getUserId() != null && ChatManager.Instance().getToken() != null) {
            builder.addHeader("x-access-uid", ChatManager.Instance().getAccessuid())
                    .addHeader("x-access-token", ChatManager.Instance().getAccesstoken());
        }
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Here a null exception message means the callback is not called at all for this
                // failure.
                if (callback != null && e.getMessage() != null) {
                    if (e.getMessage().contains("Failed to connect to")) {
                        callback.onFailure(-1, "网络异常");
                    } else {
                        callback.onFailure(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponseFriendsCircle(response, callback);
            }
        });
    }

    //朋友圈的post请求
    public static <T> void postFriendsCircleLogin(String url, Map<String, Object> params, Callback<T> callback) {
        // Same request building, failure handling and reply handling as postFriendsCircle, line
        // for line.
        String json = gson.toJson(params);
        String sign = MD5StringUtil.MD5Encode(json);
        sign = MD5StringUtil.MD5Encode(sign + md5Key);

        RequestBody requestBody = RequestBody.create(JSON, json);
        byte[] wToken = new byte[0];
        try {
            wToken = SecurityGuardManager.getInstance(ContextUtils.getApplicationContext()).getInterface(IJAQAVMPSignComponent.class).avmpSign(3, sign.getBytes(StandardCharsets.UTF_8));
            Log.d("wToken", new String(wToken, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .post(requestBody);

        builder.addHeader("Authorization", sign);

        //增加 x-accessuid 和 x-accesstoken
        if (ChatManager.Instance().getUserId() != null && ChatManager.Instance().getToken() != null) {
            builder.addHeader("x-access-uid", ChatManager.Instance().getAccessuid())
                    .addHeader("x-access-token", ChatManager.Instance().getAccesstoken());
        }
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null && e.getMessage() != null) {
                    if (e.getMessage().contains("Failed to connect to")) {
                        callback.onFailure(-1, "网络异常");
                    } else {
                        callback.onFailure(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponseFriendsCircle(response, callback);
            }
        });
    }

    //群聊的post请求
    public static <T> void postGroup(String url, Map<String, Object> params, Callback<T> callback) {
        // Computing the signature before building the body changes nothing, because both read the
        // same json string.
        String json = gson.toJson(params);
        String sign = MD5StringUtil.MD5Encode(json);
        sign = MD5StringUtil.MD5Encode(sign + md5Key);

        byte[] wToken = new byte[0];
        try {
            wToken = SecurityGuardManager.getInstance(ContextUtils.getApplicationContext()).getInterface(IJAQAVMPSignComponent.class).avmpSign(3, sign.getBytes(StandardCharsets.UTF_8));
            Log.d("wToken", new String(wToken, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .post(requestBody);

        builder.addHeader("Authorization", sign);

        //增加 x-accessuid 和 x-accesstoken
        if (ChatManager.Instance().getUserId() != null && ChatManager.Instance().getToken() != null) {
            builder.addHeader("x-access-uid", ChatManager.Instance().getAccessuid())
                    .addHeader("x-access-token", ChatManager.Instance().getAccesstoken());
        }
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    if (e.getMessage() != null && e.getMessage().contains("Failed to connect to")) {
                        callback.onFailure(-1, "网络异常");
                    } else {
                        callback.onFailure(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Group replies keep their payload in getResult and use integer codes, so they
                // need their own handler.
                handleResponseGroup(response, callback);
            }
        });
    }

    //钱包的post请求
    public static <T> void postWallet(String url, Map<String, Object> params, Callback<T> callback) {
        // Same signing and headers as post, without the connectivity check. Replies go to the
        // wallet handler, whose codes are strings.
        String json = gson.toJson(params);
        String sign = MD5StringUtil.MD5Encode(json);
        sign = MD5StringUtil.MD5Encode(sign + md5Key);
        RequestBody requestBody = RequestBody.create(JSON, json);
        byte[] wToken = new byte[0];
        try {
            wToken = SecurityGuardManager.getInstance(ContextUtils.getApplicationContext()).getInterface(IJAQAVMPSignComponent.class).avmpSign(3, sign.getBytes(StandardCharsets.UTF_8));
            Log.d("wToken", new String(wToken, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .post(requestBody);

        builder.addHeader("Authorization", sign);

        //增加 x-accessuid 和 x-accesstoken
        if (ChatManager.Instance().getUserId() != null && ChatManager.Instance().getToken() != null) {
            builder.addHeader("x-access-uid", ChatManager.Instance().getAccessuid())
                    .addHeader("x-access-token", ChatManager.Instance().getAccesstoken());
        }
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    if (e.getMessage() != null && e.getMessage().contains("Failed to connect to")) {
                        callback.onFailure(-1, "网络异常");
                    } else {
                        callback.onFailure(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                walletHandleResponse(response, callback);
            }
        });
    }

    //put请求
    public static <T> void put(String url, Map<String, String> params, Callback<T> callback) {

        // Sends the map as JSON with no Authorization or session headers, and parses the reply
        // with the general handler.
        RequestBody requestBody = RequestBody.create(JSON, gson.toJson(params));

        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback);
            }
        });
    }

    /**
     * 上传图片
     */
    public static <T> void uploadFile(String url, String filePath, Callback<T> callback) {
        // Same multipart upload as friendsCircleUploadFile, but the reply is parsed with the
        // general handler.
        File file = new File(filePath);

        RequestBody filebody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", filePath, filebody)
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(url)
                .post(requestBody);

        if (ChatManager.Instance().getUserId() != null && ChatManager.Instance().getToken() != null) {
            builder.addHeader("x-access-uid", ChatManager.Instance().getAccessuid())
                    .addHeader("x-access-token", ChatManager.Instance().getAccesstoken());
        }

        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback);
            }
        });
    }

    /**
     * Unwraps a ResultWrapper-style reply for post, get, put and uploadFile. It returns without
     * reading the response when there is no callback.
     */
    private static <T> void handleResponse(Response response, Callback<T> callback) {
        if (callback == null) {
            return;
        }
        Log.d("TAG", "handleResponse: " + response.toString());
        // Non-2xx statuses pass the HTTP code and reason phrase on. An empty reason phrase, common
        // with HTTP/2, is replaced with a fixed support message.
        if (!response.isSuccessful()) {
            if (TextUtils.isEmpty(response.message())) {
                callback.onFailure(response.code(), "请求错误，请联系客服");
            } else {
                callback.onFailure(response.code(), response.message());
            }
            return;
        }
        Type type = null;

        //此处表示是一般类的对象
        if (callback instanceof SimpleCallback) {
            // A SimpleCallback subclass carries T on its generic superclass; any other callback
            // carries it on its first generic interface. The callback must be a class written with
            // a concrete argument: new SimpleCallback<UserInfo>(){} gives UserInfo.class. A lambda
            // or raw class yields no ParameterizedType, so the cast throws ClassCastException.
            type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
        } else {
            type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0])
                    .getActualTypeArguments()[0];//获取泛型类型
        }

        try {
            // string() reads the whole body into memory and closes it.
            String json = response.body().string();
            Logcat.d("<<<<<<<OKOKOK json = " + json);
            // When the caller asks for StatusResult itself, the whole reply is delivered as that
            // object. Any other type is parsed as ResultWrapper<type>, and only its body is
            // delivered.
            if (type instanceof Class && type.equals(StatusResult.class)) {
                StatusResult result = gson.fromJson(json, StatusResult.class);
                if (result.isSuccess()) {
                    callback.onSuccess((T) result);
                } else {
                    callback.onFailure(result.getCode(), result.getMsg());
                }
            } else {
                // ResultType supplies the generic wrapper type that erasure removes from T at
                // runtime.
                ResultWrapper result = gson.fromJson(json, new ResultType(type));
                // Gson returns null for an empty body, so an empty reply ends here.
                if (result == null) {
                    callback.onFailure(-1, "response is null");
                    return;
                }
                // A reply flagged successful but with a null body still goes to onFailure, with
                // the wrapper's own code and message.
                if (result.isSuccess() && result.getBody() != null) {
                    callback.onSuccess((T) result.getBody());
                } else {
                    callback.onFailure(result.getCode(), result.getMsg());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // JSON that does not fit the requested type is reported as code -1 with Gson's
            // message.
            callback.onFailure(-1, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        }
    }

    /**
     * Friends-circle variant of the same flow. It rejects empty bodies up front, converts the
     * string code with Integer.valueOf, and can open onboarding screens. A non-numeric code throws
     * NumberFormatException, which neither catch clause handles.
     */
    private static <T> void handleResponseFriendsCircle(Response response, Callback<T> callback) {
        if (callback == null) {
            return;
        }
        if (!response.isSuccessful()) {
            if (TextUtils.isEmpty(response.message())) {
                callback.onFailure(response.code(), "请求错误，请联系客服");
            } else {
                callback.onFailure(response.code(), response.message());
            }
            return;
        }
        Type type = null;

        //此处表示是一般类的对象
        if (callback instanceof SimpleCallback) {
            type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
        } else {
            type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0])
                    .getActualTypeArguments()[0];//获取泛型类型
        }

        try {
            String json = response.body().string();
            Logcat.d("<<<<<<<OKOKOK json = " + json);
            // Caught before parsing, so an empty body never reaches Gson.
            if (TextUtils.isEmpty(json)) {
                callback.onFailure(-1, "response is null");
                return;
            }

            // && binds tighter than ||. The status path is taken when the caller asks for
            // FriendsCircleStatusResult, or when the raw text contains "data":"", with no spaces,
            // whatever type was requested.
            if (type instanceof Class && type.equals(FriendsCircleStatusResult.class) || json.contains("\"data\":\"\",")) {
                FriendsCircleStatusResult result = gson.fromJson(json, FriendsCircleStatusResult.class);
                // Runs before the callback on the status path only. The wrapper path below never
                // opens these screens.
                intoAuthenticatoinOrPersonalInformation(result.getCode());
                if (result.isSuccess()) {
                    callback.onSuccess((T) result);
                } else {
                    callback.onFailure(Integer.valueOf(result.getCode()), result.getErrorMessage());
                }
            } else {
                // FriendsCircleResultType makes Gson parse FriendsCircleResultWrapper<type>. Only
                // getData is handed to the callback.
                FriendsCircleResultWrapper result = gson.fromJson(json, new FriendsCircleResultType(type));
                if (result == null) {
                    callback.onFailure(-1, "response is null");
                    return;
                }
                if (result.isSuccess() && result.getData() != null) {
                    callback.onSuccess((T) result.getData());
                } else {
                    callback.onFailure(Integer.valueOf(result.getCode()), result.getErrorMessage());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        }
    }

    /**
     * Group variant: it rejects empty bodies, keeps integer codes, special-cases
     * GroupStatusResult, and otherwise delivers GroupResultWrapper's getResult.
     */
    private static <T> void handleResponseGroup(Response response, Callback<T> callback) {
        if (callback == null) {
            return;
        }
        if (!response.isSuccessful()) {
            if (TextUtils.isEmpty(response.message())) {
                callback.onFailure(response.code(), "请求错误，请联系客服");
            } else {
                callback.onFailure(response.code(), response.message());
            }
            return;
        }
        Type type = null;

        //此处表示是一般类的对象
        if (callback instanceof SimpleCallback) {
            type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
        } else {
            type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0])
                    .getActualTypeArguments()[0];//获取泛型类型
        }

        try {
            String json = response.body().string();
            // Checked before logging, so empty bodies are not logged here, unlike in the
            // friends-circle handler.
            if (TextUtils.isEmpty(json)) {
                callback.onFailure(-1, "response is null");
                return;
            }
            Logcat.d("<<<<<<<OKOKOK json = " + json);

            if (type instanceof Class && type.equals(GroupStatusResult.class)) {
                GroupStatusResult result = gson.fromJson(json, GroupStatusResult.class);
                if (result.isSuccess()) {
                    callback.onSuccess((T) result);
                } else {
                    callback.onFailure(result.getCode(), result.getMsg());
                }
            } else {
                // An absent result field, or a false success flag, goes to onFailure with the
                // wrapper's code and message.
                GroupResultWrapper result = gson.fromJson(json, new GroupResultType(type));
                if (result == null) {
                    callback.onFailure(-1, "response is null");
                    return;
                }
                if (result.isSuccess() && result.getResult() != null) {
                    callback.onSuccess((T) result.getResult());
                } else {
                    callback.onFailure(result.getCode(), result.getMsg());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        }
    }

    /**
     * Wallet variant: it special-cases WalletStatusResult, otherwise delivers WalletWrapper's
     * getBody, and converts string codes with Integer.valueOf. It has no empty-body check, so an
     * empty reply reaches the null test below.
     */
    private static <T> void walletHandleResponse(Response response, Callback<T> callback) {
        if (callback == null) {
            return;
        }
        if (!response.isSuccessful()) {
            if (TextUtils.isEmpty(response.message())) {
                callback.onFailure(response.code(), "请求错误，请联系客服");
            } else {
                callback.onFailure(response.code(), response.message());
            }
            return;
        }
        Type type = null;

        //此处表示是一般类的对象
        if (callback instanceof SimpleCallback) {
            type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
        } else {
            type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0])
                    .getActualTypeArguments()[0];//获取泛型类型
        }

        try {
            String json = response.body().string();
            Logcat.d("<<<<<<<OKOKOK json = " + json);
            if (type instanceof Class && type.equals(WalletStatusResult.class)) {
                WalletStatusResult result = gson.fromJson(json, WalletStatusResult.class);
                if (result.isSuccess()) {
                    callback.onSuccess((T) result);
                } else {
                    callback.onFailure(Integer.valueOf(result.getCode()), result.getErrorMessage());
                }
            } else {
                // Builds WalletWrapper<type> through Gson's TypeToken. This throws
                // IllegalArgumentException unless WalletWrapper declares exactly one type
                // parameter.
                WalletWrapper result = gson.fromJson(json, TypeToken.getParameterized(WalletWrapper.class, type).getType());
                if (result == null) {
                    // Reached for an empty body, since Gson returns null for empty input.
                    callback.onFailure(-1, "response is null");
                    return;
                }
                if (result.isSuccess() && result.getBody() != null) {
                    callback.onSuccess((T) result.getBody());
                } else {
                    callback.onFailure(Integer.valueOf(result.getCode()), result.getErrorMessage());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        }
    }

    /**
     * Each call builds a new client with 30-second read and write timeouts. The connect timeout
     * keeps OkHttp's default.
     */
    public static OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        HttpsTrustManager trustManager = new HttpsTrustManager();
        // The same trust manager instance goes to the socket factory and to OkHttp, so OkHttp
        // checks certificate chains with the manager the factory uses.
        builder.sslSocketFactory(new SslContextFactory(trustManager), trustManager).hostnameVerifier(hostnameVerifier());

        return builder.build();
    }

    /**
     * Returns a new verifier on every call.
     */
    public static HostnameVerifier hostnameVerifier() {
        return new HttpsHostnameVerifier();
    }

    public static class HttpsHostnameVerifier implements HostnameVerifier {
        private static final String TAG = "HttpsHostnameVerifier";

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Hostname checks are delegated to the platform's default HttpsURLConnection verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    /**
     * Assigned only after the static block has run. It is used only by the request methods, which
     * cannot run before class initialization finishes.
     */
    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //用来格式化响应数据
    private static class ResultType implements ParameterizedType {
        /**
         * Describes ResultWrapper<type> to Gson by hand. For example, type UserInfo.class makes
         * Gson parse the body field as UserInfo, not as a generic map.
         */
        private final Type type;

        public ResultType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            // No owner type is reported, so Gson resolves the wrapper from the raw type and the
            // single argument alone.
            return null;
        }

        @Override
        public Type getRawType() {
            return ResultWrapper.class;
        }
    }

    private static class GroupResultType implements ParameterizedType {
        /**
         * Same role as ResultType, with GroupResultWrapper as the raw type.
         */
        private final Type type;

        public GroupResultType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return GroupResultWrapper.class;
        }
    }

    //用来格式化响应数据
    private static class FriendsCircleResultType implements ParameterizedType {
        /**
         * Same role as ResultType, with FriendsCircleResultWrapper as the raw type.
         */
        private final Type type;

        public FriendsCircleResultType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return FriendsCircleResultWrapper.class;
        }
    }

    /**
     * Code "200" opens the ID verification screen and "100" opens the personal information screen.
     * Each BaseApp flag is set before its start and never cleared here, so each screen opens at
     * most once while the flag stays true.
     */
    private static void intoAuthenticatoinOrPersonalInformation(String code) {
        if (code.equals("200")) {//进入认证页面
            if (!BaseApp.isAlreadyIntoAuthentication) {
                BaseApp.isAlreadyIntoAuthentication = true;
                // The application context is not an Activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                Intent intent = new Intent(BaseApp.getAppContext(), QSRealIdCardVerifyActivity.class);
                // 设置 FLAG_ACTIVITY_NEW_TASK 标志位
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getAppContext().startActivity(intent);
            }
        }
        if (code.equals("100")) {//进入填写个人信息页面
            if (!BaseApp.isAlreadyIntoPersonalImformation) {
                BaseApp.isAlreadyIntoPersonalImformation = true;
                Intent intent = new Intent(BaseApp.getAppContext(), FillPersonInformationActivity.class);
                // 设置 FLAG_ACTIVITY_NEW_TASK 标志位
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getAppContext().startActivity(intent);
            }
        }
    }
}
