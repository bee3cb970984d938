package com.evletia.adrama.ui.activities.auth;

import android.content.Intent;

import tb.f_2;
import tb.g_2;

public final class SignInActivityResultListener implements c.b_2 {
    // 0 = auth SDK result, otherwise an activity result carrying an Intent
    public final int kind;
    public final SignInActivity activity;

    public SignInActivityResultListener(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

	@Override
	public final void onActivityResult(Object resultObject) {
		// Both paths call signIn with the provider string "vk".
		switch (kind) {
			case 0:
				{
					g_2 result = (g_2) resultObject;
					if (result instanceof f_2) {
						f_2 success = (f_2) result;
						// The numeric id is turned into a String because signIn takes the id as
						// text.
						activity.userId = String.valueOf(success.a.a);
						activity.userEmail = success.a.e;
						activity.presenter.signIn(activity.userId, "vk");
					} else if (result instanceof tb.e_2) {
						activity.showMessage("Не удалось авторизоваться " + ((tb.e_2) result).a.b);
					}
					return;
				}
			default:
				{
					c.a_2 activityResult = (c.a_2) resultObject;
					Intent data = activityResult.c;
					// A null Intent is dropped silently whatever the result code.
					if (data != null) {
						// -1 is RESULT_OK
						if (activityResult.b == -1) {
							activity.userId = data.getStringExtra("uid");
							activity.userEmail = data.getStringExtra("email");
							activity.presenter.signIn(activity.userId, "vk");
						} else {
							// Any result code other than -1 shows the Intent's "message" extra.
							activity.showMessage(data.getStringExtra("message"));
						}
					}
					return;
				}
		}
	}
}
