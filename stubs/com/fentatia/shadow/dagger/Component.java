// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an interface from which a dependency-injection component is generated. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface Component {
  Class<?>[] modules() default {};

  Class<?>[] dependencies() default {};

  /** Marks the builder interface nested in a component. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  @Documented
  @interface Builder {}

  /** Marks the factory interface nested in a component. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  @Documented
  @interface Factory {}
}
