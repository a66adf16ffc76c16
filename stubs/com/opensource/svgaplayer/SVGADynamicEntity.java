// Stand-in for SVGAPlayer's SVGADynamicEntity (not served): the replaceable parts of an animation (none here).
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
