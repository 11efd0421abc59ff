/*
 * Holds the weather site's answer: its one field is the nested weatherinfo object. Three texts are
 * read from that object: weather, temp1 and temp2.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Answer of the weather site (not of RequestService's server): {"weatherinfo":{...}}.
 */
public class GetWeatherInfo {

	@JsonKey
	private WeatherInfo weatherinfo;

	public WeatherInfo getWeatherinfo() {
		return weatherinfo;
	}
	public void setWeatherinfo(WeatherInfo weatherinfo) {
		this.weatherinfo = weatherinfo;
	}

	/**
	 * Static nesting lets the inner object be built on its own, without an outer GetWeatherInfo.
	 */
	public static class WeatherInfo {

		@JsonKey
		private String weather;
		/**
		 * temp1 and temp2 are kept as text as sent, so any unit or symbol stays part of the
		 * string.
		 */
		@JsonKey
		private String temp1;
		@JsonKey
		private String temp2;

		public String getWeather() {
			return weather;
		}
		public void setWeather(String weather) {
			this.weather = weather;
		}
		public String getTemp1() {
			return temp1;
		}
		public void setTemp1(String temp1) {
			this.temp1 = temp1;
		}
		public String getTemp2() {
			return temp2;
		}
		public void setTemp2(String temp2) {
			this.temp2 = temp2;
		}
	}
}
