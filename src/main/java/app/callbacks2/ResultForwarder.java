/*
 * Receives a result and its metadata through l_2.b_2 and forwards them, with a stored item and
 * scale, to one of two target types chosen by the mask.
 */
package app.callbacks2;

import com.my.target.b3_2;
import com.my.target.g3_2;
import com.my.target.k3_2;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.o3_2;
import com.my.target.t_2;
import com.my.target.u5_2;
import com.my.target.v3_2;

public final class ResultForwarder implements l_2.b_2 {
    public final t_2 item;
    public final Object target;
    public final float scale;
    public final int mask;

    public ResultForwarder(Object target, t_2 item, float scale, int mask) {
        this.mask = mask;
        this.target = target;
        this.item = item;
        this.scale = scale;
    }

    @Override
    public final void a(t_2 result, m_2 meta) {
        int mask = this.mask;
        float scale = this.scale;
        t_2 item = this.item;
        Object target = this.target;
        // Mask 0 casts target, item and result to b3_2, v3_2 and g3_2. Any other mask casts them
        // to k3_2, u5_2 and o3_2, so a mismatched mask throws on the first callback.
        switch (mask) {
            case 0:
                ((b3_2) target).a((v3_2) item, scale, (g3_2) result, meta);
                return;
            default:
                ((k3_2) target).a((u5_2) item, scale, (o3_2) result, meta);
                return;
        }
    }
}
