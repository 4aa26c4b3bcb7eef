package com.zenmevan.icarec.utils;

public class StringUtils {
	public static boolean isNullorEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
