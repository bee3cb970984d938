// Stand-in for the Yandex layout library's tabs pager (DivKit, not served): a plain androidx ViewPager; v() moves it.
package rg;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class x_2 extends ViewPager {
    public x_2(Context context) {
        super(context);
    }

    public void v(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
