package com.evvedex.o2o.bean;

/** The same navigation entry as Navagation, under the name the group-purchase screen uses. */
public class HomePageNav extends Navagation {
}
