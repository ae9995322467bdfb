/*
 * Describes one product item or service for a shop: identity, category and brand, stock counts,
 * several price tiers and labour rates, and flags for selection, VIP pricing and dispatch state.
 * Nearly all amounts, prices and counts are strings, while the chosen quantity, sort order, type
 * codes and yes/no flags are ints, doubles or booleans. Each field has a getter and setter that
 * only assign or return it, with no validation and no derived values. Any conversion between the
 * string amounts and numbers, and any keeping of related fields in step, is left to the code that
 * uses the bean.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * 品目model
 */
public class ProdItemModel implements Serializable {
	private static final long serialVersionUID = 3422182972105519635L;
	/**
	 * Separate from ProdItemID further down: the two names differ only in the case of the final
	 * letter, each has its own accessor pair, and setting one leaves the other unchanged.
	 */
	private String ProdItemId;                       // 品目ID
	private String ProdItemName;                     // 品目名称
	private String DetailsId;                        // 小类ID
	/**
	 * StoreNum, LockNum and TotalNumber are three independent strings; nothing here computes
	 * TotalNumber from the other two, so it holds whatever was last set and can disagree with
	 * them.
	 */
	private String StoreNum;                         // 库存数量
	private String Remark;                    // 备注
	private String Spec;
	private String MainUnit;                        // 主单位
	private String endTime;                         // 结束时间
	private String CostPrice;                       // 成本价
	private String WorkHour;                        // 工时费
	/**
	 * Held as a string, so the codes are stored as text such as "2"; no check limits the value to
	 * the listed codes.
	 */
	private String Status;                          // 给车间委派确认时用的1:不确认，2：单部故障必修，3：单轮胎班长了解
	/**
	 * The three labour-rate tiers, like WorkHour, are separate strings with no link between them;
	 * setting one never changes another.
	 */
	private String SecondarymaryWPrice;
	private String FirstWPrice;           //一级工时费
	private String ThreeWPrice;
	/**
	 * Price and NormalPrice carry the same description but are distinct fields, and setting one
	 * does not change the other.
	 */
	private String Price;                           // 零售价
	private String Discount;                        // 折扣
	/**
	 * MediumPrice and TopPrice are further price tiers held independently of Price, NormalPrice,
	 * ActualUnitPrice and CalcPrice.
	 */
	private String MediumPrice;                        // 价格（中）
	private String TopPrice;                        // 价格（上）
	private String NormalPrice;                     // 零售价
	private String BrandName;                       // 品牌名称
	private String ShopId;                          // 门店id
	private String BrandId;                         // 品牌ID
	private String ModelNum;                        // 规格型号
	private String BarCode;                         // barCode
	private String PublicReservation;
	private String QuickSearchCode;
	private String ActualUnitPrice;                 // 实际单价
	/**
	 * The chosen quantity exists twice: as a whole int here and as a double in selectNumberPart;
	 * this class does not keep the two in step, e.g. setting selectNumber to 3 leaves
	 * selectNumberPart at 0.0.
	 */
	private int selectNumber;
	private double selectNumberPart;
	private String SearchCode;                      // 搜索代码

	private String BusinessCateName;                // 业务品类名称
	private String BusinessCateId;                  // 业务品类ID
	private String ProdCateId;                      // 产品类别ID
	private String ProdCateName;                    // 产品类别名称

	private String LeadTime;                    //产品交货周期


	private String ProdItemID;
	private String ProductName;           //商品名称
	private String LastPrice;                       // 上次价格
	/**
	 * Sort is an int sort order, while SortNum further down is a string with the sales-volume
	 * description; the two are unrelated fields.
	 */
	private int Sort;               // 排序
	private String CyleNum;
	/**
	 * A primitive, so it reads false until set; there is no unset state.
	 */
	private boolean Preferential;        // 优惠
	private String EndProductCode;
	/**
	 * These three flags are ints rather than booleans and read 0 until set; the class does not
	 * restrict them to 0 or 1.
	 */
	private int IsUpperLimit;                       // 是否有上限
	private int IsHaveRebate;                       // 是否有返利
	private int IsMaxxisTyre;                       // 是否为玛吉斯轮胎
	private String LockNum;                         // 锁库数量
	private String SortNum;                         // 销量

