package com.pelronor.uimchat.base;

/**
 * @Description: basic activity
 */
public interface IUIMActivity {
}
