package com.baidu.mapapi.search;

/**
 * The place list MKSearch's stand-in answers from, in place of the map server:
 * name|province|city|district|street|streetNumber|latitude|longitude|ePoiType.
 */
final class Places {
	static final String[] LIST = {
		"人民广场|上海市|上海市|黄浦区|人民大道|200号|31.230416|121.473701|0",
		"人民广场公交站|上海市|上海市|黄浦区|西藏中路|18号|31.232100|121.475800|1",
		"南京东路地铁站|上海市|上海市|黄浦区|南京东路|300号|31.238200|121.484100|3",
		"阳光花园小区|上海市|上海市|徐汇区|漕溪北路|88号|31.195600|121.437900|0",
		"世纪公园|上海市|上海市|浦东新区|锦绣路|1001号|31.217000|121.551000|0",
		"天安门广场|北京市|北京市|东城区|东长安街|1号|39.908700|116.397500|0",
		"王府井百货|北京市|北京市|东城区|王府井大街|255号|39.914500|116.410300|0",
		"中关村广场|北京市|北京市|海淀区|中关村大街|27号|39.983400|116.316100|0",
	};

	private Places() {
	}
}
