/*
 * Int codes for individual inspection points, grouped by leading digit: 2 for per-wheel tyres and
 * brake pads, 4 for wipers, 5 for the fuel tank, 6 for charging and range, 7 for lights. All are
 * compile-time constants, so their values are inlined into the classes that use them, and a change
 * needs those classes recompiled.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class ThirdKind {
	
	public final static int LunTaiZQ = 2001;//2001	左前轮胎
	public final static int LunTaiYQ = 2002;//2002	右前轮胎
	public final static int LunTaiYH = 2003;//2003	右后轮胎
	public final static int LunTaiZH = 2004;//2004	左后轮胎
	/**
	 * Brake pads follow the tyres' corner order with an offset of 4, so the left front corner is
	 * 2001 for the tyre and 2005 for the pad.
	 */
	public final static int ZhiDongPianZQ = 2005;//2005	左前制动片
	public final static int ZhiDongPianYQ = 2006;//2006	右前制动片
	public final static int ZhiDongPianYH = 2007;//2007	右后制动片
	public final static int ZhiDongPianZH = 2008;//2008	左后制动片
	
	public final static int LeftAnteriorWipers =4011;	//车窗左前刮水器 4011
	public final static int RightFrontWipers =4012;		//车窗右前刮水器 4012
	public final static int BackWipers =4013;			//车窗后刮水器 	4013
	
	public final static int OilLevelLow =5011;		//油箱油位低 5011
	public final static int PeculiarSmell =5012;	//油箱异味 5012
	public final static int Metamorphic =5013;		//油箱变质 5013
	
	public final static int  ChargingException = 6011; //充电异常 6011
	public final static int  ServiceLifeException = 6012; //续航能力异常 6012
	
	// 灯
	public final static int ClearanceLamp = 7011;			//示廓灯 7011
	public final static int TurnLight = 7012;				//转向灯 7012
	public final static int Foglight = 7013;				//雾灯 7013
	public final static int HazardWarningLights = 7014;		//危险告警灯 7014
	public final static int HighBeam = 7015;				//远光灯 7015
	public final static int DippedHeadlight = 7016;			//近光灯 7016
	public final static int BackupLight = 7017;				//倒车灯 7017
	public final static int Stoplight = 7018;				//刹车灯 7018
	
}
