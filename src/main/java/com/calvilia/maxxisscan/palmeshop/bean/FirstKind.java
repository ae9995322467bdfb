/*
 * Int constants for inspection categories. Attachment is 20006, the number after ImageOfObj's
 * 20001–20005 constants, while the others run from 1 to 7.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class FirstKind{
	/**
	 * 车身检查(缓冲板)
	 */
	public static final int CheckBodyWork=1;
	/**
	 * 轮胎
	 */
	public static final int Tires=2;
	/**
	 * 制动器
	 */
	public static final int Braking=3;
	/**
	 * 雨刷
	 */
	public static final int Wipers=4;
	/**
	 * 机滤
	 */
	public static final int Lube=5;
	/**
	 * 蓄电池
	 */
	public static final int Accumulator=6;
	/**
	 * 灯光
	 */
	public static final int Lamplight=7;
	/**
	 * 附表(其他)
	 */
	public static final int Attachment=20006;
}
