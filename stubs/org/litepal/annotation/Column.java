// Replacement for LitePal's @Column (org.litepal, not served): column options of a stored bean's field.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * LitePal's nullable, defaultValue and ignore options are absent.
     */
    boolean unique() default false;
}
