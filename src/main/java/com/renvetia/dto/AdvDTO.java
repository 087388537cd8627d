/*
 * Carries one advert shown among news items: advertiser contact details, advert texts and images,
 * package, ticket, contest and coupon fields, and location. All of these are strings except the
 * advert type and package enums. It fits the news contract of BaseNewsDTO but has no post time, so
 * getTimePost and getIdOfNews both give 0 for every advert. getInstance hands back a fresh blank
 * advert with only the two enum fields preset. Equality is inherited from Object, so two adverts
 * with the same field values are still different objects.
 */
package com.renvetia.dto;

public class AdvDTO extends BaseNewsDTO {

	/**
	 * Kind of advert; a new AdvDTO starts as NONE until setmType is called.
	 */
	public enum AdvType {
		NONE,
		COUPON,
		TICKET,
		CONTEST;

		/**
		 * The text forms of the kinds sit beside the enum values, but the enum has no method that
		 * returns or parses them, so callers pair the two themselves. The ticket text is plural
		 * while the constant names are singular.
		 */
		public static final String COUPON_TYPE = "coupon";
		public static final String TICKET_TYPE = "tickets";
		public static final String CONTEST_TYPE = "contest";
		public static final String NONE_TYPE = "none";
	}
	/**
	 * Package the advert was bought under; a new AdvDTO starts as PREMIUM_1.
	 */
	public enum AdvPackageName {
		PREMIUM_1,
		PREMIUM_2;

		/**
		 * Display texts for the two packages; as with AdvType, nothing here converts between these
		 * texts and the enum values.
		 */
		public static final String PREMIUM_ONE = "Premium 1";
		public static final String PREMIUM_TWO = "Premium 2";
	}
 
	/**
	 * Every string field below stays null until its setter runs. Counts, limits and coordinates
	 * are kept as raw strings and are never parsed in this class, so callers must parse and check
	 * them.
	 */
	private String mAdvImg;
	private String mPackageId;
	private String mPackageDate;
	private String mFolderId;
	private String mAdvertiserMobile;
	/**
	 * A combined position string, held apart from mLatitude and mLongitude; the class keeps no
	 * link between them, so setting one does not update the others.
	 */
	private String mAdvertiserLatLng;
	private String mAdvertiserEmail;
	private String mAdvertiserWebsite;
	private String mAdvertiserName;
	private String mAdvertisementId;
	private String mAdvertisementTitle;
	private String mAdvertisementSubTitle;
	private String mAdvertisementMainText;
	private String mAdvertisementAdditionalInfo;
	private String mAdvertisementImage;
	private String mContestEmail;
	private String mApplicationTicketEmail;
	private String mApplicationTicketSuccess;
	private String mApplicationTicketCount;
	private String mApplicationTicketUnSuccess;
	private String mCompanyCouponUserLimit;
	private String mCompanyCouponCustomer;
	private String mAddress;
	private String mLongitude;
	private String mLatitude;
	/**
	 * Preset so getmType never returns null unless null is passed to setmType.
	 */
	private AdvType mType = AdvType.NONE;
	private AdvPackageName mPackageName = AdvPackageName.PREMIUM_1;
	private String mFrom;

	public String getmAdvImg() {
		return mAdvImg;
	}

	public void setmAdvImg(String mAdvImg) {
		this.mAdvImg = mAdvImg;
	}

	public String getmPackageId() {
		return mPackageId;
	}

	public void setmPackageId(String mPackageId) {
		this.mPackageId = mPackageId;
	}

	public String getmPackageDate() {
		return mPackageDate;
	}

	public void setmPackageDate(String mPackageDate) {
		this.mPackageDate = mPackageDate;
	}

	public String getmFolderId() {
		return mFolderId;
	}

	public void setmFolderId(String mFolderId) {
		this.mFolderId = mFolderId;
	}

	public String getmAdvertiserMobile() {
		return mAdvertiserMobile;
	}

	public void setmAdvertiserMobile(String mAdvertiserMobile) {
		this.mAdvertiserMobile = mAdvertiserMobile;
	}

	public String getmAdvertiserLatLng() {
		return mAdvertiserLatLng;
	}

	public void setmAdvertiserLatLng(String mAdvertiserLatLng) {
		this.mAdvertiserLatLng = mAdvertiserLatLng;
	}

	public String getmAdvertiserEmail() {
		return mAdvertiserEmail;
	}

	public void setmAdvertiserEmail(String mAdvertiserEmail) {
		this.mAdvertiserEmail = mAdvertiserEmail;
	}

	public String getmAdvertiserWebsite() {
		return mAdvertiserWebsite;
	}

	public void setmAdvertiserWebsite(String mAdvertiserWebsite) {
		this.mAdvertiserWebsite = mAdvertiserWebsite;
	}

