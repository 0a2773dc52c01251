/*
 * Empty class with no members; it has no behavior at run time and serves only as a named type.
 */
package com.solrotix.androidtv;

public final class TvApplication_ComponentTreeDeps {
}
