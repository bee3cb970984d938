/*
 * One class acts as several RxJava callbacks for MainPresenter, with type choosing what accept
 * does. Types 0, 2, 4 and 6 pass results to handleResponse, and types 1, 3 and 5 print errors.
 * Type 7 reacts to an error by requesting a text file from the active API host. accept(String)
 * with "false" loads a remote config and subscribes types 13 and 14 as its success and error
 * consumers. run hides the loading dialog, for use as an Action.
 */
package app.main;

import app.prefs.PrefsUtils;

import api.RemoteConfigApi;

import app.video.InputHandler;

import app.view.TaggedWrapper;

import com.google.gson.Gson;
import com.evletia.adrama.presentation.main.MainPresenter;


import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import io.reactivex.rxjava3.core.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import util.map.AppSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;

public final class MainPresenterCallback implements Consumer, Action, InputHandler {
    // Selects which presenter callback this instance acts as.
    public final int type;
    public final MainPresenter presenter;

    public MainPresenterCallback(MainPresenter mainPresenter, int i) {
        this.type = i;
        this.presenter = mainPresenter;
    }

    @Override // Consumer
    public final void accept(Object obj) throws JSONException {
        int i = this.type;
        MainPresenter mainPresenter = this.presenter;
        // Types 9, 12 and 14, among others, reach the default branch, which casts obj to
        // Throwable.
        switch (i) {
            case 0:
                mainPresenter.handleResponse(obj);
                return;
            case 1:
                Throwable obj4 = (Throwable) obj;
                mainPresenter.getClass();
                obj4.printStackTrace();
                return;
            case 2:
                mainPresenter.handleResponse(obj);
                return;
            case 3:
                Throwable th = (Throwable) obj;
                mainPresenter.getClass();
                th.printStackTrace();
                return;
            case 4:
                mainPresenter.handleResponse(obj);
                return;
            case 5:
                Throwable th2 = (Throwable) obj;
                mainPresenter.getClass();
                th2.printStackTrace();
                return;
            case 6:
                mainPresenter.handleResponse(obj);
                return;
            case 7:
                Throwable th3 = (Throwable) obj;
                mainPresenter.getClass();
                // Uses the second API URL when the source setting is "api2", otherwise the main
                // one.
                String idleOrigin = AppSettings.getApiSource().equals("api2") ? AppSettings.getSecondApiUrl() : AppSettings.getApiUrl();
                int pathIndex = idleOrigin.indexOf("/", idleOrigin.indexOf("//") + 2);
                String url = PrefsUtils.concat(idleOrigin.substring(0, pathIndex), "/v.txt");
                MainPresenterCallback listener = new MainPresenterCallback(mainPresenter, 12);

                OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // 8 seconds to connect, 5 each to read and write.
                okHttpClient.connectTimeout(8L, timeUnit);
                okHttpClient.readTimeout(5L, timeUnit);
                okHttpClient.writeTimeout(5L, timeUnit);
                OkHttpClient okHttp = okHttpClient.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                // enqueue runs the call asynchronously, and its result goes to the wrapper holding
                // a new type-12 instance.
                okHttp.newCall(request).enqueue(new TaggedWrapper(12, listener));
                return;
            case 8:
                mainPresenter.getViewState().showDialogLoading();
                return;
            // Type 10 expects a String; type 11 expects a Throwable whose localized message is
            // shown.
            case 10:
                mainPresenter.getViewState().showCommRules((String) obj);
                return;
            case 11:
                mainPresenter.getViewState().showMessage(((Throwable) obj).getLocalizedMessage());
                return;
            case 13:
                mainPresenter.getClass();
                // obj is turned into text and parsed; a JSONException from bad text propagates as
                // the method declares.
                JSONObject object = new JSONObject(app.json.JsonUtils.asString(obj));
                // handleResponse runs once when any of the four keys is present.
                if (object.has("prt")) {
                    mainPresenter.handleResponse(obj);
                } else if (object.has("pv")) {
                    mainPresenter.handleResponse(obj);
                } else if (object.has("announcement")) {
                    mainPresenter.handleResponse(obj);
                } else if (object.has("filters")) {
                    mainPresenter.handleResponse(obj);
                    return;
                }
                return;
            default:
                Throwable th4 = (Throwable) obj;
                mainPresenter.getClass();
                th4.printStackTrace();
                return;
        }
    }

    @Override // app.video.InputHandler
    public final void accept(String str) {
        MainPresenter mainPresenter = this.presenter;
        mainPresenter.getClass();
        // Only the exact, case-sensitive string "false" starts the fetch; anything else does
        // nothing.
        if (str.equals("false")) {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Allows 10 seconds to connect, compared with 8 for the type-7 request.
            okHttpClient.connectTimeout(10L, timeUnit);
            okHttpClient.readTimeout(5L, timeUnit);
            okHttpClient.writeTimeout(5L, timeUnit);
            OkHttpClient okHttp = okHttpClient.build();
            Retrofit.Builder rf = new Retrofit.Builder();
            rf.client(okHttp);
            // Retrofit requires a base URL that ends in '/', which this one does.
            rf.baseUrl("https://raw.githubusercontent.com/sample-owner/android/main/");
            Gson gson = new Gson();
            GsonConverterFactory interceptor = GsonConverterFactory.create(gson);
            rf.addConverterFactory(interceptor);
            // createSynchronous runs calls on the subscribing thread, so the subscribeOn(io) below
            // keeps the request off the main thread.
            RxJava3CallAdapterFactory callAdapter = RxJava3CallAdapterFactory.createSynchronous();
            rf.addCallAdapterFactory(callAdapter);
            Single c2 = ((RemoteConfigApi) rf.build().create(RemoteConfigApi.class)).getRemoteConfig().subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            MainPresenterCallback call = new MainPresenterCallback(mainPresenter, 13);
            MainPresenterCallback call1 = new MainPresenterCallback(mainPresenter, 14);
            // Type 13 handles the config and type 14, through the default branch, prints the
            // error's stack trace.
            ConsumerSingleObserver dVar = new ConsumerSingleObserver(call, call1);
            try {
                c2.subscribe(new ObserverWithScheduler(dVar, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable throwable) {
                throw SubscribeErrors.toNullPointer(throwable, "subscribeActual failed", throwable);
            }
            mainPresenter.disposables.add(dVar);
        }
    }

    @Override // Action
    public final void run() {
        // Used as an Action, so it closes the loading dialog when the stream it is attached to
        // runs it.
        this.presenter.getViewState().hideDialogLoading();
    }

}
