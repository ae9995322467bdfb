/*
 * Carries a set of integer counters and a points total for one customer, each with a getter and
 * setter and no logic. All fields are int, so unset values read as 0 rather than null, and nothing
 * prevents negative values.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

public class ConsumerHistoryInfo  {
	private int UserInformation;//个人资料
	private int OrderCount;//历史订单数量
	private int UnfinishedOrderCount;//未完成订单数量
	private int CardCount;//卡券数量
	private int MaintainCount;//保养记录数量
	private int CreditCount;
	private int CheckCarCount;//验车单数量
	private int ApptCount;//预约单数量
	private int BonusPoints;//积分

	public int getUserInformation() {
		return UserInformation;
	}
	public void setUserInformation(int userInformation) {
		this.UserInformation = userInformation;
	}
	public int getBonusPoints() {
		return BonusPoints;
	}
	public void setBonusPoints(int bonusPoints) {
		this.BonusPoints = bonusPoints;
	}
	
	public int getUnfinishedOrderCount() {
		return UnfinishedOrderCount;
	}
	public void setUnfinishedOrderCount(int unfinishedOrderCount) {
		this.UnfinishedOrderCount = unfinishedOrderCount;
	}
	public int getOrderCount() {
		return OrderCount;
	}
	public void setOrderCount(int orderCount) {
		this.OrderCount = orderCount;
	}
	public int getCardCount() {
		return CardCount;
	}
	public void setCardCount(int cardCount) {
		this.CardCount = cardCount;
	}
	public int getMaintainCount() {
		return MaintainCount;
	}
	public void setMaintainCount(int maintainCount) {
		this.MaintainCount = maintainCount;
	}
	public int getCreditCount() {
		return CreditCount;
	}
	public void setCreditCount(int creditCount) {
		this.CreditCount = creditCount;
	}
	public int getCheckCarCount() {
		return CheckCarCount;
	}
	public void setCheckCarCount(int checkCarCount) {
		this.CheckCarCount = checkCarCount;
	}
	public int getApptCount() {
		return ApptCount;
	}
	public void setApptCount(int apptCount) {
		this.ApptCount = apptCount;
	}
	/**
	 * A second accessor pair for the same UnfinishedOrderCount field. For example,
	 * setUnfinishedOrdersCount(3) followed by getUnfinishedOrderCount() returns 3, so whichever
	 * name a caller or mapper uses, both read and write one value.
	 */
	public int getUnfinishedOrdersCount() {
		return UnfinishedOrderCount;
	}
	public void setUnfinishedOrdersCount(int unfinishedOrdersCount) {
		this.UnfinishedOrderCount = unfinishedOrdersCount;
	}	
}
