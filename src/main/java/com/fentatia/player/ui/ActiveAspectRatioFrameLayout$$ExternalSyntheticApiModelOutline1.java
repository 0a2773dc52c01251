/*
 * Another empty final public class, declaring no fields, methods or constructors.
 */
package com.fentatia.player.ui;

public final class ActiveAspectRatioFrameLayout$$ExternalSyntheticApiModelOutline1 {
}
