/*
 * One flat bean for a listing entry that spans several categories. The common id, title, sFirstPic
 * and pubdate sit beside groups of category-specific strings for travel, tickets, shows,
 * education, sports, shopping, lodging, dining and care services. Nothing here enforces which
 * group is filled, and unset fields stay null. Every value, including prices, day counts and
 * dates, is a String, so no parsing or arithmetic happens here and callers convert as needed.
 */
package com.dorvevan.dqccc.entries;

public class PiaoWuEntry {
	private String id; // 信息id
	private String title; // 标题
	
	// 他的私有属性******************************
	private String AdultPrice;  //成人价格
	
	/**
	 * This is kept apart from AdultPrice, so showing a price such as "300" with its unit means the
	 * caller combines both fields.
	 */
	private String AdultPriceUnit;  //成人价格单位
	
	// ** - 海淘 - **
	private String TripDays;  // 天数

	private String Destination;  //目的地

	private String TransactPrice; //成交价格

	private String PriceUnit; //价格单位

	private String TransactAddress; //成交地点

	private String VisaTypes; //签证类型


	// ===== 交通 =====
	private String TicketPrice;

	// ** 机票 **

	// 票类型
	private String TicketTypes;

	// ** 车票 **
	// 出发站
	private String StartStation;
	// 终点站
	private String EndStation;

	// ====== 娱乐 =====
	// 演出场所；
	private String PerformField;

	// 演出项目
	private String PerformTypes;

	// ====== 教育 ======
	// 教育机构地址
	private String  Address;

	// 运动场所
	private String MatchField;

	// 运动类型
	private String MatchTypes;

	// ===== 百货 ======

	// 购买类型
	private String BuyTypes;
	
	// 购买价格
	private String Price;
	
	// ====== 住宿 ======
	// ====== 宾馆
	// 房间类型
	private String RoomStyle;
	
	// 酒店名
	private String HotelName;
	
	// ====== 餐饮
	// 人均消费
	private String PerCapitaConsume;
	
	/**
	 * This is a separate unit string, and no code here links it to the amount fields around it.
	 */
	private String ConsumeUnit;

	// 餐厅类型
	private String DoorStyle;

	// 每日消费
	private String DailyConsume;
	
	//提供项目
	private String ProvideItem;

	/**
	 * The accessor names keep the leading lowercase s, giving getsFirstPic and setsFirstPic, and
	 * renaming the field does not rename them.
	 */
	private String sFirstPic;

	//添加时间
	private String pubdate;
	
	// ***** 月嫂
	
	// 费用单位
	private String CostUnit;

	// 估算费用
	private String EstimateCost; 
	/**
	 * Most fields below start upper-case while the setter parameters start lower-case, so there is
	 * no shadowing and most setters assign without this.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdultPrice() {
		return AdultPrice;
	}

	public void setAdultPrice(String adultPrice) {
		AdultPrice = adultPrice;
	}



	public String getAdultPriceUnit() {
		return AdultPriceUnit;
	}



	public void setAdultPriceUnit(String adultPriceUnit) {
		AdultPriceUnit = adultPriceUnit;
	}



	public String getTripDays() {
		return TripDays;
	}



	public void setTripDays(String tripDays) {
		TripDays = tripDays;
	}



	public String getDestination() {
		return Destination;
	}



	public void setDestination(String destination) {
		Destination = destination;
	}



	/**
	 * TransactPrice sits next to PriceUnit in the field list rather than AdultPriceUnit, and no
	 * code here pairs either of them.
	 */
	public String getTransactPrice() {
		return TransactPrice;
	}



	public void setTransactPrice(String transactPrice) {
		TransactPrice = transactPrice;
	}



	public String getPriceUnit() {
		return PriceUnit;
	}



	public void setPriceUnit(String priceUnit) {
		PriceUnit = priceUnit;
	}



	public String getTransactAddress() {
		return TransactAddress;
	}



	public void setTransactAddress(String transactAddress) {
		TransactAddress = transactAddress;
	}



	public String getVisaTypes() {
		return VisaTypes;
	}



	public void setVisaTypes(String visaTypes) {
		VisaTypes = visaTypes;
	}



	public String getTicketPrice() {
		return TicketPrice;
	}



	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}



	public String getTicketTypes() {
		return TicketTypes;
	}



	public void setTicketTypes(String ticketTypes) {
		TicketTypes = ticketTypes;
	}



	public String getStartStation() {
		return StartStation;
	}



	public void setStartStation(String startStation) {
		StartStation = startStation;
	}



	public String getEndStation() {
		return EndStation;
	}



	public void setEndStation(String endStation) {
		EndStation = endStation;
	}



	public String getPerformField() {
		return PerformField;
	}



	public void setPerformField(String performField) {
		PerformField = performField;
	}



	public String getPerformTypes() {
		return PerformTypes;
	}



	public void setPerformTypes(String performTypes) {
		PerformTypes = performTypes;
	}



	/**
	 * Address is a plain string with no structure or check, read back exactly as it was set.
	 */
	public String getAddress() {
		return Address;
	}



	public void setAddress(String address) {
		Address = address;
	}









	public String getMatchField() {
		return MatchField;
	}



	public void setMatchField(String matchField) {
		MatchField = matchField;
	}



	public String getMatchTypes() {
		return MatchTypes;
	}



	public void setMatchTypes(String matchTypes) {
		MatchTypes = matchTypes;
	}



	public String getBuyTypes() {
		return BuyTypes;
	}



	public void setBuyTypes(String buyTypes) {
		BuyTypes = buyTypes;
	}



	public String getPrice() {
		return Price;
	}



	public void setPrice(String price) {
		Price = price;
	}

	public String getRoomStyle() {
		return RoomStyle;
	}

	public void setRoomStyle(String roomStyle) {
		RoomStyle = roomStyle;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public String getPerCapitaConsume() {
		return PerCapitaConsume;
	}

	public void setPerCapitaConsume(String perCapitaConsume) {
		PerCapitaConsume = perCapitaConsume;
	}

	public String getConsumeUnit() {
		return ConsumeUnit;
	}

	public void setConsumeUnit(String consumeUnit) {
		ConsumeUnit = consumeUnit;
	}

	public String getDoorStyle() {
		return DoorStyle;
	}

	public void setDoorStyle(String doorStyle) {
		DoorStyle = doorStyle;
	}

	public String getDailyConsume() {
		return DailyConsume;
	}

	public void setDailyConsume(String dailyConsume) {
		DailyConsume = dailyConsume;
	}

	public String getProvideItem() {
		return ProvideItem;
	}

	public void setProvideItem(String provideItem) {
		ProvideItem = provideItem;
	}

	public String getsFirstPic() {
		return sFirstPic;
	}

	public void setsFirstPic(String sFirstPic) {
		this.sFirstPic = sFirstPic;
	}

	/**
	 * pubdate is stored as received, with no date parsing or format check.
	 */
	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getCostUnit() {
		return CostUnit;
	}

	public void setCostUnit(String costUnit) {
		CostUnit = costUnit;
	}

	/**
	 * EstimateCost is a plain string like CostUnit above it, so an estimate such as "5000" carries
	 * no unit until the caller joins the two.
	 */
	public String getEstimateCost() {
		return EstimateCost;
	}

	public void setEstimateCost(String estimateCost) {
		EstimateCost = estimateCost;
	}

}
