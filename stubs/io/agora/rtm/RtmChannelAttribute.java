// Stand-in for Agora RTM's io.agora.rtm.RtmChannelAttribute: the element type of
// RtmChannelListener.onAttributesUpdated. The app sets no channel attributes, so the in-memory
// replacement in this folder never reports any.
package io.agora.rtm;

/**
 * Empty here, while the Agora SDK's class carries a key and a value with getters.
 */
public class RtmChannelAttribute {
}
