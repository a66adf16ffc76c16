// Stand-in for SVGAPlayer's SVGAParser (not served): only its completion callback is used by the app.
package com.opensource.svgaplayer;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
