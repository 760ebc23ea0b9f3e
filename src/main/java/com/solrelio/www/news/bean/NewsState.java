package com.solrelio.www.news.bean;

/**
 * 新闻列表数据对象（news_list）
 */
public class NewsState {
	/**
	 * Every value is kept as a string, including click, which NewAdapter shows exactly as given.
	 */
	private String id;
	private String title;
	private String addtime;
	private String click;// 浏览次数
	private String type_id;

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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
}
