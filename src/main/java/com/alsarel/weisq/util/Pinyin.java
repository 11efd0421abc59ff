/*
 * Converts a string one char at a time with pinyin4j, in lower case, without tone marks and
 * writing ü as v. For a character with several readings only the first returned spelling is used,
 * and chars with no reading, such as digits or letters, are copied unchanged.
 */
package com.alsarel.weisq.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Pinyin {

	/**
	 * 汉字转全拼（小写、无声调），非汉字原样保留
	 */
	public static String getFullSpell(String chinese) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			String[] spells = null;
			try {
				spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A null result covers both a char with no reading and a format error, so either way
			// the original char is kept.
			if (spells != null && spells.length > 0) {
				sb.append(spells[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
