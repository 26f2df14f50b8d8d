/*
 * Checks phone numbers and display names against fixed patterns, trimming input first and
 * rejecting null or empty strings.
 */
package com.ixvinix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
	public static Boolean isPhone(String input) {
		if ((input == null) || (input.isEmpty()))
			return Boolean.valueOf(false);
		input = input.trim();
		
		int inputLen = input.length();
		if (inputLen != 11)
			return Boolean.valueOf(false);

		// After the length check, only 11-char strings that start with 13, 14, 15 or 18 and have
		// nine more digits pass.
		String rex = "^13\\d{9}|14\\d{9}|15\\d{9}|18\\d{9}$";
		Pattern p = Pattern.compile(rex);
		Matcher m = p.matcher(input);
		if (m.find()) {
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	/**
	 * This is an instance method, unlike isPhone; it allows 2 to 20 letters, digits, CJK
	 * ideographs, middle dots or periods.
	 */
	public Boolean isValidName(String inputName) {
		if ((inputName == null) || (inputName.isEmpty())) {
			return Boolean.valueOf(false);
		}
		inputName = inputName.trim();
		
		int len = inputName.length();
		if (len < 2) {
			return Boolean.valueOf(false);
		}
		String regEx = "^[a-zA-Z0-9\\u4e00-\\u9fa5\u00b7.]{2,20}$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(inputName);
		if (matcher.find())
			return Boolean.valueOf(true);
		return Boolean.valueOf(false);
	}
}
