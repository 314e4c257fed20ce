/*
 * Holds a table of float and int constants plus two float helpers. ExperienceCurveView calls those
 * helpers to parse the data values and divide them by their total. Constants declared float are
 * stored with only 24 significand bits, so literals above 16777216 are rounded when compiled.
 * Constants declared int keep their exact values.
 */
package com.torbedor.iReader.account.ui;

public class ValueMath {
	// 数字值
	public static final float VALUE_A = 9478440;
	/**
	 * Stored as 202800416: between 2^27 and 2^28, floats are spaced 16 apart, and 202800420 rounds
	 * to the nearest multiple.
	 */
	public static final float VALUE_B = 202800420;
	/**
	 * Stored as 2099009920: between 2^30 and 2^31, floats are spaced 128 apart.
	 */
	public static final float VALUE_C = 2099009900;
	public static final int VALUE_D = 1;
	public static final float VALUE_E = 3600;
	public static final float VALUE_F = 0.3f;
	public static final float VALUE_G = 0.6f;
	public static final float VALUE_H = 0.75f;
	public static final float VALUE_I = 0.9f;
	public static final float VALUE_J = 0.95f;
	public static final float VALUE_K = 1f;
	public static final float VALUE_L = 16;
	public static final float VALUE_M = 10;
	public static final float VALUE_N = 32;
	public static final float VALUE_O = 25;
	public static final float VALUE_P = 17;
	public static final float VALUE_Q = 13;
	public static final float VALUE_R = 20;
	public static final float VALUE_S = 10;
	public static final float VALUE_T = 36;
	public static final float VALUE_U = 0;
	public static final float VALUE_V = 2;
	public static final float VALUE_W = 7;
	public static final float VALUE_X = 13;
	public static final float VALUE_Y = 19;
	public static final float VALUE_Z = 22;
	/**
	 * int, unlike most constants here, so arithmetic with it stays integral unless mixed with a
	 * float.
	 */
	public static final int VALUE_a = 7;
	public static final int VALUE_aa = 2;
	public static final int VALUE_ab = 2;
	public static final int VALUE_ac = 6;
	public static final int VALUE_ad = 6;
	public static final int VALUE_ae = 6;
	public static final float VALUE_af = 1.5f;
	public static final float VALUE_ag = 1.2f;
	public static final float VALUE_ah = 1.5f;
	public static final float VALUE_ai = 1.2f;
	public static final int VALUE_aj = 5;
	public static final float VALUE_ak = 3f;
	public static final float VALUE_al = 4f;
	public static final int VALUE_am = 6;
	public static final float VALUE_an = 1;
	public static final float VALUE_ao = 16f;
	public static final float VALUE_ap = 40f;
	public static final float VALUE_aq = 50f;
	public static final float VALUE_ar = 85f;
	public static final float VALUE_as = 40f;
	public static final float VALUE_at = 4f;
	public static final float VALUE_au = 7f;
	public static final float VALUE_b = 35;
	public static final float VALUE_c = 45;
	public static final float VALUE_d = 25;
	public static final float VALUE_e = 60;
	public static final float VALUE_f = 30;
	public static final float VALUE_g = 15;
	public static final float VALUE_h = 30;
	public static final float VALUE_i = 30;
	public static final float VALUE_j = 10;
	public static final float VALUE_k = 20;
	public static final float VALUE_l = 27;
	public static final float VALUE_m = 79;
	public static final float VALUE_n = 227;
	public static final float VALUE_o = 508;
	public static final float VALUE_p = 959;
	public static final float VALUE_q = 100000;
	public static final float VALUE_r = 83;
	public static final float VALUE_s = 166;
	public static final float VALUE_t = 287;
	public static final float VALUE_u = 398;
	public static final float VALUE_v = 460;
	public static final float VALUE_w = 5000;
	public static final float VALUE_x = 499140;
	public static final float VALUE_y = 1488060;
	public static final float VALUE_z = 4161960;

	/**
	 * Lenient parse. Examples: "12.5" gives 12.5, " 3 " gives 3 because Float.parseFloat trims
	 * whitespace, and "abc" or null gives 0.
	 */
	public static float parseFloatSafe(String floatStr) {
		float floatValue;
		try {
			floatValue = Float.parseFloat(floatStr);
		} catch (Exception e) {
			// Catching Exception covers both NumberFormatException and the NullPointerException
			// thrown on null.
			floatValue = 0;
			e.printStackTrace();
		}
		return floatValue;
	}
	
	/**
	 * Plain IEEE float division with no zero guard. 5/0 gives Infinity and 0/0 gives NaN; neither
	 * throws.
	 */
	public static float divide(float dividend , float divisor){
		return dividend / divisor;
	}
}
