/*
 * Contract for the four entry points of a WebView provider factory, implemented by
 * WebViewFactoryAdapter and WebViewFactory and chosen between by WebViewLoader.FactoryHolder.
 */
package feature.lib;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewFactoryBoundary {
    @NonNull
    DropDataContentProviderBoundaryInterface getDropDataProvider();
    @NonNull
    StaticsBoundaryInterface getStatics();
    @NonNull
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
    @NonNull
    String[] getSupportedFeatures();
}
