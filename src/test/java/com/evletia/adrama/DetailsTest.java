package com.evletia.adrama;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletia.adrama.ui.activities.MainActivity;

import org.junit.Test;

public class DetailsTest extends AppTest {
    @Test
    public void showsDetails() {
        MainActivity activity = startMain();
        System.out.println("TEXTS " + texts(activity));
        View v = find(activity.getWindow().getDecorView(), "Ключ от времени");
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
        waitUntil("details", () -> texts(activity).contains("Key of Time"));
        System.out.println("TEXTS " + texts(activity));
        System.out.println("REQ " + server.requests());
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
