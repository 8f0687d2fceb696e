/*
 * Runtime-retained annotation that tags a field with one string name, so reflection can read it
 * while the program runs.
 */
package com.telrotec.sdwan.network;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamNames {
    String value();
}
