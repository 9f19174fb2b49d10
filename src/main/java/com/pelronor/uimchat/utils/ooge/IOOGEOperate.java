/*
 * An empty marker type that groups the operation objects an OOGEMsg can carry.
 */
package com.pelronor.uimchat.utils.ooge;

public interface IOOGEOperate {
}
