package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): hands a screen's answer to the callback
// registered for its request code: an "error" extra gives onError, RESULT_OK onSuccess, anything else onCancel.
public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, BiConsumer<Integer, Intent>> answers = new HashMap<>();

	public <RESULT> void register(int requestCode, FacebookCallback<RESULT> callback, Function<Intent, RESULT> result) {
		answers.put(requestCode, (resultCode, data) -> {
			String error = data == null ? null : data.getStringExtra("error");
			if (error != null) {
				callback.onError(new FacebookException(error));
			} else if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(result.apply(data));
			} else {
				callback.onCancel();
			}
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> answer = answers.get(requestCode);
		if (answer == null) {
			return false;
		}
		answer.accept(resultCode, data);
		return true;
	}
}
