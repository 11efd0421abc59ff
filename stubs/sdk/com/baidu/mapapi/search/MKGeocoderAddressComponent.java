package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's address parts of a reverse geocode. */
public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
}
