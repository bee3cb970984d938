// Stand-in for myTarget (com.my.target, not served): internal class z2_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import java.util.concurrent.CountDownLatch;

public class z2_2 {
    public void a(boolean flag) {
    }

    public void b() {
    }

    /** Releases a waiter: counts the latch down (the flag is the SDK result, unused here). */
    public static void a(CountDownLatch latch, boolean flag) {
        latch.countDown();
    }

    public interface b_2 {
        void a(boolean flag);
    }
}
