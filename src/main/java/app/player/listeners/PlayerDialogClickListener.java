/*
 * Dialog button handler for the internal player. Its behaviour is fixed at construction by the
 * action code, not by which button was pressed: 0 shows the preview rules, 1 saves the cropped
 * frame and uploads it as the current episode's preview, and any other value reopens the current
 * translation in the web player. The upload path writes the bitmap to a private file and sends it
 * through the video repository on an IO thread. It then hands the outcome to PlayerResultConsumer,
 * which reports it and deletes the file.
 */
package app.player.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.WebPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;

public final class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final InternalPlayerActivity activity;

    public PlayerDialogClickListener(InternalPlayerActivity internalPlayerActivity, int i) {
        this.action = i;
        this.activity = internalPlayerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InternalPlayerActivity internalPlayerActivity = this.activity;
        app.dialogs.AlertDialogBuilder alertDialogBuilder;
        if (this.action != 0) {
            if (this.action != 1) {
                // Passes both the URL and the translation object itself, then finishes this
                // activity so the web player takes its place instead of sitting on top of it.
                Intent intent = new Intent(internalPlayerActivity, WebPlayerActivity.class);
                intent.putExtra("url", internalPlayerActivity.currentTranslation.getUrl());
                intent.putExtra("translation", internalPlayerActivity.currentTranslation);
                internalPlayerActivity.startActivity(intent);
                internalPlayerActivity.finish();
                return;
            }
            try {
                Bitmap croppedImage = internalPlayerActivity.previewImage.getCroppedImage();
                // A missing or recycled crop, or an episode index the activity rejects, ends the
                // click silently with nothing saved or uploaded.
                if (croppedImage != null && !croppedImage.isRecycled()) {
                    if (internalPlayerActivity.isEpisodeIndexValid()) {
                        // Mode 0 is Context.MODE_PRIVATE, so each save overwrites the previous
                        // preview.jpg in the app's files directory, the same path that is rebuilt
                        // below for the upload.
                        FileOutputStream openFileOutput = internalPlayerActivity.openFileOutput("preview.jpg", 0);
                        croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, openFileOutput);
                        openFileOutput.close();
                        // The bitmap is freed as soon as it is on disk, and the view is cleared
                        // next so it is not left holding a recycled bitmap.
                        if (!croppedImage.isRecycled()) {
                            croppedImage.recycle();
                        }
                        internalPlayerActivity.previewImage.setImageBitmap(null);
                        File file = new File(internalPlayerActivity.getFilesDir(), "preview.jpg");
                        okhttp3.MediaType parse = okhttp3.MediaType.get("multipart/form-data");
                        okhttp3.RequestBody fileRequestBody = okhttp3.RequestBody.create(file, parse);
                        // The file name serves as both the form field name and the uploaded
                        // filename.
                        okhttp3.MultipartBody.Part createFormData = okhttp3.MultipartBody.Part.createFormData(file.getName(), file.getName(), fileRequestBody);
                        String id = ((Episode) internalPlayerActivity.episodes.get(internalPlayerActivity.episodeIndex)).getId();
                        CompositeDisposable disposables = internalPlayerActivity.disposables;
                        // The request is subscribed on the IO scheduler and then wrapped together
                        // with the main-thread scheduler.
                        Single uploadRequest = internalPlayerActivity.videoRepository.uploadPreview(createFormData, id, internalPlayerActivity.token).subscribeOn(Schedulers.io());
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ScheduledObservable observedRequest = new ScheduledObservable(uploadRequest, mainScheduler, 0);
                        PlayerCallbacks startCallback = new PlayerCallbacks(internalPlayerActivity, 5);
                        Single source = new ActionObservable(observedRequest, startCallback, 0);
                        PlayerCallbacks endCallback = new PlayerCallbacks(internalPlayerActivity, 6);
                        // ConsumerSingleObserver sends a success value to the first consumer
                        // (action 0) and an error to the second (action 1).
                        ConsumerSingleObserver observer = new ConsumerSingleObserver(new PlayerResultConsumer(internalPlayerActivity, file, 0), new PlayerResultConsumer(internalPlayerActivity, file, 1));
                        // subscribe the result consumers to the upload request
                        try {
                            // Mirrors RxJava's own subscribe guard: a NullPointerException passes
                            // straight through, fatal errors are rethrown by throwIfFatal, and any
                            // other throwable becomes the cause of a new NullPointerException.
                            source.subscribe(new CallbackObserver(observer, endCallback));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            NullPointerException subscribeError = new NullPointerException("subscribeActual failed");
                            subscribeError.initCause(e);
                            throw subscribeError;
                        }
                        // Registering the observer with the activity's CompositeDisposable lets
                        // the upload be disposed together with the activity's other subscriptions.
                        disposables.add(observer);
                    }
                }
            } catch (Exception e) {
                // Catches failures in writing the file or building the request, and also the
                // NullPointerException thrown by a failed subscribe; fatal Errors are not
                // Exceptions and escape this handler.
                e.printStackTrace();
                internalPlayerActivity.showError("Не удалось сохранить превью");
            }
        } else {
            // Shows the preview rules as an HTML-formatted message with a single button that has
            // no listener of its own.
            alertDialogBuilder = new app.dialogs.AlertDialogBuilder(internalPlayerActivity, R.style.AlertDialogCustom);
            alertDialogBuilder.setTitle("Правила");
            // message text of the dialog
            alertDialogBuilder.params.message = AppSettings.fromHtml("<b>Картинка должна соответствовать следующим требованиям:</b><br><br>\n<b>1.</b> Выбрано минимальное качество видео 720p.<br><br>\n<b>2.</b> Картинка должна быть чистой. Без логотипов(канал, переводчик), субтитров и ЧЁРНЫХ ПОЛОС.<br><br>\n<b>4.</b> Запрещено обрезать картинку без лишней необходимости. Только для того, чтобы картинка соответствовало второму пункту.<br><br>\n<b>3.</b> На картинке обязательно должны присутствовать люди или животные(если они являются героями дорамы). Это могут быть как главные герои, так и второстепенные или эпизодические персонажи.<br><br>\n<b>5.</b> Желательно, чтобы люди не занимали больше половины свободного места в кадре. Также план камеры не должным слишком дальним. Рекомендуется использовать кадр, где люди в кадре занимают 1/2 или 1/3.<br><br>\n<b>6.</b> Нормальное выражение лица. Запрещены кривые лица и вся связанное со стоп кадрами.<br><br>\n<b>7.</b> Запрещены спойлеры. Например, смерть кого-либо или раскрытие личности персонажа.<br><br>\n<b>8.</b> Картинка должна быть уникальной и не похожей на превью других серий.<br><br>\nВсе картинки проходят модерацию. Следите за тем, чтобы ваша картинка соответствовала всем пунктам.");
            alertDialogBuilder.setPositiveButton("Закрыть", null);
            alertDialogBuilder.show();
            return;
        }
    }
}
