package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's walking route result; the code asks for none, so none is made. */
public class MKWalkingRouteResult {
}
