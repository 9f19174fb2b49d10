/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.pelronor.avchat.ui.mvptest.p;

public class GroupVideoPresenter {

}
