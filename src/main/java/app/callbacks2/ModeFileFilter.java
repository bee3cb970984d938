/*
 * File name filter whose accept test is delegated to one of two static v1_2 checks, fixed by the
 * mask at construction.
 */
package app.callbacks2;

import com.my.target.v1_2;

import java.io.File;
import java.io.FilenameFilter;

public final class ModeFileFilter implements FilenameFilter {
    public final int mask;

    public ModeFileFilter(int mask) {
        this.mask = mask;
    }

    @Override 
    public final boolean accept(File file, String name) {
        switch (this.mask) {
            case 0:
                return v1_2.a(file, name);
            default:
                return v1_2.b(file, name);
        }
    }
}
