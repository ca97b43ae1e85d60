/*
 * Marks fields for restoring, kept at runtime so getAnnotation can find them.
 */
package de.tornetra.persistingstepper.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StepVariable {
}
