// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class the host deploys under the given name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Deployable {

    String name();
}
