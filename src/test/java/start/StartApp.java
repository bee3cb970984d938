package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evletia.adrama.AppTest;
import com.evletia.adrama.ui.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app and its main screen under Robolectric, against the replacement server.
 * Prints the visible texts of the screen and writes a picture of it to target/start-screen.png.
 * Run with `mvn -B test -Pstart`; the normal test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        System.out.println("server: " + server.url());
        System.out.println("screen: " + texts(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
