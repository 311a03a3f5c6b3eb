// Stand-in for the licence check library's callback: allow, error, don't allow.
package com.github.javiersantos.piracychecker.enums;

public abstract class PiracyCheckerCallback {
    public abstract void O000000o();
    public void O000000o(PiracyCheckerError error) {}
    public abstract void O000000o(PiracyCheckerError error, PirateApp app);
}
