/*
 * Generic interface with no members; its type parameter T is unconstrained.
 */
package com.pelronor.uimchat.ui.inter;

public interface IItemView<T> {
}
