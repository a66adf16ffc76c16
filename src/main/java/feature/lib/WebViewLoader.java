/*
 * Finds the installed WebView provider's class loader, asks its support library glue for a
 * provider factory, and publishes the result through two lazily initialized holders.
 * FactoryHolder's static block runs once, on first access, and falls back to WebViewFactory when
 * the glue class is missing. ConverterHolder reads FactoryHolder.factory, so touching it first
 * also triggers the factory load. Other reflection failures escape the static block as a
 * RuntimeException, which the JVM reports as ExceptionInInitializerError and later as
 * NoClassDefFoundError on any further use of that holder.
 */
package feature.lib;

import android.os.Build;
import android.webkit.WebView;

import boundary.BoundaryProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class WebViewLoader {
    public static final class ConverterHolder {
        public static final ConverterWrapper converter;
        static {
            // Reading FactoryHolder.factory here forces FactoryHolder's initialization first if it
            // has not run yet.
            converter = new ConverterWrapper(WebViewLoader.FactoryHolder.factory.getWebkitToCompatConverter());
        }
    }
    public static final class FactoryHolder {
        public static final WebViewFactoryBoundary factory;
        static {
            WebViewFactoryBoundary factoriesVar;
            try {
                // Only a ClassNotFoundException from Class.forName selects the fallback; every
                // other checked failure is rethrown.
                InvocationHandler factory = WebViewLoader.loadFactory();
                factoriesVar = new WebViewFactoryAdapter(BoundaryProxy.create(WebViewProviderFactoryBoundaryInterface.class, factory));
            } catch (ClassNotFoundException e) {
                // The WebView provider has no support library glue
                factoriesVar = new WebViewFactory();
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e2) {
                throw new RuntimeException(e2);
            }
            factory = factoriesVar;
        }
    }

    public static InvocationHandler
    loadFactory() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
        ClassLoader webViewClassLoader;
        // From API 28 the platform exposes the provider's class loader directly; older releases
        // need the hidden static WebView.getFactory, whose result's class loader is used instead.
        if (Build.VERSION.SDK_INT >= 28) {
            webViewClassLoader = WebView.getWebViewClassLoader();
        } else {
            Object providerFactory;
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory");
                declaredMethod.setAccessible(true);
                providerFactory = declaredMethod.invoke(null);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // Failures of the hidden-method lookup are wrapped unchecked, so they never reach
                // the ClassNotFoundException fallback in FactoryHolder.
                throw new RuntimeException(e);
            }
            webViewClassLoader = providerFactory.getClass().getClassLoader();
        }
        // The glue class is loaded without running its static initializers, and its static
        // createWebViewProviderFactory is invoked with a null receiver.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }
}
