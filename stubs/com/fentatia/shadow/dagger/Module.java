// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class or interface that contributes bindings to a component. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {
  /** Further modules whose bindings this module brings along. */
  Class<?>[] includes() default {};
}
