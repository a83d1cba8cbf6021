// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class the host runs as a remote component. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RemoteComponent {

    String name();

    String module();

    boolean threadsafe();
}
