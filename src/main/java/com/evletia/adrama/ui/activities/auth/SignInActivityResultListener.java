/*
 * Turns the outcome of a sign-in started from SignInActivity into a presenter call or a message.
 * The kind set at construction decides whether the result is read as an auth SDK result or as an
 * activity result Intent. On success, both paths store userId and userEmail on the activity before
 * calling presenter.signIn with the provider "vk".
 */
package com.evletia.adrama.ui.activities.auth;

import android.content.Intent;

import vkauth.AuthFailure;
import vkauth.AuthResult;
import vkauth.AuthSuccess;

public final class SignInActivityResultListener implements androidx.activity.result.ActivityResultCallback {
    // 0 = auth SDK result, otherwise an activity result carrying an Intent
    public final int kind;
    public final SignInActivity activity;

    public SignInActivityResultListener(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

	@Override
	public final void onActivityResult(Object resultObject) {
		switch (kind) {
			case 0:
				{
					AuthResult result = (AuthResult) resultObject;
					if (result instanceof AuthSuccess) {
						AuthSuccess success = (AuthSuccess) result;
						// String.valueOf turns the token's id into a String, so both branches give
						// the presenter the same kind of id.
						activity.userId = String.valueOf(success.token.userId);
						activity.userEmail = success.token.email;
						activity.presenter.signIn(activity.userId, "vk");
					} else if (result instanceof AuthFailure) {
						activity.showMessage("Не удалось авторизоваться " + ((AuthFailure) result).error.reason);
					}
					// Results that are neither AuthSuccess nor AuthFailure are ignored.
					return;
				}
			default:
				{
					androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) resultObject;
					Intent data = activityResult.getData();
					// With no Intent data nothing happens, not even a message, whatever the result
					// code.
					if (data != null) {
						// -1 is RESULT_OK
						if (activityResult.getResultCode() == -1) {
							activity.userId = data.getStringExtra("uid");
							activity.userEmail = data.getStringExtra("email");
							activity.presenter.signIn(activity.userId, "vk");
						} else {
							activity.showMessage(data.getStringExtra("message"));
						}
					}
					return;
				}
		}
	}
}
