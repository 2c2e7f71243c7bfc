// Stand-in for com.daimajia.swipe.util.Attributes (AndroidSwipeLayout): the swipe modes.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {Single, Multiple}
}
