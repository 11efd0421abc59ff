package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's engine listener; the code passes none. */
public interface MKGeneralListener {
}
