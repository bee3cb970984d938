/*
 * Downloads the file at a given URL into the public Downloads folder as an AsyncTask, showing
 * progress in a dialog and holding a partial wake lock meanwhile. onPreExecute takes the wake lock
 * and shows the dialog. doInBackground streams the HTTP body to disk and publishes percentages.
 * onPostExecute releases both, then either shows the error text in a toast or asks the activity to
 * install the saved file by name. The file name is set in the background step and read in the
 * final step, so those two steps share it.
 */
package app.player.touch;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.evletia.adrama.ui.activities.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import update.ReviewFragment;

public final class FileDownloadTask extends AsyncTask<String, Integer, String> {
    public final Context context;
    public final ProgressDialog progressDialog;
    public PowerManager.WakeLock wakeLock;
    /**
     * Guessed from the URL in doInBackground; onPostExecute passes it on so the installer finds
     * the saved file.
     */
    public String fileName;
    /**
     * On success this must be a ReviewFragment whose activity is a MainActivity, because
     * onPostExecute casts to both.
     */
    public StreamInfoHolder listener;

    public FileDownloadTask(Context context, StreamInfoHolder listener, ProgressDialog pr) {
        this.context = context;
        this.listener = listener;
        progressDialog = pr;
    }

    @Override
    public final String doInBackground(String... sUrl) {
        InputStream input = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(sUrl[0]);
            // With no content disposition or MIME type given, the name comes from the URL path
            // alone.
            fileName = URLUtil.guessFileName(String.valueOf(url), null, null);
            connection = (HttpURLConnection) url.openConnection();
            // Asking for the identity encoding keeps the server from compressing the body, so the
            // content length matches the bytes that are read and the percentage stays accurate.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            // The file name is appended to the Downloads directory path, so a file of the same
            // name is overwritten.
            fileOutputStream = new FileOutputStream(Environment.
                    getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);

            byte[] data = new byte[4096];
            long total = 0;
            int count;
            // Copies in 4 KB chunks; for a 200000-byte file, after 50000 bytes the published value
            // is 50000*100/200000 = 25.
            while ((count = input.read(data)) != -1) {
                // stop when the task has been cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                fileOutputStream.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL or an I/O error, is returned as its text so
            // onPostExecute can show it in a toast.
            return e.toString();
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        // A null result marks success; onPostExecute relies on this to choose between the install
        // path and the error toast.
        return null;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // keep the CPU awake while the download runs
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        // The timeout releases the lock on its own after ten minutes even if onPostExecute never
        // runs.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        progressDialog.show();
    }

    @Override
    public final void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // if we get here, length is known, now set indeterminate to false
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    public final void onPostExecute(String result) {
        // The lock acquired in onPreExecute is released here, and the dialog is closed, before the
        // result is examined.
        wakeLock.release();
        progressDialog.dismiss();
        if (result != null) {
            Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
        } else {
            ReviewFragment callback = (ReviewFragment) listener;
            ((MainActivity) callback.activity).installApk(fileName);
            // Clearing the fragment's activity and this task's listener drops their references
            // once the install has been started.
            callback.activity = null;
        }
        listener = null;
    }
}
