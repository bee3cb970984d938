/*
 * Acts as a component factory that does one of two jobs, chosen by kind at construction. With kind
 * 0 it reads one platform or app detail from the container's Context, picked by the type of the
 * PlatformInfoKey payload. It returns that detail as a LibraryVersion named by key, using an empty
 * string when the detail is unavailable. With any other kind, key names a trace section wrapped
 * around the payload's own factory.
 */
package app.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import components.Component;
import components.ComponentInfo;
import container.ComponentContainer;
import platform.PlatformInfoKey;

/** Builds a library version from platform details, or runs a component's factory inside a trace section. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PlatformInfoTask implements Component {

    public final int kind;

    public final String key;

    public final Object payload;

    public PlatformInfoTask(int kind, Object payload, String key) {
        this.kind = kind;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public Object compute(ComponentContainer container) {
        switch (kind) {
            case 0: {
                StreamInfoHolder streamInfoHolder = ((StreamInfoHolder) payload);
                Context context = (Context) container.get(Context.class);
                String value = "";
                // Type 13 gives targetSdkVersion, 14 gives minSdkVersion, 15 gives a device form
                // factor, and every other type gives the installer package name.
                switch (((PlatformInfoKey) streamInfoHolder).type) {
                    case 13: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 14: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // ApplicationInfo has minSdkVersion only from API 24, so older devices
                        // keep the empty value.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    case 15: {
                        // Features are checked in a fixed order and the first match wins, so a
                        // device reporting both television and watch is labelled tv. Automotive is
                        // checked only from API 23 and embedded only from API 26, and no match
                        // leaves the value empty.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        }
                        if (sdkInt >= 23 && context.getPackageManager()
                            .hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        }
                        if (sdkInt >= 26 && context.getPackageManager()
                            .hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager()
                            .getInstallerPackageName(context.getPackageName());
                        // A null installer name leaves the value empty rather than being passed on
                        // to the conversion.
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                    }
                }
                return new LibraryVersion(key, value);
            }
            default:
                ComponentInfo componentInfo = (ComponentInfo) payload;
                try {
                    // The finally block closes the section even when the factory throws, which
                    // keeps begin and end calls paired on this thread.
                    Trace.beginSection(key);
                    return componentInfo.factory.compute(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
