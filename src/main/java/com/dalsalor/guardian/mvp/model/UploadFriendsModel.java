/*
 * Talks to the backend for the upload screen using OkHttp and Gson. Each public method builds a
 * request and hands it to call, which runs the request on subscription, checks the status field
 * and turns the body into the wanted type. getBalance and uploadFriends then pick one string out
 * of that JSON. url moves every API address onto the current domain.
 */
package com.dalsalor.guardian.mvp.model;

import com.dalsalor.common.okhttp.Api;
import com.dalsalor.guardian.mvp.contract.UploadFriendsContract;
import com.dalsalor.guardian.mvp.model.entity.FriendDefaultGameResult;
import com.dalsalor.guardian.mvp.model.entity.FriendSearchGameResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFriendsModel implements UploadFriendsContract.Model {
    /**
     * The backend's address. It takes the place of Api.APP_DOMAIN in every request URL.
     */
    public static String domain = Api.APP_DOMAIN;
    /**
     * One client is shared by every instance, so requests reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    @Inject
    public UploadFriendsModel() {
    }

    @Override
    public Observable<FriendDefaultGameResult> getDefaultGame() {
        return call(new Request.Builder().url(url(Api.GET_FRIEND_DEFAULT_GAME)), FriendDefaultGameResult.class);
    }

    @Override
    public Observable<FriendSearchGameResult> searchGame(String keyword, String page) {
        HttpUrl url = HttpUrl.parse(url(Api.GET_SEARCH_RESULT)).newBuilder()
                .addQueryParameter("gamename", keyword).addQueryParameter("page", page).build();
        return call(new Request.Builder().url(url), FriendSearchGameResult.class);
    }

    @Override
    public Observable<String> getBalance() {
        // The balance is read as a string from result.balance. A missing key makes the stream fail
        // rather than return a default.
        return call(new Request.Builder().url(url(Api.GET_BANLANCE)), JsonObject.class)
                .map(json -> json.getAsJsonObject("result").get("balance").getAsString());
    }

    @Override
    public Observable<String> uploadFriends(String gameName, String gameId, String content, List<String> paths, String type, String amount) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Names and values alternate in this array, so the loop steps by two and skips any part
        // whose value is null. For example, with amount null, four text parts are sent.
        String[] fields = {"gamename", gameName, "gameid", gameId, "content", content, "type", type, "amount", amount};
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (String path : paths) {
            File file = new File(path);
            // Every image goes under the same part name, with the file's own name as its filename.
            body.addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return call(new Request.Builder().url(url(Api.UPLOAD_FRIENDS)).post(body.build()), JsonObject.class)
                .map(json -> json.get("msg").getAsString());
    }

    private String url(String api) {
        // Drops as many leading characters as Api.APP_DOMAIN has and puts domain in front of the
        // rest, so the API constant must begin with that address.
        return domain + api.substring(Api.APP_DOMAIN.length());
    }

    private <T> Observable<T> call(Request.Builder request, Class<T> type) {
        // fromCallable waits until subscription to send the request and sends it again for each
        // subscriber. execute blocks, so callers must subscribe on a background scheduler.
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(request.build()).execute()) {
                JsonObject json = gson.fromJson(response.body().string(), JsonObject.class);
                // Any status other than the success value becomes an IOException carrying the
                // server's msg, which reaches the subscriber as an error.
                if (!Api.RequestSuccess.equals(json.get("status").getAsString())) {
                    throw new IOException(json.get("msg").getAsString());
                }
                return gson.fromJson(json, type);
            }
        });
    }
}
