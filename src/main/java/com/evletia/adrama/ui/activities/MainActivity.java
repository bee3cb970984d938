/*
 * Hosts the main screen: a navigation drawer whose items switch between tagged tab fragments kept
 * in one container, an account header, banner and interstitial ads, and update installs. onCreate
 * records app and device details in AppSettings, takes the DownloadController from the application
 * component, sets up ads according to the adby setting, inflates the layout and shows the HOME tab
 * on a fresh start. Tabs are hidden and shown rather than replaced, so currentFragmentTag tracks
 * the tag on screen and is read by removeFragment and openFragmentFromIntent. The presenter drives
 * dialogs through the MainView callbacks, and onDestroy detaches the ad and download listeners
 * registered earlier.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerLayoutAccess;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import util.map.AppSettings;

import com.google.android.material.navigation.NavigationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.main.MainPresenter;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import app.main.MainView;
import app.callbacks.CategoryViewFactory;
import app.crop.DialogActionListener;
import app.listeners.AdBannerLoader;
import app.listeners.DialogClickListener;
import app.listeners.InterstitialAdListener;
import app.listeners.MainClickListener;
import app.listeners.MainDialogListener;
import app.listeners.PlayerEventListener;
import app.player.touch.Assertions;
import player.TouchHandler;
import app.screens.MainTabScreen;
import app.tasks.ActionTask;
import sortmenu.BackPressHandler;
import sortmenu.HolderProvider;
import update.ReviewFragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;
import com.google.android.exoplayer2.offline.DownloadManager;
import download.DownloadController;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MvpAppCompatActivity implements MainView, HolderProvider, TouchHandler {
    /**
     * Set in onCreate from the application component's holderProvider and handed out by getHolder;
     * stays null when that component was unavailable at creation.
     */
    public DownloadController appComponent;
    public DrawerLayout drawerLayout;
    public RoundedImageView avatarView;
    public TextView loginView;
    public ImageView logoutButton;
    public ImageView accountEditButton;
    public Menu navMenu;
    /**
     * Tag of the tab last passed to showFragment; starts empty so no real tag matches it until a
     * tab has been shown.
     */
    public String currentFragmentTag = "";
    public RelativeLayout relativeLayout;
    public FrameLayout adFrameLayout;
    @InjectPresenter
    MainPresenter presenter;
    public BannerAdView bannerAdView = null;
    public InterstitialAdLoader yandexAdLoader;
    public com.yandex.mobile.ads.interstitial.InterstitialAd yandexInterstitialAd;
    public com.my.target.ads.InterstitialAd myTargetInterstitialAd;
    /**
     * showInterstitialAd shows the myTarget ad only while this is true; it is reset to false each
     * time a new ad object is created here.
     */
    public boolean myTargetAdPending = false;
    /**
     * Cleared by loadYandexAd just before it re-creates a missing loader.
     */
    public boolean adLoadRetryPending = false;
    /**
     * Keeps the APK file name while the user is on the install-permission screen, so
     * onActivityResult with request code 100 can call installApk again with it.
     */
    public String pendingApkName;
    public Dialog loadingDialog;
    private PlayerEventListener downloadListener;

    /**
     * Variant 1 of MainActivityHandler serves as the drawer item listener; the two launchers below
     * use variants 2 and 3 of the same class.
     */
    public final MainActivityHandler navigationListener = new MainActivityHandler(this, 1);

    /**
     * Launchers are registered as field initializers because activity result registration has to
     * happen before the activity reaches the started state.
     */
    public final ActivityResultLauncher settingsResultLauncher = registerForActivityResult(new StartActivityForResult(), new MainActivityHandler(this, 2));

    public final ActivityResultLauncher installResultLauncher = registerForActivityResult(new StartActivityForResult(), new MainActivityHandler(this, 3));

    @Override
    public final DownloadController getHolder() {
        return appComponent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both the application instance and its component must exist; otherwise a toast is shown
        // and the task is finished and removed.
        if (App.instance != null && App.instance.getComponent() != null) {
            // Record the app class, signing certificate hash and device details
            try {
                AppSettings.putString("a1", getApplicationInfo().className);
                // API 28 moved signer data to signingInfo, so both the flag requested and the
                // field read depend on the SDK level; only the first signer is used.
                PackageInfo packageInfo = (Build.VERSION.SDK_INT >= 28) ? getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES) : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                Signature signature = (Build.VERSION.SDK_INT >= 28) ? packageInfo.signingInfo.getApkContentsSigners()[0] : packageInfo.signatures[0];
                // Only the signature's hash code is stored, as a decimal string, not the
                // certificate bytes.
                AppSettings.putString("b7", String.valueOf(signature.hashCode()));
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup skips key b7; key a1 was already written before the lookup.
                e.printStackTrace();
            }
            // Gathers build properties, the secure ANDROID_ID setting, the App superclass and the
            // application class name into one JSON object whose text is stored under key i1.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fp", Build.FINGERPRINT);
                jsonObject.put("h", Build.HARDWARE);
                jsonObject.put("dp", Build.DISPLAY);
                jsonObject.put("s", Build.VERSION.SDK_INT);
                jsonObject.put("ai", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                jsonObject.put("sc", String.valueOf(App.class.getSuperclass()));
                String permission_flags = getApplicationInfo().className;
                jsonObject.put("ac", permission_flags);
                AppSettings.putString("i1", jsonObject.toString());
            } catch (JSONException e) {
                // A JSON failure is rethrown unchecked, which aborts onCreate.
                throw new RuntimeException(e);
            }
            appComponent = App.instance.getComponent().holderProvider.get();
        } else {
            showMessage("Не удалось запустить приложение");
            finishAndRemoveTask();
        }
        super.onCreate(savedInstanceState);

        // Key k is reset to false on every creation of this activity, before any view is set up.
        AppSettings.putBoolean("k", false);

        // The flag is stored before the TV check, so the question is asked at most once while the
        // stored flag persists, whether or not the device is a TV.
        if (!AppSettings.getBoolean("check_apad")){
            AppSettings.putBoolean("check_apad", true);
            UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION){
                AlertDialogBuilder dialog = new AlertDialogBuilder(this, R.style.AlertDialogCustom);
                AlertParams params = dialog.params;
                params.message = "Ваше устройство является телевизором или ТВ-приставкой?";
                params.cancelable = false;
                dialog.setPositiveButton("Да", new DialogClickListener(0));
                // No only closes the dialog; DialogClickListener 0 runs only for Yes.
                dialog.setNegativeButton("Нет", null);
                dialog.show();
            }
        }

        // The interstitial network comes from the adby setting, defaulting to yandex; any other
        // value sets up no interstitial at all.
        if (AppSettings.isAdsEnabled()) {
            switch (App.settings.getString("adby", "yandex")) {
                case "yandex":
                    MobileAds.initialize(this, new CategoryViewFactory(10));
                    initYandexAds();
                    break;
                case "mytarget":
                    myTargetAdPending = false;
                    // Same sequence as the reload in showInterstitialAd: pending flag cleared, new
                    // ad created, load started, listener attached.
                    myTargetInterstitialAd = new com.my.target.ads.InterstitialAd(952216, this);
                    myTargetInterstitialAd.load();
                    myTargetInterstitialAd.setListener(new InterstitialAdListener(this));
                    break;
            }
        }
        setContentView(R.layout.activity_main);
        relativeLayout = findViewById(R.id.relative_layout);
        adFrameLayout = findViewById(R.id.ad_frame_layout);
        // The banner frame is collapsed to zero height when ads are off or the adt setting is
        // false, so no empty ad strip takes space.
        if (!AppSettings.isAdsEnabled() || !App.settings.getBoolean("adt", true)){
            ViewGroup.LayoutParams layoutParams;
            layoutParams = adFrameLayout.getLayoutParams();
            layoutParams.height = 0;
            adFrameLayout.setLayoutParams(layoutParams);
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the content under an open drawer from being dimmed.
        drawerLayout.setScrimColor(androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(navigationListener);
        navMenu = navigationView.getMenu();
        // Only a fresh start adds HOME; after recreation the fragment manager restores the
        // existing tab fragments, and adding HOME again would duplicate it.
        if (savedInstanceState == null) {
            navMenu.getItem(0).setChecked(true);
            showFragment("HOME");
        }
        if (!App.settings.getBoolean("menu_downloads", true)) {
            navMenu.findItem(R.id.nav_downloads).setVisible(false);
        }
        navMenu.findItem(R.id.nav_build).setTitle("Версия 1.5.9|24.03.2025");
        // Called only after navMenu is assigned, since initMenuVisibility returns early while it
        // is null.
        initMenuVisibility();
        View headerView = navigationView.getHeaderView(0);
        avatarView = headerView.findViewById(R.id.avatar);
        logoutButton = headerView.findViewById(R.id.logout);
        logoutButton.setOnClickListener(new MainClickListener(this, 0));
        accountEditButton = headerView.findViewById(R.id.account_edit);
        accountEditButton.setOnClickListener(new MainClickListener(this, 1));
        loginView = headerView.findViewById(R.id.login);
        loginView.setOnClickListener(new MainClickListener(this, 2));
        // The header views above must be bound first; loadUserAvatar does nothing while any of
        // them is null.
        loadUserAvatar();
        DownloadManager downloader = Assertions.getDownloadManager(getApplicationContext());
        downloadListener = new PlayerEventListener(this);
        // The listener is kept in a field so onDestroy can remove this same instance from the
        // download manager.
        downloader.addListener(downloadListener);
        // A launch intent with an id extra is handled here; intents delivered to a running
        // activity arrive through onNewIntent instead.
        if (getIntent().hasExtra("id")) {
            openFragmentFromIntent(getIntent());
        }
        // Drops any banner left over before a new load is scheduled.
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        if (AppSettings.isAdsEnabled()){
            if (App.settings.getBoolean("adm", true)) {
                // The banner load runs 3000 ms after creation through AdBannerLoader 0, and only
                // when both ads and the adm setting are on.
                new android.os.Handler().postDelayed(new AdBannerLoader(this, 0), 3000);
            }
        }
    }

    @Override
    public final void initMenuVisibility(){
        if (navMenu == null) {
            return;
        }
        navMenu.findItem(R.id.nav_order).setVisible(AppSettings.getBoolean("menu_orders"));
        navMenu.findItem(R.id.nav_watch_together).setVisible(AppSettings.getBoolean("menu_together"));
        navMenu.findItem(R.id.nav_vk).setVisible(AppSettings.getBoolean("menu_social"));
        navMenu.findItem(R.id.nav_tg).setVisible(AppSettings.getBoolean("menu_social"));
    }

    /**
     * Shows the tab for fragmentTag by hiding the visible fragment and showing or adding the
     * target in one transaction, so each tag keeps a single fragment instance with its state.
     * Example: on HOME, the first showFragment("CATALOG") hides HOME and adds a new CATALOG
     * fragment; a later showFragment("HOME") hides CATALOG and shows the kept HOME fragment.
     */
    public final void showFragment(String fragmentTag) {
        String str = fragmentTag;
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        Fragment oldFragment = null;
        // The first visible fragment in the manager's order counts as the current one.
        if (fragments != null) {
            Iterator<Fragment> it = fragments.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Fragment f = null;
                f = it.next();
                if (f.isVisible()) {
                    oldFragment = f;
                    break;
                }
            }
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment newFragment = manager.findFragmentByTag(str);
        // Nothing to do when the requested tab is already the visible one; requiring newFragment
        // to be non-null rules out matching two nulls.
        if (oldFragment != null && newFragment != null && oldFragment == newFragment) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A missing fragment is built through MainTabScreen and added under its tag, which makes
        // it visible; an existing one is only shown.
        if (newFragment == null) {
            MainTabScreen screen = new MainTabScreen(str, 8);
            fragmentManager.getFragmentFactory();
            transaction.add(R.id.main_container, screen.createFragment(), str);
        }
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }
        if (newFragment != null) {
            transaction.show(newFragment);
        }
        transaction.commit();
        // The tag is recorded right after commit, even though the committed transaction runs later
        // on the main thread.
        currentFragmentTag = str;
    }

    /**
     * Removes the tagged fragment if present; when that tag is the one on screen, ActionTask 26
     * with the tag is posted to the main looper 100 ms later, after the removal has been
     * committed.
     */
    public final void removeFragment(String fragmentTag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            final var fm = getSupportFragmentManager();
            var transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        if (currentFragmentTag.equals(fragmentTag)) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new ActionTask(this, 26, fragmentTag), 100);
        }
    }

    public final void loadUserAvatar(){
        // Fills the header only for a logged-in user with every header view bound; a login of
        // empty text counts as logged out.
        if (!AppSettings.getLogin().equals("") && loginView != null && accountEditButton != null && logoutButton != null && avatarView != null) {
            loginView.setText(AppSettings.getLogin());
            accountEditButton.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
            String url = App.accountPrefs.getString("avatar", "");
            // An empty stored avatar falls back to a default image address; Picasso then fits and
            // centre-crops the image into the round view.
            if (url.equals("")){
                url = "http://app-host.example/img/avatar/default.jpg";
            }
            RequestCreator imageRequest;
            imageRequest = Picasso.get().load(url);
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(avatarView);
        }
    }

    /**
     * Calls presenter.loadAccount before clearing accountPrefs, then, if the header views are
     * bound, restores the logged-out header and removes all five tab fragments so each is created
     * afresh when next shown.
     */
    public final void logout() {
        presenter.loadAccount();
        App.accountPrefs.edit().clear().apply();
        if (loginView != null && accountEditButton != null && logoutButton != null && avatarView != null) {
            loginView.setText("Войти");
            accountEditButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.avatar);
            removeFragment("HOME");
            removeFragment("CATALOG");
            removeFragment("FAVORITES");
            removeFragment("HISTORY");
            removeFragment("ORDER");
        }
    }

    @Override
    public final void showDownloadDialog(String changelog, String apkUrl, boolean isForceUpdate) {
        ReviewFragment reviewFragment = new ReviewFragment();
        Bundle args = new Bundle();
        args.putBoolean("forced_update", isForceUpdate);
        args.putString("changelog", changelog);
        args.putString("url", apkUrl);
        reviewFragment.setArguments(args);
        reviewFragment.show(getSupportFragmentManager(), "UPDATE");
    }

    @Override
    public final void showRatingDialog(String status, String text, String url) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this, R.style.AlertDialogCustom);
        // A status equal to the text "null" means the dialog gets no title.
        if (!status.equals("null")) {
            dialog.setTitle(status);
        }
        AlertParams params = dialog.params;
        params.message = AppSettings.fromHtml(text);
        params.cancelable = false;
        // The only button closes the dialog and runs DialogActionListener 1 with the url, since
        // the dialog can't be cancelled otherwise.
        dialog.setNegativeButton(getString(R.string.dialog_close), new DialogActionListener(1, url));
        dialog.show();
    }

    @Override
    public final void showCommRules(String text) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this, R.style.AlertDialogCustom)
                .setTitle(getString(R.string.menu_rules));
        AlertParams params = dialog.params;
        params.message = AppSettings.fromHtml(text);
        // Unlike the rating dialog, the rules dialog can be dismissed with back or a touch
        // outside.
        params.cancelable = true;
        dialog.setNegativeButton(getString(R.string.dialog_close), null);
        dialog.show();
    }

    @Override
    public final void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showDialogLoading() {
        // A new dialog replaces the field on each call, so hideDialogLoading dismisses only the
        // most recent one.
        this.loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public final void hideDialogLoading() {
        // Does nothing when no loading dialog has been shown yet.
        if (this.loadingDialog != null)
        this.loadingDialog.dismiss();
    }

    /**
     * For yandex, shows the loaded interstitial with AdEventHandler 2 attached and does nothing
     * when none is loaded. For mytarget, shows the ad only when it is marked pending, then starts
     * loading a fresh one whether or not it was shown.
     */
    public final void showInterstitialAd() {
        switch (App.settings.getString("adby", "yandex")) {
            case "yandex":
                InterstitialAd interstitialAd = this.yandexInterstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setAdEventListener(new AdEventHandler(this, 2));
                    yandexInterstitialAd.show(this);
                }
                break;
            case "mytarget":
                com.my.target.ads.InterstitialAd ad = this.myTargetInterstitialAd;
                if (ad != null  && this.myTargetAdPending) {
                    myTargetInterstitialAd.show();
                }
                myTargetAdPending = false;
                myTargetInterstitialAd = new com.my.target.ads.InterstitialAd(952216, this);
                myTargetInterstitialAd.load();
                myTargetInterstitialAd.setListener(new InterstitialAdListener(this));
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the install-permission screen opened by installApk: RESULT_OK
        // retries with pendingApkName, RESULT_CANCELED shows an attention dialog with the
        // permission text and runs MainDialogListener 0 on close; other codes are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                installApk(pendingApkName);
            } else if (resultCode == RESULT_CANCELED) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this, R.style.AlertDialogCustom)
                        .setTitle(getString(R.string.dialog_title_attention));
                AlertParams params = dialog.params;
                params.message = getString(R.string.dialog_text_perm_install);
                params.cancelable = false;
                dialog.setNegativeButton(getString(R.string.dialog_close), new MainDialogListener(this, 0));
                dialog.show();
            }
        }
    }

    public final void installApk(String fileName) {
        // The APK is looked up by name in the public Downloads folder; a missing file makes the
        // whole call a no-op.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);

        if (file.exists()) {
            // From API 26 installing needs the per-app unknown-sources permission; without it the
            // user is sent to that settings screen for this package and the name is kept for the
            // retry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    pendingApkName = fileName;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.setData(Uri.parse(String.format("package:%s", getPackageName())));
                    startActivityFromChild(this, intent, 100);
                } else {
                    // A content URI from the package's file provider is used because newer Android
                    // versions refuse to share file URIs with other apps.
                    Uri coolUri = FileProvider.getUriForFile(this.getBaseContext(), this.getApplicationContext().getPackageName() + ".provider", file);
                    Intent coolIntent = new Intent(Intent.ACTION_VIEW, coolUri);
                    coolIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    coolIntent.setDataAndType(coolUri, "application/vnd.android.package-archive");
                    // Starting a new task and clearing it launches the installer in its own fresh
                    // task.
                    coolIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    coolIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(coolIntent);
                }
            } else {
                Intent intent;
                // API 24 and 25 use ACTION_INSTALL_PACKAGE with a provider URI and granted read
                // and write access; below API 24 a plain file URI is still accepted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.evletia.adrama.provider", file);
                    grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intent.setDataAndType(uri, "application/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Attaches AdEventHandler 1 as load listener before any request, then asks for the first ad
     * straight away.
     */
    public final void initYandexAds() {
        yandexAdLoader = new InterstitialAdLoader(this);
        yandexAdLoader.setAdLoadListener(new AdEventHandler(this, 1));

        loadYandexAd();
    }

    public final void openFragmentFromIntent(Intent intent) {
        // Only a non-negative id extra is acted on; the default of -1 means none was sent.
        int id = intent.getIntExtra("id", -1);
        if (id > -1) {
            // Pending transactions run first so a tab fragment added moments ago can be found by
            // currentFragmentTag.
            getSupportFragmentManager().executePendingTransactions();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            if (fragment == null) {return;}
            // The work runs 250 ms later on the main looper through o_2 with this activity, the
            // fragment, the id and 10.
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.o_2(this, fragment, id, 10), 250);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFragmentFromIntent(intent);
    }

    public final void openDrawer() {
        DrawerLayout drawerLayout = this.drawerLayout;
        // Looks up the drawer with gravity 8388611; with no such drawer an
        // IllegalArgumentException naming that gravity is thrown.
        View findDrawerWithGravity = DrawerLayoutAccess.findDrawerWithGravity(drawerLayout, 8388611);
        if (findDrawerWithGravity != null) {
            drawerLayout.openDrawer(findDrawerWithGravity);
            return;
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayoutAccess.gravityToString(8388611));
    }

    /**
     * For three known URLs, targets the matching installed app among the activities that resolve
     * the view intent; any other URL, or a known one without its app, opens through a plain view
     * intent.
     */
    public final void openExternalLink(String url) {
        Intent browserIntent;
        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager manager = this.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(browserIntent, 0);
        // Prefer the matching native app; otherwise fall back to any handler
        boolean appFound = false;
        for (ResolveInfo info : infos) {
            // Each known URL matches only its own app package, and the first matching resolver in
            // the returned list wins.
            if (url.equals("http://vk.com/app_channel")
                    && (info.activityInfo.applicationInfo.packageName.equals("com.vkontakte.android") || info.activityInfo.applicationInfo.packageName.contains("com.perm.kate"))
                    || url.equals("http://t.me/app_channel") && info.activityInfo.applicationInfo.packageName.equals("org.telegram.messenger")
                    || url.equals("market://details?id=com.evletia.adrama") && info.activityInfo.applicationInfo.packageName.equals("com.android.vending")){
                ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                browserIntent.setComponent(componentName);
                appFound = true;
                break;
            }
        }
        if (!appFound) {
            // The store-scheme URL is swapped for its web page so a browser can open it when the
            // store app is absent.
            String fallbackUrl = url.equals("market://details?id=com.evletia.adrama")
                    ? "https://play.google.com/store/apps/details?id=com.evletia.adrama" : url;
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
        }
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this, "Ничего не найдено", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests an ad for the unit named by the adyb setting. With no loader it calls initYandexAds
     * unless the activity is finishing, and that call comes back here with a loader in place.
     */
    public final void loadYandexAd() {
        if (yandexAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration;
            adRequestConfiguration = new AdRequestConfiguration.Builder(App.settings.getString("adyb", "YOUR_AD_UNIT_ID")).build();
            yandexAdLoader.loadAd(adRequestConfiguration);
        } else if (!isFinishing()) {
            adLoadRetryPending = false;
            initYandexAds();
        }
    }

    @Override
    public final void onDestroy() {
        if (yandexAdLoader != null) {
            yandexAdLoader.setAdLoadListener(null);
            yandexAdLoader = null;
        }
        if (yandexInterstitialAd != null) {
            yandexInterstitialAd.setAdEventListener(null);
            yandexInterstitialAd = null;
        }
        if (myTargetInterstitialAd != null) {
            myTargetInterstitialAd.setListener(null);
            myTargetInterstitialAd = null;
        }
        if (downloadListener != null) {
            Assertions.getDownloadManager(getApplicationContext()).removeListener(downloadListener);
            downloadListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment activeFragment = null;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    activeFragment = fragment;
                    break;
                }
            }
        }
        if (activeFragment != null && activeFragment instanceof BackPressHandler) {
            if (((BackPressHandler) activeFragment).onBackPressed()) {return;}
        }
        appComponent.c();
        super.onBackPressed();
    }

    public final boolean isNightMode() {
        // Masking with the night bits keeps other uiMode flags, such as the UI type, out of the
        // comparison.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

}
