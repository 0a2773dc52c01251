// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a builder method (or parameter) whose argument is bound as an instance in the component. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface BindsInstance {}
