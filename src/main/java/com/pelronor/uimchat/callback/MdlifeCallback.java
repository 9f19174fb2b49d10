/*
 * Two hooks that each receive a Context and strings: one also takes an OOGE and a boolean flag,
 * the other a package name and a URL.
 */
package com.pelronor.uimchat.callback;

import android.content.Context;

import com.pelronor.uimchat.service.model.OOGE;

public interface MdlifeCallback {


    void luanchModue(Context context, OOGE ooge, String functionName, String data, boolean ishomeSelected);


    void luanchOutSideUrl(Context context,String packageName,String url);

}
