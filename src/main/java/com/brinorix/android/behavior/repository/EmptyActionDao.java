/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.brinorix.android.behavior.repository;

public class EmptyActionDao  {

}
