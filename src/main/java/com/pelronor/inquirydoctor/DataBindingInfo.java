/*
 * Declares an empty public class that holds no fields, methods or state.
 */
package com.pelronor.inquirydoctor;

public class DataBindingInfo {

}
