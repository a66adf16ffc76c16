// Replacement for LitePal's LitePalSupport (org.litepal, not served): the base class of a stored
// bean. The app only extends it; no LitePal query is called, so it has no members.
package org.litepal.crud;

public abstract class LitePalSupport {
}
