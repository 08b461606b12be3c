/*
 * An empty subclass that takes all its behavior from BoilerplateActivity unchanged.
 */
package com.brinorix.android.boilerplate;

public class StartActivity extends BoilerplateActivity {

}
