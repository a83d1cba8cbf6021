/*
 * Holds eleven mailer and match-count strings and lays them out as one 180-character
 * fixed-position header record.
 */
package com.g1.component.coder.usa.engine.local;

/*
 * Class Contains the values of the header record that are shown with the
 * USPSDetails.
 */
public class USPSDetail {
	private String cMailerCompany;
	private String cMailerAddress;
	private String cMailerCity;
	private String cMailerState;
	private String cMailerZip;
	private String cTotalRecProcessed;
	private String cTotalRecDPVMatched;
	private String cPerMatchtoDPV;
	private String cPerMatchtoZip4;
	private String cNumberZipsOnFile;
	private String cNumberofFalsePos;

	public USPSDetail(String cMailerCompany, String cMailerAddress,
			String cMailerCity, String cMailerState, String cMailerZip,
			String cTotalRecProcessed, String cTotalRecDPVMatched,
			String cPerMatchtoDPV, String cPerMatchtoZip4,
			String cNumberZipsOnFile, String cNumberofFalsePos) {
		super();
		this.cMailerCompany = cMailerCompany;
		this.cMailerAddress = cMailerAddress;
		this.cMailerCity = cMailerCity;
		this.cMailerState = cMailerState;
		this.cMailerZip = cMailerZip;
		this.cTotalRecProcessed = cTotalRecProcessed;
		this.cTotalRecDPVMatched = cTotalRecDPVMatched;
		this.cPerMatchtoDPV = cPerMatchtoDPV;
		this.cPerMatchtoZip4 = cPerMatchtoZip4;
		this.cNumberZipsOnFile = cNumberZipsOnFile;
		this.cNumberofFalsePos = cNumberofFalsePos;
	}

	/* Produce the header record */
	public String getHeaderRecord() {

		// StringBuffer.insert shifts text right instead of overwriting it, so each offset lands on
		// its slot only when every earlier value fits in the gap before it. For example, a 3-char
		// company leaves 37 spaces before the address at 40, while a 45-char company gets the
		// address inserted inside it. A null value is inserted as the text "null".
		StringBuffer rec=new StringBuffer(180);
		for (int i=0;i<180;i++){
			rec.append(" ");
		}
		rec.insert(0,cMailerCompany);
		rec.insert(40,cMailerAddress);
		rec.insert(98,cMailerCity);
		rec.insert(126,cMailerState);
		rec.insert(128,cMailerZip);
		rec.insert(137,cTotalRecProcessed);
		rec.insert(146,cTotalRecDPVMatched);
		rec.insert(155,cPerMatchtoDPV);
		rec.insert(164,cPerMatchtoZip4);
		rec.insert(173,cNumberZipsOnFile);
		rec.insert(178,cNumberofFalsePos);
		// The buffer grew by the total length of all values, so this cuts it back to 180 chars;
		// the value inserted at 178 keeps only its first two chars.
		return rec.substring(0,180);
	}





}
