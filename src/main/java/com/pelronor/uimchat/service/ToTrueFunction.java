/*
 * Maps any emitted map of lists, whatever its contents, to Boolean true, turning a data result
 * into a plain success value.
 */
package com.pelronor.uimchat.service;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

class ToTrueFunction implements Function<Map<String,List>,Boolean> {
    final IMDataControl$37 outer;

    ToTrueFunction(IMDataControl$37 outer) {
        this.outer = outer;
    }

    @Override
    public Boolean apply(Map<String, List> stringListMap) throws Exception {
        return true;
    }
}
