package profile;

import util.map.AppSettings;

import app.prefs.PrefsUtils;

import com.evletia.adrama.App;
import com.evletia.adrama.presentation.profile.ProfilePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evletia.adrama.model.CustomListShort;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapter.ClickAction;

import app.sheets.CustomListsSheetFragment;
import app.storage.async.StoreFunction;
import app.ui.settings.BaseSettingsFragment;
import app.ui.settings.RezkaSettingsFragment;
import app.video.InputHandler;
import app.video.ResultCallback;
import app.video.QualityLinkParser;
import app.video.VideoSource;

import metrics.MetricsSummary;

import video.sources.VideoSourceResolver;

/**
 * The meaning of login depends on kind. It is a social provider for 0, a settings key for 1 and 2,
 * and a new username otherwise.
 */
public class LoginCallback implements Consumer, InputHandler, ClickAction, CompoundButton.OnCheckedChangeListener, StoreFunction {

    public final int kind;
    public final ProfilePresenter presenter;
    public final String login;

    public LoginCallback(ProfilePresenter presenter, String login, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.login = login;
        this.target = null;
        this.value = null;
        this.extra = null;
    }

    /*
     * The kinds built from other places (also under the names callbacks.LoginCallback,
     * login.LoginCallback and auth.LoginCallback), with what target, value and extra hold:
     * 5 (EventStore, Map, MetricsBuilder): reads the dropped-event rows of the analytics
     * transport; 8 (UrlDecoder, LinkedHashMap links, ResultCallback): the reply to a
     * player's file request; 9 (VideoSource, String play URL, ResultCallback): the reply to the
     * source site's login; 10 (VideoSourceResolver, LinkedHashMap links, ResultCallback): the
     * server's reply for the tb player page; 13 (CustomListsSheetFragment, CustomListShort,
     * ViewHolder): the check box of a custom list row; 15 (RezkaSettingsFragment, String login,
     * String password): the reply to the site login from the settings.
     */
    public final Object target;
    public final Object value;
    public final Object extra;

