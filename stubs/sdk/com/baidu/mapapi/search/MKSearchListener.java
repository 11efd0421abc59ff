/*
 * Callbacks through which MKSearch answers; error 0 means success, and a place search with no
 * match reports 100.
 */
package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's search listener; MKSearch answers the first two. */
public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo info, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetPoiDetailSearchResult(int type, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

	void onGetSuggestionResult(MKSuggestionResult result, int error);

	void onGetShareUrlResult(MKShareUrlResult result, int type, int error);
}
