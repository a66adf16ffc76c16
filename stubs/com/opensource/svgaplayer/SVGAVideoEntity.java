// Stand-in for SVGAPlayer's SVGAVideoEntity (not served; the player is a renderer, not rebuilt): a parsed animation.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
