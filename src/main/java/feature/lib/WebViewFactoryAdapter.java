/*
 * Adapts a WebView provider factory proxy to the WebViewFactoryBoundary contract. Each of the
 * three object getters calls the matching method on the delegate and passes the result to
 * BoundaryProxy.create with the interface class the caller expects. getSupportedFeatures returns
 * the delegate's array directly. WebViewLoader builds this adapter once the provider's support
 * library glue has been found.
 */
package feature.lib;

import androidx.annotation.NonNull;

import boundary.BoundaryProxy;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class WebViewFactoryAdapter implements WebViewFactoryBoundary {

    /**
     * The provider factory proxy that every getter forwards to; fixed at construction.
     */
    public final WebViewProviderFactoryBoundaryInterface delegate;

    public WebViewFactoryAdapter(@NonNull WebViewProviderFactoryBoundaryInterface webViewProviderFactoryBoundaryInterface) {
        this.delegate = webViewProviderFactoryBoundaryInterface;
    }

    @Override
    @NonNull
    public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return BoundaryProxy.create(DropDataContentProviderBoundaryInterface.class, delegate.getDropDataProvider());
    }

    @Override
    @NonNull
    public final StaticsBoundaryInterface getStatics() {
        return BoundaryProxy.create(StaticsBoundaryInterface.class, delegate.getStatics());
    }

    @Override
    @NonNull
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryProxy.create(WebkitToCompatConverterBoundaryInterface.class, delegate.getWebkitToCompatConverter());
    }

    @Override
    @NonNull
    public final String[] getSupportedFeatures() {
        // The array is returned as the delegate gives it, with no proxy wrapping.
        return delegate.getSupportedFeatures();
    }
}
