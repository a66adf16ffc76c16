/*
 * Runs one of two startup jobs, chosen by taskType. Type 0 works only on API 33 and above, and
 * only while the holder service component's enabled setting is not 1. It gathers the app locales
 * and, if there are none, hands the stored locale string to the locale service. It then sets the
 * component to 1, so later runs skip that work. Every other type runs the profile installer with
 * fixed arguments.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;

import collection.CompactSet;
import collection.IndexIterator;
import sdk.AppLocales;
import sdk.PlatformLocales;
import app.sdk.SdkVersions;

public final class StartupTask implements Runnable {
    public final int taskType;
    public final Context context;

    @Override
    public final void run() {
        int taskType = this.taskType;
        Context context = this.context;
        switch (taskType) {
            case 0:
                // On API 33+ hands the stored app locales to the system once and marks the holder service enabled
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The setting written at the end of this block is 1, so this check lets the
                    // locale work run only until it succeeds once.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        AppLocales appLocales;
                        // With platform locales, the list comes from the locale service of the
                        // first usable d_2. Without them, the static d_2.c is used, or EMPTY when
                        // it is null.
                        if (SdkVersions.hasPlatformLocales()) {
                            // Only the first live delegate with a context is asked for the locale service
                            Object localeManager = null;
                            CompactSet<WeakReference<androidx.appcompat.app.d_2>> delegates = androidx.appcompat.app.d_2.g;
                            IndexIterator iterator = delegates.new ElementIterator();
                            while (iterator.hasNext()) {
                                androidx.appcompat.app.d_2 delegate = (androidx.appcompat.app.d_2) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = delegate.f();
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            // If every weak reference was cleared or every f() was null, no
                            // service was found. appLocales is then EMPTY, and the branch below
                            // runs.
                            if (localeManager != null) {
                                LocaleList localeList = androidx.appcompat.app.d_2.b_2.a(localeManager);
                                appLocales = new AppLocales(new PlatformLocales(localeList));
                            } else {
                                appLocales = AppLocales.EMPTY;
                            }
                        } else {
                            appLocales = androidx.appcompat.app.d_2.c;
                            if (appLocales == null) {
                                appLocales = AppLocales.EMPTY;
                            }
                        }
                        // Only an empty list causes the string from e_2.b to go through d_2.a_2.a
                        // into d_2.b_2.b with the context's locale service. A null service skips
                        // that call, but the component is still marked below.
                        if (appLocales.locales.isEmpty()) {
                            String applicationLocales = androidx.appcompat.app.e_2.b(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                androidx.appcompat.app.d_2.b_2.b(systemService, androidx.appcompat.app.d_2.a_2.a(applicationLocales));
                            }
                        }
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every type-0 run, including below API 33 and when the component was
                // already enabled.
                androidx.appcompat.app.d_2.f_4 = true;
                return;
            default:
                // Runs the profile installer
                androidx.profileinstaller.c_2.b(context, new androidx.arch.core.executor.a_2(1), androidx.profileinstaller.c_2.a, false);
                return;
        }
    }

    /**
     * Arguments arrive as (context, type), the reverse of the field order.
     */
    public StartupTask(Context context, int i) {
        this.taskType = i;
        this.context = context;
    }
}
