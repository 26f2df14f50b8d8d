/*
 * Turns raw numbers, names, strings and dates into Chinese display text; the methods stand alone,
 * and maskMiddle returns the shared, mutable fallback field.
 */
package com.ixvinix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

	public static String fallback = "";
	
	/**
	 * Input is in meters: 2500 gives 2.50公里, and above 10,000,000 the output switches to 万公里.
	 */
	public static String formatDistance(float distance) {
		return distance > 10000000F ? String
				.format("%1$,.2f万公里", distance / 10000000F)
				: distance > 1000F ? String.format("%1$,.2f公里",
						distance / 1000F) : String.format("%1$,.0f米", distance);
	}
	
	/**
	 * Input is in cents: 12345 gives 123.45元, and above 1,000,000 the output switches to 万元.
	 */
	public static String formatMoney(int money) {
		return money > 1000000 ? String
				.format("%1$,.2f万元", money / 1000000F)
				: String.format("%1$,.2f元", money / 100F);
	}

	/**
	 * Input longer than six chars keeps three chars at each end, so 13812345678 gives 138***678.
	 */
	public static String maskMiddle(String userName) {
		return (userName.length() > 6) ? new StringBuilder().append(userName.substring(0, 3)).append("***")
				.append(userName.substring(userName.length() - 3)).toString() : fallback;
	}

	//按显示宽度截断，超长时以省略号结尾
	//中文最多返回字符长度的一半
	public static String truncate(String string, int newLen) {
		if (string.length() > newLen) {
			// Budget is newLen*2 width units; e.g. abcdefgh with newLen 3 counts six chars, then
			// keeps five plus the ellipsis.
			int end = newLen * 2;
			char[] chars = string.toCharArray();
			int count = 0;
			for (int i = 0; i < chars.length && end > 0; i++) {

				// 按字符计数，非ASCII字符（如中文）占两个宽度
				if(chars[i] > 127) {
					end--; // 汉字占两个个字节
				}

				end--;
				count++;

				if (end < 0) {
					count--; // 如果截取到汉字的一半，舍弃该汉字
					break;
				}
			}
			if (string.length() > count) {
				string = string.substring(0, --count);
				string += "…";
			}

		}
		return string;
	}

	public static String formatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
	}
}
