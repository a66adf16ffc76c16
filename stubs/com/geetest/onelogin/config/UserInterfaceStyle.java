// Stand-in for GeeTest OneLogin's UserInterfaceStyle (not served): status bar text style of the auth page.
package com.geetest.onelogin.config;

public enum UserInterfaceStyle {
    LIGHT, DARK, UNSPECIFIED
}
