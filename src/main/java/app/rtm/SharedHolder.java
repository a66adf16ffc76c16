/*
 * Exposes one static Placeholder instance, created when the class loads; Placeholder itself
 * carries no state.
 */
package app.rtm;

import org.jetbrains.annotations.NotNull;

public final class SharedHolder {

    @NotNull
    public static final Placeholder instance = new Placeholder();

    public static final class Placeholder {

        public Placeholder() {

        }
    }
}
