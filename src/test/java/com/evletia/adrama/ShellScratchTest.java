package com.evletia.adrama;

import java.io.PrintStream;

import org.junit.Test;

public class ShellScratchTest extends AppTest {
    @Test
    public void trace() {
        PrintStream orig = System.err;
        System.setErr(new PrintStream(orig, true) {
            @Override
            public void println(String s) {
                if (s != null && s.startsWith("Invalid ID")) {
                    new Throwable(s).printStackTrace(orig);
                }
                super.println(s);
            }
            @Override
            public PrintStream printf(String f, Object... a) {
                if (f.startsWith("Invalid ID")) new Throwable(f).printStackTrace(orig);
                return super.printf(f, a);
            }
            @Override
            public void print(String s) {
                if (s != null && s.startsWith("Invalid ID")) new Throwable(s).printStackTrace(orig);
                super.print(s);
            }
        });
        startMain();
        System.setErr(orig);
    }
}
