/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zallenex.sfz.util;

public class A {

}
