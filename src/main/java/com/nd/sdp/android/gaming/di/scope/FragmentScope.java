/*
 * Custom Dagger scope annotation, retained at runtime, for fragment-level components.
 */
package com.nd.sdp.android.gaming.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
