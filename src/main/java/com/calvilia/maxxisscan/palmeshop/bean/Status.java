/*
 * Plain int codes 0 to 7 for a state: normal, abnormal, under observation, three kinds of
 * appearance damage, and two more named codes.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class Status {
	public final static int Normal = 0;// 正常
	public final static int Exceptions = 1;// 异常
	
	public final static int Observe = 2;// 观察
	public final static int Scratches = 3;// 外观——划痕
	
	public final static int Bump = 4;// 外观——凹陷
	
	public final static int Cracking = 5;// 外观——裂纹

	public final static int YouWeiGuoDi = 6;
	
	public final static int BianZi = 7;
}