	private String TotalNumber;                     // 总数，指剩余配件库存数-锁库数量
	/**
	 * The product-mark codes are plain strings, compared as text; any other value can be stored.
	 */
	private String ProdType;                     // 商品标记  NM普通产品  SE优惠套装  DSE打包单品
	/**
	 * 商品类型:1商品，2服务，3商品搜索的套餐
	 */
	private int type;
	/**
	 * 套餐项目的类型：1商品，2：服务
	 */
	private int itemType;
	/**
	 * 是否为VIP价
	 */
	private boolean isVip;
	/**
	 * Unlike isVip and isDispatchingSelect, whose getters are getIsVip and getIsDispatchingSelect,
	 * this flag uses isSelect and setSelect, so code that finds accessors by name must use these
	 * exact names.
	 */
	private boolean isSelect;
	/**
	 * 是否选择了派工组和施工人员
	 */
	private boolean isDispatchingSelect;

	/**
	 * Independent of Price, ActualUnitPrice and the tier prices; nothing here fills it from them.
	 */
	private String CalcPrice;//计算使用的价格
	/**
	 * A primitive boolean, so an item reads as having no vehicle grade setting until set to true.
	 */
	private boolean CarGradeSetting;//该商品是否设置了车型等级

	/**
	 * These three fields are public and also have accessors; writing them directly skips the
	 * setters, which only assign anyway.
	 */
	public String SalesManName;                        // 销售员名字
	public String SalesMan;
	public boolean IsExtra;

	public String getCyleNum() {
		return CyleNum;
	}

	public void setCyleNum(String cyleNum) {
		CyleNum = cyleNum;
	}

	public String getEndProductCode() {
		return EndProductCode;
	}

