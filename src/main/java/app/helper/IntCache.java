/*
 * Holds one mutable, unsynchronized static map from string keys to integers, shared across the
 * process.
 */
package app.helper;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class IntCache {
    @NotNull
    public static HashMap<String, Integer> cache = new HashMap<>();
}
