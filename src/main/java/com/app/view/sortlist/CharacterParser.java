/*
 * Converts text to pinyin with pinyin4j through one shared instance whose output format is
 * lowercase, without tones and with v for ü. Each character that has a reading is replaced by its
 * first reading, and every other character is copied unchanged. A null string is not accepted.
 */
package com.app.view.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转小写无声调拼音, 其他字符不变, 如"北京a"得"beijinga" */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	private HanyuPinyinOutputFormat format;

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 词组解析
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			String[] pinyins = null;
			try {
				// A failure from an invalid format combination is treated like a character with no
				// reading.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			if (pinyins != null && pinyins.length > 0) {
				// Only the first reading is used, so a character with several readings may not get
				// the one its word uses.
				buffer.append(pinyins[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
