package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's share link result; the code asks for none, so none is made. */
public class MKShareUrlResult {
}
