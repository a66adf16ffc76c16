/*
 * Holds one WebkitToCompatConverterBoundaryInterface in a public final field;
 * WebViewLoader.ConverterHolder builds one from the loaded factory's converter.
 */
package feature.lib;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class ConverterWrapper {
    public final WebkitToCompatConverterBoundaryInterface converter;
    public ConverterWrapper(@NonNull WebkitToCompatConverterBoundaryInterface webkitToCompatConverterBoundaryInterface) {
        this.converter = webkitToCompatConverterBoundaryInterface;
    }
}
