/*
 * Declares an empty public class with no fields or methods.
 */
package com.dallatix.vdtbase;

public class DataBindingTriggerClass {
}
