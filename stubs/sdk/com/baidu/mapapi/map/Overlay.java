package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's map layer; a renderer would draw it, here it is only kept by MapView. */
public class Overlay {
}
