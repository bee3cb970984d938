// Stands in for ExoPlayer DashMediaSource's Iso8601Parser (exoplayer-dash 2.19.1, private there): reads the ISO 8601
// time on the first line of a UTC timing response as ms since the epoch, through ExoPlayer's Util.
package k6;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class g_2 implements ParsingLoadable.Parser<Long> {
    @Override
    public Long parse(Uri uri, InputStream inputStream) throws IOException {
        String firstLine = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)).readLine();
        return j7.f0_2.R(firstLine);
    }
}
