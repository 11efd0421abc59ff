package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's search suggestion result; the code asks for none, so none is made. */
public class MKSuggestionResult {
}
