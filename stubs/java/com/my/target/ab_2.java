// Stand-in for myTarget (com.my.target, not served): internal class ab_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class ab_2 {
    public void a(List items, Map extras, o_2 listener, int index, Context context) {
    }

    public void a(List items, Map extras, h0_2 listener, int index, Context context) {
    }
}
