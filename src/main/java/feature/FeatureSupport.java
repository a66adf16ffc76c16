/*
 * Reports whether a named feature is supported: every entry in FeatureTable.features with that
 * exact name is collected, and the answer is true as soon as one of them reports support.
 */
package feature;

import androidx.annotation.NonNull;

import feature.lib.Feature;
import feature.lib.FeatureRegistry;
import feature.lib.FeatureTable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class FeatureSupport {
    public static boolean isFeatureSupported(@NonNull String name) {
        FeatureTable.FeatureType featureType = FeatureRegistry.featureType;
        Set sFeatures = Collections.unmodifiableSet(FeatureTable.features);
        Set<Feature> featureSet = new HashSet<>();
        Iterator it = sFeatures.iterator();
        while(it.hasNext()) {
            Feature feature = (Feature) it.next();
            if (feature.getName().equals(name)) {
                featureSet.add(feature);
            }
        }
        // A name with no matching entry counts as unknown and throws instead of returning false.
        if (featureSet.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(name));
        }
        Iterator<Feature> iterator2 = featureSet.iterator();
        while (iterator2.hasNext()){
            if (iterator2.next().isSupported()) {
                return true;
            }
        }
        return false;
    }
}