	public String getmAdvertiserName() {
		return mAdvertiserName;
	}

	public void setmAdvertiserName(String mAdvertiserName) {
		this.mAdvertiserName = mAdvertiserName;
	}

	public String getmAdvertisementId() {
		return mAdvertisementId;
	}

	public void setmAdvertisementId(String mAdvertisementId) {
		this.mAdvertisementId = mAdvertisementId;
	}

	public String getmAdvertisementTitle() {
		return mAdvertisementTitle;
	}

	public void setmAdvertisementTitle(String mAdvertisementTitle) {
		this.mAdvertisementTitle = mAdvertisementTitle;
	}

	public String getmAdvertisementSubTitle() {
		return mAdvertisementSubTitle;
	}

	public void setmAdvertisementSubTitle(String mAdvertisementSubTitle) {
		this.mAdvertisementSubTitle = mAdvertisementSubTitle;
	}

	public String getmAdvertisementMainText() {
		return mAdvertisementMainText;
	}

	public void setmAdvertisementMainText(String mAdvertisementMainText) {
		this.mAdvertisementMainText = mAdvertisementMainText;
	}

	public String getmAdvertisementAdditionalInfo() {
		return mAdvertisementAdditionalInfo;
	}

	public void setmAdvertisementAdditionalInfo(String mAdvertisementAdditionalInfo) {
		this.mAdvertisementAdditionalInfo = mAdvertisementAdditionalInfo;
	}

	public String getmAdvertisementImage() {
		return mAdvertisementImage;
	}

	public void setmAdvertisementImage(String mAdvertisementImage) {
		this.mAdvertisementImage = mAdvertisementImage;
	}

	public String getmContestEmail() {
		return mContestEmail;
	}

	public void setmContestEmail(String mContestEmail) {
		this.mContestEmail = mContestEmail;
	}

	public String getmApplicationTicketEmail() {
		return mApplicationTicketEmail;
	}

	public void setmApplicationTicketEmail(String mApplicationTicketEmail) {
		this.mApplicationTicketEmail = mApplicationTicketEmail;
	}

	public String getmApplicationTicketSuccess() {
		return mApplicationTicketSuccess;
	}

	public void setmApplicationTicketSuccess(String mApplicationTicketSuccess) {
		this.mApplicationTicketSuccess = mApplicationTicketSuccess;
	}

	public String getmApplicationTicketCount() {
		return mApplicationTicketCount;
	}

	public void setmApplicationTicketCount(String mApplicationTicketCount) {
		this.mApplicationTicketCount = mApplicationTicketCount;
	}

	public String getmApplicationTicketUnSuccess() {
		return mApplicationTicketUnSuccess;
	}

	public void setmApplicationTicketUnSuccess(String mApplicationTicketUnSuccess) {
		this.mApplicationTicketUnSuccess = mApplicationTicketUnSuccess;
	}

	public String getmCompanyCouponUserLimit() {
		return mCompanyCouponUserLimit;
	}

	public void setmCompanyCouponUserLimit(String mCompanyCouponUserLimit) {
		this.mCompanyCouponUserLimit = mCompanyCouponUserLimit;
	}

	public String getmCompanyCouponCustomer() {
		return mCompanyCouponCustomer;
	}

	public void setmCompanyCouponCustomer(String mCompanyCouponCustomer) {
		this.mCompanyCouponCustomer = mCompanyCouponCustomer;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getmLongitude() {
		return mLongitude;
	}

	public void setmLongitude(String mLongitude) {
		this.mLongitude = mLongitude;
	}

	public String getmLatitude() {
		return mLatitude;
	}

	public void setmLatitude(String mLatitude) {
		this.mLatitude = mLatitude;
	}

	public AdvType getmType() {
		return mType;
	}

	public void setmType(AdvType mType) {
		this.mType = mType;
	}

	public AdvPackageName getmPackageName() {
		return mPackageName;
	}

	public void setmPackageName(AdvPackageName mPackageName) {
		this.mPackageName = mPackageName;
	}

	public String getmFrom() {
		return mFrom;
	}

	public void setmFrom(String mFrom) {
		this.mFrom = mFrom;
	}

	/**
	 * An advert has no post time, so this is a fixed 0.
	 */
	@Override
	public long getTimePost() {
		return 0;
	}

	/**
	 * Returns a blank AdvDTO: type NONE, package PREMIUM_1, every string null.
	 */
	@Override
	public BaseNewsDTO getInstance() {
		return new AdvDTO();
	}

	/**
	 * Goes through getTimePost, so every advert has id 0; code that keys or sorts news by this id
	 * sees all adverts as alike.
	 */
	@Override
	public long getIdOfNews() {
		return getTimePost();
	}

}
