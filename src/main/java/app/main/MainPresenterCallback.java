package app.main;

import a2.y_2;

import api.RemoteConfigApi;

import app.video.InputHandler;

import app.view.TaggedWrapper;

import com.google.gson.j_2;
import com.evletia.adrama.presentation.main.MainPresenter;

import dh.pa0;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.rx.call.g_2;

import l.r3_2;

import mh.h_2;

import oj.h0_2;
import oj.i0_2;
import oj.k0_2;

import org.json.JSONException;
import org.json.JSONObject;

import sj.q_2;

import util.map.AppSettings;

import v7.x_2;

/**
 * One class serves as many presenter callbacks: type picks the branch in accept, while accept2 and
 * run ignore it.
 */
public final class MainPresenterCallback implements qh.b_2, qh.a_2, InputHandler {
    // Selects which presenter callback this instance acts as.
    public final int type;
    public final MainPresenter presenter;

    public MainPresenterCallback(MainPresenter mainPresenter, int i) {
        this.type = i;
        this.presenter = mainPresenter;
    }

    @Override // qh.b_2
    public final void accept(Object obj) throws JSONException {
        // Even types 0 to 6 pass the result to handleResponse and odd ones print the Throwable.
        // Any type without its own case, such as 14, is treated as an error.
        int i = this.type;
        MainPresenter mainPresenter = this.presenter;
        switch (i) {
            case 0:
                mainPresenter.handleResponse(obj);
                return;
            case 1:
                Throwable obj4 = (Throwable) obj;
                // getClass() on the presenter only makes a null presenter fail at once with
                // NullPointerException.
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
                String idleOrigin = AppSettings.getApiSource().equals("api2") ? AppSettings.getSecondApiUrl() : AppSettings.getApiUrl();
                int pathIndex = idleOrigin.indexOf("/", idleOrigin.indexOf("//") + 2);
                String url = y_2.o(idleOrigin.substring(0, pathIndex), "/v.txt");
                // The answer goes to a type 12 callback through a wrapper also tagged 12.
                MainPresenterCallback listener = new MainPresenterCallback(mainPresenter, 12);

                h0_2 okHttpClient = new h0_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // The three timeouts here are 8, 5 and 5 seconds; accept2 uses 10, 5 and 5.
                okHttpClient.a(8L, timeUnit);
                okHttpClient.d(5L, timeUnit);
                okHttpClient.e(5L, timeUnit);
                i0_2 okHttp = new i0_2(okHttpClient);
                k0_2 requestBuilder = new k0_2();
                requestBuilder.f(url);
                r3_2 request = new r3_2(requestBuilder);
                new q_2(okHttp, request, false).c(new TaggedWrapper(12, listener));
                return;
            case 8:
                mainPresenter.getViewState().showDialogLoading();
                return;
            case 10:
                mainPresenter.getViewState().showCommRules((String) obj);
                return;
            case 11:
                mainPresenter.getViewState().showMessage(((Throwable) obj).getLocalizedMessage());
                return;
            case 13:
                mainPresenter.getClass();
                // Text that is not a JSON object throws JSONException out of accept.
                JSONObject object = new JSONObject(r1.d_2.l(obj));
                // handleResponse runs once for each key present, so an object holding all four
                // keys is handled four times.
                if (object.has("prt")) {
                    mainPresenter.handleResponse(obj);
                }
                if (object.has("pv")) {
                    mainPresenter.handleResponse(obj);
                }
                if (object.has("announcement")) {
                    mainPresenter.handleResponse(obj);
                }
                if (object.has("filters")) {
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
    public final void accept2(String str) {
        MainPresenter mainPresenter = this.presenter;
        mainPresenter.getClass();
        // Only the exact string "false" starts the remote config fetch. Any other value, including
        // "False", does nothing.
        if (str.equals("false")) {
            h0_2 okHttpClient = new h0_2();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            okHttpClient.a(10L, timeUnit);
            okHttpClient.d(5L, timeUnit);
            okHttpClient.e(5L, timeUnit);
            i0_2 okHttp = new i0_2(okHttpClient);
            x_2 rf = new x_2();
            rf.c = okHttp;
            rf.b("https://raw.githubusercontent.com/sample-owner/android/main/");
            j_2 gson = new j_2();
            gk.a_2 interceptor = new gk.a_2(gson);
            ((List) rf.e).add(interceptor);
            g_2 callAdapter = new g_2(0, null);
            ((List) rf.f).add(callAdapter);
            h_2 c2 = ((RemoteConfigApi) rf.c().b(RemoteConfigApi.class)).getRemoteConfig().c(zh.e_2.a);
            mh.g_2 mainThread = nh.c_2.a();
            // Type 13 parses the config object. Type 14 reaches the default branch and prints the
            // Throwable.
            MainPresenterCallback call = new MainPresenterCallback(mainPresenter, 13);
            MainPresenterCallback call1 = new MainPresenterCallback(mainPresenter, 14);
            th.a_2 dVar = new th.a_2(call, call1);
            try {
                c2.a(new wh.e_2(dVar, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable throwable) {
                throw pa0.d(throwable, "subscribeActual failed", throwable);
            }
            // Registering the subscription lets the presenter dispose of it along with its other
            // work.
            mainPresenter.disposables.a(dVar);
        }
    }

    @Override // qh.a_2
    public final void run() {
        // Counterpart of type 8, which shows the loading dialog.
        this.presenter.getViewState().hideDialogLoading();
    }

}
