package com.google.android.gms.common.util;

/**
 * Three long readings; the interface itself fixes no unit or origin.
 */
public interface Clock
{

    long O000000o();

    long O00000Oo();

    long O00000o0();
}
