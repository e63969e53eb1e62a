/*
 * Annotation for type declarations, retained only in source, so it is absent at run time. Every
 * element has a default, so it can be written bare.
 */
package com.quavalin.medicine.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface IntLimit {
    String purpose() default "";

    boolean defaultDBValue() default false;

    String getFuncName() default "getField";

    String requestBean() default "setField";
}
