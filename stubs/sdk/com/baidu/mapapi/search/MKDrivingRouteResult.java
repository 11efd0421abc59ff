package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's driving route result; the code asks for none, so none is made. */
public class MKDrivingRouteResult {
}
