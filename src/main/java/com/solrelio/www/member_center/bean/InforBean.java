package com.solrelio.www.member_center.bean;

/**
 * Holds the six String fields of one message record (news, pmid, msgfromuid, msgtouid, message and
 * dateline), each with a getter and setter that store and return values unchanged.
 */
public class InforBean {
   private String news;
   private String pmid;
   private String msgfromuid;
   private String msgtouid;
   private String message;
   /**
    * dateline is kept as a String, with no parsing or formatting.
    */
   private String dateline;
   public String getNews() {
	return news;
}
public void setNews(String news) {
	this.news = news;
}
public String getPmid() {
	return pmid;
}
public void setPmid(String pmid) {
	this.pmid = pmid;
}
public String getMsgfromuid() {
	return msgfromuid;
}
public void setMsgfromuid(String msgfromuid) {
	this.msgfromuid = msgfromuid;
}
public String getMsgtouid() {
	return msgtouid;
}
public void setMsgtouid(String msgtouid) {
	this.msgtouid = msgtouid;
}
public String getMessage() {
	return message;
}
public void setMessage(String message) {
	this.message = message;
}
public String getDateline() {
	return dateline;
}
public void setDateline(String dateline) {
	this.dateline = dateline;
}
  
   
}
