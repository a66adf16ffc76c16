// Stand-in for SVGAPlayer's SVGACallback (not served): playback events of an SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();
}
