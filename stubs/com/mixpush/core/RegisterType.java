// Stand-in for the MixPush library's RegisterType (not served): what a vendor provider registers for.
package com.mixpush.core;

public enum RegisterType {
    notification, all
}