	public void setEndProductCode(String endProductCode) {
		EndProductCode = endProductCode;
	}

	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}

	public int getIsUpperLimit() {
		return IsUpperLimit;
	}

	public void setIsUpperLimit(int isUpperLimit) {
		IsUpperLimit = isUpperLimit;
	}

	public int getIsHaveRebate() {
		return IsHaveRebate;
	}

	public void setIsHaveRebate(int isHaveRebate) {
		IsHaveRebate = isHaveRebate;
	}

	public String getLeadTime() {
		return LeadTime;
	}

	public void setLeadTime(String leadTime) {
		LeadTime = leadTime;
	}

	public int getIsMaxxisTyre() {
		return IsMaxxisTyre;
	}

	public void setIsMaxxisTyre(int isMaxxisTyre) {
		IsMaxxisTyre = isMaxxisTyre;
	}

	public String getThreeWPrice() {
		return ThreeWPrice;
	}

	public void setThreeWPrice(String threeWPrice) {
		ThreeWPrice = threeWPrice;
	}

	public String getSecondarymaryWPrice() {
		return SecondarymaryWPrice;
	}

	public void setSecondarymaryWPrice(String secondarymaryWPrice) {
		SecondarymaryWPrice = secondarymaryWPrice;
	}

	public String getFirstWPrice() {
		return FirstWPrice;
	}

	public void setFirstWPrice(String firstWPrice) {
		FirstWPrice = firstWPrice;
	}

	public String getProdItemId() {
		return ProdItemId;
	}

	public void setProdItemId(String prodItemId) {
		ProdItemId = prodItemId;
	}

	public String getProdItemName() {
		return ProdItemName;
	}

	public void setProdItemName(String prodItemName) {
		ProdItemName = prodItemName;
	}

	public String getProdCateName() {
		return ProdCateName;
	}

	public void setProdCateName(String prodCateName) {
		ProdCateName = prodCateName;
	}

	public String getBusinessCateName() {
		return BusinessCateName;
	}

	public void setBusinessCateName(String businessCateName) {
		BusinessCateName = businessCateName;
	}

	public String getBusinessCateId() {
		return BusinessCateId;
	}

	public void setBusinessCateId(String businessCateId) {
		BusinessCateId = businessCateId;
	}

	public String getProdType() {
		return ProdType;
	}

	public void setProdType(String prodType) {
		ProdType = prodType;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getWorkHour() {
		return WorkHour;
	}

	public void setWorkHour(String workHour) {
		WorkHour = workHour;
	}

	public String getModelNum() {
		return ModelNum;
	}

	public void setModelNum(String modelNum) {
		ModelNum = modelNum;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getMainUnit() {
		return MainUnit;
	}

	public void setMainUnit(String mainUnit) {
		MainUnit = mainUnit;
	}

	public String getPublicReservation() {
		return PublicReservation;
	}

	public void setPublicReservation(String publicReservation) {
		PublicReservation = publicReservation;
	}

	public String getQuickSearchCode() {
		return QuickSearchCode;
	}

	public void setQuickSearchCode(String quickSearchCode) {
		QuickSearchCode = quickSearchCode;
	}

	public int getSelectNumber() {
		return selectNumber;
	}

	public void setSelectNumber(int selectNumber) {
		this.selectNumber = selectNumber;
	}

	public String getSpec() {
		return Spec;
	}

	public void setSpec(String spec) {
		Spec = spec;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getProdCateId() {
		return ProdCateId;
	}

	public void setProdCateId(String prodCateId) {
		ProdCateId = prodCateId;
	}

	public String getBrandId() {
		return BrandId;
	}

	public void setBrandId(String brandId) {
		BrandId = brandId;
	}

	public String getDetailsId() {
		return DetailsId;
	}

	public void setDetailsId(String detailsId) {
		DetailsId = detailsId;
	}

	public String getSearchCode() {
		return SearchCode;
	}

	public void setSearchCode(String searchCode) {
		SearchCode = searchCode;
	}

	public String getStoreNum() {
		return StoreNum;
	}

	public void setStoreNum(String storeNum) {
		StoreNum = storeNum;
	}

	public String getCostPrice() {
		return CostPrice;
	}

	public void setCostPrice(String costPrice) {
		CostPrice = costPrice;
	}

	public String getLastPrice() {
		return LastPrice;
	}

	public void setLastPrice(String lastPrice) {
		LastPrice = lastPrice;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getActualUnitPrice() {
		return ActualUnitPrice;
	}

	public void setActualUnitPrice(String actualUnitPrice) {
		ActualUnitPrice = actualUnitPrice;
	}

	/**
	 * Returns the isVip field; the getter carries the Is prefix rather than following the isX
	 * boolean pattern.
	 */
	public boolean getIsVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public String getTotalNumber() {
		return TotalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		TotalNumber = totalNumber;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public boolean getPreferential() {
		return Preferential;
	}

	public void setPreferential(boolean preferential) {
		Preferential = preferential;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	/**
	 * Reads ProdItemID, not ProdItemId returned by getProdItemId; the two can hold different
	 * values.
	 */
	public String getProdItemID() {
		return ProdItemID;
	}

	public void setProdItemID(String prodItemID) {
		ProdItemID = prodItemID;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public double getSelectNumberPart() {
		return selectNumberPart;
	}

	public void setSelectNumberPart(double selectNumberPart) {
		this.selectNumberPart = selectNumberPart;
	}

	public String getSortNum() {
		return SortNum;
	}

	public void setSortNum(String sortNum) {
		SortNum = sortNum;
	}

	/**
	 * Getter and setter keep the Is prefix, so the accessor pair is getIsDispatchingSelect and
	 * setIsDispatchingSelect.
	 */
	public boolean getIsDispatchingSelect() {
		return isDispatchingSelect;
	}

	public void setIsDispatchingSelect(boolean dispatchingSelect) {
		isDispatchingSelect = dispatchingSelect;
	}

	public String getLockNum() {
		return LockNum;
	}

	public void setLockNum(String lockNum) {
		LockNum = lockNum;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getCalcPrice() {
		return CalcPrice;
	}

	public void setCalcPrice(String calcPrice) {
		CalcPrice = calcPrice;
	}

	public boolean isCarGradeSetting() {
		return CarGradeSetting;
	}

	public void setCarGradeSetting(boolean carGradeSetting) {
		CarGradeSetting = carGradeSetting;
	}

	public String getNormalPrice() {
		return NormalPrice;
	}

	public void setNormalPrice(String normalPrice) {
		NormalPrice = normalPrice;
	}

	public String getMediumPrice() {
		return MediumPrice;
	}

	public void setMediumPrice(String mediumPrice) {
		MediumPrice = mediumPrice;
	}

	public String getTopPrice() {
		return TopPrice;
	}

	public void setTopPrice(String topPrice) {
		TopPrice = topPrice;
	}

	/**
	 * Maps to the public IsExtra field through the names isExtra and setExtra, without the Is
	 * prefix.
	 */
	public boolean isExtra() {
		return IsExtra;
	}

	public void setExtra(boolean extra) {
		IsExtra = extra;
	}

	public String getSalesMan() {
		return SalesMan;
	}

	public void setSalesMan(String salesMan) {
		SalesMan = salesMan;
	}

	public String getSalesManName() {
		return SalesManName;
	}

	public void setSalesManName(String salesManName) {
		SalesManName = salesManName;
	}
}