    public LoginCallback(Object target, Object value, Object extra, int kind) {
        this.kind = kind;
        this.presenter = null;
        this.login = null;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void accept(Object t) throws JSONException {
        switch (this.kind) {
            case 0: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    boolean value = object.getBoolean("value");
                    // Only "vk" is stored under "lvk". Every other provider goes to "lgoogle".
                    if (login.equals("vk")) {
                        PrefsUtils.putBoolean(App.preferences, "lvk", value);
                    } else {
                        PrefsUtils.putBoolean(App.preferences, "lgoogle", value);
                    }
                    presenter.getViewState().updateLinkedSocialTitle();
                }
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
            case 1: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    // The server's value is saved under the key held in login.
                    AppSettings.saveBoolean(login, object.getBoolean("value"));
                } else {
                    presenter.getViewState().hideLoading();
                    // Only "hidebl" triggers failedHideBL. Any other key reports failedHideAdult.
                    if (login.equals("hidebl")) presenter.getViewState().failedHideBL(); else presenter.getViewState().failedHideAdult();
                }
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
            // t must be a Throwable. The view toggle is reset before the error text shows.
            case 2: presenter.getViewState().hideLoading(); if (login.equals("hidebl")) presenter.getViewState().failedHideBL(); else presenter.getViewState().failedHideAdult(); presenter.getViewState().showMessage(((Throwable)t).getLocalizedMessage()); break;
            default: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    // The username is stored only after the server confirms success.
                    App.preferences.edit().putString("login", login).apply();
                    presenter.getViewState().setUsername();
                    presenter.getViewState().userInfoUpdated();
                }
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
        }
    }

    /**
     * A fetched page (kinds 8, 9, 10 and 15); a failed request arrives as "Error: " and its
     * message.
     */
    @Override
    public void accept(String html) {
        switch (kind) {
            case 8: {
                LinkedHashMap links = (LinkedHashMap) value;
                ResultCallback callback = (ResultCallback) extra;
                // The file request answers with the address of the master playlist, which is read
                // for its qualities like a playlist address given by the player page itself.
                if (html.startsWith("http")) {
                    VideoSourceResolver.fetchPage(html, null, null, new QualityLinkParser(links, html, callback, 2));
                } else {
                    callback.deliver(links);
                }
                return;
            }
            case 9:
                // Signed in (the cookie jar keeps the site's cookies): the links are asked for again.
                // The source is marked as having tried to sign in, so a second empty reply asks
                // the user to sign in instead of signing in again.
                ((VideoSource) target).fetchLinks((ResultCallback) extra, (String) value);
                return;
            case 10: {
                LinkedHashMap<String, String> links = (LinkedHashMap<String, String>) value;
                ResultCallback callback = (ResultCallback) extra;
                // The server decodes the player page and answers with its stream list, read like
                // the list decoded on the device: "[360p]link,[720p]link,...".
                String[] labels = {"240p", "360p", "480p", "720p", "1080p", "Авто"};
                for (String label : labels) {
                    Matcher matcher = Pattern.compile("\\[" + label + "\\]([^,]+)").matcher(html);
                    if (matcher.find()) {
                        links.put(label, matcher.group(1));
                    }
                }
                if (!links.isEmpty() && AppSettings.getBoolean("tbrqurls")) {
                    VideoSourceResolver.fetchAllQualities(callback, links);
                    return;
                }
                callback.deliver(links);
                return;
            }
            default: {
                BaseSettingsFragment fragment = (BaseSettingsFragment) target;
                String siteLogin = (String) value;
                String password = (String) extra;
                // The site answers {"success", "message"}; anything else (a failed request, a page)
                // is not a sign-in.
                boolean success;
                String message;
                try {
                    JSONObject reply = new JSONObject(html);
                    success = reply.optBoolean("success");
                    message = reply.optString("message");
                } catch (JSONException e) {
                    success = false;
                    message = "";
                }
                if (success) {
                    // Kept for the source, which signs in again with them when its session ends.
                    AppSettings.putString("rzlgn", siteLogin);
                    AppSettings.putString("rzpwd", password);
                }
                final boolean signedIn = success;
                final String text = message.isEmpty() ? "Не удалось войти в аккаунт" : message;
                // The reply comes on the network thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (signedIn) {
                        ((RezkaSettingsFragment) fragment).accountPref.setSummary(siteLogin);
                        fragment.showToast("Вы вошли в аккаунт");
                    } else {
                        fragment.showToast(text);
                    }
                });
                return;
            }
        }
    }

    /**
     * Kind 13: the check box of a custom list row shows the list's title and whether the release
     * is in it; what the user changes is kept in the sheet: items holds the ids of the lists
     * touched, selectedItems those of them that are checked (the sheet saves both).
     */
    @Override
    public void bindView(View view) {
        CustomListsSheetFragment sheet = (CustomListsSheetFragment) target;
        CustomListShort list = (CustomListShort) value;
        CheckBox checkBox = (CheckBox) view;
        // A recycled row must not report the state set here as a change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(list.getTitle());
        checkBox.setChecked(sheet.items.contains(list.getId()) ? sheet.selectedItems.contains(list.getId()) : list.isSelected());
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CustomListsSheetFragment sheet = (CustomListsSheetFragment) target;
        String id = ((CustomListShort) value).getId();
        if (!sheet.items.contains(id)) {
            sheet.items.add(id);
        }
        if (checked) {
            if (!sheet.selectedItems.contains(id)) {
                sheet.selectedItems.add(id);
            }
        } else {
            sheet.selectedItems.remove(id);
        }
    }

    /**
     * Kind 5: the rows (log source, reason, count) of the dropped events of the analytics
     * transport, gathered per log source into the map as {reason, count} pairs. The transport is
     * a plain stand-in, so the summary carries nothing more.
     */
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        Map<String, List<long[]>> dropped = (Map<String, List<long[]>>) value;
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            if (!dropped.containsKey(source)) {
                dropped.put(source, new ArrayList<>());
            }
            dropped.get(source).add(new long[]{cursor.getInt(1), cursor.getLong(2)});
        }
        return new MetricsSummary();
    }
}
