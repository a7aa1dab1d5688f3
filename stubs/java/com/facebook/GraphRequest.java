package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): a Graph request. executeAsync() answers
// /me/friends later on the main thread with {"data": friends}, the user's friends that a test or a run fills;
// without a token it fails and the answer holds no JSON.
public class GraphRequest {
	public static final JSONArray friends = new JSONArray();
	private final AccessToken accessToken;
	private final String graphPath;
	private final Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			JSONObject answer = accessToken == null ? null : graphPath.equals("/me/friends")
					? new JSONObject(Collections.singletonMap("data", friends)) : new JSONObject();
			callback.onCompleted(new GraphResponse(answer));
		});
	}
}
