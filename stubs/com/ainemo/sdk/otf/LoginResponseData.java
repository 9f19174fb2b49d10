// Stand-in for com.ainemo.sdk.otf.LoginResponseData of the XYLink conference SDK (vendor AAR, not served): the login answer type.
package com.ainemo.sdk.otf;

public class LoginResponseData {
}
