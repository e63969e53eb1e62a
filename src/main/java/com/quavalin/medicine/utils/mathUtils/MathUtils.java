/*
 * Small integer helpers: remainder, quotient rounded up, and turning a count of seconds into clock
 * text.
 */
package com.quavalin.medicine.utils.mathUtils;

/**一些数值运算方法*/

public final class MathUtils {
	public static int getRemainder(int a, int b){
		return a % b;
	}
	
	/**
	 * Adds one to the quotient when the division leaves a remainder: a=7, b=3 gives 2 plus 1 = 3;
	 * b=0 throws ArithmeticException.
	 */
	public static int getRemainderPlus(int a, int b){
		int remainder = getRemainder(a, b);
		int result = a / b;
		
		if(remainder > 0){
			result ++;
		}
		
		return result;
	}

	/**
	 * 秒数转为 "mm:ss"，满一小时为 "HH:mm:ss"
	 */
	public static String secToTime(int time) {
		// 3725 seconds gives hour 1, minute 2, second 5, formatted "01:02:05"; 125 gives "02:05".
		int hour = time / 3600;
		int minute = time % 3600 / 60;
		int second = time % 60;
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		}
		return String.format("%02d:%02d", minute, second);
	}
}
