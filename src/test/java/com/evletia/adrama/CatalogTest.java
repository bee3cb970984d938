package com.evletia.adrama;

import com.evletia.adrama.ui.activities.MainActivity;

import org.junit.Test;

public class CatalogTest extends AppTest {
    @Test
    public void explore() {
        MainActivity activity = startMain();
        pickDrawerItem(activity, R.id.nav_catalog);
        waitUntil("catalog", () -> server.requests().stream().anyMatch(r -> r.startsWith("GET releases/catalog")));
        try { waitUntil("x", () -> texts(activity).length() > 200); } catch (AssertionError e) { System.out.println("TIMEOUT"); }
        System.out.println("TEXTS: " + texts(activity));
        System.out.println("REQ: " + server.requests());
    }
}
