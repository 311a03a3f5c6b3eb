/*
 * Declares an interface whose three no-argument methods each return a long value.
 */
package com.google.android.gms.common.util;

public abstract interface Clock
{

    public abstract long O000000o();

    public abstract long O00000Oo();

    public abstract long O00000o0();
}
