/*
 * Empty class; GUIUtils uses it only as the anchor for loading bundled resources.
 */
package pl.kl.tools.quicktools;

public class QuickToolBase {
}
