/*
 * Single-method callback handed the swipe activity on a click.
 */
package com.pelronor.uimchat.ui.component.group;

import com.pelronor.uimcore.base.BaseActivitySwipe;

public interface IBaseGroupOpreate {

     void onClick(BaseActivitySwipe activitySwipe);
}
