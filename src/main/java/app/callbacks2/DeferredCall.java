/*
 * Stores a receiver, up to four arguments, an index and a mask so that a call can be made later
 * through run. The mask picks which of three calls is made and also fixes how each stored Object
 * is cast. A mask that does not match the stored types fails with a ClassCastException only when
 * run executes, not at construction.
 */
package app.callbacks2;

import android.content.Context;

import com.my.target.ab_2;
import com.my.target.h0_2;
import com.my.target.o_2;
import com.yandex.mobile.ads.impl.c91;
import com.yandex.mobile.ads.impl.i51;
import com.yandex.mobile.ads.impl.o7_2;
import com.yandex.mobile.ads.impl.ro1;
import com.yandex.mobile.ads.impl.z81;

import java.util.List;
import java.util.Map;

public final class DeferredCall implements Runnable {
    public final Object receiver;
    public final Object items;
    public final Object extras;
    public final Object listener;
    public final int index;
    public final Object context;
    public final int mask;

    public DeferredCall(Object receiver, Object items, Object extras, Object listener, int index, Object context, int mask) {
        this.mask = mask;
        this.receiver = receiver;
        this.items = items;
        this.extras = extras;
        this.listener = listener;
        this.index = index;
        this.context = context;
    }

    @Override
    public final void run() {
        int mask = this.mask;
        Object context = this.context;
        Object listener = this.listener;
        Object extras = this.extras;
        Object items = this.items;
        Object receiver = this.receiver;
        // The selector decides which deferred call is made.
        switch (mask) {
            // Masks 0 and 1 both call ab_2.a with the same list, map, index and context. They
            // differ only in the listener type, o_2 versus h0_2, and that type selects the
            // overload.
            case 0:
                ((ab_2) receiver).a((List) items, (Map) extras, (o_2) listener, index, (Context) context);
                return;
            case 1:
                ((ab_2) receiver).a((List) items, (Map) extras, (h0_2) listener, index, (Context) context);
                return;
            // Any other mask calls the static i51.b, with the receiver slot cast to o7_2 and the
            // context slot cast to i51.
            default:
                i51.b((o7_2) receiver, (z81) items, (c91) extras, (ro1) listener, index, (i51) context);
                return;
        }
    }
}
