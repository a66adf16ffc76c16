// Stand-in for vivo push's IPushActionListener (not served): told the state of a push switch request.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
