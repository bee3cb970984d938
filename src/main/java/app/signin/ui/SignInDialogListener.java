package app.signin.ui;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.auth.AuthVkActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import auth.FragmentActionListener;

import compat.ContextColors;

import net.rx.call.ItemHolder;

import tabs.TabIntentBuilder;

import utils.DisplayUtils;

/**
 * action: 0 starts the Google sign-in intent, 1 opens googleAuthUrl in a custom tab, 2 launches
 * signInLauncher, and any other value opens AuthVkActivity. The dialog and which arguments are
 * ignored.
 */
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
                int x = SignInActivity.initialValue;
                // Derive sign-in options from the defaults, requesting an ID token for the server client
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.l;
                new HashSet<>();
                new HashMap<>();
                DisplayUtils.checkNotNull(defaultOptions);
                // The scopes are copied into a new set, so the additions below leave the default
                // options untouched.
                Set scopes = new HashSet<>(defaultOptions.c);
                boolean serverAuthCodeRequested = defaultOptions.f;
                boolean forceCodeForRefreshToken = defaultOptions.g;
                String existingClientId = defaultOptions.h;
                Account account = defaultOptions.d;
                String hostedDomain = defaultOptions.i;
                HashMap extensions = GoogleSignInOptions.d(defaultOptions.j);
                String logSessionId = defaultOptions.k;
                DisplayUtils.checkNotEmpty("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com");
                // The condition holds only when the defaults carry no server client id or carry
                // this same one.
                DisplayUtils.checkArgument("two different server client ids provided",
                        existingClientId == null
                        || existingClientId.equals("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"));
                scopes.add(GoogleSignInOptions.m);
                scopes.add(GoogleSignInOptions.n);
                // o is removed only when p is also present. o on its own stays in the set.
                if (scopes.contains(GoogleSignInOptions.p)) {
                    Scope redundantScope = GoogleSignInOptions.o;
                    if (scopes.contains(redundantScope)) {
                        scopes.remove(redundantScope);
                    }
                }

                if (account == null || !scopes.isEmpty()) {
                    scopes.add(GoogleSignInOptions.n);
                }

                // Request code 660 tags this result in the activity's result handling. The client
                // id passed here must equal the one checked above.
                activity.startActivityFromChild(activity, DisplayUtils.getSignInClient(activity, new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId)).getSignInIntent(), 660);
                break;
            case 1:
                int y = SignInActivity.initialValue;
                TabIntentBuilder builder = new TabIntentBuilder();
                // ORing with 0xFF000000 forces full opacity, e.g. 0x80123456 | 0xFF000000 =
                // 0xFF123456, so a translucent colour resource still gives an opaque toolbar.
                Integer color = ContextColors.getColor(activity, R.color.black)
                        | 0xFF000000;
                builder.colors.toolbarColor = color;
                Intent intent = builder.intent;
                // The value 1 shows the page title in the custom tab toolbar.
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                builder.featureEnabled = true;
                ItemHolder holder = builder.build();
                Uri uri = Uri.parse(activity.googleAuthUrl);
                Intent intent1 = (Intent) holder.primary;
                intent1.setData(uri);
                // holder.primary is the launch intent and holder.secondary its start-options
                // bundle.
                activity.startActivity((Intent) holder.primary, (Bundle) holder.secondary);
                break;
            case 2:
                int z = SignInActivity.initialValue;
                // Only the email scope is requested.
                Set scope = Collections.singleton(FragmentActionListener.EMAIL);
                activity.signInLauncher.launch(scope);
                break;
            default:
                int z1 = SignInActivity.initialValue;
                Intent intent2 = new Intent(activity, AuthVkActivity.class);
                activity.resultLauncher.launch(intent2);
                break;
        }
    }
}
