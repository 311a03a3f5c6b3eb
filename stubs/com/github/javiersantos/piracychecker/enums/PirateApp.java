// Stand-in for the licence check library's pirate app description.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {}
