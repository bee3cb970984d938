/*
 * Carries out the choice made in a sign-in dialog, with the action code picking one of four
 * routes. Code 0 copies the default Google sign-in options, adds the server client id and scopes,
 * and starts the Google sign-in intent with request code 660. Code 1 opens the activity's
 * googleAuthUrl in a Custom Tab. Code 2 launches signInLauncher with the email scope. Any other
 * code launches AuthVkActivity through resultLauncher. The dialog and the pressed button are
 * ignored, so the outcome depends only on the code given by SignInClickListener.
 */
package app.signin.ui;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import gms.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.auth.AuthVkActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import vkauth.AuthScope;

import androidx.core.content.ContextCompat;

import androidx.browser.customtabs.CustomTabsIntent;


import gms.GmsHelper;

public final class SignInDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final SignInActivity activity;

    public SignInDialogListener(SignInActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        final SignInActivity activity = this.activity;
        switch (action) {
            case 0:
                // Derive sign-in options from the defaults, requesting an ID token for the server client
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.l;
                new HashSet<>();
                new HashMap<>();
                GmsHelper.checkNotNull(defaultOptions);
                // The scopes are copied into a new set, so adding to or removing from it leaves
                // the default options' own collection untouched.
                Set scopes = new HashSet<>(defaultOptions.c);
                boolean serverAuthCodeRequested = defaultOptions.f;
                boolean forceCodeForRefreshToken = defaultOptions.g;
                String existingClientId = defaultOptions.h;
                Account account = defaultOptions.d;
                String hostedDomain = defaultOptions.i;
                HashMap extensions = GoogleSignInOptions.d(defaultOptions.j);
                String logSessionId = defaultOptions.k;
                GmsHelper.checkNotEmpty("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com");
                // The condition holds when the default options carry no server client id or
                // exactly the one set here. Two different ids trip the check with the message
                // shown.
                GmsHelper.checkArgument("two different server client ids provided",
                        existingClientId == null
                        || existingClientId.equals("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"));
                scopes.add(GoogleSignInOptions.m);
                scopes.add(GoogleSignInOptions.n);
                if (scopes.contains(GoogleSignInOptions.p)) {
                    Scope redundantScope = GoogleSignInOptions.o;
                    if (scopes.contains(redundantScope)) {
                        scopes.remove(redundantScope);
                    }
                }

                if (account == null || !scopes.isEmpty()) {
                    scopes.add(GoogleSignInOptions.n);
                }

                // The rebuilt options keep the default's account, flags, hosted domain, extensions
                // and session id. The intent goes out with request code 660, which the activity's
                // result handling has to recognise.
                activity.startActivityFromChild(activity, GmsHelper.getSignInClient(activity, new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId)).getSignInIntent(), 660);
                break;
            case 1:
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // OR-ing with 0xFF000000 forces the alpha byte to full, so the toolbar colour is
                // opaque even if the resource has transparency. For example, 0x80123456 becomes
                // 0xFF123456.
                Integer color = ContextCompat.getColor(activity, R.color.black)
                        | 0xFF000000;
                builder.setToolbarColor(color);
                // Shows the page title in the custom tab toolbar (title visibility 1).
                builder.setShowTitle(true);
                builder.setInstantAppsEnabled(true);
                CustomTabsIntent holder = builder.build();
                Uri uri = Uri.parse(activity.googleAuthUrl);
                Intent intent1 = holder.intent;
                // Setting the data on the built intent and starting it with the tab's start bundle
                // does what CustomTabsIntent.launchUrl would, but calls the activity directly.
                intent1.setData(uri);
                // holder.intent is the launch intent and holder.startAnimationBundle its
                // start-options bundle.
                activity.startActivity(holder.intent, holder.startAnimationBundle);
                break;
            case 2:
                // signInLauncher receives a one-element scope set, so AuthScope.EMAIL is the only
                // scope requested.
                Set scope = Collections.singleton(AuthScope.EMAIL);
                activity.signInLauncher.launch(scope);
                break;
            default:
                // AuthVkActivity hosts the WebView login driven by VkAuthWebViewClient. Its result
                // comes back through resultLauncher's callback.
                Intent intent2 = new Intent(activity, AuthVkActivity.class);
                activity.resultLauncher.launch(intent2);
                break;
        }
    }
}
